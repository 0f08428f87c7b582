package unnamed

interface kc0<T : Comparable<T>> {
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
        fun <T : Comparable<T>> contains(kc: kc0<T>, value: T): Boolean {
            // Both ends are inclusive, so an empty range, where start exceeds endInclusive,
            // contains nothing.
            return value >= kc.start && value <= kc.endInclusive
        }

        /**
         * Checks whether the range is empty.
         */
        fun <T : Comparable<T>> isEmptyRange(kc: kc0<T>): Boolean {
            return kc.start > kc.endInclusive
        }
    }
}
