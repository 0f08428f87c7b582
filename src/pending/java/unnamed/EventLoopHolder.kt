/*
 * Keeps one EventLoop per thread in a thread-local. getOrCreateEventLoop creates and stores one on
 * first use, and resetEventLoop or setEventLoop replace only the calling thread's value.
 */
package unnamed

object EventLoopHolder {
    val eventLoopLocal: ThreadLocal<EventLoop?> =
        commonThreadLocal<EventLoop?>(
            Symbol(
                "ThreadLocalEventLoop"
            )
        )

    fun getCurrentEventLoop(): EventLoop? = eventLoopLocal.get()

    fun getOrCreateEventLoop(): EventLoop {
        val eventLoopLocalThreadLocal = eventLoopLocal
        var eventLoop = eventLoopLocalThreadLocal.get()
        if (eventLoop == null) {
            eventLoop = createEventLoop()
            eventLoopLocalThreadLocal.set(eventLoop)
        }
        return eventLoop
    }

    fun resetEventLoop() {
        eventLoopLocal.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        eventLoopLocal.set(eventLoop)
    }
}
