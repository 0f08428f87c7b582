package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {

    public static final Object lock = new Object();

    public static Context appContext;

    private static Handler mainHandler;

    /** Page statistics are sent only when this is on; nothing turns it on here. */
    public static boolean statEnabled;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isStatEnabled() {
        return statEnabled;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

}
