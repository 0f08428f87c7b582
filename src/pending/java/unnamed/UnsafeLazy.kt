/*
 * A Lazy that runs its initializer on the first value read, caches the result and then drops the
 * initializer. With no locking, concurrent first reads can run the initializer more than once.
 */
package unnamed

import java.io.Serializable

class UnsafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * The NotInitialized sentinel separates "not yet computed" from a computed null, so a null
     * result is cached too.
     */
    private var _value: Any? = NotInitialized

    override val value: T
        get() {
            if (_value === NotInitialized) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== NotInitialized
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
