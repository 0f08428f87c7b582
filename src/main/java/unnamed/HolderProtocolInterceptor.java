/*
 * Route interceptor that catches navigation to /app/emptyActivity, reads the _holderProtocolPath
 * query parameter and passes it to handleHolderProtocolPath. When that reports the path as
 * handled, navigation is interrupted. Otherwise, and for every other route path, navigation
 * continues.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public class HolderProtocolInterceptor implements RouteInterceptor {

  @Override
  public void intercept(Context context, Postcard postcard, InterceptorCallback callback) {
    // If the context, postcard or callback is null, neither callback method is called, so the
    // navigation gets no answer from this interceptor.
    if (postcard != null && callback != null && context != null) {
      switch (postcard.getPath()) {
        case "/app/emptyActivity":
          String path = postcard.getUri().getQueryParameter("_holderProtocolPath");
          boolean handled = handleHolderProtocolPath(context, path);
          if (handled) {
            callback.onInterrupt(null);
          } else {
            callback.onContinue(postcard);
          }
          break;
        default:
          callback.onContinue(postcard);
          break;
      }
    }
  }

  public final boolean handleHolderProtocolPath(Context context, String path) {
    if (StringUtils.isNotEmpty(path)) {
      TLogWrapper.logTagged("ModuleARouterInterceptorImpl", "handleHolderProtocolPath: " + path);
      // Only /app/accountEdit triggers an action here; any other non-empty path is only logged.
      switch (path) {
        case "/app/accountEdit":
          ProviderLocator.getRepayModuleProvider().checkAuthedBeforeAddNewCreditCardFrom(context);
          break;
      }
    }
    // the holder route is always consumed here
    return true;
  }
}
