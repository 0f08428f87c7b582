/*
 * ThreadBoundElement that always reports the thread given at construction.
 */
package unnamed

class ThreadElement(@JvmField val thread: Thread) : ThreadBoundElement() {
    override fun currentThread(): Thread = thread
}
