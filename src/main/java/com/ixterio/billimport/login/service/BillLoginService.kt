/*
 * Runs a login session for bank and email accounts against a remote service and reports progress
 * through an RxJava emitter. doBillLogin stores the parameter, derives its type and posts it.
 * handleLoginResult then walks each returned entry by status code, notifies listeners, passes
 * ready entries to FetchBillService, sleeps, and then starts or continues polling. pollLoginResult
 * repeats the poll request until handleLoginResult returns false or the emitter is disposed, but
 * hands over to continueLogin once dispatchEndEvent has queued an account. The singleton keeps
 * mutable session state (current parameter, handled identifies, last code per identify), which
 * reset clears between sessions; the two captcha calls are separate one-shot requests.
 */
package com.ixterio.billimport.login.service

import android.annotation.SuppressLint

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.model.LoginResultInfo
import com.ixterio.billimport.login.result.BillResult
import com.ixterio.billimport.login.result.CaptchaImgResult
import com.ixterio.billimport.login.result.CaptchaPhoneResult
import com.ixterio.billimport.login.result.CommonResult
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.CancelLoginInfoVo
import com.ixterio.billimport.login.vo.CaptchaImgVo
import com.ixterio.billimport.login.vo.CaptchaPhoneVo
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

import io.reactivex.Observable
import unnamed.ApiResultException
import unnamed.TLogWrapper
import unnamed.ApiUrlConfig
import io.reactivex.ObservableEmitter
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.JobDispatchCenter
import unnamed.ExitReason
import unnamed.NetLoanNotFoundException
import unnamed.NetworkClient
import unnamed.AppExecutors
import unnamed.UrlCodecUtil
import unnamed.ImportResultException
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 导入 http服务<br></br>
 * 用于登录、属性拉取
 */
@SuppressLint("CheckResult")
class BillLoginService private constructor() {
    /**
     * instance and nullableInstance both create the service on first access and return that same
     * object afterwards, so nullableInstance does not return null in practice.
     */
    companion object {
        private const val TAG = "BillLoginService"
        private var INSTANCE: BillLoginService? = null

        val instance: BillLoginService
            get() = nullableInstance!!

        val nullableInstance: BillLoginService?
            get() {
                if (INSTANCE == null) {
                    INSTANCE = BillLoginService()
                }
                return INSTANCE
            }
    }

    /**
     * Identifies already reported to ImportJobEngine2 as logged in, so recordLoginSuccess notifies
     * each account at most once until reset.
     */
    private val handledIdentifies = ArrayList<String>()
    /**
     * Current login parameter, replaced by doBillLogin, cancelLogin, updateLoginParam and reset;
     * cancelEvent removes accounts from its lists, and its sessionId decides whether a cancel is
     * sent.
     */
    private var convergeLoginParam = ConvergeLoginParam()
    /**
     * Account queued by dispatchEndEvent on FINISH; the poll loop picks it up, and continueLogin
     * clears it before issuing a new login.
     */
    private var continueLoginInfo: BaseLoginInfoVo? = null
    private var pendingLoginInfo: BaseLoginInfoVo? = null
    /**
     * Stays true only while every entry handled so far has code 1010; the first other code sets it
     * to false, and only reset sets it back.
     */
    private var isFirstPoll = true
    /**
     * Maps identify to the status code from the last handled response; isCodeChanged compares
     * against it to dispatch only on transitions.
     */
    private val identifyCodeMap = HashMap<String, String>()

    /**
     * Posts the parameter to the login URL and passes the parsed reply to handleLoginResult, which
     * may itself start polling, so this call blocks the caller's thread for the whole session.
     */
    private fun requestLogin(
            itEmitter: ObservableEmitter<LoginResultInfo>,
            convergeLoginParam: ConvergeLoginParam
    ) {
        TLogWrapper.d(TAG, "Start request login")

        // With the map empty, every entry of the first response that takes the default branch
        // counts as changed and is dispatched.
        identifyCodeMap.clear()

        try {
            val loginUrl = ApiUrlConfig.loginUrl()
            val jsonStr = GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(convergeLoginParam)
            val loginResultStr = NetworkClient.postJson(loginUrl, jsonStr)

            val gson = Gson()
            val resultInfo = gson.fromJson(loginResultStr, BillResult::class.java)

            handleLoginResult(resultInfo, itEmitter)
        } catch (e: Exception) {
            TLogWrapper.error(TAG, e, "登录接口配置异常")
            itEmitter.onError(e)
        }
    }

    /**
     * Loops one poll request per round; handleLoginResult does the sleeping between rounds, so
     * there is no delay here.
     */
    private fun pollLoginResult(
            sessionId: String,
            itEmitter: ObservableEmitter<LoginResultInfo>
    ) {
        var hasNext = true
        while (hasNext && !itEmitter.isDisposed) {
            // With no accounts left in the parameter, the session ends with an empty
            // LoginResultInfo instead of another poll.
            if (convergeLoginParam.isEmptyAccount) {
                TLogWrapper.d(TAG, "Empty account,stop poll")
                itEmitter.onNext(LoginResultInfo())
                itEmitter.onComplete()
                break
            }
            // A queued account leaves this loop and starts a new requestLogin chain, which runs
            // its own polling, so hasNext is set to false.
            if (pendingLoginInfo != null) {
                TLogWrapper.d(TAG, "add new login: $pendingLoginInfo")

                continueLogin(itEmitter, pendingLoginInfo!!)
                hasNext = false
            } else if (continueLoginInfo != null) {
                TLogWrapper.d(TAG, "continueLogin: $continueLoginInfo")

                continueLogin(itEmitter, continueLoginInfo!!)
                hasNext = false
            } else try {
                val pollUrl = ApiUrlConfig.pollUrl()
                val encodeSessionId = UrlCodecUtil.encode(sessionId)
                // The session id is appended after "=", so the configured poll URL is expected to
                // end with its query key.
                val url = pollUrl + "=" + encodeSessionId

                val loginResultStr = NetworkClient.get(url)
                val gson = Gson()
                val resultInfo = gson.fromJson(loginResultStr, BillResult::class.java)

                // With isPolling true, handleLoginResult returns true only when another round is
                // needed, after it has already slept maxDelay seconds.
                hasNext = handleLoginResult(resultInfo, itEmitter, true)
            } catch (e: Exception) {
                TLogWrapper.error(TAG, e, "轮询接口配置报错")
                // The RxJava create emitter reports itself disposed after onError, which ends the
                // while condition.
                itEmitter.onError(e)
            }
        }
    }

    /**
     * Builds a GET URL from the captcha fields, encoding session id, account and bank code while
     * appending type and entry_id as they are. The inner Observable has no scheduler, so the
     * request runs on the calling thread during subscribe. Success forwards data and completes
     * itEmitter; a non-success reply becomes an ApiResultException with the reply's code and msg.
     */
    fun getCaptchaImage(
            captchaImgVo: CaptchaImgVo,
            itEmitter: ObservableEmitter<CaptchaImgResult>
    ) {
        TLogWrapper.d(TAG, "start getCaptchaImage")

        Observable
                .create<CommonResult<CaptchaImgResult>> { emitter ->
                    val urlBuilder = StringBuilder(ApiUrlConfig.captchaImageUrl())
                    urlBuilder.append("?session_id=").append(UrlCodecUtil.encode(captchaImgVo.sessionId))
                    urlBuilder.append("&account=").append(UrlCodecUtil.encode(captchaImgVo.account))
                    urlBuilder.append("&type=").append(captchaImgVo.type)
                    urlBuilder.append("&bank_code=").append(UrlCodecUtil.encode(captchaImgVo.bankCode))
                    urlBuilder.append("&entry_id=").append(captchaImgVo.entryId)

                    val loginResultStr = NetworkClient.get(urlBuilder.toString())

                    val gson = Gson()
                    // The TypeToken subclass keeps the generic argument, which Gson could not
                    // recover from an erased class literal.
                    val resultEntity = gson.fromJson<CommonResult<CaptchaImgResult>>(
                            loginResultStr,
                            CaptchaImgResultTypeToken().type
                    )

                    emitter.onNext(resultEntity)
                }
                .subscribe(
                        { commonResult ->
                            if (commonResult.isSuccess) {
                                itEmitter.onNext(commonResult.data)
                                itEmitter.onComplete()
                            } else {
                                TLogWrapper.error(TAG, ApiResultException(commonResult.code, commonResult.msg), "登录接口数据异常")
                                itEmitter.onError(ApiResultException(commonResult.code, commonResult.msg))
                            }
                        },
                        { e ->
                            TLogWrapper.error(TAG, e, "登录接口拉取配置异常")
                            itEmitter.onError(e)
                        })
    }

    /**
     * Posts the phone-selection VO as JSON and maps the reply like getCaptchaImage: data and
     * completion on success, ApiResultException otherwise, and any thrown error passed to
     * itEmitter.
     */
    fun getSelectCaptchaPhone(
            captchaPhoneVo: CaptchaPhoneVo,
            itEmitter: ObservableEmitter<CaptchaPhoneResult>
    ) {
        TLogWrapper.d(TAG, "start getSelectCaptchaPhone")

        Observable
                .create<CommonResult<CaptchaPhoneResult>> { emitter ->
                    val loginUrl = ApiUrlConfig.captchaPhoneUrl()
                    val jsonStr = GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .toJson(captchaPhoneVo)
                    val loginResultStr = NetworkClient.postJson(loginUrl, jsonStr)

                    val gson = Gson()
                    val resultEntity = gson.fromJson<CommonResult<CaptchaPhoneResult>>(
                            loginResultStr,
                            CaptchaPhoneResultTypeToken().type
                    )

                    emitter.onNext(resultEntity)
                }
                .subscribe(
                        { commonResult ->
                            if (commonResult.isSuccess) {
                                itEmitter.onNext(commonResult.data)
                                itEmitter.onComplete()
                            } else {
                                TLogWrapper.error(TAG, ApiResultException(commonResult.code, commonResult.msg), "选择手机号码接口数据异常")
                                itEmitter.onError(ApiResultException(commonResult.code, commonResult.msg))
                            }
                        },
                        { e ->
                            TLogWrapper.error(TAG, e, "选择手机号码接口拉取配置异常")
                            itEmitter.onError(e)
                        })
    }

    /**
     * Returns true only when polling should continue. Failure replies become
     * ImportResultException. Otherwise each entry is filtered, recorded and routed by code. If any
     * kept entry needs more rounds, the 1303 entries are fetched, the thread sleeps, and the
     * method either returns true to the poll loop or starts that loop itself. If none do, the
     * result is emitted and completed.
     */
    private fun handleLoginResult(
            resultInfo: BillResult,
            my: ObservableEmitter<LoginResultInfo>,
            isPolling: Boolean = false
    ): Boolean {
        TLogWrapper.d(TAG, "handleLoginResult: $resultInfo")

        if (resultInfo.isSuccess) {
            // The payload is decrypted into LoginResultInfo; the session id it carries is used for
            // caching, fetching and polling.
            val loginResultInfo = resultInfo.getDecryptResultData(LoginResultInfo::class.java) as LoginResultInfo

            TLogWrapper.d(TAG, "loginResultInfo: $loginResultInfo")

            val sessionId = loginResultInfo.sessionId

            val cacheManager = ConvergeBillCache.requireInstance
            // The parameter is cached under this session id on every reply, both the first and
            // each poll.
            cacheManager.cacheLoginParam(convergeLoginParam, sessionId)

            // Starting at 1 means the sleep lasts at least one second; with bank delays "3" and
            // "5" it becomes 5, so the thread sleeps 5000 ms. Email entries add no delay.
            var maxDelay: Long = 1
            var needNext = false
            val loginInfos = ArrayList<BaseLoginInfo>()

            loginResultInfo.ebank.also {
                val iterator = it.iterator()

                while (iterator.hasNext()) {
                    val baseLoginInfo = iterator.next()

                    // parseLong throws NumberFormatException for a non-numeric delay, aborting
                    // this reply; the caller's catch turns that into onError.
                    val delay = java.lang.Long.parseLong(baseLoginInfo.delay)
                    if (delay > maxDelay) {
                        maxDelay = delay
                    }

                    // Entries that match no requested account are removed from the reply list, so
                    // they are not routed, not cached in identifyCodeMap and not part of the
                    // emitted result.
                    try {
                        convergeLoginParam.findEbankVoByLoginName(baseLoginInfo)
                    } catch (e: NetLoanNotFoundException) {
                        TLogWrapper.d(TAG, "Not found ebank source: ${baseLoginInfo.loginName}")
                        iterator.remove()

                        continue
                    }

                    if (isFirstPoll) {
                        isFirstPoll = "1010" == baseLoginInfo.code
                    }

                    // This runs before the code switch, so the first time an account reaches a
                    // finished code it is reported to ImportJobEngine2.
                    recordLoginSuccess(baseLoginInfo)
                    // Codes 1000/1300/1302 (logged in), 1001 (logging in), 1010 and 1304 keep
                    // polling; 1303 only collects the entry for fetching; any other code keeps
                    // polling and dispatches a job when the code differs from the last reply.
                    when (baseLoginInfo.code) {
                        "1000", "1300", "1302" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "登录成功")
                            TLogWrapper.d(TAG, "Ebank ${baseLoginInfo.loginName} login success")
                            needNext = true
                        }
                        "1001" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "正在登录")
                            TLogWrapper.d(TAG, "Ebank ${baseLoginInfo.loginName} logining")
                            needNext = true
                        }
                        "1010" -> {
                            needNext = true
                        }
                        "1303" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "正在获取银行卡信息")
                            TLogWrapper.d(TAG, "${baseLoginInfo.loginName} can pull data...")
                            loginInfos.add(baseLoginInfo)
                        }
                        "1304" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "登录成功")
                            TLogWrapper.d(TAG, "Ebank ${baseLoginInfo.loginName} can pull previous data")
                            // For 1304 the entry carries the account's stored fetchTime as
                            // lastFetchTime, so fetching can start from previous data.
                            baseLoginInfo.lastFetchTime = convergeLoginParam.findEbankVoByLoginName(baseLoginInfo).fetchTime
                            needNext = true
                        }
                        else -> {
                            needNext = true

                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "正在登录")
                            // Example: code "2001" on two polls in a row dispatches on the first
                            // and not on the second, because cacheLoginCodes stored "2001" between
                            // them.
                            val needBreak = isCodeChanged(baseLoginInfo)
                            if (needBreak) {
                                TLogWrapper.d(TAG, "Need break for NewBillJobDispatch")
                                JobDispatchCenter.startConvergeDispatch(
                                        convergeLoginParam,
                                        baseLoginInfo
                                )
                            } else {
                                TLogWrapper.d(TAG, "Not Need break for NewBillJobDispatch")
                            }
                        }
                    }
                }
            }

            // Email entries follow the same filtering and routing as bank entries.
            loginResultInfo.email.let {
                val iterator = it.iterator()

                while (iterator.hasNext()) {
                    val baseLoginInfo = iterator.next()

                    try {
                        convergeLoginParam.findEmailVoByLoginName(baseLoginInfo)
                    } catch (e: NetLoanNotFoundException) {
                        TLogWrapper.d(TAG, "Not found email source: ${baseLoginInfo.loginName}")
                        iterator.remove()

                        continue
                    }

                    if (isFirstPoll) {
                        isFirstPoll = "1010" == baseLoginInfo.code
                    }

                    recordLoginSuccess(baseLoginInfo)
                    when (baseLoginInfo.code) {
                        "1000", "1300", "1302" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "登录成功")
                            TLogWrapper.d(TAG, "Email ${baseLoginInfo.loginName} login success")
                            needNext = true
                        }
                        "1001" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "正在登录")
                            TLogWrapper.d(TAG, "Email ${baseLoginInfo.loginName} is logining")
                            needNext = true
                        }
                        "1010" -> {
                            needNext = true
                        }
                        "1303" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "正在获取银行卡信息")
                            TLogWrapper.d(TAG, "${baseLoginInfo.loginName} can pull data...")
                            loginInfos.add(baseLoginInfo)
                        }
                        "1304" -> {
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "登录成功")
                            TLogWrapper.d(TAG, "Email ${baseLoginInfo.loginName} can pull previous data")
                            baseLoginInfo.lastFetchTime = convergeLoginParam.findEmailVoByLoginName(baseLoginInfo).fetchTime
                            needNext = true
                        }
                        else -> {
                            needNext = true
                            ImportListenerManager.notifyCardProgressChange(baseLoginInfo.identify, "正在登录")

                            val needBreak = isCodeChanged(baseLoginInfo)
                            if (needBreak) {
                                TLogWrapper.d(TAG, "Need break for NewBillJobDispatch")
                                JobDispatchCenter.startConvergeDispatch(
                                        convergeLoginParam,
                                        baseLoginInfo
                                )
                            } else {
                                TLogWrapper.d(TAG, "Not Need break for NewBillJobDispatch")
                            }
                        }
                    }
                }
            }

            // Runs after both loops, so the next reply is compared against this whole reply.
            cacheLoginCodes(loginResultInfo)

            // needNext stays false only when every kept entry has code 1303 or no entries remain;
            // then this reply is the final result.
            if (needNext) {
                val fetchBillService = FetchBillService.getInstance()

                // Only this reply's 1303 entries are passed, and the list may be empty.
                fetchBillService.fetchFromLoginInfos(
                        sessionId,
                        loginInfos,
                        convergeLoginParam
                )

                // Blocks the calling thread; this is the only pause between poll rounds.
                Thread.sleep(maxDelay * 1000)

                if (isPolling) {
                    TLogWrapper.d(TAG, "Polling, sessionId: $sessionId, delay second: $maxDelay")
                    return true
                } else {
                    TLogWrapper.d(TAG, "Need Start Polling, sessionId: $sessionId, delay second: $maxDelay")

                    // The first login reply starts the poll loop from inside this call, so
                    // requestLogin returns only after the loop ends.
                    pollLoginResult(sessionId, my)
                }
            }else{
                my.onNext(loginResultInfo)
                my.onComplete()
            }
        } else {
            my.onError(ImportResultException(resultInfo.code, resultInfo.msg))
        }

        // false also covers the error path and the return from a nested poll loop, so the caller's
        // loop ends in every such case.
        return false
    }

    /**
     * True when the identify was absent from the last reply or its code differs, which includes
     * the first reply after identifyCodeMap is cleared.
     */
    private fun isCodeChanged(baseLoginInfo: BaseLoginInfo): Boolean {
        return !identifyCodeMap.containsKey(baseLoginInfo.identify) ||
                identifyCodeMap[baseLoginInfo.identify] != baseLoginInfo.code
    }

    /**
     * Rebuilt from scratch, so identifies missing from the latest reply are forgotten; if an email
     * entry shares an identify with a bank entry, the email code wins.
     */
    private fun cacheLoginCodes(resultInfo: LoginResultInfo) {
        identifyCodeMap.clear()

        for (loginInfo in resultInfo.ebank) {
            identifyCodeMap[loginInfo.identify] = loginInfo.code
        }

        for (loginInfo in resultInfo.email) {
            identifyCodeMap[loginInfo.identify] = loginInfo.code
        }
    }

    /**
     * Only accounts whose code is 1000, 1300, 1302, 1303 or 1304 go on; each identify is reported
     * once with its matching login VO, and handledIdentifies keeps the record.
     */
    private fun recordLoginSuccess(loginInfo: BaseLoginInfo) {
        // only these codes count as a finished login
        when (loginInfo.code) {
            "1000", "1300", "1302", "1303", "1304" -> {
            }
            else -> {
                return
            }
        }

        if (loginInfo is EbankLoginInfo &&
                !handledIdentifies.contains(loginInfo.identify)
        ) {
            TLogWrapper.d(TAG, "Ebank login success: ${loginInfo.loginName}")

            // Callers have already matched this entry to a bank account, so this lookup repeats a
            // search that succeeded.
            val loginInfoVo = convergeLoginParam.findEbankVoByLoginName(loginInfo)
            ImportJobEngine2.notifyLoginInfo(loginInfoVo)

            handledIdentifies.add(loginInfo.identify)
        } else if (loginInfo is EmailLoginInfo &&
                !handledIdentifies.contains(loginInfo.identify)) {
            TLogWrapper.d(TAG, "Email login success: ${loginInfo.loginName}")

            val loginInfoVo = convergeLoginParam.findEmailVoByLoginName(loginInfo)
            ImportJobEngine2.notifyLoginInfo(loginInfoVo)

            handledIdentifies.add(loginInfo.identify)
        }
    }

    /**
     * Public entry point: type 3 means both lists are non-empty, 2 bank only, 1 email only; with
     * both empty the type is left as given. Then it runs the blocking login and poll sequence.
     */
    fun doBillLogin(loginVo: ConvergeLoginParam, it: ObservableEmitter<LoginResultInfo>) {
        TLogWrapper.d(TAG, "Start doBillLogin: $loginVo")

        convergeLoginParam = loginVo

        if (loginVo.ebankInfo.isNotEmpty()) {
            if (loginVo.emailInfo.isNotEmpty()) {
                loginVo.type = 3
            } else {
                loginVo.type = 2
            }
        } else if (loginVo.emailInfo.isNotEmpty()) {
            loginVo.type = 1
        }

        requestLogin(it, convergeLoginParam)
    }

    /**
     * Shows message as the account's progress text and adopts the given parameter; only the exact
     * cancel message also removes the account and notifies the server, while the failure message
     * only updates progress.
     */
    private fun cancelLogin(
            convergeLoginParam: ConvergeLoginParam,
            loginInfoVo: BaseLoginInfoVo,
            message: String
    ) {
        TLogWrapper.d(TAG, "cancelLogin, baseLoginInfoVo: $loginInfoVo")

        ImportListenerManager.notifyCardProgressChange(loginInfoVo.identify, message)

        this.convergeLoginParam = convergeLoginParam

        if ("已取消刷新" == message) {
            cancelEvent(loginInfoVo)
        }
    }

    /**
     * 根据取消的对象，剔除掉要拉取公共参数的值<br></br>
     * 并发送一次取消拉取属性的HTTP请求
     */
    fun cancelEvent(loginInfoVo: BaseLoginInfoVo) {
        TLogWrapper.d(TAG, "cancelEvent: $loginInfoVo")

        // Before a session id exists there is nothing on the server to cancel, so the account is
        // not removed either.
        if (convergeLoginParam.sessionId.isEmpty()) {
            TLogWrapper.d(TAG, "SessionId is empty, cancel notify server")

            return
        }

        if (loginInfoVo is EbankLoginInfoVo) {
            val ebankInfo = convergeLoginParam.ebankInfo
            // Only the first match found by isSameInfoVo is removed; the break stops iterating
            // indices of a list that has just shrunk.
            for (num in ebankInfo.indices) {
                val oldEbankInfoVo = ebankInfo[num] as EbankLoginInfoVo
                if ((loginInfoVo as EbankLoginInfoVo).isSameInfoVo(oldEbankInfoVo)) {
                    TLogWrapper.d(TAG, "Need cancel num[$num] oldEbankInfoVo: $oldEbankInfoVo")

                    ebankInfo.remove(oldEbankInfoVo)
                    break
                }
            }
            // Writes the edited list back through the property setter.
            convergeLoginParam.ebankInfo = ebankInfo
        } else if (loginInfoVo is EmailLoginInfoVo) {
            val emailInfo = convergeLoginParam.emailInfo
            for (num in emailInfo.indices) {
                val oldEmailInfoVo = emailInfo[num] as EmailLoginInfoVo
                if ((loginInfoVo as EmailLoginInfoVo).isSameInfoVo(oldEmailInfoVo)) {
                    TLogWrapper.d(TAG, "Need cancelEmailEvent, num[$num] oldEmailInfoVo: $oldEmailInfoVo")

                    emailInfo.remove(oldEmailInfoVo)
                    break
                }
            }
            convergeLoginParam.emailInfo = emailInfo
        }

        val finalLoginInfoVo = loginInfoVo

        sendCancelEvent(finalLoginInfoVo)
    }

    /**
     * The body is built on the caller's thread from the parameter after removal, then posted on
     * the AppExecutors executor; the reply is only logged, and nothing waits for it.
     */
    private fun sendCancelEvent(loginInfoVo: BaseLoginInfoVo){
        val cancelLoginInfoVo = CancelLoginInfoVo.generateVo(convergeLoginParam, loginInfoVo)
        AppExecutors.executor.execute {
            val cancelLoginUrl = ApiUrlConfig.cancelLoginUrl()
            val gson = GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(cancelLoginInfoVo)
            val loginResultStr = NetworkClient.postJson(cancelLoginUrl, gson)

            val resultInfo = Gson().fromJson(loginResultStr, BillResult::class.java)

            TLogWrapper.d(TAG, "cancel ${resultInfo.isSuccess}, loginInfoVo: $loginInfoVo")
        }
    }

    /**
     * Queues the finished account so the running poll loop switches to continueLogin on its next
     * round.
     */
    private fun updateLoginParam(
            convergeLoginParam: ConvergeLoginParam,
            continueLoginInfo: BaseLoginInfoVo
    ) {
        TLogWrapper.d(TAG, "updateLoginParam, baseLoginInfoVo: $continueLoginInfo")

        this.convergeLoginParam = convergeLoginParam

        this.continueLoginInfo = continueLoginInfo
    }

    /**
     * Must run between sessions: the singleton otherwise keeps handled identifies, the first-poll
     * flag, queued accounts, the parameter and last codes from the previous session.
     */
    fun reset() {
        with(handledIdentifies){
            clear()
            this
        }

        isFirstPoll = true

        continueLoginInfo = null
        pendingLoginInfo = null

        convergeLoginParam = ConvergeLoginParam()

        identifyCodeMap.clear()
    }

    /**
     * CANCEL removes the account and notifies the server, FAILED only shows a retry message, and
     * FINISH queues the account for a follow-up login; any other reason is only logged as an
     * IllegalArgumentException.
     */
    fun dispatchEndEvent(
            convergeLoginParam: ConvergeLoginParam,
            baseLoginInfoVo: BaseLoginInfoVo,
            endDispatchEvent: ExitReason
    ) {
        when (endDispatchEvent) {
            ExitReason.CANCEL -> {
                cancelLogin(convergeLoginParam, baseLoginInfoVo, "已取消刷新")
            }
            ExitReason.FAILED -> {
                cancelLogin(convergeLoginParam, baseLoginInfoVo, "刷新失败，请重试")
            }
            ExitReason.FINISH -> {
                updateLoginParam(convergeLoginParam, baseLoginInfoVo)
            }
            else -> {
                TLogWrapper.logThrowable(TAG, IllegalArgumentException(
                        "Has none for continueLogin, convergeLoginParam: " +
                                convergeLoginParam + " , baseLoginInfoVo: " + baseLoginInfoVo + "\""
                ))
            }
        }
    }

    /**
     * Issues a login for a single account: a clone of the current parameter with both lists
     * emptied and only this VO added, so type becomes 2 for a bank VO or 1 for an email VO.
     */
    private fun continueLogin(
            itEmitter: ObservableEmitter<LoginResultInfo>,
            baseLoginInfoVo: BaseLoginInfoVo
    ) {
        val result = convergeLoginParam.clone()

        result.ebankInfo.clear()
        result.emailInfo.clear()

        if (baseLoginInfoVo is EbankLoginInfoVo) {
            (result.ebankInfo as ArrayList).add(baseLoginInfoVo as EbankLoginInfoVo)
        } else if (baseLoginInfoVo is EmailLoginInfoVo) {
            (result.emailInfo as ArrayList).add(baseLoginInfoVo as EmailLoginInfoVo)
        }

        if (!result.ebankInfo.isEmpty()) {
            if (!result.emailInfo.isEmpty()) {
                result.type = 3
            } else {
                result.type = 2
            }
        } else if (!result.emailInfo.isEmpty()) {
            result.type = 1
        }

        // Both queued fields become null before the request, so the nested poll loop does not pick
        // the same account again.
        continueLoginInfo = null
        pendingLoginInfo = continueLoginInfo

        // requestLogin clears identifyCodeMap, so this account's first reply is dispatched as
        // changed.
        requestLogin(itEmitter, result)
    }
}
