package com.beltezo.sms.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltezo.sms.ui.SplashActivity;

import unnamed.NotificationHelper;
import unnamed.NotificationSoundHelper;
import unnamed.ReminderScheduler;
import unnamed.RemindSetting;
import unnamed.SpecialAccountManager;
import unnamed.TLogWrapper;
import unnamed.UserPreferences;

/**
 * Fired by the cycle repay alarm or work 60 seconds before the nearest remind time: posts a
 * notification for each remind setting due now, then sets the next alarm.
 */
public class CycleRepayAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TLogWrapper.info("CycleRepayAlarmReceiver", "周期账单还款提醒");
        long now = System.currentTimeMillis();
        long latestPosted = 0;
        for (RemindSetting setting : SpecialAccountManager.getInstance().getRemindSettings()) {
            long remindTime = SpecialAccountManager.getNextRemindTime(SpecialAccountManager.getCurrentRepayTime(setting), setting.getNotifyType());
            if (remindTime >= now - 60_000L && remindTime <= now + 60_000L) {
                notify(context, setting);
                latestPosted = Math.max(latestPosted, remindTime);
            }
        }
        ReminderScheduler.cancelAllReminders(context);
        if (latestPosted > now) {
            // The refresh still takes the reminder just posted (up to 60 s ahead) as the nearest,
            // and one under 60 s ahead is not queued: run once more after its window, when the
            // refresh moves on to the next reminder.
            UserPreferences.setCycleNearestRemindTime(latestPosted + 121_000L);
            ReminderScheduler.scheduleCycleRepayReminder(context);
        }
    }

    /** Posted under an odd id made from the reminder's id: a credit card's (SecondaryReminder) is even. */
    private void notify(Context context, RemindSetting setting) {
        int id = (int) (setting.getRemindId() * 2 + 1);
        PendingIntent p = PendingIntent.getActivity(context, id, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(p, "还款提醒", setting.getRemark() + "该还款了");
        Uri sound = NotificationSoundHelper.getSoundUri(context);
        if (sound != null) {
            builder.setSound(sound);
        } else {
            builder.setSoundEnabled(false);
        }
        NotificationHelper.show(builder.setContext(context).setNotificationId(id));
    }
}
