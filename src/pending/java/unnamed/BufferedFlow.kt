/*
 * A ChannelFlowOperator that collects the wrapped flow straight into the collector. create
 * rebuilds the same operator over the same flow when the context, capacity or overflow settings
 * change, so fusion keeps this type.
 */
package unnamed

class BufferedFlow<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    override fun source(): Flow<T>? = flow

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return BufferedFlow(flow, context, capacity, onBufferOverflow)
    }
}
