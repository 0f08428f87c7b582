package unnamed;

import android.content.Context;

public class PrivacyManager {

    /**
     * Reminders go through AlarmManager when this is set, else through WorkManager.
     */
    public static boolean useAlarmManager() {
        return AppContextHolder.getContext().getSharedPreferences("privacy_manager", Context.MODE_PRIVATE)
                .getBoolean("use_alarm_manager", false);
    }
}
