package unnamed

import android.text.TextUtils

/** Huawei's EMUI: its version property is set. */
class HuaweiRomChecker : SystemPropertyReader() {
    private val emuiVersion: String = getProperty("ro.build.version.emui")

    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(emuiVersion)
    }
}
