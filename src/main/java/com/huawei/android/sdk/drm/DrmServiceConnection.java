/*
 * Handles the binding to the sign service. On connect it wraps the binder as the service interface
 * and stores it in DrmManager. It then sends a check request carrying the package name and
 * developer id, with a DrmResultStub that receives the answer. A null interface or a failed remote
 * call ends in onConnectFailed(1). Disconnects are only logged.
 */
package com.huawei.android.sdk.drm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import unnamed.SignServiceStub;

final class DrmServiceConnection implements ServiceConnection {

    /**
     * 防盗链Binder绑定成功
     * 
     * @param name
     *            组件名称
     * @param service
     *            绑定的Service信息
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(DrmManager.getLogTag(), "DrmServiceConnection ServiceConnected");
        DrmResultStub resultStub = new DrmResultStub();
        // The stored service is read back and checked for null before any request is sent.
        DrmManager.setSignService(SignServiceStub.asInterface(service));
        if (DrmManager.getSignService() != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pkgName", DrmManager.getPackageName());
            params.put("developerId", DrmManager.getDeveloperId());
            try {
                DrmManager.getSignService().requestCheck(params, resultStub);
            } catch (RemoteException e) {
                Log.e(DrmManager.getLogTag(), "RemoteException");
                // A failed remote call reports error 260102 before the connection failure is
                // signalled.
                DrmManager.handleError("260102", 1, null);
                DrmManager.onConnectFailed(1);
            }
        } else {
            Log.e(DrmManager.getLogTag(), "signService null");
            DrmManager.onConnectFailed(1);
        }
    }

    /**
     * 防盗链服务连接断开
     * 
     * @param name
     *            组件名称
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.i("ServiceConnection", "onServiceDisconnected() called");
    }
}
