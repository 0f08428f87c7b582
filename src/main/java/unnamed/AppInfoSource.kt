package unnamed

/** What the host app tells the bill-import SDK about itself (BillImportEntry implements it). */
interface AppInfoSource {
    fun getEncryptedAppId(): String
    fun getUserId(): String
    fun getOsVersion(): String
    fun getAppName(): String
    fun getChannel(): String
    fun getVersionName(): String
    fun getProductName(): String
    fun isDebug(): Boolean
    fun getModel(): String
    fun getLocale(): String
    fun isMainApp(): Boolean
    fun getUdid(): String
    fun getExtra(): String
    fun getSource(): String
    fun getPlatform(): String
    fun getTokenType(): String
    fun getAccessToken(): String
    fun getPushToken(): String
}
