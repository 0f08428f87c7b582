/*
 * Job attached to its parent on creation; test passes a value to completeWith, and await and
 * getCompleted cast the state to T.
 */
package unnamed

class DeferredValue<T>(parent: Job2?) : AbstractJob(true), ValuePredicate<T> {
    init {
        attachParent(parent)
    }

    override fun isAwaitable(): Boolean = true

    override suspend fun await(): T {
        return awaitInternal() as T
    }

    override fun test(t: T?): Boolean {
        return completeWith(t)
    }

    override fun getCompleted(): T {
        return internalState() as T
    }
}
