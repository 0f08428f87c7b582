package unnamed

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
    @h33("v1/card/update")
    fun updateCards(@gz body: CardsUpdateVo): fy2<BillResult>

    /**
     * 日常抓取数据上报
     */
    @h33("v1/daily/daily_fetch")
    fun fetchDailyBills(@gz body: DailyCardFetchVo): fy2<BillResult>

    /**
     * 信用卡账单变更上报
     */
    @h33("v1/daily/card")
    fun fetchDailyCard(@gz body: DailyCardVo): fy2<BillResult>


}
