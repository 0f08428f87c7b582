/*
 * Runs a net-loan login against a remote service and delivers the final LoginResultInfo through an
 * RxJava ObservableEmitter. doBillLogin stores the parameters in the shared loginParam and calls
 * requestLogin, which posts them as JSON and passes the parsed BillResult to handleLoginResult.
 * While any loan is still in progress, handleLoginResult sleeps for the largest reported delay.
 * pollLogin then fetches results by session id until nothing is pending or the emitter is
 * disposed, or until a pending login set by onRefreshFinished restarts the login for one loan.
 * Because this is an object, its fields are shared by every caller and kept between runs.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.google.gson.Gson
import io.reactivex.ObservableEmitter
import android.annotation.SuppressLint
import android.text.TextUtils

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.LoginResultInfo
import com.ixterio.billimport.login.model.NetLoanLoginInfo
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.result.BillResult
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo

import java.util.ArrayList
import java.util.HashMap

@SuppressLint("CheckResult")
object NetLoanLoginService {

    /**
     * Replaced by doBillLogin and updateLoginParam. handleLoginResult matches returned loans
     * against it, and loginWithLoanInfo clones it.
     */
    var loginParam = NetLoanLoginParam()
    /**
     * Set by updateLoginParam when a refresh finishes. On each pollLogin pass, a non-null value
     * restarts the login for that loan instead of polling.
     */
    var pendingLoginInfo: BaseLoginInfoVo? = null
    /**
     * Each key is a login name joined with a loan code for a loan already reported as logged in.
     * recordLoginSuccess uses it to notify each loan once until clearProcessedLoans runs.
     */
    val processedLoanKeys = ArrayList<String>()
    /**
     * Holds the status code per loan identify from the latest response. isCodeChanged compares
     * against it, and requestLogin empties it.
     */
    val lastLoginCodes = HashMap<String, String?>()

    /**
     * An empty account throws IllegalArgumentException to the caller before any request, so the
     * emitter receives nothing in that case.
     */
    fun doBillLogin(loginParam: NetLoanLoginParam, it: ObservableEmitter<LoginResultInfo>) {
        TLogWrapper.d("NetLoanLoginService", "Start doBillLogin: $loginParam")
        this.loginParam = loginParam
        if (this.loginParam.isEmptyAccount()) {
            TLogWrapper.e("NetLoanLoginService", IllegalArgumentException("loanInfo is empty!"))
            throw IllegalArgumentException("loanInfo is empty!")
        }
        requestLogin(it, this.loginParam)
    }

    /**
     * 仅使用指定的网贷信息重新发起登录
     */
    fun loginWithLoanInfo(emitter: ObservableEmitter<LoginResultInfo>, vo: BaseLoginInfoVo) {
        // The clone's loan list is emptied and then holds only vo, or stays empty when vo is not a
        // NetLoanLoginInfoVo.
        val netLoanLoginParam = this.loginParam.clone()
        netLoanLoginParam.loanInfo.clear()
        if (vo is NetLoanLoginInfoVo) {
            netLoanLoginParam.loanInfo.add(vo)
        }
        // Cleared first, because requestLogin may enter pollLogin again, and that pass would
        // otherwise restart this same loan.
        pendingLoginInfo = null
        requestLogin(emitter, netLoanLoginParam)
    }

    /**
     * 清除已记录登录成功的网贷
     */
    fun clearProcessedLoans() {
        processedLoanKeys.clear()
    }

    /**
     * 根据刷新结束事件提示结果，或保存参数以便继续登录
     */
    fun onRefreshFinished(
        netLoanLoginParam: NetLoanLoginParam,
        baseLoginInfoVo: BaseLoginInfoVo,
        endDispatchEvent: ExitReason
    ) {
        // FINISH only stores the parameters for the running pollLogin to pick up. FAILED and
        // CANCEL only update that loan's step text. Any other reason is logged.
        when (endDispatchEvent) {
            ExitReason.FINISH -> updateLoginParam(
                netLoanLoginParam,
                baseLoginInfoVo
            )

            ExitReason.FAILED -> ImportListenerManager.notifyNetLoanStepChange(
                baseLoginInfoVo.identify,
                "刷新失败，请重试"
            )

            ExitReason.CANCEL -> ImportListenerManager.notifyNetLoanStepChange(
                baseLoginInfoVo.identify,
                "已取消刷新"
            )

            else -> TLogWrapper.e(
                "NetLoanLoginService",
                IllegalArgumentException(
                    "Has none for continueLogin, netLoanLoginParam: $netLoanLoginParam , baseLoginInfoVo: $baseLoginInfoVo\""
                )
            )
        }
    }

    fun requestLogin(emitter: ObservableEmitter<LoginResultInfo>, param: NetLoanLoginParam) {
        TLogWrapper.d("NetLoanLoginService", "start request login")
        // Old codes are dropped, so isCodeChanged treats every loan in the first response as
        // changed.
        lastLoginCodes.clear()
        val id: NetLoanLoginParam = buildUpdatedParam(param)
        try {
            val text: String =
                NetworkClient.postJson(
                    ApiUrlConfig.loginUrl(),
                    GsonBuilder().disableHtmlEscaping().create().toJson(id))
            val result =
                Gson().fromJson(text, BillResult::class.java)
            // Polling runs inside this call, so its exceptions also end up in emitter.tryOnError.
            handleLoginResult(result, emitter)
        } catch (e: Exception) {
            TLogWrapper.e("NetLoanLoginService", e)
            // Unlike onError, tryOnError does not throw when the emitter is already disposed.
            emitter.tryOnError(e)
        }
    }

    fun buildUpdatedParam(param: NetLoanLoginParam): NetLoanLoginParam {
        var updatedParam: NetLoanLoginParam = param
        // Without a session id this is a first login, and the parameters are sent unchanged.
        if (TextUtils.isEmpty(param.sessionId)) {
            return param
        }
        val updatedInfoVoList: MutableList<BaseLoginInfoVo> =
            JobDispatchCenter.updatedInfoVoList
        // When JobDispatchCenter holds updated entries, a clone's loanInfo is replaced by only the
        // NetLoanLoginInfoVo items among them. Entries of other types are dropped, so a list with
        // none of them yields an empty loanInfo.
        if (updatedInfoVoList.isNotEmpty()) {
            updatedParam = param.clone()
            val loanInfo =
                updatedInfoVoList
                    .filterIsInstance<NetLoanLoginInfoVo>()
            updatedParam.loanInfo = ArrayList<NetLoanLoginInfoVo>(loanInfo.toList())

            TLogWrapper.d("NetLoanLoginService", "New Updated Source param: " + updatedParam)
        }
        return updatedParam
    }

    /**
     * Returns true only in a poll pass where some loan still needs polling. The sleep happens
     * before returning, so each following poll waits first.
     */
    @SuppressLint("SleepInsteadOfDelay")
    fun handleLoginResult(result: BillResult, emitter: ObservableEmitter<LoginResultInfo>, isPollLogin: Boolean = false): Boolean {
        TLogWrapper.d("NetLoanLoginService", result.toString()+"")
        if (result.isSuccess) {
            val resultInfo = result.getDecryptResultData(LoginResultInfo::class.java) as LoginResultInfo
            val sessionId = resultInfo.sessionId
            var hasLogging = false
            // Ends as the largest info.delay among loans in the first code group, in seconds. For
            // example, delays of 2 and 5 give a 5000 ms sleep.
            var delay = 0L

            val iterator = resultInfo.loan.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()

                try {
                    // A loan not found in loginParam throws NetLoanNotFoundException and is
                    // removed from resultInfo.loan. It is then skipped here, in cacheLoginCodes
                    // and in any emitted result.
                    this.loginParam.findNetLoanVoByLoginNameAndLoanCode(info)
                } catch (e: NetLoanNotFoundException) {
                    TLogWrapper.d("NetLoanLoginService", "Not found netloan source: ${info.loginName} ${info.loanCode}")
                    iterator.remove()
                    continue
                }

                // Runs before the code switch, so loans with code 1303, which the switch below
                // only logs, are still notified once.
                recordLoginSuccess(info)

                // Codes in the first group keep polling and update the step text, and 1303 needs
                // nothing more. Any other code also keeps polling and, when it differs from the
                // previous response, hands the loan to JobDispatchCenter with the current session
                // id.
                when (info.code) {
                    "1000", "1001", "1300", "1302" -> {
                        hasLogging = true
                        val nextDelay = info.delay.toLong()
                        TLogWrapper.d("NetLoanLoginService", "NetLoan ${info.loginName} Logging, next delay: $nextDelay")
                        if (nextDelay > delay) {
                            delay = nextDelay
                        }
                        showLoginStatus(info)
                    }
                    "1303" -> {
                        TLogWrapper.d("NetLoanLoginService", "${info.loginName} can pull data...")
                    }
                    else -> {
                        hasLogging = true
                        ImportListenerManager.notifyNetLoanStepChange(info.identify, "正在登录")
                        if (isCodeChanged(info)) {
                            this.loginParam.sessionId = resultInfo.sessionId
                            JobDispatchCenter.startNetLoanDispatch(this.loginParam, info)
                        } else {
                            TLogWrapper.d("NetLoanLoginService", "Not Need break for NetLoan NewBillJobDispatch")
                        }
                    }
                }
            }

            // Cached only after the loop, so during the loop isCodeChanged compares against the
            // previous response and the next pass compares against this one.
            cacheLoginCodes(resultInfo)

            if (hasLogging) {
                // Blocks the calling thread. When only codes outside the first group are pending,
                // delay stays 0 and the next poll follows at once.
                Thread.sleep(delay * 1000)
                // In a poll pass, true tells pollLogin to loop again. For the first response this
                // starts pollLogin instead, which blocks until polling ends.
                if (isPollLogin) {
                    TLogWrapper.d("NetLoanLoginService", "Polling, delay second: $delay")
                    return true
                } else {
                    TLogWrapper.d("NetLoanLoginService", "Need Start Polling, delay second: $delay")
                    pollLogin(sessionId, emitter)
                }
            } else {
                // The result is emitted and the stream completed only when no loan is pending.
                emitter.onNext(resultInfo)
                emitter.onComplete()
            }
        } else {
            // A failed result ends the stream with the server code and message, and the false
            // return stops any polling loop.
            emitter.onError(ImportResultException(result.code, result.msg))
        }
        return false
    }

    fun cacheLoginCodes(resultInfo: LoginResultInfo) {
        lastLoginCodes.clear()
        for (info in resultInfo.loan) {
            lastLoginCodes[info.identify] = info.code
        }
    }

    /**
     * 记录首次登录成功的网贷并通知
     */
    fun recordLoginSuccess(info: BaseLoginInfo) {
        when (info.code) {
            "1000", "1300", "1302", "1303" -> {
                if (info is NetLoanLoginInfo) {
                    val key = "${info.loginName}${info.loanCode}"
                    // Only the first success per key notifies ImportJobEngine2. The lookup
                    // succeeds because handleLoginResult has already found this loan in
                    // loginParam.
                    if (!processedLoanKeys.contains(key)) {
                        TLogWrapper.d("NetLoanLoginService", "NetLoan login success: ${info.loginName} ${info.loanCode}")
                        val findNetLoanVoByLoginNameAndLoanCode = loginParam.findNetLoanVoByLoginNameAndLoanCode(info)
                        ImportJobEngine2.notifyLoginInfo(findNetLoanVoByLoginNameAndLoanCode)
                        processedLoanKeys.add("${info.loginName}${info.loanCode}")
                    }
                }
            }
        }
    }

    fun showLoginStatus(info: BaseLoginInfo) {
        // Codes without a case here leave the step text unchanged.
        when (info.code) {
            "1300", "1302" -> {
                ImportListenerManager.notifyNetLoanStepChange(info.identify, "正在获取银行卡信息")
            }
            "1000" -> ImportListenerManager.notifyNetLoanStepChange(info.identify, "登录成功")
            // 正在登录
            "1001" -> ImportListenerManager.notifyNetLoanStepChange(info.identify, "正在登录")
        }

    }

    /**
     * 验证返回的状态是否有变化
     */
    fun isCodeChanged(info: BaseLoginInfo): Boolean {
        // A loan missing from the previous response counts as changed. Otherwise a previous "X"
        // and a current "X" give false, and "X" then "Y" give true.
        return if (lastLoginCodes.containsKey(info.identify)) {
            val lastCode = lastLoginCodes[info.identify]
            lastCode != info.code
        } else {
            true
        }
    }

    /**
     * 轮询登录结果，直到无需继续轮询或已被取消
     */
    fun pollLogin(sessionId: String, emitter: ObservableEmitter<LoginResultInfo>) {
        // once stays true while handleLoginResult reports more polling. The loop also stops when
        // the emitter is disposed.
        var once = true
        while (once && !emitter.isDisposed) {
            // An emptied account ends polling with an empty LoginResultInfo instead of an error.
            if (this.loginParam.isEmptyAccount()) {
                TLogWrapper.d("NetLoanLoginService", "Empty account,stop poll")
                emitter.onNext(LoginResultInfo())
                emitter.onComplete()
                break
            }
            // A pending loan from onRefreshFinished gets a fresh login. That login runs its own
            // polling inside loginWithLoanInfo, and this loop exits once it returns.
            if (pendingLoginInfo != null) {
                TLogWrapper.d("NetLoanLoginService", "continueLogin: $pendingLoginInfo")
                loginWithLoanInfo(emitter, pendingLoginInfo!!)
                once = false
            } else {
                try {
                    // The session id is passed through UrlCodecUtil.encode and appended after '='
                    // to the poll URL.
                    val url = "${ApiUrlConfig.pollLoginUrl()}=${UrlCodecUtil.encode(sessionId)}"
                    val result = Gson().fromJson(NetworkClient.get(url), BillResult::class.java)
                    once = handleLoginResult(result, emitter, true)
                } catch (e: Exception) {
                    TLogWrapper.e("NetLoanLoginService", e)
                    emitter.tryOnError(e)
                }
            }
        }

    }

    /**
     * Called on FINISH: it replaces the shared parameters and marks the loan so the next pollLogin
     * pass restarts it.
     */
    fun updateLoginParam(
        netLoanLoginParam: NetLoanLoginParam,
        baseLoginInfoVo: BaseLoginInfoVo
    ) {
        TLogWrapper.d("NetLoanLoginService", "updateLoginParam, baseLoginInfoVo: $baseLoginInfoVo")
        loginParam = netLoanLoginParam
        pendingLoginInfo = baseLoginInfoVo
    }

}
