package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device and app facts the request headers, reports and record keys use (the date helpers of the
 * first commit's TimeUtil calls are in DateUtils).
 */
public class TimeUtil {

    /** A new unique key for a record group. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's id for the servers: its ANDROID_ID. */
    public static String getUdid() {
        return getAndroidId();
    }

    public static String getDeviceId() {
        return getUdid();
    }

    /** The app's name as the launcher shows it. */
    public static String getProductName() {
        Context context = AppContextHolder.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPlatform() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Screen width x height in pixels, for example "1080x1920". */
    public static String getScreenSize() {
        DisplayMetrics metrics = AppContextHolder.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
