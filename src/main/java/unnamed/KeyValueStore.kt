package unnamed

import android.content.Context

/**
 * The app's key-value store (bill-import caches), kept in one SharedPreferences file.
 */
class KeyValueStore private constructor() {

    private val prefs by lazy {
        AppContextHolder.getContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /** An absent key reads as "". */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    companion object {
        val instance: KeyValueStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KeyValueStore() }
    }
}
