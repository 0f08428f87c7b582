/*
 * Runs blocking code inside coroutines. Each call first switches to the given context, then runs
 * the block on the thread it is on.
 */
package unnamed

import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

fun <T> runBlocking(context: CoroutineContext, block: () -> T): T = runBlockingInternal(context, block)

/**
 * Uses CoroutineContexts.defaultContext when no context is given.
 */
suspend fun <T> runInterruptible(context: CoroutineContext = CoroutineContexts.defaultContext, block: () -> T): T =
        withContext(context) {
            runBlocking(coroutineContext, block)
        }

// Runs the block on the current thread; an interrupt of that thread becomes a cancellation.
fun <T> runBlockingInternal(context: CoroutineContext, block: () -> T): T {
    try {
        // The blocker is started before the block runs, and finish runs in finally whether the
        // block returns or throws.
        val blocker = ThreadBlocker(SupervisorJobs.create(context))
        blocker.start()
        try {
            return block()
        } finally {
            blocker.finish()
        }
    } catch (e: InterruptedException) {
        // An InterruptedException from the block or from finish is rethrown as a
        // CancellationException with the original as its cause.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}
