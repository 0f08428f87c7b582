/*
 * A single-method interceptor that maps an optional chain and a call to a Request2 or null. The
 * companion holds two shared instances, one of which always returns null.
 */
package unnamed

import java.io.IOException

fun interface Interceptor {

    @Throws(IOException::class)
    fun intercept(chain: Chain?, response: Call): Request2?

    companion object {

        @JvmField
        val NULL_INTERCEPTOR: Interceptor = NullInterceptor()

        @JvmField
        val DEFAULT_INTERCEPTOR: Interceptor = DefaultInterceptor()

        /**
         * Always returns null.
         */
        class NullInterceptor : Interceptor {
            override fun intercept(chain: Chain?, response: Call): Request2? = null
        }
    }
}
