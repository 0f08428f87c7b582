package unnamed

/** Keys of cached values that belong to one user. */
object CacheKeys {

    fun buildKey(name: String, userId: String? = null): String =
        if (userId.isNullOrEmpty()) name else "${name}_$userId"
}
