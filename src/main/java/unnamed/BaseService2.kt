package unnamed

import com.fenritra.encrypt.AES
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject

/**
 * Base of the services whose answers carry resultCode, resultMsg and an encrypted "data": the
 * 16-character key followed by the JSON encrypted with it, as EncryptedRequestBuilder sends requests.
 */
open class BaseService2 {

    class ResponseData(val resultCode: String, val resultMsg: String, val decryptJson: JSONObject)

    /**
     * Reads an answer; data that does not decrypt to a JSON object throws ParseException.
     */
    @Throws(ParseException::class, JSONException::class)
    fun parseJson(json: String): ResponseData {
        val response = JSONObject(json)
        val data = response.optString("data")
        val decrypted = if (data.isEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(AES.decryptWithKey(data.substring(16), data.substring(0, 16)))
            } catch (e: RuntimeException) {
                throw ParseException("data not decrypted: ${e.message}", 0)
            } catch (e: JSONException) {
                throw ParseException("data not decrypted: ${e.message}", 0)
            }
        }
        return ResponseData(response.optString("resultCode"), response.optString("resultMsg"), decrypted)
    }

    /** The code the caller judges the answer on: the answer's own code, "" when it has none. */
    fun handleResultCode(resultCode: String?, resultMsg: String?): String = resultCode ?: ""
}
