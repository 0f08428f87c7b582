/*
 * WorkManager job for the credit card reminder. It logs, then sends an explicit broadcast straight
 * to CreditCardAlarmReceiver, which does the reminder work. It returns success every time, so
 * WorkManager neither retries nor fails the job based on anything the receiver does.
 */
package com.beltezo.sms.ui.remind.work;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltezo.sms.receiver.CreditCardAlarmReceiver;

import unnamed.TLogWrapper;

public class CreditCardRemindWorker extends Worker {
    public CreditCardRemindWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        TLogWrapper.info("CreditCardRemindWorker", "处理还款提醒任务");
        Context applicationContext = getApplicationContext();
        applicationContext.sendBroadcast(new Intent(applicationContext, CreditCardAlarmReceiver.class));
        return ListenableWorker.Result.success();
    }
}
