/*
 * Defers navigation for a merged message. createIntent wraps a target navigation intent as the
 * "navIntent" extra, and onHandleIntent unwraps it on the worker thread and hands it to
 * ActivityNavigator with the application context.
 */
package com.beltezo.sms.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.ActivityNavigator;
import unnamed.AppContextHolder;

public class HandleMergeMsgService extends IntentService {
    public HandleMergeMsgService() {
        super("HandleMergeMsgService");
    }

    public static Intent createIntent(Context ctx, Intent navIntent) {
        Intent pushIntent = new Intent(ctx, HandleMergeMsgService.class);
        pushIntent.putExtra("navIntent", navIntent);
        return pushIntent;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This is null if the extra was never set; it is passed on without a check.
        Intent navIntent = intent.getParcelableExtra("navIntent");
        ActivityNavigator.navigate(AppContextHolder.appContext, navIntent);
    }
}
