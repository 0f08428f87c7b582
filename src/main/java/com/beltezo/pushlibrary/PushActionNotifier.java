package com.beltezo.pushlibrary;

import android.content.Context;

/**
 * Reports the failures of init and register (the library logs them; the caller goes on).
 */
public final class PushActionNotifier {

    private PushActionNotifier() {
    }

    public static void onInitError(Context context, String clientName, String message) {
        Message.e().setThrowable(new RuntimeException("push init failed on " + clientName + ": " + message)).print();
    }

    public static void onRegisterError(Context context, String clientName, String message) {
        Message.e().setThrowable(new RuntimeException("push register failed on " + clientName + ": " + message)).print();
    }
}
