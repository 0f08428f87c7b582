package unnamed

/** The import centre's recent search keywords, newest first, one comma-separated string in the key-value store. */
object SearchHistory {
    private const val KEY = "bill_import_search_history"

    @JvmStatic
    fun load(): String = KeyValueStore.instance.getString(KEY)

    @JvmStatic
    fun save(keyword: String) {
        if (keyword.isEmpty()) return
        val keywords = load().split(",").filter { it.isNotEmpty() && it != keyword }
        KeyValueStore.instance.putString(KEY, (listOf(keyword) + keywords).joinToString(","))
    }
}
