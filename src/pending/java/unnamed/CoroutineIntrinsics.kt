/*
 * Exposes wl0.COROUTINE_SUSPENDED through a static getter that Java code can call.
 */
package unnamed

internal open class CoroutineIntrinsics : gx1() {

    companion object {

        @JvmStatic
        fun getCOROUTINE_SUSPENDED(): Any {
            return wl0.COROUTINE_SUSPENDED
        }
    }
}
