package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The system settings pages a web page can open (fenritra://app/requestOpenSysSetting). */
public final class SettingsNavigator {

    private SettingsNavigator() {
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openWifiSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openAppDetails(Context context) {
        PermissionChecker.openAppSettings(context);
    }
}
