/*
 * Foreground service that processes one push payload per start. start() puts the JSON string into
 * the "pushMsgStr" extra and launches the service through startForegroundCompat.
 * startForegroundNotification posts an ongoing notification that opens HomeActivity.
 * onStartCommand parses the payload and dispatches on its "cmd" field; a "FetchFeideeMessage"
 * command runs a PushTask. Every path through onStartCommand ends with stopSelf, whether the
 * command was handled, was unknown, or the JSON failed to parse.
 */
package com.beltezo.sms.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.core.service.BaseForegroundService;
import com.beltezo.sms.ui.main.HomeActivity;

import org.json.JSONObject;

import unnamed.NotificationHelper;
import unnamed.PushTask;
import unnamed.TLogWrapper;

public class PushHandleService extends BaseForegroundService {

    public static void start(Context ctx, String jsonMsg) {
        Intent intent = new Intent(ctx, PushHandleService.class);
        intent.putExtra("pushMsgStr", jsonMsg);
        startForegroundCompat(ctx, intent);
    }

    @Override
    public void startForegroundNotification() {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for HomeActivity.
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                HomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final String title = "系统通知";
        final String text = "示例正在运行";
        final android.app.Notification notification = new NotificationHelper.NotificationBuilder(pendingIntent, title, text).setAutoCancel(false).build(context);
        // 标记为持续进行的通知
        notification.flags = android.app.Notification.FLAG_ONGOING_EVENT;
        // Id 101 identifies this notification; posting another notification with the same id would
        // replace it.
        startForeground(101, notification);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can redeliver a null intent when it restarts a killed service; there is then
        // no payload, so the service stops at once.
        if (intent == null) {
            this.stopSelf();

            return super.onStartCommand(null, flags, startId);
        }
        String jsonMsg = intent.getStringExtra("pushMsgStr");

        try {
            // A null or malformed payload throws here, and the catch block below handles it.
            JSONObject msgObject = new JSONObject(jsonMsg);
            // optString returns "" for a missing key, so a payload without "cmd" falls into the
            // empty-string case.
            String cmd = msgObject.optString("cmd");
            String msg = msgObject.optString("msg");
            switch (cmd) {
                case "FetchFeideeMessage":
                    new PushTask(context, false).execute();
                    break;

                case "":
                    TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "PushHandleService", "");
                    JSONObject sender = !msgObject.optString("Sender").isEmpty() ? new JSONObject(msgObject.optString("Sender")) : null;
                    String userName = sender != null ? sender.optString("UserName") : "";
                    break;
            }
            TLogWrapper.logTagged("PushHandleService", cmd + " msg: " + msg);
            // stopSelf is also reached when parsing fails, after the error is logged.
            this.stopSelf();
        } catch (Exception e) {
            TLogWrapper.logException("其他", "MyMoneySms", "PushHandleService", e);
            this.stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
