package com.beltezo.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.core.service.BaseForegroundService;

import unnamed.TLogWrapper;

/**
 * Fired by the credit card reminder alarm or work; the service checks the hour, posts the
 * reminders and sets the next alarm. The service is started by its name, so the reminder
 * scheduling builds apart from it (the service needs the net-loan detail screen its
 * notifications open).
 */
public class CreditCardAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TLogWrapper.info("CreditCardAlarmReceiver", "启动信用卡提醒服务");
        BaseForegroundService.startForegroundCompat(context,
                new Intent().setClassName(context, "com.beltezo.sms.service.CreditCardRemindService"));
    }
}
