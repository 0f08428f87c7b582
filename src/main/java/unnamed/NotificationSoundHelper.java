/*
 * Picks the reminder sound and tells whether the current hour falls in the quiet period.
 * getSoundUri prefers a user-chosen URI from UserPreferences, falls back to a raw resource URI,
 * and returns null when the reminder is switched off.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;

public class NotificationSoundHelper {
    public static Uri getSoundUri(Context context) {
        Uri uri = null;
        String customSoundUri = UserPreferences.getCycleRepayRemindSoundUri();
        if (!TextUtils.isEmpty(customSoundUri)) {
            uri = Uri.parse(customSoundUri);
        } else {
            uri = getDefaultSoundUri(context);
        }

        // The switch is checked after the URI is built, so a disabled reminder gives null even
        // when a custom sound is set.
        if (!UserPreferences.isCycleRepayRemindOpen()) {
            return null;
        } else {
            return uri;
        }
    }

    public static Uri getDefaultSoundUri(Context context) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + RawResources.sms_sound_new);
    }

    /**
     * @param hourOfDay 小时（0-23）
     * @return 是否在 8 点（含）到 22 点（不含）之间
     */
    @Deprecated
    public static boolean isNightHour(int hourOfDay) {
        if (hourOfDay >= 8 && hourOfDay < 22) {
            return true;
        }
        return false;
    }

    public static boolean isNightMode() {
        return isCurrentHourNight();
    }

    /**
     * True outside the 8-to-22 window: at 23:00 isNightHour(23) is false, so this returns true,
     * while at 9:00 it returns false.
     */
    public static boolean isCurrentHourNight() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        return !isNightHour(hourOfDay);
    }
}
