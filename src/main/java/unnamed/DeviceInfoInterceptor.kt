/*
 * OkHttp interceptor that sends each request on as a copy with two extra headers. "Device" carries
 * a JSON object of device and app fields. "Authorization" carries "tokenType accessToken", or an
 * empty value when either part is empty.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * 设备信息Interceptor，向requestHeader添加Device和Authorization头字段
 */
class DeviceInfoInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val newRequest = request.newBuilder().apply {
            // addHeader appends, so any header already present under the same name stays alongside
            // the new one.
            addHeader(deviceHeaderName, buildDeviceInfoJson())
            addHeader(authHeaderName, getBrandAndModel())
        }.build()
        return chain.proceed(newRequest)
    }

    /**
     * 可能不一致，需要判空
     */
    fun getBrandAndModel(): String {
        var result = ""
        if (AppDeviceInfo.getTokenType().isNotEmpty() && AppDeviceInfo.getAccessToken().isNotEmpty()) {
            // For example, type "Bearer" and token "abc" give "Bearer abc".
            result = "${AppDeviceInfo.getTokenType()} ${AppDeviceInfo.getAccessToken()}"
        }
        return result
    }

    val deviceHeaderName = "Device"

    val authHeaderName = "Authorization"
    /**
     * 构造device字段
     */
    fun buildDeviceInfoJson(): String {
        var jsonStr = ""
        try {
            val headJson = JSONObject()
            headJson.put("model", AppDeviceInfo.model)
            headJson.put("platform", AppDeviceInfo.getPlatform())
            headJson.put("os_version", AppDeviceInfo.getOsVersion())
            headJson.put("device_id", AppDeviceInfo.deviceId)
            headJson.put("product_name", AppDeviceInfo.getProductName())
            headJson.put("product_version", AppDeviceInfo.getVersion())
            headJson.put("bundle_id", AppDeviceInfo.getBundleId())
            headJson.put("locale", AppDeviceInfo.getLocale())
            headJson.put("channel", AppDeviceInfo.getChannel())
            jsonStr = headJson.toString()
        } catch (e: Exception) {
            TLogWrapper.error("CommonInterceptor", e, "BUILD_DEVICE_INFO_ERROR")
        }
        return jsonStr
    }
}
