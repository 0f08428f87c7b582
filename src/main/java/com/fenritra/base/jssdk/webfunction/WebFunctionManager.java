package com.fenritra.base.jssdk.webfunction;

import android.app.Activity;
import android.content.Intent;

/**
 * The web functions of one activity that shows a web page: FenritraWebViewClient attaches one to a
 * BaseResultActivity, which passes it the activity's results, resumes and destroy. It keeps the
 * activity until that is destroyed; no function is registered with it yet.
 */
public class WebFunctionManager {

    private Activity activity;

    public WebFunctionManager(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onDestroy() {
        activity = null;
    }
}
