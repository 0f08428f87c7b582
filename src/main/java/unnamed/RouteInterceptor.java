package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

/**
 * A module's own check on a route, run by the app-wide ARouter interceptor; it must end with the
 * callback's onContinue or onInterrupt.
 */
public interface RouteInterceptor {

    void intercept(Context context, Postcard postcard, InterceptorCallback callback);
}
