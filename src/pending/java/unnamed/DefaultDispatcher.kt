/*
 * Process-wide default dispatcher built from the SchedulerDefaults pool settings; close always
 * throws.
 */
package unnamed

object DefaultDispatcher : DispatcherBase(
    SchedulerDefaults.corePoolSize,
    SchedulerDefaults.maxPoolSize,
    SchedulerDefaults.idleWorkerKeepAliveNs,
    SchedulerDefaults.schedulerName
) {
    override fun close(): Unit =
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    override fun limitedParallelism(parallelism: Int): TaskDispatcher {
        ParallelismValidator.check(parallelism)
        // A request at or above corePoolSize returns this dispatcher itself rather than a limited
        // view.
        return if (parallelism >= SchedulerDefaults.corePoolSize) this else super.limitedParallelism(parallelism)
    }

    override fun toString(): String =
        "Dispatchers.Default"
}
