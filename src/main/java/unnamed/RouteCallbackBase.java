package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * ARouter's navigation callback in the router's terms: a lost route is "not found", and every
 * outcome (lost, arrived, interrupted) ends with onRouteFinished.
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
