/*
 * Represents a closed range of Long values that steps by one.
 */
package unnamed

/**
 * A range of values of type `Long`.
 *
 */
class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1L), ClosedRange<Long> {
    /**
     * Any two empty ranges are equal whatever their bounds, so 5..1 equals EMPTY, which is 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                this.first == other.first && this.last == other.last)

    override fun contains(value: Long): Boolean = first <= value && value <= last

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "${first}..${last}"

    companion object {
        val EMPTY = LongRange(1, 0)
    }

    override val start: Long
        get() = first
    override val endInclusive: Long
        get() = last
}
