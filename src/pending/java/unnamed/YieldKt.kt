/*
 * Suspends so that other coroutines can run when the continuation is dispatched; otherwise it
 * returns Unit without suspending.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 暂停一下，把执行权让给其他协程
 */
suspend fun yieldIfNeeded(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val context = uCont.context
    // A cancelled job throws CancellationException here, before any yield.
    context.ensureActive()
    // A continuation that is not dispatched cannot yield, so the function returns Unit at once.
    val cont = uCont.intercepted() as? DispatchedContinuation<Unit> ?: return@sc Unit
    if (cont.dispatcher.isDispatchNeeded(context)) {
        cont.dispatchYield(context, Unit)
    } else {
        // YieldContext records whether the dispatcher turned out to be unconfined. In that case
        // yieldUndispatched decides whether to suspend or to return Unit.
        val yieldContext = YieldContext()
        cont.dispatchYield(context + yieldContext, Unit)
        if (yieldContext.dispatcherWasUnconfined) {
            return@sc if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        }
    }
    COROUTINE_SUSPENDED
}
