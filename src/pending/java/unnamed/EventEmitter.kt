package unnamed

/**
 * 事件发射器
 *
 */
interface EventEmitter : Job {

    /**
     * 发生事件
     *
     * @param event 事件
     */
    fun emitEvent(event: Event)
}
