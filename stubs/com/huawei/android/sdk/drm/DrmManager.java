/*
 * Stand-in for the app store's DRM client entry point (no registry serves it): the part that the
 * first commit's DRM files call. check() binds the licence service, the service's answer comes back
 * through DrmResultStub to onResult(); success runs DrmCheckSuccessRunnable, anything else shows
 * DrmDialogActivity through DrmStartActivityRunnable.
 */
package com.huawei.android.sdk.drm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

import unnamed.SignServiceStub;

public final class DrmManager {

    /** Told the outcome of a check. */
    public interface DrmCheckCallback {
        void onCheckSuccess();

        void onCheckFailed();
    }

    static final int DIALOG_CONNECT_FAILED = 1;
    static final int DIALOG_REFUSED = 2;
    private static final String LOG_TAG = "DRM_SDK";
    private static final String CODE_OK = "0";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Activity context;
    private static String developerId;
    private static DrmCheckCallback checkCallback;
    private static SignServiceStub signService;
    private static boolean checking;
    private static boolean interrupted;
    private static int dialogState;

    private DrmManager() {
    }

    /** Starts the licence check of this app; the outcome reaches callback on the main thread. */
    public static void check(Activity activity, String developerId, DrmCheckCallback callback) {
        if (checking) {
            return;
        }
        checking = true;
        interrupted = false;
        context = activity;
        DrmManager.developerId = developerId;
        checkCallback = callback;
        Intent intent = new Intent(activity, LicenceService.class);
        if (!activity.getApplicationContext().bindService(intent, new DrmServiceConnection(), Context.BIND_AUTO_CREATE)) {
            onConnectFailed(DIALOG_CONNECT_FAILED);
        }
    }

    static void onResult(Map result) {
        Object code = result == null ? null : result.get("rtnCode");
        Log.i(LOG_TAG, "onResult " + code);
        if (CODE_OK.equals(String.valueOf(code))) {
            HANDLER.post(new DrmCheckSuccessRunnable());
        } else {
            handleError(String.valueOf(code), DIALOG_REFUSED, null);
        }
    }

    static void handleError(String code, int dialogType, String extra) {
        Log.e(LOG_TAG, "check refused, code " + code);
        setChecking(false);
        HANDLER.post(new DrmStartActivityRunnable(dialogType, extra != null ? extra : code));
    }

    static void onConnectFailed(int dialogType) {
        Log.e(LOG_TAG, "licence service not reached");
        setChecking(false);
        HANDLER.post(new DrmStartActivityRunnable(dialogType, null));
    }

    /** The user left the DRM dialog: later results are dropped and the caller is told. */
    static void onDialogExit() {
        interrupted = true;
        DrmDialogController.getInstance().setDialog(null);
        if (checkCallback != null) {
            checkCallback.onCheckFailed();
        }
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    static boolean isInterrupted() {
        return interrupted;
    }

    static void setChecking(boolean value) {
        checking = value;
    }

    static DrmCheckCallback getCheckCallback() {
        return checkCallback;
    }

    static void setSignService(SignServiceStub service) {
        signService = service;
    }

    static SignServiceStub getSignService() {
        return signService;
    }

    static String getPackageName() {
        return context.getPackageName();
    }

    static String getDeveloperId() {
        return developerId;
    }

    static Context getContext() {
        return context;
    }

    static void setDialogState(int state) {
        dialogState = state;
    }
}
