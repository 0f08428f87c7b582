/*
 * Builds, for a suspending function with a receiver, a start continuation that runs the function
 * once and sends its outcome to the given completion, plus a helper that returns an intercepted
 * continuation. The completion is first passed through ss0.a. Functions that are wr instances
 * build their continuation with create; any other function gets an anonymous state machine. The
 * machine's base type depends on whether the context is EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Wraps this suspending function into a continuation that has not been intercepted yet.
 * Starting it runs the function once with [receiver]; the result goes to [completion].
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = ss0.a(completion)
    val continuation: Continuation<*>
    if (this is wr) {
        continuation = create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // The empty context goes to gv3 without a context argument; any other context is passed to
        // fk0 together with the completion.
        continuation = if (context === EmptyCoroutineContext) {
            object : gv3(probeCompletion as Continuation<Any?>) {
                var label = 0

                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            // The label is moved to 1 before the call, so a resume after the
                            // function suspends takes branch 1 and returns the resumed value; a
                            // third resume throws.
                            label = 1
                            mv3.b(result)
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>)
                                .invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            mv3.b(result)
                            result
                        }
                        else -> throw IllegalStateException("This coroutine had already completed".toString())
                    }
            }
        } else {
            object : fk0(probeCompletion as Continuation<Any?>, context) {
                var label = 0

                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            mv3.b(result)
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>)
                                .invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            mv3.b(result)
                            result
                        }
                        else -> throw IllegalStateException("This coroutine had already completed".toString())
                    }
            }
        }
    }
    return continuation as Continuation<Unit>
}

/**
 * Returns the intercepted form of this continuation, or this continuation itself
 * when it cannot be intercepted.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? fk0)?.intercepted() ?: this) as Continuation<T>
