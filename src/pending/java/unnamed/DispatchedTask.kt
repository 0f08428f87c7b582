/*
 * Runs a continuation that has been handed to a dispatcher. A subclass supplies the delegate and
 * the stored state. run installs the continuation's thread context, then resumes it with
 * cancellation, the stored exception or the success value, and restores the context afterwards.
 * afterTask runs on both the normal and the failure path, and any throwable from this process goes
 * through handleFatalException to the context's uncaught-exception handler.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : PageState() {

    internal abstract val delegate: Continuation<T>

    /**
     * A state that is an ExceptionalState yields its cause; any other state yields null, which run
     * treats as success.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? ExceptionalState)?.cause

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            // If both are present, the afterTask failure is attached to the main exception as
            // suppressed, so neither one is lost.
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = FatalWrapperError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                cause!!
            )
        CoroutineExceptions.handleUncaughtException(delegate.context, reason)
    }

    open fun onCancellation(state: Any?, cause: Throwable?) {}

    override fun run() {
        // scope is read before the try, so afterTask can run on both the normal path and the
        // failure path.
        val scope = countable
        try {
            // A delegate that is not a DispatchedContinuation throws here, and the catch below
            // reports it as fatal.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext2(context, countOrElement)
            val updated =
                if (oldValue !== noThreadElements)
                    updateUndispatched(continuation, context, oldValue) else null

            try {
                val oldState = getTakenState()
                val exception = getExceptionalResult(oldState)

                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */

                val job =
                    if (exception == null
                            && isCancellableMode(resumeMode))
                        // The job is looked up only in cancellable modes and only when the state
                        // holds no exception, so an existing exception is never replaced by
                        // cancellation.
                        context[Job2]
                    else
                        null

                when {
                    job != null && !job.isActive() -> {
                        val cancellationException = job.getCancellationException()
                        onCancellation(oldState, cancellationException)
                        continuation.resumeWithException(cancellationException)
                    }
                    exception != null -> continuation.resumeWithException(exception)
                    else -> continuation.resume(getSuccessfulResult(oldState))
                }
            } finally {
                // The old context is restored unless updateUndispatched returned an object whose
                // clearThreadContext says no.
                if (updated == null || updated.clearThreadContext()) {
                    restoreThreadContext2(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            runCatching {
                scope.afterTask()
            }.let {
                handleFatalException(e, it.exceptionOrNull())
            }
            // Returning here keeps afterTask from running a second time after the failure path.
            return
        }
        runCatching {
            scope.afterTask()
        }.let {
            handleFatalException(null, it.exceptionOrNull())
        }
    }

    internal abstract fun getTakenState(): Any?
}
