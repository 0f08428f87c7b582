package unnamed

import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Observable
import com.fenritra.convergebill.vo.CardsUpdateVo
import com.fenritra.convergebill.vo.DailyCardFetchVo
import com.fenritra.convergebill.vo.DailyCardVo
import com.ixterio.billimport.login.result.BillResult

/**
 * 信用卡数据上报api
 */
interface CardBillApi {

    /**
     * 刷卡信息上传
     */
    @POST("v1/card/update")
    fun updateCards(@Body body: CardsUpdateVo): Observable<BillResult>

    /**
     * 日常抓取数据上报
     */
    @POST("v1/daily/daily_fetch")
    fun fetchDailyBills(@Body body: DailyCardFetchVo): Observable<BillResult>

    /**
     * 信用卡账单变更上报
     */
    @POST("v1/daily/card")
    fun fetchDailyCard(@Body body: DailyCardVo): Observable<BillResult>


}
