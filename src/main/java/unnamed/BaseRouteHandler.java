package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * A handler whose work is in handle; navigating runs it.
 */
public abstract class BaseRouteHandler extends RouteHandler {

    public BaseRouteHandler(Postcard postcard) {
        super(postcard);
    }

    public abstract void handle(Context context);

    @Override
    public void navigate(Context context) {
        handle(context);
    }
}
