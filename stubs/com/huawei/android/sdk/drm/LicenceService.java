/*
 * Stand-in for the app store's licence service (the store itself is not rebuilt here).
 * It always refuses: every check answers the refusal code, whatever is asked.
 */
package com.huawei.android.sdk.drm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallbackStub;
import unnamed.SignServiceStub;

public final class LicenceService extends Service {

    static final String CODE_REFUSED = "260103";

    @Override
    public IBinder onBind(Intent intent) {
        return new SignServiceStub() {
            @Override
            public void requestCheck(Map<String, Object> params, ResultCallbackStub callback) {
                Map<String, Object> result = new HashMap<>();
                result.put("rtnCode", CODE_REFUSED);
                result.put("pkgName", params.get("pkgName"));
                callback.onResult(result);
            }
        };
    }
}
