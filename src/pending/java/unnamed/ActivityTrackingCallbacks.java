/*
 * Forwards activity lifecycle callbacks to a page tracker and a session manager. Start, resume,
 * pause and stop each become the matching LifecycleEvent for the page tracker, and resume and
 * pause also reach the session manager. Create, save-state and destroy do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class ActivityTrackingCallbacks extends AppLifecycleMonitor.Callbacks {
    public final PageTracker pageTracker;
    public final SessionManager sessionManager;

    public ActivityTrackingCallbacks(PageTracker pageTracker, SessionManager sessionManager) {
        this.pageTracker = pageTracker;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onStopped(final Activity activity) {
        pageTracker.onActivityEvent(activity, SubscriptionEvents.LifecycleEvent.STOP);
    }

    @Override
    public void onPaused(final Activity activity) {
        pageTracker.onActivityEvent(activity, SubscriptionEvents.LifecycleEvent.PAUSE);
        // The session manager is notified after the page tracker, here and in onResumed.
        sessionManager.onPause();
    }

    @Override
    public void onStarted(final Activity activity) {
        pageTracker.onActivityEvent(activity, SubscriptionEvents.LifecycleEvent.START);
    }

    @Override
    public void onResumed(final Activity activity) {
        pageTracker.onActivityEvent(activity, SubscriptionEvents.LifecycleEvent.RESUME);
        sessionManager.onResume();
    }

    @Override
    public void onCreated(final Activity activity, final Bundle savedInstanceState) {
    }

    @Override
    public void onSaveState(final Activity activity, final Bundle outState) {
    }

    @Override
    public void onDestroyed(final Activity activity) {
    }
}
