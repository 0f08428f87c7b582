package unnamed

import android.os.Build

/**
 * The host app's and device's info as the bill-import code reads it: BillImportFacade.initSdk hands
 * over the host's AppInfoSource; every value is read from it on each call.
 */
object AppDeviceInfo {

    private lateinit var appInfo: AppInfoSource

    @JvmStatic
    fun setAppInfo(info: AppInfoSource) {
        appInfo = info
    }

    val brand: String
        get() = Build.BRAND

    val model: String
        get() = appInfo.getModel()

    val deviceId: String
        get() = appInfo.getUdid()

    val uid: String
        get() = appInfo.getUserId()

    fun getSource(): String = appInfo.getSource()

    fun getPlatform(): String = appInfo.getPlatform()

    fun getOsVersion(): String = appInfo.getOsVersion()

    fun getProductName(): String = appInfo.getProductName()

    fun getVersion(): String = appInfo.getVersionName()

    fun getChannel(): String = appInfo.getChannel()

    fun getLocale(): String = appInfo.getLocale()

    /** The app's id; the host hands it over encrypted only. */
    fun getBundleId(): String = appInfo.getEncryptedAppId()

    fun getTokenType(): String = appInfo.getTokenType()

    fun getAccessToken(): String = appInfo.getAccessToken()

    /** A Chinese locale ("zh_CN", "zh"...). */
    fun isCnLocale(): Boolean = appInfo.getLocale().startsWith("zh")

    /** The key the host hands over with each import login; this host has none to add. */
    fun getResourceKey(): String = appInfo.getExtra()

    /** A host other than the main app draws the import screens in its alternate accent. */
    fun isAlternateTheme(): Boolean = !appInfo.isMainApp()

    /** The main app asks the user to agree to the bank import protocol on the login form. */
    fun isProtocolEnabled(): Boolean = appInfo.isMainApp()

    /** What the loan-site login pages see of the app at the end of the user agent. */
    fun getUserAgentSuffix(): String = " ${getProductName()}/${getVersion()}"

    /** Titles of the import screens are left-aligned unless a screen asks otherwise. */
    fun prefersCenteredTitle(): Boolean = false
}
