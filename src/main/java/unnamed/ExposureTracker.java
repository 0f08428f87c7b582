package unnamed;

import android.text.TextUtils;

/**
 * Ad show / click / close tracking: each tracking url is recorded as an event (nothing is
 * requested from the ad server).
 */
public final class ExposureTracker {

    private ExposureTracker() {
    }

    public static void track(String url) {
        if (TextUtils.isEmpty(url)) return;
        EventTracker.newEvent(url).setEType("exposure").setUrl(url).logEvent();
    }

    public static void trackClick(String url) {
        if (TextUtils.isEmpty(url)) return;
        EventTracker.trackClick(url).setUrl(url).logEvent();
    }
}
