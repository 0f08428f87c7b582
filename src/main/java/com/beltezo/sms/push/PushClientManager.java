package com.beltezo.sms.push;

import android.content.Context;

import com.beltezo.pushlibrary.PushBundle;
import com.beltezo.pushlibrary.PushClient;
import com.beltezo.pushlibrary.PushManager;
import com.beltezo.pushlibrary.client.HuaweiPushClient;

import unnamed.AppContextHolder;
import unnamed.TaskScheduler;

/**
 * The app's side of push: sets the push library going with the vendor client, gives its token to
 * the pages and requests that send it, registers again after a login and unregisters at logout.
 */
public class PushClientManager {

    private static final PushClientManager INSTANCE = new PushClientManager();

    private final PushBundle bundle = new PushBundle(new HuaweiPushClient(), null, null);

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    public void initPushClient(Context context) {
        PushManager.getInstance().init(context, bundle).register(context, bundle);
    }

    /** The current client's token; empty while there is none. */
    public String getToken() {
        PushClient client = PushManager.getInstance().currentClient();
        String token = client == null ? null : client.getToken();
        return token == null ? "" : token;
    }

    /** Registers again in the background; without force only while no token is held. */
    public void asyncSign(boolean force) {
        if (force || getToken().isEmpty()) {
            TaskScheduler.execute(() -> initPushClient(AppContextHolder.getContext()));
        }
    }

    public void logoff() {
        PushClient client = PushManager.getInstance().currentClient();
        if (client != null) {
            client.unregister(AppContextHolder.getContext());
        }
    }
}
