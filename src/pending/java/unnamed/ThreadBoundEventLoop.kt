package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * Event loop bound to the thread returned by [getThread].
 */
abstract class ThreadBoundEventLoop : EventLoop() {

    public abstract fun getThread(): Thread

    /**
     * Delayed tasks handed back for rescheduling go to DefaultExecutor, not to this loop.
     */
    public override fun reschedule(
        now: Long,
        delayedTask: DelayedTask
    ) = DefaultExecutor.schedule(now, delayedTask)

    // Wakes the loop thread unless called from it
    final override fun unparkThread() {
        val thread = getThread()
        if (Thread.currentThread() !== thread) {
            // The monitor is notified before the thread is actually unparked.
            ThreadMonitor.notifyUnpark()
            LockSupport.unpark(thread)
        }
    }
}
