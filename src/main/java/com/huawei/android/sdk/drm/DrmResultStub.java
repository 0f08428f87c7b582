/*
 * Receives the sign service's result and forwards the map to DrmManager unless the check was
 * interrupted.
 */
package com.huawei.android.sdk.drm;

import android.util.Log;

import java.util.Map;

import unnamed.ResultCallbackStub;

final class DrmResultStub extends ResultCallbackStub {
	@Override
	public final void onResult(Map paramMap) {
		Log.i(DrmManager.getLogTag(), "DrmStub onResult " + DrmManager.isInterrupted());
		if (!DrmManager.isInterrupted())
			DrmManager.onResult(paramMap);
	}
}
