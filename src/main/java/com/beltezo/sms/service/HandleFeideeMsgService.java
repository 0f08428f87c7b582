/*
 * Handles a tap on a pushed message. createIntent packs the message id, its local database id, the
 * user name and a navigation intent into extras. onHandleIntent reads them back on the
 * IntentService worker thread, marks the stored message as read and then navigates. The extra keys
 * used in both methods must stay identical.
 */
package com.beltezo.sms.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.beltezo.sms.push.helper.PushMessageHelper;

import unnamed.ActivityMonitor;
import unnamed.AppContextHolder;

public class HandleFeideeMsgService extends IntentService {
    public HandleFeideeMsgService() {
        super("HandleFeideeMsgService");
    }

    public static Intent createIntent(Context context, String action, String name, long msgId, long dbId, Intent navIntent) {
        Intent pushIntent = new Intent(context, HandleFeideeMsgService.class);
        pushIntent.setAction(action);
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pushIntent.putExtra("msgId", msgId);
        pushIntent.putExtra("msgDbId", dbId);
        pushIntent.putExtra("username", name);
        pushIntent.putExtra("navIntent", navIntent);
        return pushIntent;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Missing extras default to 0 for both ids, and to null for the user name and the
        // navigation intent.
        long msgID = intent.getLongExtra("msgId", 0);
        long dbID = intent.getLongExtra("msgDbId", 0);
        String userName = intent.getStringExtra("username");
        Intent navIntent = intent.getParcelableExtra("navIntent");

        //本地消息标记为已读
        PushMessageHelper.setMessageHasRead(AppContextHolder.appContext, dbID);

        // True when at least one tracked activity is still alive; navigateByMessageIntent receives
        // it together with the message id and user name.
        boolean hasActivity = !ActivityMonitor.getAliveActivities().isEmpty();
        PushMessageHelper.navigateByMessageIntent(AppContextHolder.appContext, navIntent, hasActivity, msgID, userName);
    }
}
