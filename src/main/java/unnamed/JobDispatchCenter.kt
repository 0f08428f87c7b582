/*
 * Runs bank, email and net-loan login tasks one at a time through a single FIFO queue held in this
 * singleton, next to the converge or net-loan parameter object the current run edits. The three
 * start methods load the parameters, enqueue infos and call pollDispatch, which pops the head into
 * startDispatch. startDispatch then notifies listeners, opens a direct mail login, or removes the
 * entry and aborts. endDispatch handles a finished, cancelled or failed login: it updates or
 * removes the matching vo in the parameter lists and polls again. When the queue is empty after a
 * handled vo, control passes to the running login service or a new import is started.
 */
package unnamed

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.model.NetLoanLoginInfo
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.service.BillLoginService
import com.ixterio.billimport.login.service.CoreImportService
import com.ixterio.billimport.login.service.NetLoanImportService
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import com.ixterio.billimport.ui.NetEaseMailLoginActivity
import com.ixterio.billimport.ui.QQMailLoginActivity
import com.ixterio.billimport.ui.SinaMailLoginActivity
import java.util.concurrent.LinkedBlockingDeque

/**
 * @description: 负载调度中心，让银行的登录与邮箱的登录有序进行
 **/
object JobDispatchCenter {
    /**
     * 记录当前调度状态，若正在调度登录，则其他登录请求不会被处理
     */
    var isDispatching: Boolean = false

    /**
     * 判定是否是第一次开始登陆任务
     */
    var isFirstImport = false

    /**
     * 是否为汇聚导入，否则为网贷导入
     */
    private var isConvergeImport = false

    /**
     * Filled at the tail by add and put and drained from the head by pop, so infos are dispatched
     * in arrival order, one per pollDispatch call.
     */
    private val pendingInfoQueue: LinkedBlockingDeque<BaseLoginInfo> = LinkedBlockingDeque()
    // 保存已更新的 info 对象
    val updatedInfoVoList = ArrayList<BaseLoginInfoVo>()

    private const val TAG = "JobDispatchCenter"

    /**
     * Parameter object the current converge run edits. Each converge start method replaces it, and
     * startNetLoanDispatch resets it to an empty instance, so the two kinds of run never share its
     * lists.
     */
    private var convergeLoginParam = ConvergeLoginParam()

    /**
     * Net-loan counterpart: startNetLoanDispatch replaces it, and both converge start methods
     * reset it to an empty instance.
     */
    private var netLoanLoginParam = NetLoanLoginParam()

    /**
     * 内部移除登录方式并且进行抢单
     */
    private fun removeAndDispatch(vo: BaseLoginInfoVo, exitReason: ExitReason) {
        // Removal must come first: when the queue is empty, pollDispatch hands convergeLoginParam
        // to the login service or a new converge import, and that parameter should already lack
        // this entry.
        removeLogin(vo)
        pollDispatch(vo, exitReason)
    }

    /**
     * Drops the first loan info that matches vo, then polls again. With no match the list stays
     * unchanged, but polling still happens.
     */
    private fun cancelNetLoanEvent(vo: NetLoanLoginInfoVo, exitReason: ExitReason) {
        TLogWrapper.d(TAG, "cancelNetLoanEvent: $vo")
        var loanInfoList = netLoanLoginParam.loanInfo
        for ((index, loanInfo) in loanInfoList.withIndex()) {
            if (loanInfo.isSameInfoVo(vo)) {
                TLogWrapper.d(TAG, "Need cancelNetLoanEvent, num[$index] oldNetLoanLoginInfo: $loanInfo")
                // Breaking right after remove stops the loop from advancing its iterator over the
                // list it has just changed.
                loanInfoList.remove(loanInfo)
                break
            }
        }
        netLoanLoginParam.loanInfo = loanInfoList
        pollDispatch(vo, exitReason)
    }

    /**
     * 银行登录成功以后，修改本地登录信息列表，然后继续调度
     */
    private fun finishEbankEvent(vo: EbankLoginInfoVo, exitReason: ExitReason) {
        // Puts the completed vo at the index of the first matching bank entry and records it in
        // updatedInfoVoList. With no match nothing is recorded, yet the queue is still polled.
        TLogWrapper.d(TAG, "finishEbankEvent: $vo")
        var loanBankList = convergeLoginParam.ebankInfo
        for ((index, ebankVo) in loanBankList.withIndex()) {
            if (vo.isSameInfoVo(ebankVo)) {
                TLogWrapper.d(TAG, "Need Update num[$index] oldEbankInfoVo: $ebankVo")
                loanBankList[index] = vo
                updatedInfoVoList.add(vo)
                break
            }
        }
        convergeLoginParam.ebankInfo = loanBankList
        pollDispatch(vo, exitReason)
    }

    /**
     * 只有登录成功才会走此处
     */
    private fun finishEmailEvent(vo: EmailLoginInfoVo, exitReason: ExitReason) {
        TLogWrapper.d(TAG, "finishEmailEvent: $vo")
        var loanInfoList = convergeLoginParam.emailInfo
        for ((index, loanInfo) in loanInfoList.withIndex()) {
            if (vo.isSameInfoVo(loanInfo)) {
                TLogWrapper.d(TAG, "Need Update num[$index] oldEmailInfoVo: $loanInfo")
                loanInfoList[index] = vo
                updatedInfoVoList.add(vo)
                break
            }
        }
        // 若邮箱仍需直接导入，则将对应的错误信息加入队列
        if (vo.isNeedDirectImport()) {
            TLogWrapper.d(TAG, "Still need direct import")
            // Enqueued before pollDispatch, so the very next poll sees a non-empty queue and
            // dispatches this info instead of taking the completion path.
            pendingInfoQueue.put(vo.generateDirectImportErrorInfo())
        }
        convergeLoginParam.emailInfo = loanInfoList
        pollDispatch(vo, exitReason)
    }

    /**
     * Same update-then-poll pattern as the bank and email handlers, applied to
     * netLoanLoginParam.loanInfo.
     */
    private fun finishNetLoanEvent(vo: NetLoanLoginInfoVo, exitReason: ExitReason) {
        TLogWrapper.d(TAG, "finishNetLoanEvent: $vo")
        var loanInfoList = netLoanLoginParam.loanInfo
        for ((index, loanInfo) in loanInfoList.withIndex()) {
            if (vo.isSameInfoVo(loanInfo)) {
                TLogWrapper.d(TAG, "Need Update num[$index] oldNetLoanInfoVo: $loanInfo")
                loanInfoList[index] = vo
                updatedInfoVoList.add(vo)
                break
            }
        }
        netLoanLoginParam.loanInfo = loanInfoList
        pollDispatch(vo, exitReason)
    }

    /**
     * 开始调度登录任务，内部进行判定
     */
    private fun startDispatch(info: BaseLoginInfo) {
        // Only a NetLoanLoginInfo counts as a refresh. It decides which engine registers its
        // callback, and that registration runs for every dispatched info, not once per run.
        val isRefresh = info is NetLoanLoginInfo
        if (isRefresh) {
            // Single-account mode is set exactly when the parameter does not report a
            // multi-account import.
            if (!netLoanLoginParam.isMultiAccountImport()) {  //不是多账户导入，即单账户导入
                NetLoanImportService.assignSingleAccountImport(true)
            } else {
                NetLoanImportService.assignSingleAccountImport(false)
            }
            NetLoanImportEngine.registerCallback()
        } else {
            BillImportEngine.registerCallback()
        }
        TLogWrapper.d(TAG, "Start dispatch, isFirstImport: $isFirstImport")
        TLogWrapper.d(TAG, "Info: $info")
        // No path in this branch calls pollDispatch, so the queue only moves on when endDispatch
        // is later called for this login.
        if (isFirstImport) {
            // 调用登录失败
            if (info is EbankLoginInfo) {
                ImportListenerManager.notifyImportLoginFailed(convergeLoginParam, info)
            } else if (info is EmailLoginInfo) {
                if (info.isDirectImportCode()) {
                    // 直接进入到登录阶段
                    val vo = convergeLoginParam.findEmailVoByLoginName(info)
                    startDirectMailImport(vo)
                } else {
                    ImportListenerManager.notifyImportLoginFailed(convergeLoginParam, info)
                }
            } else if (isRefresh) {
                ImportListenerManager.notifyNetLoanLoginFailed(netLoanLoginParam, info)
            }
        } else {
            // For an aborting bank info, removeAndDispatch runs the next queued info, or the
            // completion path, before abortBillImport is reached. The abort with info.msg
            // therefore comes after that whole recursive chain. If the lookup throws
            // NetLoanNotFoundException, nothing is removed or aborted and the error is reported
            // instead.
            if (info is EbankLoginInfo) {
                if (info.isNeedAbortImport()) {
                    try {
                        removeAndDispatch(convergeLoginParam.findEbankVoByLoginName(info), ExitReason.FAILED)
                        BillImportEngine.abortBillImport(info.msg)
                    } catch (e: NetLoanNotFoundException) {
                        // 发送错误
                        TLogWrapper.d(TAG, "Not found origin source, cancel import.")
                        BillImportEngine.reportErrorResult(info.msg, convergeLoginParam)
                    }
                } else {
                    ImportListenerManager.notifyImportLoginFailed(convergeLoginParam, info)
                }
            }
            if (info is EmailLoginInfo) {
                // A direct-import code is checked before the abort flag, so such an email never
                // reaches abortBillImport here.
                if (info.isDirectImportCode()) {
                    val vo = convergeLoginParam.findEmailVoByLoginName(info)
                    startDirectMailImport(vo)
                } else {
                    if (info.isNeedAbortImport()) {
                        try {
                            removeAndDispatch(convergeLoginParam.findEmailVoByLoginName(info), ExitReason.FAILED)
                            BillImportEngine.abortBillImport(info.msg)
                        } catch (e: NetLoanNotFoundException) {
                            // 发送错误
                            TLogWrapper.d(TAG, "Not found origin source, cancel import")
                            BillImportEngine.reportErrorResult(info.msg, convergeLoginParam)
                        }
                    } else {
                        ImportListenerManager.notifyImportLoginFailed(convergeLoginParam, info)
                    }
                }
            }
            // The cast to NetLoanLoginInfo below is guarded by isRefresh, which came from the same
            // type test.
            if (isRefresh) {
                // 在刷新过程中，若发生刷新失败
                if (info.isNeedAbortImport()) {
                    TLogWrapper.d(TAG, "Need Abort NetLoan Import")
                    try {
                        // As with bank and email, cancelNetLoanEvent polls the queue before
                        // doAbortNetLoanImport runs.
                        cancelNetLoanEvent(
                            netLoanLoginParam.findNetLoanVoByLoginNameAndLoanCode(info as NetLoanLoginInfo),
                            ExitReason.FAILED
                        )
                        NetLoanImportEngine.doAbortNetLoanImport(info.msg)
                    } catch (e: NetLoanNotFoundException) {
                        // 发送错误
                        TLogWrapper.d(TAG, "Not found origin source, cancel import")
                        NetLoanImportEngine.notifyImportFailed(info.msg, netLoanLoginParam)
                    }
                } else {
                    ImportListenerManager.notifyNetLoanLoginFailed(netLoanLoginParam, info)
                }
            }
        }
    }

    /**
     * vo 为当前完成的对象
     */
    private fun pollDispatch(vo: BaseLoginInfoVo? = null, exitReason: ExitReason = ExitReason.NONE) {
        // 尝试轮询调度
        if (!pendingInfoQueue.isEmpty()) {
            // pop takes the head of the deque and would throw if it were empty. The isEmpty check
            // above comes first.
            TLogWrapper.d(TAG, "continue pollDispatch, size = ${pendingInfoQueue.size}")
            startDispatch(pendingInfoQueue.pop())
        } else {
            TLogWrapper.d(TAG, "finish pollDispatch")
            // A null vo means a start method polled with nothing queued, for example
            // startConvergeBatch with an empty list. Nothing happens then, and isDispatching keeps
            // its value.
            if (vo != null) {
                if (isConvergeImport) {
                    // isDispatching is cleared only here and only for converge runs. The net-loan
                    // branch leaves it as it is.
                    isDispatching = false
                    if (CoreImportService.isRunning()) {
                        TLogWrapper.d(TAG, "pollDispatch for continueLogin")
                        BillLoginService.instance.dispatchEndEvent(convergeLoginParam, vo, exitReason)
                    } else {
                        TLogWrapper.d(TAG, "pollDispatch for continueConvergeImport")
                        BillImportEngine.startConvergeImport(convergeLoginParam)
                    }
                } else {
                    if (NetLoanImportService.isRunning) {
                        NetLoanLoginService.onRefreshFinished(netLoanLoginParam, vo, exitReason)
                    } else {
                        NetLoanImportEngine.startImportService(netLoanLoginParam)
                    }
                }
            }
        }
    }

    /**
     * 根据结束事件分别处理银行、邮箱与网贷的登录信息，然后继续调度
     */
    fun endDispatch(baseLoginInfoVo: BaseLoginInfoVo, endDispatchEvent: ExitReason) {
        // Finish updates the entry, while cancel and failure remove it. Any other reason, such as
        // NONE, is only logged: the queue is not polled and a converge run stays marked as
        // dispatching. A vo of an unknown subtype throws before any list is touched.
        when (endDispatchEvent) {
            ExitReason.FINISH -> {
                when {
                    baseLoginInfoVo is EbankLoginInfoVo -> {
                        finishEbankEvent(baseLoginInfoVo, endDispatchEvent)
                    }
                    baseLoginInfoVo is EmailLoginInfoVo -> {
                        finishEmailEvent(baseLoginInfoVo, endDispatchEvent)
                    }
                    baseLoginInfoVo is NetLoanLoginInfoVo -> {
                        finishNetLoanEvent(baseLoginInfoVo, endDispatchEvent)
                    }
                    else -> {
                        throw IllegalArgumentException("Unknown info: $baseLoginInfoVo")
                    }
                }
            }
            ExitReason.CANCEL, ExitReason.FAILED -> {
                when {
                    baseLoginInfoVo is EbankLoginInfoVo -> {
                        removeAndDispatch(baseLoginInfoVo, endDispatchEvent)
                    }
                    baseLoginInfoVo is EmailLoginInfoVo -> {
                        removeAndDispatch(baseLoginInfoVo, endDispatchEvent)
                    }
                    baseLoginInfoVo is NetLoanLoginInfoVo -> {
                        cancelNetLoanEvent(baseLoginInfoVo, endDispatchEvent)
                    }
                    else -> {
                        throw IllegalArgumentException("Unknown info: $baseLoginInfoVo")
                    }
                }
            }
            else -> {
                TLogWrapper.error(TAG, IllegalArgumentException("endDispatch but none event, baseLoginInfoVo: $baseLoginInfoVo"))
            }
        }
    }

    /**
     * Removes the first matching entry from the bank or email list only. Any other vo type,
     * net-loan vos included, falls through the when and changes nothing. It does not poll, unlike
     * removeAndDispatch.
     */
    fun removeLogin(loginInfoVo: BaseLoginInfoVo) {
        TLogWrapper.d(TAG, "removeLogin: $loginInfoVo")
        when (loginInfoVo) {
            is EbankLoginInfoVo -> {
                var loanBankList = convergeLoginParam.ebankInfo
                for ((index, ebankVo) in loanBankList.withIndex()) {
                    if (loginInfoVo.isSameInfoVo(ebankVo)) {
                        TLogWrapper.d(TAG, "Need cancel num[$index] oldEbankInfoVo: $ebankVo")
                        // Breaking right after remove keeps the iterator from moving on over the
                        // list it just changed. The email branch below follows the same rule.
                        loanBankList.remove(ebankVo)
                        break
                    }
                }
                convergeLoginParam.ebankInfo = loanBankList
            }
            is EmailLoginInfoVo -> {
                var loanInfoList = convergeLoginParam.emailInfo
                for ((index, loanInfo) in loanInfoList.withIndex()) {
                    if (loginInfoVo.isSameInfoVo(loanInfo)) {
                        TLogWrapper.d(TAG, "Need cancelEmailEvent, num[$index] oldEmailInfoVo: $loanInfo")
                        loanInfoList.remove(loanInfo)
                        break
                    }
                }
                convergeLoginParam.emailInfo = loanInfoList
            }
        }
    }

    /**
     * Picks the login screen by mail type, checking QQ, then NetEase, then Sina. A vo matching
     * none of these, or a null top activity, opens nothing and does not poll, so the queue waits
     * for endDispatch.
     */
    private fun startDirectMailImport(vo: EmailLoginInfoVo) {
        TLogWrapper.d(TAG, "startDirectMailImport: $vo")
        val currentActivity = UiMessageHelper.getTopActivity()
        if (currentActivity == null) {
            TLogWrapper.error(TAG, Throwable("currentActivity returns null which is invalid"))
            return
        }
        if (vo.isQQMail()) {
            QQMailLoginActivity.start(
                currentActivity,
                vo
            )
        } else if (vo.isWangYiMail()) {
            NetEaseMailLoginActivity.startWithMailInfo(
                currentActivity,
                vo
            )
        } else if (vo.isSina()) {
            SinaMailLoginActivity.start(
                currentActivity,
                vo
            )
        }
    }

    /**
     * The only start method that checks isDispatching. A call during an active run drops the info
     * instead of queuing it. Unlike the other start methods, it does not clear updatedInfoVoList.
     */
    fun startConvergeDispatch(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
        if (!isDispatching) {
            // 初始化对象
            isDispatching = true
            this.convergeLoginParam = loginParam
            this.netLoanLoginParam = NetLoanLoginParam()
            isConvergeImport = true
            TLogWrapper.d(TAG, "Add queue element: $baseLoginInfo")
            pendingInfoQueue.add(baseLoginInfo)
            pollDispatch()
        } else {
            TLogWrapper.d(TAG, "Is dispatching, Ignore dispatch login info: $baseLoginInfo")
        }
    }

    /**
     * Neither checks nor sets isDispatching, so it can add infos to a queue that a run is already
     * draining. The infos are dispatched in list order.
     */
    fun startConvergeBatch(loginParam: ConvergeLoginParam, loginInfoList: ArrayList<BaseLoginInfo>) {
        updatedInfoVoList.clear()
        this.convergeLoginParam = loginParam
        this.netLoanLoginParam = NetLoanLoginParam()
        isConvergeImport = true
        for (baseLoginInfo in loginInfoList) {
            TLogWrapper.d(TAG, "Add queue element: $baseLoginInfo")
            pendingInfoQueue.add(baseLoginInfo)
        }
        pollDispatch()
    }

    /**
     * Also skips the isDispatching check. Setting isConvergeImport to false sends the final poll
     * to the net-loan services instead of the converge ones.
     */
    fun startNetLoanDispatch(loginParam: NetLoanLoginParam, netLoanLoginInfo: BaseLoginInfo) {
        updatedInfoVoList.clear()
        this.netLoanLoginParam = loginParam
        this.convergeLoginParam = ConvergeLoginParam()
        isConvergeImport = false
        pendingInfoQueue.add(netLoanLoginInfo)
        pollDispatch()
    }
}
