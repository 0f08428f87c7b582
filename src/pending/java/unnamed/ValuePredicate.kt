/*
 * A Deferred of T that adds test, returning a Boolean for a given T.
 */
package unnamed

interface ValuePredicate<T> : Deferred<T> {
    fun test(t: T): Boolean
}
