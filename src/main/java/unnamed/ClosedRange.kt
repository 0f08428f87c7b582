package unnamed

interface ClosedRange<T : Comparable<T>> {
    val start: T

    /**
     * The closed end of the range (i.e. a value included in the range).
     */
    val endInclusive: T

    /**
     * Checks whether the range is empty.
     */
    fun isEmpty(): Boolean

    object ClosedRangeUtils {
        fun <T : Comparable<T>> contains(range: ClosedRange<T>, value: T): Boolean {
            // Both ends are inclusive, so an empty range, where start exceeds endInclusive,
            // contains nothing.
            return value >= range.start && value <= range.endInclusive
        }

        /**
         * Checks whether the range is empty.
         */
        fun <T : Comparable<T>> isEmptyRange(range: ClosedRange<T>): Boolean {
            return range.start > range.endInclusive
        }
    }
}
