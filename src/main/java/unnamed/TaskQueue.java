package unnamed;

/**
 * 任务队列
 * @param <T> 任务队列中的元素类型
 */
public interface TaskQueue<T> {
    /**
     * 获取并移除队列头元素
     * @return 队列头元素
     * @throws Exception 获取失败
     */
    T poll() throws Exception;

    /**
     * 存放元素
     * @param task 任务
     * @return 是否存放成功
     */
    boolean offer(T task);

    /**
     * 清空队列
     */
    void clear();

    /**
     * 队列是否为空
     * @return 队列是否为空
     */
    boolean isEmpty();
}
