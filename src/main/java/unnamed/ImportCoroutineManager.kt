/*
 * Hands out coroutine scopes that share one SupervisorJob, so one failing child does not cancel
 * its siblings, and uncaught exceptions are logged. Jobs can be registered under a key and
 * cancelled by that key later.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object ImportCoroutineManager {
    private val parentJob = SupervisorJob()
    private val jobMap = linkedMapOf<String, Job>()

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TLogWrapper.error("ImportCoroutineService", exception)
        }
    }

    /**
     * Storing under an existing key replaces the old job without cancelling it.
     */
    fun putJob(key: String, job: Job) {
        jobMap[key] = job
    }

    fun cancelJob(key: String) {
        if (!jobMap.isEmpty()) {
            jobMap[key]?.run {
                cancel()
                jobMap.remove(key)
            }
        }
    }

    fun createScope(context: CoroutineContext = Dispatchers.Main): CoroutineScope =
        CoroutineScope(parentJob + exceptionHandler + context)
}
