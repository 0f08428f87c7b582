/*
 * Defines two marker symbols and a millisecond-to-nanosecond conversion that clamps rather than
 * overflowing.
 */
package unnamed

internal val REMOVED_TASK = Symbol("REMOVED_TASK")
internal val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

internal fun Long.millisToNanos(): Long =
    when {
        this <= 0 -> 0L
        this >= Long.MAX_VALUE / 1_000_000L -> Long.MAX_VALUE
        else -> this * 1_000_000L
    }
