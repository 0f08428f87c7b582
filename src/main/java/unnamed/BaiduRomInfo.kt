/*
 * Reads two ROM system properties once, at construction. It reports support when either value is
 * non-empty, and loadProperties can be called again to re-read both.
 */
package unnamed

import android.text.TextUtils

open class BaiduRomInfo : SystemPropertyReader() {
    private var buildVersionRelease: String = ""
    private var romerVersion: String = ""

    init {
        loadProperties()
    }

    fun loadProperties() {
        buildVersionRelease = getProperty("ro.baidu.build.version.release")
        romerVersion = getProperty("ro.baidu.romer")
    }

    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(buildVersionRelease) || !TextUtils.isEmpty(romerVersion)
    }

    fun getBuildVersionRelease(): String = buildVersionRelease
}
