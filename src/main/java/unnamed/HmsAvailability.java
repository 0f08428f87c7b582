package unnamed;

import android.content.pm.PackageManager;

/** Whether Huawei Mobile Services (the HMS core app) is on the device, so HMS sign-in can be used. */
public class HmsAvailability {
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    public static boolean isAvailable() {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
