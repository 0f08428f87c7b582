package com.beltezo.pushlibrary.client;

import android.content.Context;

import com.beltezo.pushlibrary.PushBundle;
import com.beltezo.pushlibrary.PushClient;

/**
 * Stand-in for the vendor push client (HMS Push Kit, which no registry serves). There is no push
 * service on this host: registering reaches nobody and no token is ever given.
 */
public class HuaweiPushClient implements PushClient {

    @Override
    public String getName() {
        return "huawei";
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public void init(Context context, PushBundle bundle) {
    }

    @Override
    public void register(Context context, PushBundle bundle) {
    }

    @Override
    public void unregister(Context context) {
    }

    @Override
    public String getToken() {
        return null;
    }
}
