package unnamed;

/**
 * Each callback receives the method name of the JS call it reports on.
 */
public interface JsCallbackListener {
  /**
   * JS 回调方法开始调用处理
   */
  void notifyStart(String method);

  /**
   * JS 回调方法处理完成
   */
  void notifyEnd(String method);

  /**
   * JS 回调方法处理失败
   */
  void notifyError(String method);
}
