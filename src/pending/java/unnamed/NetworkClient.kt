package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

object NetworkClient {
    private const val TAG = "NetworkRequest"
    /**
     * This value is used in seconds for both timeouts on the shared client.
     */
    private const val TIMEOUT: Long = 60

    /**
     * One client is built once with DeviceInfoInterceptor and is shared by every request.
     */
    private val client: vz2 = vz2.a()
        .a(DeviceInfoInterceptor())
        .e(TIMEOUT, TimeUnit.SECONDS)
        .P(TIMEOUT, TimeUnit.SECONDS)
        .c()

    @Throws(IOException::class)
    fun get(url: String): String {
        TLogWrapper.d(TAG, "url: $url")
        val request = vs3.a()
            .u(url)
            .e()
            .b()
        // use closes the response on both return and throw, and if response.a() is null an empty
        // string is returned.
        client.a(request).execute().use { response ->
            val responseBody = response.a()?.p() ?: ""
            TLogWrapper.d(TAG, responseBody)
            return responseBody
        }
    }

    fun postJson(url: String, requestBody: String): String {
        TLogWrapper.d(TAG, "url: $url")
        
        val mediaType = xg2.g("application/json;charset=UTF-8")
        val request = vs3.a()
            .u(url)
            .k(xs3.e(mediaType, requestBody))
            .b()

        // As in get, use closes the response and a null from response.a() becomes an empty string.
        client.a(request).execute().use { response ->
            val responseBody = response.a()?.p() ?: ""
            TLogWrapper.d(TAG, responseBody)
            return responseBody
        }
    }
}
