package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Background executor for work that must leave the calling thread.
 */
object AppExecutors {
    val executor: Executor = Executors.newCachedThreadPool()
}
