package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * 一个WebViewHandler的工厂接口，有一个客户端参数化泛型，
 * 用来创建相应类型的具体的WebViewHandler。
 */
public interface WebViewHandlerFactory<C> {

  /**
   * 判断这个工厂类是否能处理对应url的请求
   *
   * @param url   请求的url
   * @return 能否处理这个request
   */
  boolean canHandle(String url);

  /**
   * 获取这个factory生产的handler的类型
   *
   * @return 这个factory生产的handler的类型
   */
  int getType();

  /**
   * 创建handler。
   *
   * @param context   ..
   * @param webView   ..
   * @param callback  回调
   * @param extra     额外的数据
   * @return 抽象JsBridgeHandler
   */
  JsBridgeHandler2<C> createHandler(Context context,WebView webView, String callback, Object extra);
}
