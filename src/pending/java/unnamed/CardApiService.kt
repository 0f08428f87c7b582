package unnamed

import com.beltezo.core.web.api.model.response.CardDetailVo
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.core.web.api.model.response.OrganizationInfo

/**
 * Every endpoint suspends, sends a common header plus body, and returns a DataResponse. Some
 * declare nullable data, which callers must handle.
 */
interface CardApiService {

    companion object {
        /**
         * The service is created once, on first access, against the FENRITRA_TS5_URL base.
         */
        val service: CardApiService by lazy {
            val retrofit = ApiServiceFactory.instance().withBaseUrl(ApiUrls.FENRITRA_TS5_URL)
            retrofit.create(CardApiService::class.java)
        }
    }

    // 查询银行详情
    @Endpoint("/fenritra-operation-ws/api/bank/queryBanks")
    suspend fun queryBanks(@Payload body: RequestCommonHeader<CommonHeader, BankQuery>): DataResponse<List<OrganizationInfo>>

    // 查询信用卡账单
    @Endpoint("/fenritra-operation-ws/api/bills/queryBills")
    suspend fun queryBills(@Payload body: RequestCommonHeader<CommonHeader, BillQuery>): DataResponse<BillResult>

    // 查询交易流水
    @Endpoint("/fenritra-operation-ws/api/transaction/records")
    suspend fun queryTransactionRecords(@Payload body: RequestCommonHeader<CommonHeader, TransactionQuery>): DataResponse<List<TransVo>>

    // 更新修改账单
    @Endpoint("/fenritra-operation-ws/api/bills/updateBill")
    suspend fun updateBill(@Payload body: RequestCommonHeader<CommonHeader, UpdateBillRequestBody>): DataResponse<Boolean?>

    // 标记除账单外卡片
    @Endpoint("/fenritra-operation-ws/api/user-card/changeCard")
    suspend fun changeCard(@Payload body: RequestCommonHeader<CommonHeader, CardChangeRequest>): DataResponse<Boolean>

    // 标记删除账单外卡片
    @Endpoint("/fenritra-operation-ws/api/user-card/delCard")
    suspend fun deleteCard(@Payload body: RequestCommonHeader<CommonHeader, CardChangeRequest>): DataResponse<Boolean>

    // 查询账单首页城市和组织
    @Endpoint("/fenritra-operation-ws/api/bank/billHome")
    suspend fun queryBillHome(@Payload body: RequestCommonHeader<CommonHeader, Unit>): DataResponse<List<BillHomeVo>>

    /**
     * This returns the user's cards as NewCardVo entries, selected by NewCardRequestBody.
     */
    @Endpoint("/fenritra-operation-ws/api/user-card/queryUserCards")
    suspend fun queryUserCards(@Payload body: RequestCommonHeader<CommonHeader, NewCardRequestBody>): DataResponse<List<NewCardVo>>

    // 查询用户信用卡总览
    @Endpoint("/fenritra-operation-ws/api/user-card/queryUserCreditCards")
    suspend fun queryUserCreditCards(@Payload body: RequestCommonHeader<CommonHeader, Unit>): DataResponse<List<CreditCardInfo>?>

    // 查询单卡信息
    @Endpoint("/fenritra-operation-ws/api/user-card/queryUserCard")
    suspend fun queryUserCard(@Payload body: RequestCommonHeader<CommonHeader, BillQuery>): DataResponse<NewCardVo>

    // 查询用户卡详情
    @Endpoint("/fenritra-operation-ws/api/user-card/queryUserCardDetail")
    suspend fun queryUserCardDetail(@Payload body: RequestCommonHeader<CommonHeader, CardDetailRequestBody>): DataResponse<CardDetailVo?>

    /**
     * The request carries only the common header, with a Unit body.
     */
    @Endpoint("/fenritra-operation-ws/api/user-card/v1/queryCalendarBackground")
    suspend fun queryCalendarBackground(@Payload body: RequestCommonHeader<CommonHeader, Unit>): DataResponse<CalendarBackground>


}
