/*
 * Defines a success/error callback; EMPTY is a shared raw-typed instance whose methods do nothing,
 * for callers that must pass a callback but ignore the outcome.
 */
package unnamed;

/**
 * 回调接口
 */
public interface Callback<T> {

    /**
     * 接收到数据
     */
    void onSuccess(T result);

    /**
     * 回调时失败
     * @param e 具体异常
     */
    void onError(Exception e);

    /**
     * 空实现
     */
    static class EmptyCallback implements Callback<Object>{

        @Override
        public void onSuccess(Object result) {

        }

        @Override
        public void onError(Exception e) {

        }
    }

    Callback EMPTY = new EmptyCallback();
}
