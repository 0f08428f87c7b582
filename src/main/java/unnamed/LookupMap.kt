/*
 * Mutable map extended with lookup, which returns a V for a key.
 */
package unnamed

interface LookupMap<K, V> : MutableMap<K, V> {
    fun lookup(key: K): V
}
