/*
 * Looks up this app's own PackageInfo and exposes its package name and version name as strings.
 * Both getters fall back to an empty string when the context is null, the package is not found, or
 * the field is null. This way callers never get null from them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoUtils {
    public static final String TAG = "uo5";

    public static String getAppPackageName(Context context) {
        String packageName = "";

        PackageInfo pi = getPackageInfo2(context);
        if (pi != null && pi.packageName != null) {
            packageName = pi.packageName;
        }

        return packageName;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";

        PackageInfo pi = getPackageInfo2(context);
        if (pi != null && pi.versionName != null) {
            versionName = pi.versionName;
        }

        return versionName;
    }

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;

        if (context != null) {
            try {
                // Flags 0 requests only the basic package info.
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger6.error(TAG, "Cannot find package info for package: " + context.getPackageName());
            }
        }

        return pi;
    }

}
