package unnamed

/**
 * 记录事件发生次数的接口
 */
interface Countable {

  /**
   * 事件发生次数
   */
  fun count(): Int

  /**
   * 重置计数器
   */
  fun reset()
}
