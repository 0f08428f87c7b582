package unnamed

/** A sequence that returns values from the underlying [sequence] that either match or do not match the specified [predicate]. */
class FilteringSequence<T>
/** Creates a sequence that returns all elements from the underlying [sequence] that either match or do not match the specified [predicate]. */
(private val sequence: Sequence<T>, private val sendWhen: Boolean, private val predicate: (T) -> Boolean) :
    Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }

}
