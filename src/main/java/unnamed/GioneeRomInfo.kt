/*
 * Reads the Gionee ROM version property when built; supported only if that value is non-empty.
 */
package unnamed

import android.text.TextUtils

class GioneeRomInfo : SystemPropertyReader() {
    var romVersion = ""

    init {
        readRomVersion()
    }

    /**
     * gionee的获取方式
     */
    private fun readRomVersion() {
        romVersion = getProperty("ro.gn.gnromvernumber")
    }

    override fun isSupport(): Boolean = !TextUtils.isEmpty(romVersion)
}
