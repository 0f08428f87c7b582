package unnamed

import android.text.TextUtils

/**
 * Reads the Vivo OS name and version properties on construction; the ROM counts as supported when
 * either is non-empty.
 */
open class VivoRomInfo : SystemPropertyReader() {
    var osName = ""
    var osVersion = ""

    init {
        readSystemProperties()
    }

    private fun readSystemProperties() {
        osName = getProperty("ro.vivo.os.name")
        osVersion = getProperty("ro.vivo.os.version")
    }

    override fun isSupport(): Boolean = !TextUtils.isEmpty(osName) || !TextUtils.isEmpty(osVersion)
}
