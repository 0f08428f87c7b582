/*
 * A cancellation that carries the aborting collector and keeps an empty stack trace.
 */
package unnamed

import java.util.concurrent.CancellationException

@PublishedApi
internal class FlowAbortException(
    @Transient @JvmField val collector: FlowCollector<*>
) : CancellationException("Flow was aborted, no more elements needed") {

    public override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray<StackTraceElement>()
        return this
    }
}
