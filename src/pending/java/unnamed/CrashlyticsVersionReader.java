/*
 * Reads a Crashlytics Unity version string from the named package's manifest meta-data through
 * PackageManager. It returns null when that string is absent or the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public class CrashlyticsVersionReader implements VersionProvider {
    public final Context context;
    public final String packageName;

    public CrashlyticsVersionReader(Context context, String str) {
        this.context = context;
        this.packageName = str;
    }

    @Override // unnamed.VersionProvider
    public String getCrashlyticsVersion() {
        PackageManager packageManager = this.context.getPackageManager();
        // Stays null if the package is not found, if the call throws, or if the key is missing.
        // The catch swallows every failure.
        String str = null;
        try {
            // 128 = PackageManager.GET_META_DATA
            BaseBundle bundle = packageManager.getApplicationInfo(this.packageName, 128).metaData;
            // metaData is null when the application declares no meta-data, so the key is read only
            // when it is present.
            if (bundle != null) {
                str = bundle.getString("io.fabric.unity.crashlytics.version");
            }
        } catch (Exception unused) {
        }
        return str;
    }
}
