/*
 * Lazy sequence that applies the transformer to each element as it is iterated. Each iterator()
 * call restarts the source.
 */
package unnamed

class MappingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next() = transformer(iterator.next())
    }
}
