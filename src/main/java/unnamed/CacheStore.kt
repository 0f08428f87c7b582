package unnamed

import com.google.gson.Gson

/**
 * Values kept for a while in the app's key-value store: put stores one as JSON with the time it
 * runs out (seconds from now); remove drops it.
 */
object CacheStore {
    @JvmStatic
    fun put(key: String, value: Any, ttlSeconds: Long) {
        KeyValueStore.instance.putString(key, Gson().toJson(value))
        KeyValueStore.instance.putString("$key.expires", (System.currentTimeMillis() + ttlSeconds * 1000).toString())
    }

    @JvmStatic
    fun remove(key: String) {
        KeyValueStore.instance.putString(key, "")
        KeyValueStore.instance.putString("$key.expires", "")
    }
}
