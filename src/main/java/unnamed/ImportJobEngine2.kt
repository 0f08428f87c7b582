/*
 * Runs bill imports one at a time. A converge or net-loan start either hands its param straight to
 * the matching engine or, while the importing flag is set, queues it as an ImportJobInfo. Result
 * callbacks forward to the single ImportResultListener, notify BillImportFacade and record
 * tracking events. They then call doOnImportFinished, which clears the flag and polls the next
 * job. The listener also serves parsing and progress requests, and an Rx helper reports incoming
 * loan data off the main thread.
 */
package unnamed

import android.annotation.SuppressLint
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.ImportJobInfo
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONArray

object ImportJobEngine2 : ConvergeLoginCallback, NetLoanImportListener, CardProgressListener {

    /**
     * Set when a job is handed to an engine. It is cleared by doOnImportFinished, or when
     * continueNextJob finds the queue empty. The start methods read it to choose between starting
     * and queuing.
     */
    private var importing = false
    val isImporting: Boolean
        get() = importing
    /**
     * At most one listener, and setListener replaces it. While null, results and progress are not
     * forwarded and the parse methods return an empty BillImportResult.
     */
    private var listener: ImportResultListener? = null
    /**
     * Holds jobs submitted while another runs; continueNextJob takes them in arrival order.
     */
    private val jobQueue: LinkedBlockingQueue<ImportJobInfo> = LinkedBlockingQueue<ImportJobInfo>()
    var billImportResult = BillImportResult()

    /**
     * Only logs; the importing flag and the queue are left as they are.
     */
    override fun onNetLoanLoggedIn(
        loginParam: NetLoanLoginParam,
        baseLoginInfo: BaseLoginInfo
    ) {
        TLogWrapper.d(
            "ImportJobEngine",
            "onNetLoanLoginFail: $loginParam"
        )
        TLogWrapper.d(
            "ImportJobEngine",
            "onNetLoanLoginFail: $baseLoginInfo"
        )
    }

    /**
     * Only logs, so importing stays set. The queue advances only when a result callback or an
     * outside call reaches continueNextJob.
     */
    override fun onLoginFail(
        loginParam: ConvergeLoginParam,
        baseLoginInfo: BaseLoginInfo
    ) {
        TLogWrapper.d(
            "ImportJobEngine",
            "onBillImportLoginFail: $loginParam"
        )
        TLogWrapper.d(
            "ImportJobEngine",
            "onBillImportLoginFail: $baseLoginInfo"
        )
    }

    /**
     * Order matters: the listener and facade hear the outcome first, then tracking events run.
     * doOnImportFinished comes last because it may synchronously start the next queued job.
     */
    override fun onNetLoanImportFinished(
        isSuccess: Boolean,
        message: String,
        billImportResult: BillImportResult,
        loginParam: NetLoanLoginParam
    ) {
        TLogWrapper.d(
            "ImportJobEngine",
            "onNetLoanImportFinished $isSuccess $message $billImportResult $loginParam"
        )
        listener?.onNetLoanImportResult(isSuccess, message, billImportResult, loginParam)
        BillImportFacade.notifyFinish(
            isSuccess,
            loginParam.findAccount(),
            loginParam.findLoanCode()
        )
        // The view event label is a fixed prefix plus the outcome word chosen by isSuccess.
        val importStatus = "导入状态_网银_${if (isSuccess) "成功" else "失败"}"
        UiMessageHelper.buriedPoint("view", importStatus, "", loginParam.findAccount())
        if (isSuccess) {
            UiMessageHelper.buriedPoint(
                "action",
                "ebankImportSuccess",
                "ebankImportSuccess",
                "",
                loginParam.findAccount(),
                "ebankImportSuccess"
            )
        }
        doOnImportFinished(isSuccess, message)
    }

    /**
     * Same order as the net-loan callback, except that importing cards are cleared at the very
     * end. By then doOnImportFinished may already have handed the next queued job to its engine.
     */
    override fun onImportResult(
        isSuccess: Boolean,
        message: String,
        billImportResult: BillImportResult,
        loginParam: ConvergeLoginParam
    ) {
        TLogWrapper.d(
            "ImportJobEngine",
            "onImportFinished $isSuccess $message $billImportResult $loginParam"
        )
        listener?.onConvergeImportResult(isSuccess, message, billImportResult, loginParam)
        BillImportFacade.notifyFinish(
            isSuccess,
            loginParam.findAccount(),
            loginParam.findBankCode()
        )
        // The label gets a channel segment: ebank-only, email-only, or the combined one otherwise.
        // On success the combined case records the ebank event, not the mail one.
        var importStatus = "导入状态_"
        if (loginParam.isImportEbankOnly()) {
            importStatus += "网银_"
            if (isSuccess) {
                UiMessageHelper.buriedPoint(
                    "action",
                    "ebankImportSuccess",
                    "ebankImportSuccess",
                    "",
                    loginParam.findAccount(),
                    "ebankImportSuccess"
                )
            }
        } else if (loginParam.isImportEmailOnly()) {
            importStatus += "邮箱_"
            if (isSuccess) {
                UiMessageHelper.buriedPoint(
                    "action",
                    "mailImportSuccess",
                    "mailImportSuccess",
                    "",
                    loginParam.findAccount(),
                    "mailImportSuccess"
                )
            }
        } else {
            importStatus += "网银邮箱_"
            if (isSuccess) {
                UiMessageHelper.buriedPoint(
                    "action",
                    "ebankImportSuccess",
                    "ebankImportSuccess",
                    "",
                    loginParam.findAccount(),
                    "ebankImportSuccess"
                )
            }
        }
        // The outcome word closes the label; for example, an email-only failure gives prefix,
        // email segment, failure word.
        importStatus += "${if (isSuccess) "成功" else "失败"}"
        UiMessageHelper.buriedPoint("view", importStatus, "", loginParam.findAccount())
        doOnImportFinished(isSuccess, message)
        CardImportProgressService.clearImportingCards()
    }

    /**
     * Takes one job from the head of the queue. The converge param wins if both are set, a job
     * with neither is skipped by recursing, and an empty queue clears importing. The polled job
     * starts only if importing is already false; if this is called while it is true, the job goes
     * back to the tail.
     */
    fun continueNextJob() {
        if (!jobQueue.isEmpty()) {
            val nextJob = jobQueue.poll()
            if (nextJob.importLoginParam != null) {
                TLogWrapper.d(
                    "ImportJobEngine",
                    "continue next importLoginParam: ${nextJob.importLoginParam}"
                )
                startBillImport(nextJob.importLoginParam)
            } else if (nextJob.netLoanLoginParam != null) {
                TLogWrapper.d(
                    "ImportJobEngine",
                    "continue next netloanLoginParam: ${nextJob.netLoanLoginParam}"
                )
                startNetLoanBillImport(nextJob.netLoanLoginParam)
            } else {
                TLogWrapper.d(
                    "ImportJobEngine",
                    "loginParam is empty, continue next"
                )
                // Each consecutive job with no param adds one recursion level.
                continueNextJob()
            }
        } else {
            TLogWrapper.d("ImportJobEngine", "waiting update job queue is empty")
            importing = false
        }
    }

    /**
     * The flag must be cleared before continueNextJob, or the start method it calls would re-queue
     * the polled job instead of starting it.
     */
    fun doOnImportFinished(isSuccess: Boolean, message: String) {
        TLogWrapper.d(
            "ImportJobEngine",
            "doOnImportFinished, isSuccess: $isSuccess, message: $message"
        )
        importing = false
        continueNextJob()
    }

    /**
     * Builds a fresh result with only the import count set; the billImportResult property is left
     * untouched.
     */
    fun createBillImportResult(importNumber: Int): BillImportResult {
        val billImportResult = BillImportResult()
        billImportResult.billImportNumber = importNumber
        return billImportResult
    }

    /**
     * Parsing is delegated to the listener; with none set, the result is an empty
     * BillImportResult.
     */
    fun parseJdBills(data: JSONArray, jdAccountNameList: List<String>): BillImportResult {
        return listener?.parseImportResult(data, jdAccountNameList) ?: BillImportResult()
    }

    fun parseNetLoanBills(
        data: JSONArray,
        netLoanLoginParam: NetLoanLoginParam
    ): BillImportResult {
        return listener?.parseNetLoanResult(data, netLoanLoginParam) ?: BillImportResult()
    }

    /**
     * Called on every converge start, not just once. Net-loan starts register only the net-loan
     * state listener.
     */
    fun registerListeners() {
        ImportListenerManager.addImportStateListener(this)
        ImportListenerManager.addCardProgressListener(this)
    }

    fun clearListener() {
        listener = null
    }

    fun notifyLoginInfo(baseLoginInfoVo: BaseLoginInfoVo) {
        listener?.fillLoginInfo(baseLoginInfoVo)
    }

    fun setListener(listener: ImportResultListener) {
        this.listener = listener
    }

    /**
     * Registers this object with ImportListenerManager first. It then starts at once if idle, or
     * otherwise appends ImportJobInfo(param, null) to the queue.
     */
    fun startBillImport(loginParam: ConvergeLoginParam) {
        TLogWrapper.d("ImportJobEngine", "startBillImport: $loginParam")
        registerListeners()
        if (!importing) {
            importing = true
            BillImportEngine.startConvergeImport(loginParam)
        } else {
            jobQueue.add(ImportJobInfo(loginParam, null))
        }
    }

    /**
     * Same start-or-queue rule as startBillImport; the job is queued as ImportJobInfo(null,
     * param).
     */
    fun startNetLoanBillImport(loginParam: NetLoanLoginParam) {
        TLogWrapper.d("ImportJobEngine", "startNetLoanBillImport: $loginParam")
        ImportListenerManager.addNetLoanStateListener(this)
        if (!importing) {
            importing = true
            NetLoanImportEngine.startImportService(loginParam)
        } else {
            jobQueue.add(ImportJobInfo(null, loginParam))
        }
    }

    /**
     * reportLoan runs on the io scheduler, and its boolean picks onSuccess or onFailure on the
     * main thread. The returned Disposable is dropped, so the request can't be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    fun startFetchInComingLoanData(loginName: String, loanCode: String, callback: FetchCallback) {
        TLogWrapper.d("ImportJobEngine", "startFetchInComingLoanData")
        Observable
            .create(ObservableOnSubscribe<Boolean> {
                // Exactly one value is emitted before completion.
                it.onNext(NetLoanFetchBillService.reportLoan(loginName, loanCode))
                it.onComplete()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isSuccess ->
                    if (isSuccess) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure()
                    }
                },
                {
                    // On error a log entry is written and the callback gets onFailure.
                    TLogWrapper.error("ImportJobEngine", it, "网贷进件数据拉取异常")
                    callback.onFailure()
                }
            )
    }

    /**
     * Progress is only forwarded; nothing here changes the import state.
     */
    override fun onProgressUpdate(loginIdentify: String, importStep: String) {
        TLogWrapper.d("ImportJobEngine", "onProgressUpdate $loginIdentify $importStep")
        listener?.onCardProgressChange(loginIdentify, importStep)
    }
}
