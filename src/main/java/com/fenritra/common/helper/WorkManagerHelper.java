package com.fenritra.common.helper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder;

public class WorkManagerHelper {

    public static void scheduleWork(Class<? extends ListenableWorker> workerClass, long delay, TimeUnit unit, String workName, Data data) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass).setInitialDelay(delay, unit);
        if (data != null) {
            builder.setInputData(data);
        }
        WorkManager.getInstance(AppContextHolder.getContext()).enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, builder.build());
    }

    public static void cancelWork(String workName) {
        WorkManager.getInstance(AppContextHolder.getContext()).cancelUniqueWork(workName);
    }
}
