/*
 * Collects parameters into a JSON object, encrypts its text with a freshly generated AES key, and
 * exposes the result as the "data" entry of a map. encrypt() must run before toMap(), or "data"
 * stays empty.
 */
package unnamed

import com.fenritra.encrypt.AES
import org.json.JSONObject

class EncryptedRequestBuilder {
    private val params = JSONObject()
    private val headers = HashMap<String, String>()
    private var payload = ""

    /**
     * params添加参数
     */
    fun addParam(name: String, value: String?): EncryptedRequestBuilder {
        params.put(name, value)
        return this
    }

    /**
     * 记录参数信息
     */
    fun logRequest(tag: String): EncryptedRequestBuilder {
        TLogWrapper.logPrefixedSimple("repay", tag, "requestParam: $params")
        return this
    }

    /**
     * 转换为HashMap
     */
    fun toMap(): HashMap<String, String> {
        headers["data"] = payload
        return headers
    }

    /**
     * 参数加密
     */
    fun encrypt(): EncryptedRequestBuilder {
        // Each call makes a new key, and the payload becomes that key followed directly by the
        // ciphertext of the current params.
        payload = AES.generateKey()
        payload += AES.encryptWithKey(params.toString(), payload)
        return this
    }
}
