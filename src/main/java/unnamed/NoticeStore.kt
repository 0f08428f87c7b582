package unnamed

/**
 * The import centre's small flags and its notice, in the app's key-value store: a tab's badge once
 * seen (true under the tab id) and the notice text shown above the sections.
 */
object NoticeStore {
    private const val NOTICE_KEY = "bill_import_notice"

    @JvmStatic
    fun getNotice(): String = KeyValueStore.instance.getString(NOTICE_KEY)

    @JvmStatic
    fun put(key: String, value: Boolean) = KeyValueStore.instance.putString(key, value.toString())

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        KeyValueStore.instance.getString(key).toBooleanStrictOrNull() ?: defaultValue
}
