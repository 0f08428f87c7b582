/*
 * Holds a delay in milliseconds. run passes the delay, a context-derived value and itself to one
 * call, and q0 appends the delay.
 */
package unnamed

class ResumeAfterDelay<in U, T : U>(
    @JvmField val timeMillis: Long,
    continuation: dk0<U>
) : k04<T>(continuation.context, continuation), Runnable {
    override fun run() {
        H(jp4.a(timeMillis, zu0.b(context), this))
    }

    override fun q0(): String = super.q0() + "(timeMillis=$timeMillis)"
}
