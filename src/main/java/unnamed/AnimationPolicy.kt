/*
 * Exposes the InfiniteAnimationPolicy coroutine context key through two internal extension
 * properties, both resolving to the same stored key.
 */
package unnamed

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.CoroutineContext

private val key: CoroutineContext.Key<*> = InfiniteAnimationPolicy.Key

internal val InfiniteAnimationPolicy.policyKey: CoroutineContext.Key<*> get() = key

internal val InfiniteAnimationPolicy.defaultAnimationKey: CoroutineContext.Key<*> get() = policyKey
