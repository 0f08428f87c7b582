/*
 * Error handlers are functions that take a Throwable, and subclasses must also implement
 * handleError.
 */
package unnamed

typealias Action1<T> = (T) -> Unit

abstract class ThrowableHandler : Action1<Throwable> {

    abstract fun handleError(e: Throwable)
}
