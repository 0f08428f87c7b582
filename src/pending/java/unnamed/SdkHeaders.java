/*
 * Builds a new map of request headers on each call. The map holds the app's package name, its
 * version name, two fixed strings and a value encoded from device data. The method is synchronized
 * on the class, so concurrent callers build their headers one at a time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public final class SdkHeaders {

    public static synchronized Map<String, String> getHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("AA1", context.getPackageName());
        headers.put("AA2", getVersionName(context));
        headers.put("AA3", "security-sdk-token");
        headers.put("AA4", "3.0.2.20151027");

        KeyValue keyValue = DeviceUtils2.getKeyValue(context);
        String value = keyValue.value;
        String key = keyValue.key;
        String s;
        // AA5 is encoded only when both the key and the value from DeviceUtils2 are non-empty.
        // Otherwise it is set to an empty string, so the header is always present.
        if (!MapUtils.isEmpty(value) && !MapUtils.isEmpty(key)) {
            SecurityUtils.getInstance();
            s = CryptoUtils.encode(SecurityUtils.getKey(context), key, value);
        } else {
            s = "";
        }
        headers.put("AA5", s);
        return headers;
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure, such as the package not being found, falls back to "0.0.0" instead of
            // propagating.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "0.0.0";
        }
    }
}
