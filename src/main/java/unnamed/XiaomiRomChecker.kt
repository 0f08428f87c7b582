package unnamed

import android.text.TextUtils

/** Xiaomi's MIUI: its UI version property is set. */
class XiaomiRomChecker : SystemPropertyReader() {
    private val miuiVersion: String = getProperty("ro.miui.ui.version.name")

    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(miuiVersion)
    }

    /** MIUI's UI version name, e.g. "V9"; "" off MIUI. */
    fun getVersionName(): String = miuiVersion
}
