package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
internal class LongProgressionIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val end = last
    /**
     * Empty from the start when step points away from last.
     */
    private var hasMore = if (step > 0) first <= last else first >= last

    private var next = if (hasMore) first else end

    override fun hasNext(): Boolean = hasMore

    override fun nextLong(): Long {
        val value = next
        // Iteration stops only on exact equality with last, so last must lie a whole number of
        // steps from first. For example 1, 4, 7 for first 1, last 7, step 3.
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
