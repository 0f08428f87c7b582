package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that accepts and silently drops every emitted value.
 */
object EmptyFlowCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
