/*
 * Callback that receives one value of type T per accept call.
 */
package unnamed

interface ValueConsumer<T> {
    fun accept(value: T)
}
