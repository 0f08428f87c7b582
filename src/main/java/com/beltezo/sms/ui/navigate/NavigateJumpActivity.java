package com.beltezo.sms.ui.navigate;

import android.app.Activity;
import android.os.Bundle;

/**
 * The empty screen of route /app/emptyActivity: the protocol path it holds is handled by
 * HolderProtocolInterceptor on the way, and WXEntryActivity opens it to bring the app back to the
 * front after WeChat answers. It shows nothing and closes.
 */
public class NavigateJumpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
