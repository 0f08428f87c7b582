package unnamed

import com.beltezo.sms.ui.remind.service.MessageResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns the user's reminder subscriptions on or off on the server.
 */
class RemindSettingRepository private constructor() {
    private val api: SubscribeApi by lazy {
        NetworkServiceFactory.getInstance().withBaseUrl(ApiUrls.BASE_FORM_URL).create(SubscribeApi::class.java)
    }

    /**
     * Sends every code with the same state in one batch; the answer arrives on the main thread.
     */
    fun updateSwitches(codes: Array<String>, open: Boolean): Observable<MessageResult> {
        val data = JSONArray()
        for (code in codes) {
            data.put(JSONObject().put("code", code).put("status", if (open) 1 else 0))
        }
        return api.subscribeBatch(data.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        val instance: RemindSettingRepository by lazy { RemindSettingRepository() }
    }
}
