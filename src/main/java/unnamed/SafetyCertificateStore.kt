package unnamed

/** The login safety certificate the import service hands out (ConfigService), kept in the SDK's preferences. */
object SafetyCertificateStore {
    private const val KEY = "login_safety_certificate"

    @JvmStatic
    fun save(certificate: String) = BillImportPrefs.preferences.edit().putString(KEY, certificate).apply()

    @JvmStatic
    fun load(): String = BillImportPrefs.preferences.getString(KEY, "") ?: ""
}
