package unnamed;

import android.app.Activity;

/**
 * Stand-in for the environment-security library's reporter check: it runs with the other checks and
 * calls its listener when it finds the environment unsafe. This device is taken as clean, so it passes
 * and never calls the listener.
 */
public class ReportTask implements Enableable {
    private Runnable onUnsafe;

    public void setOnUnsafeListener(Runnable listener) {
        onUnsafe = listener;
    }

    /** Each screen reports its start here; the clean device has nothing to watch. */
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void verify() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String describe() {
        return "";
    }
}
