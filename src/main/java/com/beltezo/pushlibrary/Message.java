package com.beltezo.pushlibrary;

import android.util.Log;

/**
 * A log line of the push library: {@code Message.e().setThrowable(t).print()}. Errors are always
 * printed; debug turns on the library's other output.
 */
public final class Message {

    private static final String TAG = "PushLibrary";

    private static volatile boolean sDebug;

    private Throwable mThrowable;

    public static Message e() {
        return new Message();
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public Message setThrowable(Throwable throwable) {
        mThrowable = throwable;
        return this;
    }

    public Message print() {
        if (mThrowable != null) {
            Log.e(TAG, String.valueOf(mThrowable.getMessage()), sDebug ? mThrowable : null);
        }
        return this;
    }
}
