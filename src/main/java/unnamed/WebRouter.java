package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The screen a web client works for (held weakly, so the client does not keep it alive), and the
 * way to open a web url in the app's browser screen.
 */
public final class WebRouter {

    private final WeakReference<Activity> activityRef;

    private WebRouter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static WebRouter create(Activity activity) {
        return new WebRouter(activity);
    }

    public static void open(Context context, String url) {
        ProviderLocator.getMainProvider().openWebUrl(context, url);
    }

    public Activity getActivity() {
        return activityRef.get();
    }
}
