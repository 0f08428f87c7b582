package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * The [handler] is guaranteed to be called at most once.
 */
internal class OnceCancelHandler(
    private val handler: (cause: Throwable?) -> Unit
) : vy1() {
    /*
     * 0 -- not yet invoked
     * 1 -- handler was invoked
     */
    @Volatile
    private var _invoked = 0

    override fun r(cause: Throwable?) {
        // compareAndSet from 0 to 1 lets exactly one caller win, so repeated or concurrent calls
        // run handler at most once.
        if (invokedUpdater.compareAndSet(this, 0, 1))
            handler(cause)
    }

    /**
     * Routes through r so both entry points share the same once-only guard.
     */
    override fun invoke(cause: Throwable?) = r(cause)

    companion object {
        private val invokedUpdater = AtomicIntegerFieldUpdater
            .newUpdater(OnceCancelHandler::class.java, "_invoked")
    }
}
