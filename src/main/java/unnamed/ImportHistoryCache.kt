package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Times of the newest transaction of each import history (by its source key), kept after an import
 * has stored them: last modified time first, then creation (trade) time.
 */
class ImportHistoryCache {
    private val times = ConcurrentHashMap<String, LongArray>()

    fun saveTimes(importHistoryKey: String, updatedTime: Long, createdTime: Long) {
        times[importHistoryKey] = longArrayOf(updatedTime, createdTime)
    }

    companion object {
        private val instance = ImportHistoryCache()

        @JvmStatic
        fun getInstance(): ImportHistoryCache = instance
    }
}
