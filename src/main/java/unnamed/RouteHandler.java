package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Handles one postcard in place of ARouter's own start of the target page (RouteFactory,
 * RouteServiceProvider and CustomInterceptorProvider hand these out by path).
 */
public abstract class RouteHandler {

    public final Postcard postcard;

    public RouteHandler(Postcard postcard) {
        this.postcard = postcard;
    }

    public abstract void navigate(Context context);
}
