package unnamed

/** The origin that an image was loaded from. */
enum class CacheSource {
    /**
     * This is kept separate from MEMORY, so callers can tell the two apart.
     */
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK;

}
