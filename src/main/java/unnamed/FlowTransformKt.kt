package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns a flow which performs the given [action] on each value of the original flow.
 */
fun <T> Flow<T>.onEach(action: suspend (T) -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The action finishes before each value is emitted. If it throws, that value is never
        // emitted.
        this@onEach.collect { value ->
            action(value)
            collector.emit(value)
        }
    }
}
