/*
 * Builds and launches a batch of bill imports from the cards shown in a MainPageCardAdapter.
 * postBatchTask hands runBatchTask to TaskScheduler. runBatchTask walks the adapter data and turns
 * each eligible card into a login entry on the card's jobInfo. That jobInfo goes into convergeJobs
 * for bank and email logins, or netLoanJobs for loan logins. commitBatch refreshes the list
 * through the fragment's UI handler and passes each non-empty list to ImportJobEngine; when
 * nothing was collected, or anything throws, the fragment's handler gets message 12 after 2000 ms
 * instead.
 */
package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter
import com.beltezo.sms.ui.main.fragment.NewBillFragment
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo

/**
 * sourceType selects which cards are collected: 0 takes sourceKeyFrom 1 and 2, 1 takes only 1, 2
 * takes only 2, and any other value collects nothing.
 */
class BatchImportEngine(
    val sourceType: Int,
    val adapter: MainPageCardAdapter, 
    val fragment: NewBillFragment
) {

    /**
     * Filled by tryAddCardJob and tryAddEmailJob and read whole by commitBatch, which starts a
     * converge batch and a loan batch from them.
     */
    val convergeJobs = mutableListOf<ImportTask>()
    val netLoanJobs = mutableListOf<ImportTask>()

    /**
     * Adds only if no entry already passes isSameInfoVo, so each login appears once in the
     * param.
     */
    fun addEbankLoginInfo(param: ConvergeLoginParam, ebankLoginInfo: EbankLoginInfoVo) {
        for (currentInfo in param.ebankInfo) {
            if (currentInfo.isSameInfoVo(ebankLoginInfo)) {
                TLogWrapper.logTagged("BatchImportEngine", "Has same ebank login info, not need add")
                return
            }
        }
        TLogWrapper.logTagged("BatchImportEngine", "Need add login info")
        param.ebankInfo.add(ebankLoginInfo)
    }

    /**
     * Same once-only rule as addEbankLoginInfo, applied to the param's emailInfo.
     */
    fun addEmailLoginInfo(param: ConvergeLoginParam, emailLoginInfo: EmailLoginInfoVo) {
        for (currentInfo in param.emailInfo) {
            if (currentInfo.isSameInfoVo(emailLoginInfo)) {
                TLogWrapper.logTagged("BatchImportEngine", "Has same email login info, not need add")
                return
            }
        }
        TLogWrapper.logTagged("BatchImportEngine", "Need add email login info")
        param.emailInfo.add(emailLoginInfo)
    }

    /**
     * Same once-only rule, applied to the param's loanInfo.
     */
    fun addNetLoanLoginInfo(param: NetLoanLoginParam, netLoanLoginInfo: NetLoanLoginInfoVo) {
        for (currentInfo in param.loanInfo) {
            if (currentInfo.isSameInfoVo(netLoanLoginInfo)) {
                TLogWrapper.logTagged("BatchImportEngine", "Has same netLoan login info, not need add")
                return
            }
        }
        TLogWrapper.logTagged("BatchImportEngine", "Need add netLoan login info")
        param.loanInfo.add(netLoanLoginInfo)
    }

    /**
     * The refresh is posted to the fragment's UI handler so the adapter is only touched on that
     * handler's thread; the converge batch is started before the loan batch.
     */
    fun commitBatch() {
        TLogWrapper.logTagged("BatchImportEngine", "commitBatchEngine")
        fragment.getUiHandler().post { adapter.notifyDataSetChanged() }
            

        if (convergeJobs.isNotEmpty()) {
            ImportJobEngine.instance.startConvergeBatch(this.convergeJobs)
        }
        if (netLoanJobs.isNotEmpty()) {
            ImportJobEngine.instance.startNetLoanBatch(this.netLoanJobs)
        }
    }

    /**
     * Loan cards, found by bank name or by a source key isNln accepts, get a net-loan entry; other
     * cards get a bank entry only when convertToEbankLoginInfo returns one. A bank entry that
     * fails a service check only gets a status text and a row refresh and is not queued, yet the
     * method still returns true. It also returns true, changing nothing, when the card has no
     * import source, and false when no entry is built.
     */
    fun tryAddCardJob(card: CardAccountDisplayVo): Boolean {
        val sourceEbank = card.mImportSourceEbank ?: return true
        var netLoanLoginInfo: NetLoanLoginInfoVo? = null
        var ebankLoginInfo: EbankLoginInfoVo? = null
        var skipImport = false

        if (BankNameHelper.isNetLoanBank(card.bankName)) {
            val bankCode = BankNameHelper.getBankCodeByBankName(card.bankName)
            netLoanLoginInfo = LoginVoConverter.toNetLoanLoginInfo(sourceEbank, bankCode)
        } else {
            val sourceKey = card.importHistorySourceKey
            if (SourceKeyClassifier.isNln(sourceKey)) {
                // The cast requires a card whose key isNln accepts to be a NetLoanDisPlayVo; any
                // other type throws, and runBatchTask's catch handles it.
                val loanCode = (card as NetLoanDisPlayVo).loanCode
                netLoanLoginInfo = LoginVoConverter.toNetLoanLoginInfo(sourceEbank, loanCode)
            } else {
                ebankLoginInfo = convertToEbankLoginInfo(sourceEbank)
                if (ebankLoginInfo != null) {
                    // The first check that hits wins: not maintained, then login type deleted,
                    // which also sets job status 6, then login type disabled.
                    if (!BillImportFacade.isBankMaintained(card.bankName)) {
                        card.importStep = "服务维护中"
                        notifyCardChanged(card)
                        skipImport = true
                    } else if (BillImportFacade.isLoginTypeDeleted(card.bankName, ebankLoginInfo.entryId)) {
                        card.jobInfo.setJobStatus(6)
                        card.importStep = "重新导入"
                        notifyCardChanged(card)
                        skipImport = true
                    } else if (BillImportFacade.isLoginTypeDisabled(card.bankName, ebankLoginInfo.entryId)) {
                        card.importStep = "服务维护中"
                        notifyCardChanged(card)
                        skipImport = true
                    }
                }
            }
        }

        var jobQueued = false

        if (netLoanLoginInfo != null) {
            // The param is created only when absent, so entries already on this jobInfo are kept
            // and repeats are dropped by addNetLoanLoginInfo.
            if (card.jobInfo.netLoanLoginParam == null) {
                card.jobInfo.netLoanLoginParam = NetLoanLoginParam()
            }
            addNetLoanLoginInfo(card.jobInfo.netLoanLoginParam, netLoanLoginInfo)
            card.jobInfo.addCard(card, netLoanLoginInfo.identify)
            netLoanJobs.add(card.jobInfo)
            jobQueued = true
        } else if (ebankLoginInfo != null) {
            if (!skipImport) {
                if (card.jobInfo.convergeLoginParam == null) {
                    card.jobInfo.convergeLoginParam = ConvergeLoginParam()
                }
                addEbankLoginInfo(card.jobInfo.convergeLoginParam, ebankLoginInfo)
                convergeJobs.add(card.jobInfo)
                card.jobInfo.addCard(card, ebankLoginInfo.identify)
            }
            jobQueued = true
        }

        // Status 2 is set and then replaced by 1 when ImportTaskQueue reports no import running,
        // so a queued card ends at 2 during another import and at 1 otherwise.
        if (!skipImport && jobQueued) {
            card.importStep = "等待中... "
            card.jobInfo.setJobStatus(2)
            if (ImportTaskQueue.isImporting()) {
                card.jobInfo.setJobStatus(2)
            } else {
                card.jobInfo.setJobStatus(1)
            }
        }

        return jobQueued
    }

    /**
     * Cards with no mail param or an empty email are passed over. Past those checks no service
     * checks run, and the jobInfo is added to convergeJobs.
     */
    fun tryAddEmailJob(card: CardAccountDisplayVo) {
        val loginParam = card.mailLoginParam ?: return
        if (loginParam.email.isEmpty()) return

        val emailLoginInfo = LoginVoConverter.toEmailLoginInfo(loginParam)

        if (card.jobInfo.convergeLoginParam == null) {
            card.jobInfo.convergeLoginParam = ConvergeLoginParam()
        }
        addEmailLoginInfo(card.jobInfo.convergeLoginParam, emailLoginInfo)
        convergeJobs.add(card.jobInfo)
        card.importStep = "等待中... "
        card.jobInfo.setJobStatus(2)
        if (ImportTaskQueue.isImporting()) {
            card.jobInfo.setJobStatus(2)
        } else {
            card.jobInfo.setJobStatus(1)
        }
        card.jobInfo.addCard(card, emailLoginInfo.identify)
    }

    private fun collectJobs() {
        for (card in adapter.data) {
            if (shouldSkipImport(card)) continue

            if (sourceType == 0) {
                if (card.getSourceKeyFrom() == 1) {
                    tryAddCardJob(card)
                } else if (card.getSourceKeyFrom() == 2) {
                    tryAddEmailJob(card)
                }
            } else if (sourceType == 1) {
                if (card.getSourceKeyFrom() == 1) {
                    tryAddCardJob(card)
                }
            } else if (sourceType == 2) {
                if (card.getSourceKeyFrom() == 2) {
                    tryAddEmailJob(card)
                }
            }
        }
    }

    /**
     * A null result means the bank is unknown to LoginVoConverter, and tryAddCardJob then queues
     * nothing for the card.
     */
    private fun convertToEbankLoginInfo(sourceEbank: BankAccount): EbankLoginInfoVo? {
        val useNewConvergeFlow = LoginVoConverter.isKnownBank(sourceEbank.bankName)

        return if (useNewConvergeFlow) {
            TLogWrapper.logTagged("BatchImportEngine", "Need use new Converge Bill import")
            LoginVoConverter.fromSourceEbank(sourceEbank)
        } else null
    }

    /**
     * A card is skipped when its import source key is empty, when sourceKeyFrom is 3, or when it
     * is a loan card whose loanCode isRuidaiPlatform accepts.
     */
    private fun shouldSkipImport(card: CardAccountDisplayVo): Boolean {
        return StringUtils.isEmpty(card.getImportHistorySourceKey()) ||
               card.getSourceKeyFrom() == 3 ||
               (card is NetLoanDisPlayVo && BankNameHelper.isRuidaiPlatform(card.getLoanCode()))
    }

    /**
     * Adapter positions count header rows, so a card at data index 3 under one header refreshes
     * position 4.
     */
    private fun notifyCardChanged(card: CardAccountDisplayVo) {
        val position = adapter.data.indexOf(card) + adapter.headerLayoutCount
        fragment.getUiHandler().post { adapter.notifyItemChanged(position) }
    }

    fun postBatchTask() {
        TaskScheduler.execute(::runBatchTask)
    }

    private fun runBatchTask() {
        try {
            collectJobs()
            if (convergeJobs.isEmpty() && netLoanJobs.isEmpty()) {
                this.fragment.getUiHandler().sendEmptyMessageDelayed(12, 2000)
            } else {
                commitBatch()
            }
        } catch (e: Exception) {
            TLogWrapper.logError(
                "中台账单导入",
                "MyMoneySms",
                "BatchImportEngine",
                "批量导入异常" + e.message
            )
            this.fragment.getUiHandler().sendEmptyMessageDelayed(12, 2000)
        }
    }

    companion object {

        @JvmStatic
        fun create(i: Int, adapter: MainPageCardAdapter, fragment: NewBillFragment): BatchImportEngine = BatchImportEngine(i, adapter, fragment)
    }
}
