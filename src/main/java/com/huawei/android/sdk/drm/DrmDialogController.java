/*
 * Keeps one lazily created controller that tracks the current dialog and whether one is shown.
 * setDialog stores the dialog and sets the shown flag from whether it is null. closeDialog
 * dismisses the stored dialog but leaves both the reference and the flag unchanged, so isShown
 * stays true until setDialog(null) is called.
 */
package com.huawei.android.sdk.drm;

import android.util.Log;

/**
 * 弹窗控制类
 */
public final class DrmDialogController {
    private static final Object LOCK = new Object();
    private static DrmDialogController instance;

    /**
     * 弹窗对象
     */
    private DrmDialog dialog;
    /**
     * 弹窗是否已经显示
     */
    private boolean shown = false;

    private DrmDialogController() {
    }

    /**
     * 获取单例对像
     */
    public static DrmDialogController getInstance() {
        // Holding the lock means only one instance is created even if several threads call this at
        // once.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DrmDialogController();
            }
            return instance;
        }
    }

    /**
     * 判断弹窗是否已经显示
     * 
     * @return 已经显示返回true，没有显示返回false
     */
    public final boolean isShown() {
        return shown;
    }

    /**
     * 关闭弹窗
     */
    public final void closeDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Log.d("DRM_SDK", "closeDialog");
    }

    /**
     * 设置显示弹窗
     */
    public final void setDialog(DrmDialog dialog) {
        this.dialog = dialog;
        if (dialog != null) {
            this.shown = true;
        } else {
            this.shown = false;
        }
    }
}
