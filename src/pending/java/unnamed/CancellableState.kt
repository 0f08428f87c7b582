/*
 * Marks a continuation as cancelled, defaulting to a CancellationException that names the
 * continuation when no cause is given. It lets exactly one caller claim the resumption.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class CancellableState(
    delegate: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : BaseState(
    cause
        ?: CancellationException("Continuation $delegate was cancelled normally"),
    handled
) {
    @Volatile
    private var _resumed = 0

    companion object {

        @JvmField
        val resumedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CancellableState::class.java, "_resumed")

    }

    /**
     * Atomically changes _resumed from 0 to 1, so only the first call returns true. The updater
     * requires the named field to be a volatile Int.
     */
    fun tryResume(): Boolean = resumedUpdater.compareAndSet(this, 0, 1)
}
