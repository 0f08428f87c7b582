package unnamed;

import android.app.Activity;

/**
 * The owner of a page's SSL-error dialog: the page's activity and whether a dialog waits for the
 * user's answer; the user's "proceed" answer is kept in the preferences under the error's key.
 */
public class PreferenceUtil {
    public final Activity activity;
    public boolean pending;

    public PreferenceUtil(Activity activity) {
        this.activity = activity;
    }

    public static void setPending(PreferenceUtil owner, boolean pending) {
        owner.pending = pending;
    }

    public static Activity getActivity(PreferenceUtil owner) {
        return owner.activity;
    }

    public static void setProceedAllowed(String key, boolean allowed) {
        UserPreferences.putBoolean(key, allowed);
    }
}
