/*
 * Resumes the stored continuation once invoked. A FailedState on the job resumes it with that
 * state's cause as a failure, and any other state resumes it with the unwrapped state as a
 * success. The cause argument is not read.
 */
package unnamed

class ContinuationResumer<T>(
    private val continuation: ResumableContinuation<T>,
) : JobBoundAction() {
    override fun invoke(cause: Throwable?) {
        val state = job.currentState()
        if (state is FailedState) {
            continuation.resumeWith(Result.failure(state.cause))
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(unwrapState(state) as T))
        }
    }
}
