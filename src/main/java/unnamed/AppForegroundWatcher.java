package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities and tells AppForegroundMonitor when the app goes to the
 * background (none left) and when it comes back (the first one started again).
 */
public class AppForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    private final AppForegroundMonitor monitor = new AppForegroundMonitor();
    private int started;
    private boolean inBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && inBackground) {
            inBackground = false;
            monitor.trackEnterForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            inBackground = true;
            monitor.trackEnterBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityMonitor.addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityMonitor.removeActivity(activity);
    }
}
