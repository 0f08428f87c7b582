package com.beltezo.pushlibrary;

import android.content.Context;

/**
 * Runs init and register on the clients of the given bundles.
 */
public class PushExecutor {

    private final PushContext mPushContext;

    public PushExecutor(PushContext pushContext) {
        mPushContext = pushContext;
    }

    /** Inits each bundle's client that the device supports and adds it to the installed ones. */
    public void init(Context context, PushBundle... bundles) {
        for (PushBundle bundle : bundles) {
            PushClient client = bundle.getClient();
            if (client != null && client.isSupported(context)) {
                client.init(context, bundle);
                mPushContext.addInstalledClient(client);
            }
        }
    }

    /** Registers the current client with its bundle. */
    public void register(Context context, PushBundle... bundles) {
        PushClient current = mPushContext.currentClient();
        for (PushBundle bundle : bundles) {
            if (bundle.getClient() == current) {
                current.register(context, bundle);
                return;
            }
        }
    }
}
