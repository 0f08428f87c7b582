package com.beltezo.pushlibrary;

/**
 * A vendor client with the app's keys for it.
 */
public final class PushBundle {

    private final PushClient mClient;
    private final String mAppId;
    private final String mAppKey;

    public PushBundle(PushClient client, String appId, String appKey) {
        mClient = client;
        mAppId = appId;
        mAppKey = appKey;
    }

    public PushClient getClient() {
        return mClient;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
