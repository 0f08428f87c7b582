/*
 * Retrofit service that posts one form-encoded field, Data, carrying the whole subscription batch
 * as a single string.
 */
package unnamed

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable
import com.beltezo.sms.ui.remind.service.MessageResult

interface SubscribeApi {

    /**
     * 保存用户“服务订阅关系”
     */
    @FormUrlEncoded
    @POST("v1/client/subscribe/batch")
    fun subscribeBatch(@Field("Data") data: String): Observable<MessageResult>
}
