package com.beltezo.sms.push.helper;

import android.content.Context;
import android.content.Intent;

import com.beltezo.sms.ui.SplashActivity;

import unnamed.ActivityNavigator;
import unnamed.MessageCountUpdater;
import unnamed.MessageRepository;
import unnamed.TLogWrapper;

/** What a tapped push message does: its stored copy is marked read and its screen opened. */
public class PushMessageHelper {

    public static void setMessageHasRead(Context context, long dbId) {
        MessageRepository.getInstance().markRead(dbId, true);
        MessageCountUpdater.update(context);
    }

    /**
     * The message's screen opens over the running app; with no screen of the app alive the app is
     * started first (SplashActivity) and the message's screen over it. Without one, only the app opens.
     */
    public static void navigateByMessageIntent(Context context, Intent navIntent, boolean hasActivity, long msgId, String userName) {
        TLogWrapper.logTagged("PushMessageHelper", "open message " + msgId + " of " + userName);
        Intent splash = ActivityNavigator.buildIntent(context, new Intent(context, SplashActivity.class));
        if (navIntent == null) {
            if (!hasActivity) {
                context.startActivity(splash);
            }
        } else if (hasActivity) {
            ActivityNavigator.navigate(context, navIntent);
        } else {
            context.startActivities(new Intent[]{splash, navIntent});
        }
    }
}
