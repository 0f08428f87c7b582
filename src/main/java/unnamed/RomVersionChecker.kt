/*
 * Reads two ROM system properties through the inherited getProperty once at construction. The
 * device counts as supported when either property is non-empty.
 */
package unnamed

import android.text.TextUtils

open class RomVersionChecker : SystemPropertyReader() {
    private var romVersion: String = ""
    private var oppoVersion: String = ""

    // 在构造函数中初始化ROM版本信息
    init {
        // Runs in the constructor, so isSupport and getOppoVersion can be called right away;
        // loadVersions can be called again to re-read the properties.
        loadVersions()
    }

    /**
     * 加载ROM版本信息
     * 用于初始化romVersion和oppoVersion变量
     */
    fun loadVersions() {
        romVersion = getProperty("ro.rom.different.version")
        oppoVersion = getProperty("ro.build.version.opporom")
    }

    /**
     * 获取OPPO版本信息
     * @return OPPO版本号字符串
     */
    fun getOppoVersion(): String {
        return oppoVersion
    }

    /**
     * 检查设备是否支持当前功能
     * @return 如果设置了romVersion或oppoVersion则返回true，否则返回false
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(oppoVersion) || !TextUtils.isEmpty(romVersion)
    }
}
