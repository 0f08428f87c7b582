package com.beltezo.pushlibrary;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The clients the device supports, the chosen one and the library's settings.
 */
public class PushContext {

    private final Context mContext;
    private boolean mDebug;
    private ClientStrategy mStrategy = ClientStrategy.FIRST_INSTALLED;
    private final Set<PushClient> mInstalledClients = new LinkedHashSet<>();

    public PushContext(Context context, boolean debug) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDebug = debug;
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized void addInstalledClient(PushClient client) {
        mInstalledClients.add(client);
    }

    public synchronized Set<PushClient> getInstalledClients() {
        return new LinkedHashSet<>(mInstalledClients);
    }

    public synchronized PushClient currentClient() {
        return mStrategy.choose(getInstalledClients());
    }

    public String currentClientName() {
        PushClient client = currentClient();
        return client == null ? null : client.getName();
    }

    /** Push works once a supported client is chosen. */
    public boolean enable() {
        return currentClient() != null;
    }

    public void setClientStrategy(ClientStrategy strategy) {
        mStrategy = strategy;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }
}
