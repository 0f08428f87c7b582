/*
 * Holds process-wide static state: the application Context set by init, a main-thread Handler that
 * is created on first use, and a statistics switch. init must run before getContext or
 * isAppInForeground, which read appContext and would otherwise see null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;

public class AppContextHolder {

    public static final Object lock = new Object();

    public static Context appContext;

    private static Handler mainHandler;

    /** Page statistics are sent only when this is on; nothing turns it on here. */
    public static boolean statEnabled;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so an Activity passed here is not
        // held by the static field.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isStatEnabled() {
        return statEnabled;
    }

    /** Whether this process is the one the user sees now. */
    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only this process's entry decides the answer; if it is absent or the list is
                // null, the method returns false.
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

}
