/*
 * Suspends the caller for a given time, using the context's interceptor as DelaySupport, or
 * MainDelayHolder's default if it is not one.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun delayFor(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont ->
        if (timeMillis < Long.MAX_VALUE) {
            delayOf(cont.context).scheduleResume(timeMillis, cont)
        }
    }
}

public fun delayOf(context: CoroutineContext): DelaySupport = (context[ContinuationInterceptor] as? DelaySupport) ?: MainDelayHolder.defaultDelay()
