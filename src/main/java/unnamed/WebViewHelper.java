package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each web screen's client adapter, both held weakly: the adapter holds its screen, so a strong value
 * would keep the weakly held screen from ever being collected.
 */
public final class WebViewHelper {

    private static final Map<Activity, WeakReference<WebClientAdapter>> ADAPTERS = new WeakHashMap<>();

    private WebViewHelper() {
    }

    public static synchronized void attach(Activity activity, WebClientAdapter adapter) {
        ADAPTERS.put(activity, new WeakReference<>(adapter));
    }
}
