/*
 * Handles a back action from a screen. Activities of type BaseActivity get their own
 * onBackPressed. Any other activity is finished, and the main page is opened first only when no
 * main-page activity is alive and at most one activity is alive. isMainActivityInStack walks the
 * weak references kept by ActivityMonitor, skips cleared ones and matches each live activity by
 * its component class name.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenritra.base.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

public final class ActivityHelper2 {

    public static View.OnClickListener createBackClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed(activity, v);
            }
        };
    }

    
    public static boolean isMainPageActivity(Activity activity) {
        // Matches on the exact fully qualified class name of the component, so an activity with
        // any other class name does not count.
        return "com.beltezo.sms.ui.main.MainPageActivity".equals(activity.getComponentName().getClassName());
    }

    
    public static boolean isMainActivityInStack() {
        for (WeakReference<Activity> weakReference : ActivityMonitor.getAllActivityRefs()) {
            if (weakReference != null) {
                Activity activity = weakReference.get();
                if (activity != null && isMainPageActivity(activity)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void handleBackPressed(Activity activity, View v) {
        if (activity instanceof BaseActivity) {
            activity.onBackPressed();
        } else {
            exitToMainPage(activity);
        }
    }

    public static void exitToMainPage(Activity activity) {
        if (isMainActivityInStack()) {
            TLogWrapper.logTagged("ActivityHelper", "MainActivity in memory..");
        } else {
            // With more than one live activity, another screen stays below this one after it
            // finishes, so nothing is opened.
            if (ActivityMonitor.getAliveActivities().size() > 1) {
                TLogWrapper.logTagged("ActivityHelper", "More than one activity..");
            } else {
                TLogWrapper.logTagged("ActivityHelper", "MainActivity not in memory..");
                ProviderLocator.getMainProvider().navigateToMainPage(activity);
            }
        }

        // Runs on every branch, so the activity is finished even after navigateToMainPage has been
        // asked to open the main page.
        activity.finish();
    }

}
