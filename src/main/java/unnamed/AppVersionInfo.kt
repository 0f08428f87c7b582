/*
 * Looks up an installed package's version name, version code and icon through PackageManager once,
 * in the constructor. If the package is not found, the exception is swallowed and every field
 * keeps its default: empty name, code 0 and null icon.
 */
package unnamed

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.TextUtils

class AppVersionInfo(packageName: String) {
    val packageName: String = packageName
    var versionName: String = ""
    var versionCode: Int = 0
        private set
    var icon: Drawable? = null
        private set

    init {
        try {
            val pm = AppContextHolder.getContext().packageManager
            val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            versionName = packageInfo.versionName ?: ""
            versionCode = packageInfo.versionCode
            val applicationInfo = packageInfo.applicationInfo
            icon = applicationInfo.loadIcon(pm)
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    fun hasVersionName(): Boolean = !TextUtils.isEmpty(versionName)
}
