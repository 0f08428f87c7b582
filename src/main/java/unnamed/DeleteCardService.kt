/*
 * Sends card-deletion requests to the converge bill account server through a Retrofit API bound to
 * that base URL. deleteCard logs its arguments and builds a DeleteCardReqBody whose account has
 * been passed through LoginSign.sign. It returns the API's Observable, so the POST runs only when
 * the caller subscribes.
 */
package unnamed

import io.reactivex.Observable
import retrofit2.http.*
import com.fenritra.base.billimport.model.convergebill.LoginSign
import com.beltezo.sms.service.bean.DeleteCardReqBody
import com.beltezo.sms.service.bean.DeleteCardResponseBean

/**
 * 删除卡片的服务
 */
class DeleteCardService {

    companion object {

        private var instance: DeleteCardService? = null

        fun getInstance(): DeleteCardService {
            if (instance == null) {
                instance = DeleteCardService()
            }
            return instance!!
        }

    }

    /**
     * Built once per service instance; getInstance hands back that same instance after the first
     * call.
     */
    private val api: DeleteCardApi = NetworkServiceFactory.getInstance()
        .baseUrl(UrlConfig.getInstance().convergeBillAccountUrl)
        .create(DeleteCardApi::class.java)

    fun deleteCard(serverGroupId: String, dataSourceAccount: String, cardId: String = ""): Observable<DeleteCardResponseBean> {

        TLogWrapper.i("UploadDeleteCardService", "serverGroupId=$serverGroupId,dataSourceAccount=$dataSourceAccount,cardId=$cardId")

        return DeleteCardReqBody(
            serverGroupId,
            LoginSign.sign(dataSourceAccount),
            cardId
        ).run {
            api.deleteCard(this)
        }
    }

    interface DeleteCardApi {

        @POST("api/v1/bankCard/delCard")
        fun deleteCard(
            @Body body: DeleteCardReqBody
        ): Observable<DeleteCardResponseBean>
    }

}
