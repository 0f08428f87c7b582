/*
 * Downloads the login safety certificate setting, parses it with Gson into a
 * CommonResult<String?>, and on success both logs the value and stores it through
 * SafetyCertificateStore. The stored value and the returned value are the same string. A response
 * that is not successful leaves the store untouched and returns an empty string.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixterio.billimport.login.result.CommonResult

/**
 * 配置信息服务
 */
object ConfigService {

    /**
     * 获取登录安全证书配置信息，失败时返回空字符串
     */
    fun fetchLoginSafetyCertificate(): String {
        var scertificates = ""
        try {
            val loginUrl = ApiUrlConfig.loginSafetyCertificateUrl()
            val result = NetworkClient.get(loginUrl)
            val httpResponse: CommonResult<String?> = Gson()
                .fromJson(
                    result, SafetyCertificateTypeToken().type
                )
            if (httpResponse.isSuccess()) {
                val data = httpResponse.data
                // A null data field becomes an empty string, and that empty string is still saved.
                scertificates = (if (data != null) data else "") ?: ""
                TLogWrapper.d(
                    "ConfigService",
                    "setLoginSafetyCertificate: $scertificates"
                )
                SafetyCertificateStore.save(scertificates)
            }
        } catch (e: Exception) {
            TLogWrapper.error(
                "ConfigService",
                e,
                "获取安全认证配置信息出错"
            )
        }
        return scertificates
    }

    /**
     * An anonymous TypeToken subclass keeps the generic type CommonResult<String?> at runtime, so
     * Gson can parse into it instead of a raw type.
     */
    class SafetyCertificateTypeToken : TypeToken<CommonResult<String?>?>() {}
}
