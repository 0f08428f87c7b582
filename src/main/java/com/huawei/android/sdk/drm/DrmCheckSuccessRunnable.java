/*
 * Finishes a successful check: closes any dialog, clears the checking flag, then reports success
 * to the callback.
 */
package com.huawei.android.sdk.drm;

final class DrmCheckSuccessRunnable implements Runnable {

    @Override 
    public final void run() {
        DrmDialogController.getInstance().closeDialog();
        DrmManager.setChecking(false);
        DrmManager.getCheckCallback().onCheckSuccess();
    }

}
