/*
 * Sends one write-off card request and returns the server's reply as a JSONObject; it runs as the
 * callable that WriteOffCardUploadService hands to Observable.fromCallable.
 */
package unnamed

import com.fenritra.encrypt.DefaultCrypt
import org.json.JSONObject

/**
 * 上传需要注销的卡号信息的任务
 */
internal class LoadWriteOffCardTask(private val loginName: String,private val cardNum: String, private val cardType: String, private val bankCode: String) : () -> JSONObject {


    override fun invoke(): JSONObject {
            val writeOffBankCardUrl = UrlConfig.getInstance().writeOffBankCardUrl
            val params = hashMapOf<String, String>().apply {
                // The request JSON is encrypted and sent as the single "value" parameter, so only
                // the ciphertext goes into the query.
                put ("value", DefaultCrypt.getEncryptStrWithPwdIv(WriteOffCardUploadService.buildRequestJson(loginName,cardNum,cardType,bankCode)))
            }
            // Network or JSON parse failures propagate as exceptions to the Rx error path.
            return JSONObject(ApiClient2.getInstance().get(writeOffBankCardUrl, params))
    }
}
