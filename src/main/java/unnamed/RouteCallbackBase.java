package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * ARouter's navigation callback in the router's terms: a lost route is "not found" unless
 * RouteFactory has a handler for its path (which then navigates, and the route has arrived), and
 * every outcome (lost, arrived, interrupted) ends with onRouteFinished.
 */
public class RouteCallbackBase implements NavigationCallback {

    public final Context context;

    public RouteCallbackBase(Context context) {
        this.context = context;
    }

    public void onNotFound() {
    }

    public void onRouteFinished() {
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
        // a path that no route table holds may have its own handler, which opens the page itself
        RouteHandler handler = RouteFactory.getInstance().createRoute(postcard);
        if (handler != null) {
            handler.navigate(context);
            onArrival(postcard);
            return;
        }
        onNotFound();
        onRouteFinished();
    }

    @Override
    public void onArrival(Postcard postcard) {
        onRouteFinished();
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        onRouteFinished();
    }
}
