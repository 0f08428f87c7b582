package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for HMSAgent, the HMS client helper (no registry serves HMS). There are no HMS services on
 * this host: connecting and signing in report a failure code.
 */
public final class HMSAgent {
    /** Result code reported when HMS is not available. */
    public static final int NO_HMS = -1;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface SignInHandler {
        void onResult(int rtnCode, SignInHuaweiId signInResult);
    }

    public static boolean init(Activity activity) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(NO_HMS);
    }

    public static final class Hwid {
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            handler.onResult(NO_HMS, null);
        }
    }
}
