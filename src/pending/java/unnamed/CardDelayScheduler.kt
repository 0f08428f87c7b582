/*
 * Delays a continuation or schedules a Runnable; the default schedule forwards to
 * MainDelayHolder.mainDelay.
 */
package unnamed

interface CardDelayScheduler {
    fun delay(timeMillis: Long, continuation: m50<in zu4>)

    /**
     * Schedules [block] to run after [timeMillis].
     */
    fun schedule(
        timeMillis: Long,
        block: Runnable,
        context: kl0,
    ): Disposable2 = MainDelayHolder.mainDelay.schedule(timeMillis, block, context)

}
