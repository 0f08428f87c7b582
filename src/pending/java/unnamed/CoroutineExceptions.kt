/*
 * Routes an uncaught coroutine exception to the context's CoroutineExceptionHandler when one is
 * present, otherwise to handleCoroutineException. If the handler itself throws, combineExceptions
 * merges both failures so neither is lost.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
    /* Invoke an exception handler from the context if they are present */
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            // Returning here keeps the fallback below from handling the same exception a second
            // time.
            return
        }
    } catch (throwable: Throwable) {
        // Handler threw an exception
        handleCoroutineException(context,combineExceptions(exception, throwable))
        return
    }
    handleCoroutineException(context,exception)
}


internal fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // A handler that rethrows the very exception it got is passed on as is instead of being
    // wrapped.
    if (originalException === thrownException) {
        return originalException
    } else {
        val exception = RuntimeException("Exception while trying to handle coroutine exception",thrownException)
        exception.addSuppressed(originalException)
        return exception
    }
}
