package unnamed

import android.text.TextUtils

/** Lenovo's ROM: its lvp version property is set. */
class LenovoRomChecker : SystemPropertyReader() {
    private val lenovoVersion: String = getProperty("ro.lenovo.lvp.version")

    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(lenovoVersion)
    }
}
