/*
 * Opens DrmDialogActivity for a dialog type and extra text, which are passed as intent extras.
 * While the check is interrupted, only type 6 goes ahead. Any nonzero type first closes the
 * current dialog and resets the dialog state to 0.
 */
package com.huawei.android.sdk.drm;

import android.content.Intent;
import android.util.Log;

final class DrmStartActivityRunnable implements Runnable {
	private int dialogType;
	private String extra;

	public DrmStartActivityRunnable(int dialogType, String extra) {
		this.dialogType = dialogType;
		this.extra = extra;
	}

	@Override
	public final void run() {
		Log.i(DrmManager.getLogTag(), "DrmStartActivityRunnable type" + this.dialogType + "sIsInterrupt"
				+ DrmManager.isInterrupted());
		// 已中断时只允许类型6的弹窗
		if (DrmManager.isInterrupted() && dialogType != 6) {
			return;
		}
		if (0 != dialogType) {
			DrmDialogController.getInstance().closeDialog();
			DrmManager.setDialogState(0);
		}
		Intent intent = new Intent();
		intent.putExtra("drm_key_extra_dialog", dialogType);
		intent.putExtra("drm_key_extra_extra", this.extra);
		intent.setClass(DrmManager.getContext(), DrmDialogActivity.class);
		DrmManager.getContext().startActivity(intent);
	}

}
