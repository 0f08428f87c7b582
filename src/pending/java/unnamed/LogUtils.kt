/*
 * Timing log helpers: logTo forwards to logTimed, which logs the source name, the padded label and
 * the stopwatch's elapsed time at fine level; formatDuration renders a duration in nanoseconds
 * separately.
 */
package unnamed

object LogUtils {
    @JvmStatic
    fun logTo(stopwatch: Stopwatch, source: LogSource, label: String) {
        logTimed(stopwatch, source, label)
    }

    /**
     * Formats a duration in nanoseconds, rounded to seconds, milliseconds or microseconds,
     * right-aligned to six characters.
     */
    @JvmStatic
    fun formatDuration(elapsed: Long): String {
        // Each threshold sits half a unit below the next unit, so rounding never yields 1000:
        // 999,499 ns gives 999 µs, while 999,500 ns moves to the millisecond branch as 1 ms. Long
        // division truncates toward zero, so adding half for positive values and subtracting half
        // for negative ones rounds away from zero; for example, -1,500 ns gives -2 µs.
        val timeFormatted: String
        timeFormatted = if (elapsed <= -999500000L) { //seconds
            "${(elapsed - 500000000) / 1000000000} s "
        } else if (elapsed <= -999500L) { //milliseconds
            "${(elapsed - 500000) / 1000000} ms"
        } else if (elapsed <= 0) { //microseconds
            "${(elapsed - 500) / 1000} µs"
        } else if (elapsed < 999500L) { //microseconds
            "${(elapsed + 500) / 1000} µs"
        } else if (elapsed < 999500000L) { //milliseconds
            "${(elapsed + 500000) / 1000000} ms"
        } else { //seconds
            "${(elapsed + 500000000) / 1000000000} s "
        }


        // Seconds strings carry a trailing space so they match the width of the ms and µs strings.
        return "%6s".format(timeFormatted)
    }

    @JvmStatic
    fun logTimed(stopwatch: Stopwatch, source: LogSource, label: String) {
        // The label is left-justified to 22 characters so the colons line up across calls.
        LoggerHolder.instance.logger().fine("${source.sourceName()} ${"%-22s".format(label)}: " + stopwatch.elapsed())
    }
}
