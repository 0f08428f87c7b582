package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.security.SecureRandom;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** Builds, shows and cancels the app's notifications (one default channel). */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "default";

    private NotificationHelper() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void show(NotificationBuilder builder) {
        NotificationManager manager = (NotificationManager) builder.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(builder.notificationId, builder.build(builder.context));
    }

    public static void cancel(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /** Starts the intent as a new task, as from a notification or service. */
    public static void startIntent(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class NotificationBuilder {
        private final PendingIntent pendingIntent;
        private final CharSequence title;
        private final CharSequence text;
        private Context context = AppContextHolder.appContext;
        private int smallIcon;
        /** Each notification its own id unless one is set, so one does not replace another. */
        private int notificationId = Math.abs(new SecureRandom().nextInt());
        private Uri sound;
        private boolean soundEnabled = true;
        private boolean vibrateEnabled = true;
        private boolean autoCancel = true;
        private int priority;

        public NotificationBuilder(PendingIntent pendingIntent, CharSequence title, CharSequence text) {
            this.pendingIntent = pendingIntent;
            this.title = title;
            this.text = text;
        }

        public NotificationBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public NotificationBuilder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public NotificationBuilder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public NotificationBuilder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public NotificationBuilder setSoundEnabled(boolean enabled) {
            soundEnabled = enabled;
            return this;
        }

        public NotificationBuilder setVibrateEnabled(boolean enabled) {
            vibrateEnabled = enabled;
            return this;
        }

        /** NotificationCompat's priority, from PRIORITY_MIN (-2) to PRIORITY_MAX (2). */
        public NotificationBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Notification build(Context context) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(autoCancel)
                    .setPriority(priority);
            int defaults = 0;
            if (soundEnabled) {
                if (sound != null) builder.setSound(sound); else defaults |= Notification.DEFAULT_SOUND;
            } else if (Build.VERSION.SDK_INT >= 26 || !vibrateEnabled) {
                builder.setSilent(true);
            }
            if (vibrateEnabled) defaults |= Notification.DEFAULT_VIBRATE;
            builder.setDefaults(defaults);
            return builder.build();
        }
    }
}
