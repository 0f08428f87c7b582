/*
 * WorkManager job for the cycle repayment reminder. It hands off to CycleRepayAlarmReceiver
 * through an explicit broadcast, but only while ReminderScheduler reports local notifications
 * enabled. Otherwise it logs that local notification is off and sends nothing. It reports success
 * in both cases, so a disabled switch never causes a retry.
 */
package com.beltezo.sms.ui.remind.work;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltezo.sms.receiver.CycleRepayAlarmReceiver;

import unnamed.ReminderScheduler;
import unnamed.TLogWrapper;

public class CycleRepayRemindWorker extends Worker {
    public CycleRepayRemindWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        TLogWrapper.info("CycleRepayRemindWorker", "处理还款提醒任务");
        // The switch is read on each run, so turning it off suppresses later runs without
        // cancelling the scheduled work.
        if (ReminderScheduler.isLocalNotificationEnabled()) {
            Context applicationContext = getApplicationContext();
            applicationContext.sendBroadcast(new Intent(applicationContext, CycleRepayAlarmReceiver.class));
        } else {
            TLogWrapper.log("CycleRepayRemindWorker", "MyMoneySms", "BMS开关关闭，禁止本地通知！！！");
        }
        return ListenableWorker.Result.success();
    }
}
