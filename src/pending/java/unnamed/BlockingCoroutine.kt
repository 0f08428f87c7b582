package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

private class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop? // null if this event loop is not used
) : BaseCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) {
            TimeTracker.update()
            LockSupport.unpark(blockedThread)
        }
    }

    fun joinBlocking(): T {
        TimeTracker.update()
        try {
            // Paired with the decrement in finally, so the count balances on interrupt or
            // exception.
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    if (Thread.interrupted()) { // the thread was interrupted
                        // cancel the current coroutine and propagate the interrupt upstream
                        val exception = InterruptedException()
                        cancelWith(exception)
                        throw exception
                    }
                    @Suppress("NAME_SHADOWING")
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // note: process next even may loose unpark flag, so check if completed before parking
                    if (isCompleted) break
                    TimeTracker.update()
                    // Parking can return early, so the loop re-checks the interrupt flag and
                    // completion each time.
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally { // paranoia
                eventLoop?.decrementUseCount()
            }
        } finally {
            TimeTracker.update()
        }
        // now return result
        val state = unboxState(takeState())
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}
