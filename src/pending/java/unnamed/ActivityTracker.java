/*
 * Tracks the application's activities through lifecycle callbacks so a WindowManager can be
 * fetched for the current one. onActivityCreated stores each activity under a key of its class
 * name plus hex hash code. Created, started and resumed events make that key current.
 * onActivityDestroyed removes the entry and clears the current key if it matches, and every pause
 * calls cancel on the IdleTimer. Callbacks arrive only after register attaches the tracker to the
 * Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.WindowManager;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final IdleTimer idleTimer;

    public final ArrayMap<String, Activity> activities = new ArrayMap<>();

    public String currentActivityKey;

    public ActivityTracker(IdleTimer idleTimer) {
        this.idleTimer = idleTimer;
    }

    /**
     * Example: an object of class a.b.Main with hashCode 255 gets a.b.Main followed by ff, that is
     * a.b.Mainff.
     */
    public static String identityKey(Object obj) {
        return obj.getClass().getName() + Integer.toHexString(obj.hashCode());
    }

    public static WindowManager getWindowManager(Activity activity) {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ActivityTracker register(IdleTimer idleTimer, Application application) {
        ActivityTracker instance = new ActivityTracker(idleTimer);
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivityKey = identityKey(activity);
        activities.put(currentActivityKey, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivityKey = identityKey(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityKey = identityKey(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        idleTimer.cancel();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(identityKey(activity));
        // Destroying an activity that is not current leaves the current key untouched.
        if (identityKey(activity).equals(currentActivityKey)) {
            currentActivityKey = null;
        }
    }

    /**
     * Throws when no current activity is tracked.
     */
    public WindowManager getCurrentWindowManager() throws NullPointerException {
        // An activity started or resumed without this tracker having seen its onActivityCreated
        // becomes current but has no map entry, so the lookup fails and this throws.
        if (currentActivityKey != null) {
            Activity activity = activities.get(currentActivityKey);
            if (activity != null) {
                return getWindowManager(activity);
            }
        }
        throw new NullPointerException();
    }
}
