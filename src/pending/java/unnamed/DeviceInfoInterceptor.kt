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
            addHeader(deviceHeaderName, buildDeviceInfoJson())
            // This header is added even when the value is empty, so requests carry an empty
            // Authorization value when either token part is missing.
            addHeader(authHeaderName, getBrandAndModel())
        }.build()
        return chain.proceed(newRequest)
    }

    /**
     * 可能不一致，需要判空
     */
    fun getBrandAndModel(): String {
        var result = ""
        // Both parts must be non-empty; the result is "<type> <token>" joined by one space,
        // otherwise an empty string.
        if (FeatureSwitch.getTokenType().isNotEmpty() && FeatureSwitch.getAccessToken().isNotEmpty()) {
            result = "${FeatureSwitch.getTokenType()} ${FeatureSwitch.getAccessToken()}"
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
        // Any exception while building is logged and an empty string is returned, so the Device
        // header is still added, just with an empty value.
        try {
            val headJson = JSONObject()
            headJson.put("model", FeatureSwitch.getModel())
            headJson.put("platform", FeatureSwitch.getPlatform())
            headJson.put("os_version", FeatureSwitch.getOsVersion())
            headJson.put("device_id", FeatureSwitch.getDeviceId())
            headJson.put("product_name", FeatureSwitch.getProductName())
            headJson.put("product_version", FeatureSwitch.getProductVersion())
            headJson.put("bundle_id", FeatureSwitch.getBundleId())
            headJson.put("locale", FeatureSwitch.getLocale())
            headJson.put("channel", FeatureSwitch.getChannel())
            jsonStr = headJson.toString()
        } catch (e: Exception) {
            TLogWrapper.error("CommonInterceptor", e, "BUILD_DEVICE_INFO_ERROR")
        }
        return jsonStr
    }
}
