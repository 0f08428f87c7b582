/*
 * Wraps a FlowCollector so each emit runs the wrapped collector's emit through
 * withContextUndispatched in the given context, with the context's thread elements computed once
 * at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class UndispatchedCollector<T>(collector: FlowCollector<T>, @JvmField val context: CoroutineContext) : FlowCollector<T> {

    @JvmField
    val contextState: Any? = threadContextElements(context)
    @JvmField
    val emitRef: suspend (T) -> Unit = { collector.emit(it) }
    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextState, emitRef)
    }
}
