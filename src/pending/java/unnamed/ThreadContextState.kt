/*
 * Records thread context elements and the values they returned in parallel arrays, filled by
 * append in order, so that restore can hand each value back to its element in reverse.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ThreadContextState(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField
    var index: Int = 0
    @JvmField
    val values: Array<Any?> = arrayOfNulls<Any?>(size)
    @JvmField
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls<ThreadContextElement<Any?>?>(size)

    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        elements[index] = element as ThreadContextElement<Any?>
        ++index
    }

    // Restores in the reverse order of appending
    fun restore(context: CoroutineContext) {
        // Walks the full array size, not index, so every slot must be filled by append before
        // restore, or the !! throws.
        var i = elements.size - 1
        while (i >= 0) {
            val element = elements[i]!!
            element.restoreThreadContext(context, values[i])
            i -= 1
        }
    }
}
