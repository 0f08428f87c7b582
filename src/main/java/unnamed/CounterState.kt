/*
 * Holds a mutable integer count that starts at zero and can be subclassed.
 */
package unnamed

open class CounterState {
    var count: Int = 0
}
