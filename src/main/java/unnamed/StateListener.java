package unnamed;

/**
 * 节点的状态监听器回调接口
 */
public interface StateListener {

    /**
     * 节点开始执行
     */
    void onBegin(CardEvent node);

    /**
     * 节点执行中
     */
    void onProgress(CardEvent node);

    /**
     * 节点执行结束
     */
    void onComplete(CardEvent node);

    /**
     * 节点执行异常
     */
    void onError(CardEvent node);
}
