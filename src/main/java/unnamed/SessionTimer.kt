/*
 * Holds one lazily created, synchronized shared timer with two start/end pairs. Each derived span
 * is end minus start, or a fixed default when end isn't later.
 */
package unnamed

class SessionTimer private constructor() {
    companion object {
        private val holder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionTimer() }
        val instance: SessionTimer
            get() = holder.value
    }

    var startTime = 0L
    var endTime = 0L
    var elapsedStart = 0L
    var elapsedEnd = 0L

    /**
     * For example, start 500 and end 300 give 209, while start 300 and end 500 give 200.
     */
    val durationOrDefault: Long
        get() = if (endTime > startTime) endTime - startTime else 209L

    val elapsedOrDefault: Long
        get() = if (elapsedEnd > elapsedStart) elapsedEnd - elapsedStart else 134L
}
