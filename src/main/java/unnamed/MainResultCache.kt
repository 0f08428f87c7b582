package unnamed

/**
 * Disk cache of the import centre's page data, keyed by its url.
 */
object MainResultCache {
    fun save(key: String, value: String) {
        KeyValueStore.instance.putString(key, value)
    }

    /** "" when nothing was saved under the key. */
    fun load(key: String): String = KeyValueStore.instance.getString(key)
}
