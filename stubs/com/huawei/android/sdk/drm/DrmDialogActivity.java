/*
 * Stand-in for the app store DRM client's dialog host (no registry serves it): started by
 * DrmStartActivityRunnable with the dialog type and extra, it shows the DrmDialog.
 */
package com.huawei.android.sdk.drm;

import android.app.Activity;
import android.os.Bundle;

public final class DrmDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("drm_key_extra_dialog", DrmManager.DIALOG_REFUSED);
        DrmDialog dialog = new DrmDialog(this, type, getIntent().getStringExtra("drm_key_extra_extra"));
        DrmDialogController.getInstance().setDialog(dialog);
        DrmManager.setDialogState(type);
        dialog.show();
    }
}
