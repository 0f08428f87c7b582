/*
 * Asks for the camera permission and, once it is granted and a network is available, starts a scan
 * whose result returns to the given activity under requestCode. Denial is ignored.
 * isNetworkAvailable shows a no-network toast before returning false.
 */
package unnamed

import android.app.Activity
import android.content.Context

object CameraPermissionHelper {

    @JvmStatic
    fun startCameraScan(context: Context?, activity: Activity?, requestCode: Int) {
        // context!! throws a NullPointerException when context is null, before any request is
        // made.
        PermissionChecker.request(PermissionRequest.Builder().with(context!!).permissions("android.permission.CAMERA").callback(object : PermissionCallback {
            override fun onGranted(permissions: Array<String>) {
                if (isNetworkAvailable()) {
                    ProviderLocator.getMainProvider().startScanForResult(activity, requestCode)
                }
            }

            override fun onDenied(permissions: Array<String>) {
            }

        }).build())
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        return if (NetworkTypeUtil.isNetworkAvailable()) {
            true
        } else {
            ToastUtils.show("无网络")
            false
        }
    }

}
