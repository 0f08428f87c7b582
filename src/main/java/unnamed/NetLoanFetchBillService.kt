/*
 * Asks the server for loan bill data and hands the decrypted account list on. fetchBillData turns
 * a login result into a fetch request and passes it to subscribeFetchBill. That method runs the
 * private fetchBill POST on the io scheduler and reports the parsed JSONArray, or an error,
 * through the caller's emitter. reportLoan works on the calling thread instead: it first reports
 * one encrypted login name and loan code, and only if that succeeds does it fetch that loan's
 * bills and feed them to ImportJobEngine2, returning whether the whole chain succeeded.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.ixterio.billimport.login.model.LoanInfoVo
import com.ixterio.billimport.login.model.LoginResultInfo
import com.ixterio.billimport.login.model.LoginSign
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.model.ReportLoanVo
import com.ixterio.billimport.login.result.BillResult
import com.ixterio.billimport.login.result.CommonResult
import com.ixterio.billimport.login.result.Result
import com.ixterio.billimport.login.vo.NetLoanAccountInfoVo
import com.ixterio.billimport.login.vo.NetLoanFetchBillVo
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLogonVo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Suppresses the lint warning about ignoring the Disposable that subscribe returns.
 */
@SuppressLint("CheckResult")
object NetLoanFetchBillService {

    /**
     * 拉取账单详情
     * @param loginResultInfo 登录信息
     * @param itEmitter 发射器
     */
    fun fetchBillData(
        resourceKey: String,
        loginResultInfo: LoginResultInfo,
        itEmitter: ObservableEmitter<Pair<NetLoanFetchBillVo, JSONArray?>>,
    ) {
        // The request carries the login session id, and each loan of the login becomes one entry
        // of its account list, in order; an empty loan list sends a request with no accounts.
        val fetchBillVo = NetLoanFetchBillVo(loginResultInfo.sessionId, resourceKey)
        val accountInfoVoWrappedParentList = fetchBillVo.accountInfoList
        for (loanInfo in loginResultInfo.loan) {
            accountInfoVoWrappedParentList.add(NetLoanInfoConverter.toAccountInfoVo(loanInfo))
        }
        subscribeFetchBill(fetchBillVo, itEmitter)
    }

    /**
     * 根据登录名和贷款编号提取对应的账单
     */
    fun reportLoan(loginName: String, loanCode: String): Boolean {
        // The login name and loan code are packed into one JSON object and encrypted together into
        // a single LoanInfoVo.
        val currentLoanInfoVo = ReportLoanVo(AppDeviceInfo.getResourceKey())
        val loanInfoObject = JSONObject()
        loanInfoObject.put("loginName", loginName)
        loanInfoObject.put("loanCode", loanCode)
        val loanCodePlainText = loanInfoObject.toString()
        val loanCodeEncryptText = LoginSign.encrypt(loanCodePlainText)
        val loanInfoVoList = currentLoanInfoVo.loanInfoList
        loanInfoVoList.add(LoanInfoVo(loanCodeEncryptText))
        try {
            val associationUrl = ApiUrlConfig.getReportLoanUrl()
            val associationData =
                GsonBuilder().disableHtmlEscaping().create().toJson(currentLoanInfoVo)
            val associationResponse =
                NetworkClient.postJson(associationUrl, associationData)
            val associationResult: CommonResult<Result> = Gson().fromJson(
                associationResponse,
                object : TypeToken<CommonResult<Result>>() {}.type
            )
            TLogWrapper.d("NetLoanFetchBillService", associationResult.toString())
            // The bill fetch only follows a successful report; it uses an empty session id and one
            // account whose login name is encrypted while the loan code is sent as is.
            if (associationResult.isSuccess) {
                val fetchBillVo = NetLoanFetchBillVo("", AppDeviceInfo.getResourceKey())
                fetchBillVo.accountInfoList.add(
                    NetLoanAccountInfoVo(
                        LoginSign.encrypt(loginName),
                        loanCode,
                        "1970-01-01 00:00:00"
                    )
                )
                val billUrl = ApiUrlConfig.getFetchBillUrl()
                val billData =
                    GsonBuilder().disableHtmlEscaping().create().toJson(fetchBillVo)
                val billResponse =
                    NetworkClient.postJson(billUrl, billData)
                val billResult = Gson().fromJson(
                    billResponse,
                    BillResult::class.java
                )
                if (billResult.isSuccess()) {
                    val decryptData = billResult.getDecryptData()
                    TLogWrapper.d("NetLoanFetchBillService", "拉取数据成功")
                    val accountList = JSONArray(decryptData)
                    val netLoanSuccessInfoVo = NetLoanLogonVo(loginName, "1", loanCode)
                    val loginInfoVo = NetLoanLoginInfoVo(netLoanSuccessInfoVo)
                    val netLoanLoginParam = NetLoanLoginParam.createFromVo(loginInfoVo)
                    // Login info is passed to the engine before the bills are parsed with
                    // parameters built from the same value object.
                    ImportJobEngine2.notifyLoginInfo(loginInfoVo)
                    ImportJobEngine2.parseNetLoanBills(accountList, netLoanLoginParam)
                    return true
                }
            }
        } catch (e: Exception) {
            // Any exception from the requests, Gson or JSON parsing ends up here, and the method
            // falls through to return false.
            TLogWrapper.e("NetLoanFetchBillService", e)
        } catch (throwable: Throwable) {
            //never mind
        }
        return false
    }

    /**
     * 拉取账单详情
     * @param fetchBillVo 拉取信息
     * @param emitter 发射器
     */
    fun subscribeFetchBill(
        fetchBillVo: NetLoanFetchBillVo,
        emitter: ObservableEmitter<Pair<NetLoanFetchBillVo, JSONArray?>>,
    ) {
        // The POST runs on an io thread and the result is handled on io as well; Observable.create
        // routes any exception thrown inside fetchBill to the error consumer below.
        Observable.create<BillResult> { e ->
            fetchBill(fetchBillVo, e)
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(Consumer {
                val result = it
                TLogWrapper.d("NetLoanFetchBillService", result.toString())
                // On success, every account in the request first gets a progress notice. The
                // decrypted data is then parsed and emitted as one pair before the emitter
                // completes; if parsing throws, RxJava passes that to the error consumer.
                if (result.isSuccess()) {
                    val data = result.getDecryptData()
                    TLogWrapper.d("NetLoanFetchBillService", "拉取数据成功")
                    val accountList = fetchBillVo.accountInfoList
                    for (account in accountList) {
                        val identify = account.identify
                        ImportListenerManager
                            .notifyCardProgressChange(identify, "正在分析账单流水")
                    }
                    val accountInList = JSONArray(data)
                    emitter.onNext(Pair(fetchBillVo, accountInList))
                    emitter.onComplete()
                } else {
                    // A failed result becomes an ImportResultException carrying the server's code
                    // and message.
                    emitter.onError(ImportResultException(result.code, result.msg))
                }
            }, Consumer {
                TLogWrapper.e("NetLoanFetchBillService", it)
                emitter.onError(it)
            })
    }

    /**
     * 拉取账单数据
     * @param fetchBillVo 拉取信息
     * @param emitter 发射器
     */
    private fun fetchBill(
        fetchBillVo: NetLoanFetchBillVo,
        emitter: ObservableEmitter<BillResult>,
    ) {
        // Serializes the request without HTML escaping, posts it, and emits the parsed BillResult
        // once.
        val url = ApiUrlConfig.getFetchBillUrl()
        val data = GsonBuilder().disableHtmlEscaping().create().toJson(fetchBillVo)
        val response = NetworkClient.postJson(url, data)
        val billResult = Gson().fromJson(response, BillResult::class.java)
        emitter.onNext(billResult)
    }
}
