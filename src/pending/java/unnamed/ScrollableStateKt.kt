/*
 * Extensions on ScrollableState: the enabled and default scroll-direction checks all return true,
 * and scroll passes its arguments to the state's own member scroll.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState

fun ScrollableState.canScrollBackwardEnabled(): kotlin.Boolean {
    return true
}

fun ScrollableState.canScrollForwardEnabled(): kotlin.Boolean {
    return true
}

fun ScrollableState.defaultCanScrollBackward(): kotlin.Boolean {
    return canScrollBackwardEnabled()
}

fun ScrollableState.defaultCanScrollForward(): kotlin.Boolean {
    return canScrollForwardEnabled()
}

suspend fun ScrollableState.scroll(
    priority: MutatePriority = MutatePriority.Default,
    block: suspend ScrollScope.() -> Unit
) {
    // A member function wins over an extension with the same signature, so this calls the state's
    // own scroll instead of recursing.
    return scroll(priority, block)
}
