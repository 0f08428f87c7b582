package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/** The upgrade-reminder preferences ("upgrade_remind_prefences"): when the user was last reminded of a new version. */
public class DeviceInfoUtil {
    private static final String PREFS_NAME = "upgrade_remind_prefences";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The preference file itself (backed up with the database). */
    public static File getUpgradeRemindPreferences() {
        Context context = AppContextHolder.getContext();
        return new File(context.getApplicationInfo().dataDir, "shared_prefs/" + PREFS_NAME + ".xml");
    }

    public static long getLastRemindTime() {
        return prefs().getLong("lastRemindTime", 0L);
    }

    public static void setLastRemindTime(long time) {
        prefs().edit().putLong("lastRemindTime", time).apply();
    }

    public static String getPreviousVersion() {
        return prefs().getString("previousVersion", "");
    }
}
