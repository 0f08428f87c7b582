/*
 * Forwards resumeWith to continuation unchanged but reports its own context. callerFrame exposes
 * the wrapped continuation when it is a CoroutineStackFrame.
 */
package unnamed

class ContinuationWrapper<T>(
    val continuation: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    override fun resumeWith(result: Result<T>) {
        continuation.resumeWith(result)
    }
}
