/*
 * Extends ElementSequence with take and drop, each returning another ElementSequence.
 */
package unnamed

interface SliceableSequence<T> : ElementSequence<T> {
    fun take(n: Int): ElementSequence<T>
    fun drop(n: Int): ElementSequence<T>
}
