/*
 * Implements DeferredValue on BaseCoroutine by returning the awaited or completed state cast
 * unchecked to T, so a mismatched state fails only where the value is used.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class AwaitableDeferred<T>(
    parentCoroutineContext: CoroutineContext,
    active: Boolean
) : BaseCoroutine<T>(parentCoroutineContext, true, active), DeferredValue<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun awaitValue(): T = awaitCompletion() as T
    @Suppress("UNCHECKED_CAST")
    override fun getCompletedValue(): T = getCompletedState() as T
}
