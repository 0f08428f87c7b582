/*
 * Writes a warning under the PullToRefresh tag that names a deprecated attribute and the one to
 * use instead.
 */
package unnamed;

import android.util.Log;

public class DeprecatedAttrLogger {
    public static void logDeprecatedAttr(String suspected, String newAttr) {
        Log.w(LIB_NAME, "You're using the deprecated " + suspected + " attr, " + "please switch over to " + newAttr);
    }

    private static final String LIB_NAME = "PullToRefresh";
}
