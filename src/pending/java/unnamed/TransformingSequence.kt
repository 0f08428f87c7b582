/*
 * Lazily flattens a sequence: each source element goes through transformer, then iterator turns
 * the result into a sub-iterator whose items are yielded in order, and elements that yield empty
 * iterators are skipped.
 */
package unnamed

import java.util.NoSuchElementException

internal class TransformingSequence<T, R, E>
constructor(
    private val source: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = source.iterator()
        var itemIterator: Iterator<E>? = null

        private fun advance(): Boolean {
            // Drops an exhausted sub-iterator and pulls source elements until one is non-empty, so
            // repeated hasNext calls consume nothing; for a, b, c where b yields nothing, the
            // output is a's items, then c's.
            if (itemIterator?.hasNext() == false)
                itemIterator = null
            while (itemIterator == null) {
                if (!iterator.hasNext()) {
                    return false
                } else {
                    val element = iterator.next()
                    val next = iterator(transformer(element))
                    if (next.hasNext()) {
                        itemIterator = next
                        return true
                    }
                }
            }
            return true
        }

        override fun next(): E {
            if (!advance()) throw NoSuchElementException()
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return advance()
        }
    }
}
