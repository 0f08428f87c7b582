package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object NetworkClient {
    private const val TAG = "NetworkRequest"
    /**
     * This value is used in seconds for both timeouts on the shared client.
     */
    private const val TIMEOUT: Long = 60

    /**
     * One client is built once with DeviceInfoInterceptor and is shared by every request.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(DeviceInfoInterceptor())
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        .build()

    @Throws(IOException::class)
    fun get(url: String): String {
        TLogWrapper.d(TAG, "url: $url")
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // use closes the response on both return and throw, and if the body is null an empty
        // string is returned.
        client.newCall(request).execute().use { response ->
            val responseBody = response.body?.string() ?: ""
            TLogWrapper.d(TAG, responseBody)
            return responseBody
        }
    }

    fun postJson(url: String, requestBody: String): String {
        TLogWrapper.d(TAG, "url: $url")
        
        val mediaType = "application/json;charset=UTF-8".toMediaType()
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(mediaType, requestBody))
            .build()

        // As in get, use closes the response and a null body becomes an empty string.
        client.newCall(request).execute().use { response ->
            val responseBody = response.body?.string() ?: ""
            TLogWrapper.d(TAG, responseBody)
            return responseBody
        }
    }
}
