package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

// Marker for a state that has not been set yet.
public val UNDEFINED: Symbol = Symbol("UNDEFINED")
@JvmField
public val REUSABLE_CLAIMED: Symbol = Symbol("REUSABLE_CLAIMED")

/**
 * Resumes this continuation; a dispatched continuation whose dispatcher needs no dispatch
 * is resumed in place on the unconfined event loop, or fails if its job is no longer active.
 */
public fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    // Only a DispatchedContinuation gets the dispatch and cancellation handling. Any other
    // continuation is resumed directly below.
    if (this is DispatchedContinuation) {
        val state = result.toState(onCancellation)
        if (dispatcher.isDispatchNeeded(context)) {
            // State and mode are stored before dispatch because the dispatched run reads them from
            // this object.
            _state = state
            resumeMode = 1
            dispatcher.dispatch(context, this)
        } else {
            executeUnconfined(state, 1) {
                val job = context[Job]
                // An inactive job discards the result. The completed result is cancelled with the
                // job's cause, and the continuation is resumed with that failure instead.
                val cancelled = if (job != null && !job.isActive) {
                    val cause: CancellationException = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    resumeWith(Result.failure(cause))
                    true
                } else {
                    false
                }
                if (!cancelled) {
                    val context = continuation.context
                    // Thread context elements are installed for the resume and restored in
                    // finally, even if resumeWith throws. With an undispatched completion,
                    // restoring waits until clearThreadContext returns true.
                    val oldValue = updateThreadContext(context, countOrElement)
                    val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                        continuation.updateUndispatchedCompletion(context, oldValue)
                    } else {
                        null
                    }
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                            restoreThreadContext(context, oldValue)
                        }
                    }
                }
            }
        }
    } else {
        resumeWith(result)
    }
}

/**
 * Gives way to queued unconfined tasks; returns false when none are queued.
 */
public fun DispatchedContinuation<Unit>.yieldUnconfined(): Boolean =
    executeUnconfined(Unit, 1, doYield = true) {
        run()
    }

private inline fun DispatchedContinuation<*>.executeUnconfined(
    contState: Any?, mode: Int, doYield: Boolean = false,
    block: () -> Unit
): Boolean {
    // Returns true when the continuation was queued. Returns false when it ran now or there was
    // nothing to yield to.
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // Nothing to give way to
    if (doYield && eventLoop.isUnconfinedQueueEmpty) return false
    // If an unconfined loop is already running on this thread, the work is queued there instead of
    // starting a nested run.
    return if (eventLoop.isUnconfinedLoopActive) {
        this.resumeMode = mode
        this._state = contState
        eventLoop.dispatchUnconfined(this)
        true // queued into the active loop
    } else {
        // Was not active -- run event loop until all unconfined tasks are executed
        runUnconfinedEventLoop(eventLoop, block = block)
        false
    }
}

private inline fun DispatchedContinuation<*>.runUnconfinedEventLoop(
    eventLoop: EventLoop,
    block: () -> Unit
) {
    // The use count stays raised while the block and the queued tasks run. The finally lowers it
    // again even after a failure.
    eventLoop.incrementUseCount(unconfined = true)
    try {
        block()
        // Drains every queued unconfined event, including any queued by the block itself.
        while (true) {
            if (!eventLoop.processUnconfinedEvent()) break
        }
    } catch (e: Throwable) {
        // Report it as a fatal exception.
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(unconfined = true)
    }
}
