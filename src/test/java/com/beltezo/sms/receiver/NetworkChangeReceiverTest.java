package com.beltezo.sms.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.EventBus;
import unnamed.SavedStateStore;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    @Test
    public void connectivityChangePostsAvailabilityOnEventBus() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> got = new ArrayList<>();
        EventBus.register(new SavedStateStore() {
            public String getName2() { return ""; }
            public String[] getKeys() { return new String[] {"networkAvailable", "networkUnAvailable"}; }
            public void saveState(String key, Bundle bundle) { got.add(key); }
        });
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("networkAvailable", "networkUnAvailable"), got);
    }
}
