/*
 * Stand-in for the app store DRM client's dialog (no registry serves it): tells the user that the
 * licence check did not pass; its only button leaves the app.
 */
package com.huawei.android.sdk.drm;

import android.app.Activity;
import android.app.AlertDialog;

final class DrmDialog {

    private final AlertDialog dialog;

    DrmDialog(final Activity activity, int dialogType, String extra) {
        String message = dialogType == DrmManager.DIALOG_CONNECT_FAILED
                ? "无法连接应用市场，请稍后重试"
                : "应用未通过正版校验（" + extra + "），请从应用市场下载安装";
        dialog = new AlertDialog.Builder(activity)
                .setTitle("正版校验")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("退出", (d, which) -> {
                    DrmManager.onDialogExit();
                    activity.finish();
                })
                .create();
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }

    boolean isShowing() {
        return dialog.isShowing();
    }
}
