package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's shared object cache: plain entries live in memory for the process; profiles are also
 * kept on disk (SkinPersistence, under their key), so getProfile finds them after a restart.
 */
class CacheManager private constructor() {

    private val cache = ConcurrentHashMap<String, Any>()

    fun get(key: String): Any? = cache[key]

    fun put(key: String, value: Any?) {
        if (value == null) cache.remove(key) else cache[key] = value
    }

    fun remove(key: String) {
        cache.remove(key)
    }

    fun clear() {
        cache.clear()
    }

    fun getProfile(key: String): Any? =
        cache[key] ?: SkinPersistence.load(Any::class.java, arrayOf(key))?.also { cache[key] = it }

    fun saveProfile(key: String, profile: Any) {
        cache[key] = profile
        SkinPersistence.save(profile, key)
    }

    companion object {
        private val instance = CacheManager()

        fun getInstance(): CacheManager = instance
    }
}
