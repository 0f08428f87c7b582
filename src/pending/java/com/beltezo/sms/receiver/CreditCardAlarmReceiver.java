package com.beltezo.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.core.service.BaseForegroundService;
import com.beltezo.sms.service.CreditCardRemindService;

import unnamed.TLogWrapper;

/**
 * Fired by the credit card reminder alarm or work; the service checks the hour, posts the
 * reminders and sets the next alarm.
 */
public class CreditCardAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TLogWrapper.info("CreditCardAlarmReceiver", "启动信用卡提醒服务");
        BaseForegroundService.startForegroundCompat(context, new Intent(context, CreditCardRemindService.class));
    }
}
