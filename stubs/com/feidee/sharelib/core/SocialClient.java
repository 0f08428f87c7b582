package com.feidee.sharelib.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.feidee.sharelib.core.param.BaseShareContent;

import unnamed.BaseError;
import unnamed.ShareCallback;
import unnamed.ShareListener;

/**
 * Stand-in for the share library's client (the app maker's library, not published). The host has
 * none of the platforms' apps: a sign-in through a platform reports that, and content is handed to
 * the system share sheet.
 */
public class SocialClient {
    private static ShareConfig config;

    public static void init(ShareConfig shareConfig) {
        config = shareConfig;
    }

    public static SocialClient getInstance(Context context) {
        return new SocialClient();
    }

    /** Signs in through the platform (the app's third-party login). */
    public void share(Activity activity, String platform, ShareCallback callback) {
        callback.onError(platform, new BaseError("no app for " + platform + " to sign in with"));
    }

    public void shareContent(Activity activity, String platform, BaseShareContent content, ShareListener listener) {
        String text = content.getContent();
        if (!TextUtils.isEmpty(content.getTargetUrl())) {
            text = TextUtils.isEmpty(text) ? content.getTargetUrl() : text + " " + content.getTargetUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, content.getTitle()));
        if (listener != null) {
            listener.onComplete(platform);
        }
    }
}
