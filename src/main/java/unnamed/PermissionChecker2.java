/*
 * Answers whether the app may draw overlay windows, as a lazily created singleton. From API 23 it
 * asks Settings.canDrawOverlays; below that it reflectively calls AppOpsManager.checkOp with op 24
 * for the calling uid and the package name. checkFloatWindowPermission treats anything below API
 * 24 as granted unless XiaomiRomChecker reports support and a version name containing v8 or v9,
 * and in every other case defers to canDrawOverlays with the application context.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class PermissionChecker2 {
    public static PermissionChecker2 instance;

    public static synchronized PermissionChecker2 getInstance() {
        if (instance == null) {
            instance = new PermissionChecker2();
        }
        return instance;
    }

    public boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return checkAppOp(context, 24);
    }

    public final boolean checkAppOp(Context context, int op) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        boolean allowed = false;
        try {
            Class<?>[] paramTypes = {Integer.TYPE, Integer.TYPE, String.class};
            int intValue = ((Integer) AppOpsManager.class.getDeclaredMethod("checkOp", paramTypes).invoke(appOpsManager, Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName())).intValue();
            // A mode of 0 counts as allowed; any other mode, or any reflection failure, gives
            // false.
            if (intValue == 0) {
                allowed = true;
            }
            return allowed;
        } catch (Exception e) {
            Log.e("AuthorityController", Log.getStackTraceString(e));
            return false;
        }
    }

    public boolean checkFloatWindowPermission() {
        if (Build.VERSION.SDK_INT < 24
                && (!new XiaomiRomChecker().isSupport() || !(new XiaomiRomChecker().getVersionName().toLowerCase().contains("v8") || new XiaomiRomChecker().getVersionName().toLowerCase().contains("v9")))) {
            return true;
        }
        return canDrawOverlays(AppContextHolder.appContext);
    }
}
