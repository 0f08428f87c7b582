/*
 * Suspends until the enqueued call completes. Cancelling the coroutine invokes the same
 * AwaitCallback that was registered with the call.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Call2.awaitCompletion(): okhttp3.Response = suspendCancellableCoroutine { continuation ->
    with(AwaitCallback(this@awaitCompletion, continuation)) {
        this@awaitCompletion.enqueue(this)
        continuation.invokeOnCancellation(this)
    }
}
