package com.beltezo.sms.ui;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.android.sdk.drm.DrmManager;

/**
 * Launcher: runs the store's licence check, then opens the home screen.
 */
@Route(path = "/app/splashActivity")
public class SplashActivity extends Activity implements DrmManager.DrmCheckCallback {

    /** The developer id registered with the store (placeholder: no real id ships in the source). */
    private static final String DRM_DEVELOPER_ID = "DEVELOPER_ID_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrmManager.check(this, DRM_DEVELOPER_ID, this);
    }

    @Override
    public void onCheckSuccess() {
        ARouter.getInstance().build("/app/main").navigation(this);
        finish();
    }

    @Override
    public void onCheckFailed() {
        finish();
    }
}
