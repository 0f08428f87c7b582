/*
 * Builds bill-fetch requests from login results, sends them to a backend and reports the outcome
 * through RxJava emitters. fetchWithEmitter and fetchFromLoginInfos both skip accounts whose
 * identify is already in fetchedIdentifiers, put the rest into a FetchBillVo and pass it to
 * requestBillData. requestBillData runs postCardRelateRequest on the io scheduler and, on success,
 * counts the related cards, saves the mappings and emits the FetchBillVo with the import count.
 * fetchJdBtBills is a separate path that runs on the caller's thread and emits a JSONArray. The
 * class is a singleton, so fetchedIdentifiers and importResult persist across calls until reset.
 */
package com.ixterio.billimport.login.service

import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.model.LoginResultInfo
import com.ixterio.billimport.login.model.LoginSign
import com.ixterio.billimport.login.result.BillResult
import com.ixterio.billimport.login.vo.CardRelateResult
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.FetchBillVo
import com.ixterio.billimport.login.vo.FetchJDBTVo

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AccountInfoConverter
import unnamed.CardImportProgressService
import io.reactivex.ObservableEmitter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import unnamed.ApiUrlConfig
import unnamed.AppDeviceInfo
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.ImportResultException
import unnamed.TLogWrapper
import unnamed.NetworkClient
import io.reactivex.Observable
import unnamed.ValueHolder3

/**
 * The Disposable returned by each subscribe call is discarded, and this annotation suppresses the
 * lint warning about it.
 */
@SuppressLint("CheckResult")
class FetchBillService private constructor() {

    /**
     * 记录导入结果信息
     */
    private var importResult = BillImportResult()

    /**
     * 记录已经拉取过的账户标识
     */
    private val fetchedIdentifiers = ArrayList<String>()

    /**
     * Recomputed on every read: brand "A" with model "B" gives "A B", and an empty brand or model
     * gives "".
     */
    private val token: String
        get() {
            val brand = AppDeviceInfo.brand
            val model = AppDeviceInfo.model
            val token = if (brand.isNotEmpty() && model.isNotEmpty()) {
                brand + " " + model
            } else ""
            return token
        }

    /**
     * 重置导入结果及已拉取的账户标识
     */
    fun reset() {
        // Replaces importResult with a new object instead of clearing it, so a BillImportResult
        // returned earlier by mergeImportResult is left unchanged.
        importResult = BillImportResult()
        fetchedIdentifiers.clear()
    }

    /**
     * 连接后台拉取自动导入账单信息
     *
     * @param resourceKey     请求标识
     * @param loginResultInfo 本次导入登录信息
     * @param itEmitter          上一个循环的回调对象
     */
    fun fetchWithEmitter(
        refreshTime: Long,
        resourceKey: String,
        loginResultInfo: LoginResultInfo,
        itEmitter: ObservableEmitter<Pair<FetchBillVo, Int?>>
    ) {

        // 生成导入请求对象
        val fetchBillVo = FetchBillVo(loginResultInfo.sessionId, resourceKey)
        // Only skips accounts that are already recorded and adds nothing to fetchedIdentifiers, so
        // repeated calls with the same login result send the same accounts again.
        for (ebankLoginInfo in loginResultInfo.ebank) {
            if (!fetchedIdentifiers.contains(ebankLoginInfo.identify)) {
                fetchBillVo.accountInfoList.add(AccountInfoConverter.ebankToVo(ebankLoginInfo))
            }
        }
        for (emailLoginInfo in loginResultInfo.email) {
            if (!fetchedIdentifiers.contains(emailLoginInfo.identify)) {
                fetchBillVo.accountInfoList.add(AccountInfoConverter.emailToVo(emailLoginInfo))
            }
        }
        // When every account was already fetched, no request is made and a null count is emitted
        // without onComplete.
        if (fetchBillVo.accountInfoList.isEmpty()) {
            TLogWrapper.d(TAG, "Don't need fetch data")
            itEmitter.onNext(Pair(fetchBillVo, null))
        } else {
            requestBillData(refreshTime, fetchBillVo, itEmitter)
        }
    }

    /**
     * Fetches bills for the given logins that have not been fetched yet, sends them under the
     * device id and notifies each account's progress listener of success or failure.
     */
    fun fetchFromLoginInfos(
        sessionId: String,
        fetchDataInfos: ArrayList<BaseLoginInfo>,
        loginParam: ConvergeLoginParam
    ) {
        // An empty list returns before any listener is notified.
        if (fetchDataInfos.isEmpty()) return

        // Unlike fetchWithEmitter, the request key here is the device id, not a caller-supplied
        // key.
        val lastFetchBillVo = FetchBillVo(sessionId, AppDeviceInfo.deviceId)
        // An identifier is recorded once it passes the check, even if it is neither an ebank nor
        // an email login. Later calls then skip it unless this request fails.
        val recordedIdentifiers = ArrayList<String>()
        // Each new identifier is recorded here before the request starts, so a concurrent call
        // with the same identifier skips it.
        fetchDataInfos.forEach{ loginInfo ->
            if (!fetchedIdentifiers.contains(loginInfo.identify)) {
                //更新fetchTime到loginInfo
                if (loginInfo is EbankLoginInfo) {
                    // lastFetchTime is set from the matching entry in loginParam before the info
                    // is converted to its request form.
                    loginInfo.lastFetchTime = loginParam.findEbankVoByLoginName(loginInfo).fetchTime
                    lastFetchBillVo.accountInfoList.add(AccountInfoConverter.ebankToVo(loginInfo))
                }
                if (loginInfo is EmailLoginInfo) {
                    loginInfo.lastFetchTime = loginParam.findEmailVoByLoginName(loginInfo).fetchTime
                    lastFetchBillVo.accountInfoList.add(AccountInfoConverter.emailToVo(loginInfo))
                }
                //记录已经拉取的卡片
                fetchedIdentifiers.add(loginInfo.identify)
                // Keeps this call's identifiers apart so that the error handler removes only these
                // and leaves those recorded by earlier calls.
                recordedIdentifiers.add(loginInfo.identify)
            }
        }

        if (lastFetchBillVo.accountInfoList.isEmpty()) return
        Observable.create<Pair<FetchBillVo, Int?>> { itEmitter ->
            startFetchBill(loginParam, lastFetchBillVo, itEmitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ fetchBillResult ->
                val billImportNumber = fetchBillResult.second
                // A null or zero count creates no import result, but the success notifications
                // below are still sent.
                if (billImportNumber != null && billImportNumber > 0) {
                    ImportJobEngine2.createBillImportResult(billImportNumber)
                }
                //通知对应账户导入成功
                fetchBillResult.first.accountInfoList.forEach { accountInfo ->
                    ImportListenerManager.notifyCardProgressChange(accountInfo.identify, "导入成功")
                }
            }, {
                TLogWrapper.e(TAG, it)
                // Removing the identifiers lets a retry include these accounts again.
                fetchedIdentifiers.removeAll(recordedIdentifiers)
                // All entries of fetchDataInfos are marked as failed, including ones skipped
                // because an earlier call had already fetched them.
                fetchDataInfos.forEach { loginInfo ->
                    ImportListenerManager.notifyCardProgressChange(loginInfo.identify, "刷新失败，请重试")
                }
            })
    }

    /**
     * 拉取京东白条账单
     *
     * @param loginResultInfo 登录信息
     * @param itEmitter 请求流回调对象
     */
    fun fetchJdBtBills(
        loginResultInfo: LoginResultInfo,
        itEmitter: ObservableEmitter<ValueHolder3<JSONArray>>
    ) {
        // 生成京东白条导入请求对象
        val fetchJDBTVo = FetchJDBTVo(loginResultInfo.sessionId)
        // No fetchedIdentifiers filtering applies here, so every ebank login is sent.
        for (ebankLoginInfo in loginResultInfo.ebank) {
            fetchJDBTVo.accountInfoList.add(AccountInfoConverter.toJDVo(ebankLoginInfo))
        }
        // Runs synchronously on the calling thread, and any exception from the request, Gson
        // parsing or the JSONArray constructor goes to onError.
        try {
            // 开始请求京东白条账单
            val content = NetworkClient.postJson(
                ApiUrlConfig.jdBtBillUrl(),
                GsonBuilder().disableHtmlEscaping().create().toJson(fetchJDBTVo)
            )
            // The response is read as BillResult, and only a successful result's decryptData is
            // parsed as a JSON array.
            val billResult = Gson().fromJson(content, BillResult::class.java)
            if (billResult.isSuccess) {
                val decryptData = billResult.decryptData
                TLogWrapper.d(TAG, "拉取京东白条消费明细数据成功")
                itEmitter.onNext(ValueHolder3.of(JSONArray(decryptData)))
                itEmitter.onComplete()
            } else {
                itEmitter.onError(
                    ImportResultException(
                        billResult.code,
                        billResult.msg
                    )
                )
            }
        } catch (e: Exception) {
            TLogWrapper.e(TAG, e)
            itEmitter.onError(e)
        }
    }

    /**
     * 合并当前的导入次数
     */
    fun mergeImportResult(newBillImportResult: BillImportResult): BillImportResult {
        // With a stored count of 0, the argument itself becomes importResult and is returned. With
        // a stored count of 3, the new result is merged into the existing object instead.
        if (importResult.billImportNumber == 0) {
            importResult = newBillImportResult
        } else {
            importResult.mergeEbankImportResult(newBillImportResult)
        }
        return importResult
    }

    /**
     * 后台请求账单数据
     *
     * @param refreshTime          导入时间
     * @param fetchBillVo      本次导入请求对象
     * @param itEmitter           上个循环的事件回调对象
     * @param enableShowProgress 是否显示进度通知
     */
    private fun requestBillData(
        refreshTime: Long,
        fetchBillVo: FetchBillVo,
        itEmitter: ObservableEmitter<Pair<FetchBillVo, Int?>>,
        enableShowProgress: Boolean = true
    ) {
        // 连接后台拉取账单
        Observable.create<CardRelateResult> { emitter ->
            postCardRelateRequest(fetchBillVo, refreshTime, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ cardRelateResult ->
                if (cardRelateResult.isSuccess) {
                    TLogWrapper.d(TAG, "拉取数据成功")
                    // Every caller shown here uses the default of true.
                    if (enableShowProgress) {
                        for (item in fetchBillVo.accountInfoList) {
                            ImportListenerManager
                                .notifyCardProgressChange(item.identify, "正在分析账单流水")
                        }
                    }
                    // The sum of cardIds sizes over all card relations: relations with 2 and 3 ids
                    // give 5, and a null data or list gives 0.
                    fetchBillVo.cardImportNumber =
                        cardRelateResult.data?.cardRelates?.sumOf { it.cardIds.size } ?: 0
                    // The value from saveCardMappings becomes the Int in the emitted pair, which
                    // fetchFromLoginInfos reads as the bill import count.
                    val billImportResult =
                        CardImportProgressService.saveCardMappings(fetchBillVo, cardRelateResult)
                    itEmitter.onNext(Pair(fetchBillVo, billImportResult))
                    itEmitter.onComplete()
                } else {
                    // A null code or msg becomes an empty string in the exception.
                    itEmitter.onError(
                        ImportResultException(
                            cardRelateResult.code ?: "",
                            cardRelateResult.msg ?: ""
                        )
                    )
                }
            }, { throwable ->
                TLogWrapper.e(TAG, throwable)
                // Exceptions thrown inside postCardRelateRequest, such as a failed post or Gson
                // parse, reach the Observable.create wrapper, which routes them to onError, so
                // they arrive here and are passed on to the caller's emitter.
                itEmitter.onError(throwable)
            })
    }

    /**
     * 开始拉取账单数据
     */
    private fun startFetchBill(
        loginParam: ConvergeLoginParam,
        fetchBillVo: FetchBillVo,
        itEmitter: ObservableEmitter<Pair<FetchBillVo, Int?>>
    ) {
        TLogWrapper.d(TAG, "start fetch data if necessary")
        // The import start time from loginParam is used as the refresh time sent to the backend.
        requestBillData(loginParam.startImportTime, fetchBillVo, itEmitter)
    }

    /**
     * 请求交易数据
     *
     * @param fetchBillVo 本次请求对象
     * @param refreshTime 刷新时间
     * @param itEmitter  上个循环的事件回调对象
     */
    private fun postCardRelateRequest(
        fetchBillVo: FetchBillVo,
        refreshTime: Long,
        itEmitter: ObservableEmitter<CardRelateResult>
    ) {
        // Builds {"head":{channelId, token, uid}, "body":{refreshTime, accountInfos:[{account,
        // businessType, type}]}} for the card relation request.
        val requestJO = JSONObject()

        // 请求头JSON
        val headJO = JSONObject()

        // 请求body
        val bodyJO = JSONObject()

        // 请求中所有导入的信息数据
        val accountJArr = JSONArray()
        headJO.put("channelId", "06")
        headJO.put("token", token)
        headJO.put("uid", AppDeviceInfo.uid)
        requestJO.put("head", headJO)


        // 登录信息整理
        for (accountInfoVO in fetchBillVo.accountInfoList) {
            val loginInfoJO = JSONObject()
            // The account value is passed through LoginSign.decrypt before it is put into the
            // request body.
            loginInfoJO.put(
                "account",
                LoginSign.decrypt(accountInfoVO.account)
            )
            loginInfoJO.put("businessType", accountInfoVO.businessType)
            loginInfoJO.put("type", accountInfoVO.type)
            accountJArr.put(loginInfoJO)
        }
        // Sent as a decimal string, so 42 becomes "42".
        bodyJO.put("refreshTime", refreshTime.toString())
        bodyJO.put("accountInfos", accountJArr)
        requestJO.put("body", bodyJO)

        // 请求后台
        val content = NetworkClient.postJson(
            ApiUrlConfig.cardRelateUrl(),
            requestJO.toString()
        )
        // Emits exactly one parsed result and never calls onComplete, so requestBillData acts on
        // this single item.
        itEmitter.onNext(
            Gson().fromJson(content, CardRelateResult::class.java)
        )
    }

    companion object {
        private const val TAG = "FetchBillService"
        /**
         * Created lazily without locking, and because the field is private and never set back to
         * null, getInstance's !! does not throw in this class.
         */
        private var instance: FetchBillService? = null
        fun getInstance(): FetchBillService {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): FetchBillService? {
            if (instance == null) {
                instance = FetchBillService()
            }
            return instance
        }
    }
}
