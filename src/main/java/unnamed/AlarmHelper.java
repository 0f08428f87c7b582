package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmHelper {

    public static void setAlarm(Context context, int requestCode, Class<?> receiverClass, Calendar calendar) {
        setAlarmAtTime(context, requestCode, receiverClass, calendar.getTimeInMillis());
    }

    public static void setAlarmAtTime(Context context, int requestCode, Class<?> receiverClass, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(context, requestCode, receiverClass));
    }

    public static void cancelAlarm(Context context, int requestCode, Class<?> receiverClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, requestCode, receiverClass));
    }

    private static PendingIntent pendingIntent(Context context, int requestCode, Class<?> receiverClass) {
        Intent intent = new Intent(context, receiverClass);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
