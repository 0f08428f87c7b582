package com.feidee.sharelib.core.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share library's Weibo callback screen (the app maker's library, not published).
 * With no Weibo client on the host there is no result to relay: it closes at once.
 */
public class SinaCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
