/*
 * Declares Retrofit endpoints for card, bill, bank and transaction data. Each one is a suspend
 * POST that wraps its payload in an ApiRequest with a RequestCommonHeader and returns a
 * DataResponse. One implementation is built lazily in the companion from NetworkServiceFactory,
 * and every caller shares it through service, instance() or getInstance().
 */
package unnamed

import retrofit2.http.*
import com.beltezo.core.web.api.model.response.CardDetailVo
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.core.web.api.model.response.OrganizationInfo

interface CardApiService {

    companion object {
        /**
         * The service is created once, on first access, against the FENRITRA_TS5_URL base.
         */
        val service: CardApiService by lazy {
            // Each endpoint path starts with a slash, so Retrofit resolves it against the host of
            // this base URL and drops any path segment the base URL carries.
            val retrofit = NetworkServiceFactory.getInstance().withBaseUrl(ApiUrls.FENRITRA_TS5_URL)
            retrofit.create(CardApiService::class.java)
        }

        /**
         * instance() and getInstance() both return the same lazy value, and the first call to
         * either one builds it. The default synchronized lazy mode means concurrent first calls
         * still build only one instance.
         */
        fun instance(): CardApiService = service

        fun getInstance(): CardApiService = service
    }

    // 查询银行详情
    @POST("/fenritra-operation-ws/api/bank/queryBanks")
    suspend fun queryBanks(@Body body: ApiRequest<RequestCommonHeader, BankQuery>): DataResponse<List<OrganizationInfo>>

    // 查询信用卡账单
    @POST("/fenritra-operation-ws/api/bills/queryBills")
    suspend fun queryBills(@Body body: ApiRequest<RequestCommonHeader, BillQuery>): DataResponse<BillResult>

    // 查询交易流水
    @POST("/fenritra-operation-ws/api/transaction/records")
    suspend fun queryTransactionRecords(@Body body: ApiRequest<RequestCommonHeader, TransactionQuery>): DataResponse<List<TransVo>>

    // 更新修改账单
    @POST("/fenritra-operation-ws/api/bills/updateBill")
    suspend fun updateBill(@Body body: ApiRequest<RequestCommonHeader, UpdateBillRequestBody>): DataResponse<Boolean?>

    // 标记除账单外卡片
    @POST("/fenritra-operation-ws/api/user-card/changeCard")
    suspend fun changeCard(@Body body: ApiRequest<RequestCommonHeader, BillRequestBody>): DataResponse<Boolean>

    // 标记删除账单外卡片
    @POST("/fenritra-operation-ws/api/user-card/delCard")
    suspend fun deleteCard(@Body body: ApiRequest<RequestCommonHeader, BillRequestBody>): DataResponse<Boolean>

    // 查询账单首页城市和组织
    @POST("/fenritra-operation-ws/api/bank/billHome")
    suspend fun queryBillHome(@Body body: ApiRequest<RequestCommonHeader, Unit>): DataResponse<List<BillHomeVo>>

    /**
     * This returns the user's cards as NewCardVo entries, selected by NewCardRequestBody.
     */
    // 上传本地账单（信用卡、提醒）
    @POST("/fenritra-operation-ws/api/user-card/uploadLocalBill")
    suspend fun uploadLocalBill(@Body body: ApiRequest<RequestCommonHeader, V8UploadBody>): DataResponse<Boolean?>

    /**
     * Takes a NewCardRequestBody filter, while queryUserCreditCards sends no body (Unit) and
     * queryUserCard takes a BillQuery for a single card.
     */
    @POST("/fenritra-operation-ws/api/user-card/queryUserCards")
    suspend fun queryUserCards(@Body body: ApiRequest<RequestCommonHeader, NewCardRequestBody>): DataResponse<List<NewCardVo>>

    // 查询用户信用卡总览
    @POST("/fenritra-operation-ws/api/user-card/queryUserCreditCards")
    suspend fun queryUserCreditCards(@Body body: ApiRequest<RequestCommonHeader, Unit>): DataResponse<List<CreditCardInfo>?>

    // 查询单卡信息
    @POST("/fenritra-operation-ws/api/user-card/queryUserCard")
    suspend fun queryUserCard(@Body body: ApiRequest<RequestCommonHeader, BillQuery>): DataResponse<NewCardVo>

    // 查询用户卡详情
    @POST("/fenritra-operation-ws/api/user-card/queryUserCardDetail")
    suspend fun queryUserCardDetail(@Body body: ApiRequest<RequestCommonHeader, CardDetailRequestBody>): DataResponse<CardDetailVo?>

    /**
     * Like queryBillHome and queryUserCreditCards, it sends only the common header with Unit as
     * the body, and it sits under a v1 path.
     */
    @POST("/fenritra-operation-ws/api/user-card/v1/queryCalendarBackground")
    suspend fun queryCalendarBackground(@Body body: ApiRequest<RequestCommonHeader, Unit>): DataResponse<CalendarBackground>


}
