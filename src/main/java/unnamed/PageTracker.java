package unnamed;

import android.content.Context;

/** Records that a screen was shown, under the name of its context's class. */
public final class PageTracker {
    private PageTracker() {
    }

    public static void track(Context context) {
        if (context != null) {
            EventTracker.trackPageView(context.getClass().getSimpleName());
        }
    }
}
