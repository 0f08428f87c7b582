package unnamed

/**
 * 一个禁止异常传播的零件处理器。
 */
class NonPropagatingHandler(
    /**
     * 指向父零件处理器。
     */
    parent: Job2?
) : BaseJob(parent) {
    /**
     * 吞下异常。
     */
    override fun childCancelled(cause: Throwable): Boolean = false
}
