package com.fenritra.base.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

public abstract class BaseForegroundService extends Service {

    protected Context context = this;

    @Override
    public void onCreate() {
        super.onCreate();
        // From O up a service started with startForegroundService must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
    }

    public abstract void startForegroundNotification();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startForegroundCompat(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
