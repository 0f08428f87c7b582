package unnamed

import android.Manifest
import android.app.Activity

/**
 * Permission requests of the web bridge: the action runs once the permission is held; a denial
 * leaves the system's request open and runs nothing.
 */
object PermissionHelper {

    @JvmStatic
    fun requestCamera(activity: Activity, onGranted: () -> Unit) {
        PermissionChecker.request(PermissionRequest.Builder().with(activity).permissions(Manifest.permission.CAMERA).callback(object : PermissionCallback {
            override fun onGranted(permissions: Array<String>) {
                onGranted()
            }

            override fun onDenied(permissions: Array<String>) {
            }
        }).build())
    }
}
