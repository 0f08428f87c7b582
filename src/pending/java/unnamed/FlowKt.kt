/*
 * Helpers that run flow collection in a given context without dispatching. ensureSafeFlow returns
 * SafeFlow and EmptyFlowCollector collectors as they are and wraps all others in
 * UndispatchedCollector. withContextUndispatched runs a suspend block under that context on the
 * current thread.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun <T> ensureSafeFlow(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> {
    // 如果是SafeFlow类型或者是EmptyFlowCollector类型，则直接返回，否则包装成UndispatchedCollector。
    return when (collector) {
        is SafeFlow<*>, is EmptyFlowCollector -> collector
        else -> {
            UndispatchedCollector(collector, context)
        }
    }
}

/**
 * countOrElement defaults to the value computed from context, so callers may pass one they
 * computed earlier.
 */
internal suspend fun <T, V> withContextUndispatched(context: CoroutineContext, value: V,
                                                    countOrElement: Any = threadContextElements(context),
                                                    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldValue = updateThreadContext(context, countOrElement)
    // The thread context is installed before the block starts. The finally block restores it when
    // the block returns, suspends or throws.
    try {
        // The block starts here without interception, so its result, or COROUTINE_SUSPENDED, goes
        // straight back to the caller.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, context))
    } finally {
        restoreThreadContext(context, oldValue)
    }
}
