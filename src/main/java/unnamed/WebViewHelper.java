package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps each web screen's client adapter for as long as the screen lives. */
public final class WebViewHelper {

    private static final Map<Activity, WebClientAdapter> ADAPTERS = new WeakHashMap<>();

    private WebViewHelper() {
    }

    public static synchronized void attach(Activity activity, WebClientAdapter adapter) {
        ADAPTERS.put(activity, adapter);
    }
}
