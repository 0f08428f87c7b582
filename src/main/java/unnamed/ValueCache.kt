/*
 * Holds shared values in a thread-safe map; ConcurrentHashMap throws on a null key or value.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ValueCache {
    val values: MutableMap<String?, Any?> = ConcurrentHashMap<String?, Any?>()
}
