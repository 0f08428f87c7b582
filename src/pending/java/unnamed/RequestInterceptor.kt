/*
 * intercept gets a Chain exposing the current request, the call and a possibly null connection;
 * proceed passes a request onward and returns its response.
 */
package unnamed

import java.io.IOException

/**
 * Interceptor that works on a request chain.
 */
interface RequestInterceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): HttpResponse

    interface Chain {
        @Throws(IOException::class)
        fun proceed(request: Request2): HttpResponse


        fun request(): Request2


        fun call(): Call2


        fun connection(): di0?
    }
}
