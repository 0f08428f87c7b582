/*
 * Turns the response into a listener call: code 200 means success. Any other code means failure,
 * including a missing one, which optInt reads as 0.
 */
package unnamed

import org.json.JSONObject

/**
 * 处理上传结果，通知是否成功
 */
 internal class OnUploadResultCallback(private val listener: WriteOffCardUploadService.Listener) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        when (data.optInt("code")) {
            200 -> listener.onSuccess()
            else -> listener.onFailure()
        }
    }
}
