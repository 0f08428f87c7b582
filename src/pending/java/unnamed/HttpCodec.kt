/*
 * Declares the steps of one HTTP exchange over an HttpConnection: create a request body sink and
 * write request headers, then flush and finish the request. After that it reads the response
 * headers, content length and body source. cancel aborts the exchange.
 */
package unnamed

import java.io.IOException

/** Encodes HTTP requests and decodes HTTP responses. */
interface HttpCodec {
    @Throws(IOException::class)
    fun createRequestBody(request: Request2, contentLength: Long): RequestBodySink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request2)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * This returns a builder rather than a finished Call, and the result may be null, as its type
     * allows.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Call.Builder?

    @Throws(IOException::class)
    fun getReportedContentLength(response: Call): Long

    @Throws(IOException::class)
    fun openResponseBody(response: Call): ResponseBodySource

    fun cancel()

    fun getConnection(): HttpConnection?
}
