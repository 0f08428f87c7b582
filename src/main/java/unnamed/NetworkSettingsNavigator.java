package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetworkSettingsNavigator {

    /** Opens the system's network settings as a new task. */
    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
