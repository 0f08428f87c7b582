/*
 * Job that is always active and ignores cancellation. cancel does nothing, it has no parent, and
 * completion handlers and children get a no-op handle instead of being tracked.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement

object NonCancellableJob : AbstractCoroutineContextElement(Job2), Job2 {

    override val parent: Job2? get() = null
    override val isActive: Boolean get() = true

    /**
     * start returns false because the job is already active.
     */
    override fun start(): Boolean = false
    override fun cancel(cause: CancellationException?) {}

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): CompletionHandle = NoOpHandle
    override fun invokeOnCompletionWithOptions(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): CompletionHandle = NoOpHandle

    /**
     * The job never completes, so this method and join throw instead of returning or suspending.
     */
    override fun getCancellationException(): CancellationException {
        throw IllegalStateException("This job is always active")
    }

    override fun attachChild(child: ChildJobRef): ChildJobHandle = NoOpHandle
    override suspend fun join(): Unit = throw UnsupportedOperationException("This job is always active")

    override fun toString(): String = "NonCancellable"
}
