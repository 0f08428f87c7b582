/*
 * Uploads a card to be written off. The task builds, encrypts and sends the request. The Rx chain
 * then passes the reply to the result callback, or passes a thrown error to the error callback,
 * and both of those report to the Listener. Each call builds its own Observable, and the returned
 * subscription is not kept.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

/**
 * 注销卡上传的服务
 */
object WriteOffCardUploadService {
    @SuppressLint("CheckResult")
    fun uploadWriteOffCard(loginName: String, cardNum: String, cardType: String, bankCode: String, listener: Listener) {
        val onUploadResultCallback = OnUploadResultCallback(listener)
        val onUploadErrorCallback = OnUploadErrorCallback(listener)
        // The task does its work only when subscribe runs; mainThreadTransformer sets the threads
        // the chain runs on.
        Observable.fromCallable(LoadWriteOffCardTask(loginName, cardNum, cardType, bankCode))
                .compose(RxSchedulersKt.mainThreadTransformer())
                .subscribe(onUploadResultCallback, onUploadErrorCallback)
    }

    /**
     * fromCallable emits either one reply or one error, so each upload calls one of these two
     * methods.
     */
    interface Listener {
        fun onSuccess()
        fun onFailure()
    }
    /**
     * 构建上传注销卡的Json数据
     */
    internal fun buildRequestJson(loginName: String, cardNum: String, cardType: String, bankCode: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject
                    .put("loginName", loginName)
                    .put("bankCardNo", cardNum)
                    .put("type", cardType)
                    .put("bankCode", bankCode)
        } catch (e: JSONException) {
            // On JSONException the error is only logged, and the fields put before the failure are
            // still returned as JSON.
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "WriteOffCardUploadService", e)
        }
        return jsonObject.toString()
    }
}
