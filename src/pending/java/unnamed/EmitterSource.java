package unnamed;

/**
 * 事件源接口，订阅时通过发射器向下游发送值或错误。
 */
public interface EmitterSource<T> {

    /**
     * 订阅时调用，向给定的发射器发送事件。
     *
     * @param emitter the subscriber emitter to emit values to or signal errors to.
     * @throws Exception 发送过程中出现的异常
     */
    void subscribe(EventEmitter emitter) throws Exception;
}
