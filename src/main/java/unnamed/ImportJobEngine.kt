/*
 * Turns collected import jobs into running imports through one lazily created, shared instance. A
 * batch is merged into a single login param, and each job is added to ImportTaskQueue. The
 * internal start step then stamps each login with its last import time, hands the param to
 * BillImportFacade and sends the start-refresh event. currentJob and isSameImportSource read that
 * queue to tell where a card's refresh stands.
 */
package unnamed

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.beltezo.core.vo.BankCardDisPlayVo
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

class ImportJobEngine private constructor() {
    val localBroadcastManager: LocalBroadcastManager
    var currentJob: ImportResult? = null
    var errorMessage: String? = null
        private set
    val jobCounter: RefreshEngine
    var retryCount: Int = 0
        private set

    /**
     * The broadcast manager is taken from AppContextHolder.appContext here, so that context must
     * be set before instance is first read.
     */
    init {
        val manager = LocalBroadcastManager.getInstance(AppContextHolder.appContext)
        this.localBroadcastManager = manager
        this.jobCounter = RefreshEngine
    }

    fun convergeImportInternal(param: ConvergeLoginParam) {
        TLogWrapper.logTagged("ImportJobEngine", "   convergeImportInternal")
        // Only when jobCounter's percent is 0 are its percent and currentJob cleared; with any
        // other percent both are left as they are.
        if (jobCounter.getCurrentPercent() == 0) {
            jobCounter.clearJobPercent()
            currentJob = null
        }
        val ebankLoginInfos = param.ebankInfo
        if (!CollectionUtils2.isCollectionEmpty(ebankLoginInfos)) {
            for (ebankLoginInfoVo in ebankLoginInfos) {
                val loginLogon = ebankLoginInfoVo.logon
                val loginName = loginLogon.loginName
                val bankCode = loginLogon.bankCode
                // fetchTime becomes the last import time, or an empty string for a login with no
                // import history.
                val lastImportTime = getLastImportTimeByBank(loginName, bankCode)
                ebankLoginInfoVo.fetchTime = lastImportTime
            }
        }
        val emailLoginInfos = param.emailInfo
        if (!CollectionUtils2.isCollectionEmpty(emailLoginInfos)) {
            for (emailLoginInfoVo in emailLoginInfos) {
                val loginLogon = emailLoginInfoVo.logon
                val loginName = loginLogon.loginName
                val lastImportTime = getLastImportTimeByEmail(loginName)
                emailLoginInfoVo.fetchTime = lastImportTime
            }
        }
        BillImportFacade.startConvergeImport(param)
        EventBus.send("com.beltezo.sms.startRefresh")
    }

    /**
     * The list must be non-empty because the type is first copied from job 0; commitBatch only
     * calls with a non-empty list. Logins of all jobs are joined in list order before duplicates
     * are removed.
     */
    fun mergeJobInfos(jobInfoList: List<ImportTask>): ConvergeLoginParam {
        val param = ConvergeLoginParam()
        val convergeLoginParam = jobInfoList[0].convergeLoginParam
        val importType = convergeLoginParam.type
        param.type = importType
        for (job in jobInfoList) {
            val paramFromJob = job.convergeLoginParam
            val ebankLoginParam = paramFromJob.ebankInfo
            param.ebankInfo.addAll(ebankLoginParam)
            val emailLoginParam = paramFromJob.emailInfo
            param.emailInfo.addAll(emailLoginParam)
        }
        // Duplicates by isSameInfoVo are dropped and the first occurrence kept, in order. For
        // example [A, B, A2], with A2 the same login as A, becomes [A, B].
        if (param.ebankInfo.size > 1) {
            val filteredEbankInfos = mutableListOf<EbankLoginInfoVo>()
            for (ebankInfo in param.ebankInfo) {
                if (filteredEbankInfos.none { it.isSameInfoVo(ebankInfo) }) {
                    filteredEbankInfos.add(ebankInfo)
                }
            }
            param.ebankInfo = filteredEbankInfos
        }
        if (param.emailInfo.size > 1) {
            val filteredEmailInfos = mutableListOf<EmailLoginInfoVo>()
            for (emailInfo in param.emailInfo) {
                if (filteredEmailInfos.none { it.isSameInfoVo(emailInfo) }) {
                    filteredEmailInfos.add(emailInfo)
                }
            }
            param.emailInfo = filteredEmailInfos
        }
        // The type is then set from what remains: bank and email give 3, bank only gives 2, email
        // only gives 1, and with neither the first job's type stays. For example, one job with a
        // bank login and one with an email gives 3.
        if (param.ebankInfo.size > 0) {
            if (param.emailInfo.size > 0) {
                param.type = 3
            } else {
                param.type = 2
            }
        } else if (param.emailInfo.size > 0) {
            param.type = 1
        }
        return param
    }

    /**
     * The code is mapped to a bank name before the history lookup, and the result is the server's
     * last modify time as yyyy-MM-dd HH:mm, or an empty string with no history row. Loan logins
     * call this with their loan code.
     */
    fun getLastImportTimeByBank(loginName: String, bankCode: String): String {
        val bankName = BankNameHelper.getBankNameByBankCode(bankCode)
        val importHistoryUtil = ImportHistoryDao.getInstance().queryByLoginName(bankName, loginName, 5)
        return if (importHistoryUtil != null) {
            val importDate = importHistoryUtil.serverLastModifyTime
            DateUtils.format(importDate, "yyyy-MM-dd HH:mm")
        } else ""
    }

    /**
     * Email lookup, with the same format and the same empty-string fallback.
     */
    fun getLastImportTimeByEmail(email: String): String {
        val importHistoryUtil = ImportHistoryDao.getInstance().queryByEmail(1, email, 3)
        return if (importHistoryUtil != null) {
            val importDate = importHistoryUtil.serverLastModifyTime
            DateUtils.format(importDate, "yyyy-MM-dd HH:mm")
        } else ""
    }

    /**
     * Where the card's refresh stands in the import queue: 1 its job is the one running, 2 it
     * waits behind others, 3 another import runs and the card has no job; 0 nothing runs.
     */
    fun currentJob(card: BankCardDisPlayVo?): Int {
        val tasks = ImportTaskQueue.tasks
        if (card == null || tasks.isEmpty()) {
            return 0
        }
        // indexOfFirst gives -1 when no task matches, which falls to 3; a queue of another job
        // followed by the card's job gives index 1, so 2.
        val index = tasks.indexOfFirst { isSameImportSource(it, card) }
        return when {
            index == 0 -> 1
            index > 0 -> 2
            else -> 3
        }
    }

    /**
     * A task with its own source key matches only that exact key. Otherwise the card's key is
     * resolved to an import source, and the task matches when its mail email equals that source's
     * user name. Without mail, its bank login's user name must equal the source's user name and
     * its code must equal the code of the source's bank name. A missing source or a missing field
     * gives false.
     */
    fun isSameImportSource(importCardJobInfo: ImportTask, cardAccountDisplayVo: BankCardDisPlayVo): Boolean {
        val cardAccountDisplayVoKey = importCardJobInfo.sourceKey
        val cardDisplayVoKey = cardAccountDisplayVo.importHistorySourceKey
        if (StringUtils.isNotEmpty(cardAccountDisplayVoKey)) {
            return cardAccountDisplayVoKey == cardDisplayVoKey
        } else {
            val instance = ImportHistoryManager.getInstance()
            val sourceEbank = instance.findBySourceKey(cardDisplayVoKey)
            val ebankLoginInfo = importCardJobInfo.mailLoginParam
            if (ebankLoginInfo != null) {
                val sourceName = ebankLoginInfo.email
                return if (StringUtils.isNotEmpty(sourceName) && sourceEbank != null) {
                    sourceName == sourceEbank.userName
                } else false
            } else {
                val netLoginParam = importCardJobInfo.ebankLoginParam
                return if (netLoginParam != null && netLoginParam.bankCode != null && sourceEbank != null && sourceEbank.userName != null) {
                    sourceEbank.userName == netLoginParam.username && (netLoginParam.bankCode == BankNameHelper.getBankCodeByBankName(sourceEbank.bankName))
                } else false
            }
        }
    }

    fun netLoanImportInternal(loanLoginParam: NetLoanLoginParam) {
        TLogWrapper.logTagged("ImportJobEngine", "   netLoanImportInternal")
        if (jobCounter.getCurrentPercent() == 0) {
            jobCounter.clearJobPercent()
            currentJob = null
        }
        val loanLoginInfos = loanLoginParam.loanInfo
        if (!CollectionUtils2.isCollectionEmpty(loanLoginInfos)) {
            for (loanLoginInfoVo in loanLoginInfos) {
                val loginLogon = loanLoginInfoVo.logon
                val loginName = loginLogon.loginName
                val loanCode = loginLogon.loanCode
                val lastImportTime = getLastImportTimeByBank(loginName, loanCode)
                loanLoginInfoVo.fetchTime = lastImportTime
            }
        }
        BillImportFacade.startNetLoanImportTask(loanLoginParam)
        EventBus.send("com.beltezo.sms.startRefresh")
    }

    /**
     * Every job goes into ImportTaskQueue before the merged import starts, so the queue holds them
     * by the time the start event is sent.
     */
    fun startConvergeBatch(jobInfoList: List<ImportTask>) {
        val mergedParam = mergeJobInfos(jobInfoList)
        for (job in jobInfoList) {
            ImportTaskQueue.addTask(job, false)
        }
        convergeImportInternal(mergedParam)
    }

    /**
     * Loan entries of all jobs are appended in list order, and each job is queued in the same pass
     * before one loan import starts.
     */
    fun startNetLoanBatch(jobInfoList: List<ImportTask>) {
        val mergedParam = NetLoanLoginParam()
        for (job in jobInfoList) {
            val loanParam = job.netLoanLoginParam
            val loanInfos = loanParam.loanInfo
            mergedParam.loanInfo.addAll(loanInfos)
            ImportTaskQueue.addTask(job, false)
        }
        netLoanImportInternal(mergedParam)
    }

    /**
     * Single-job start: the job is queued and its own param is used without merging.
     */
    fun startConvergeJob(jobInfo: ImportTask) {
        ImportTaskQueue.addTask(jobInfo, false)
        val convergeParam = jobInfo.convergeLoginParam
        convergeImportInternal(convergeParam)
    }

    fun startNetLoanJob(jobInfo: ImportTask) {
        ImportTaskQueue.addTask(jobInfo, false)
        val netLoanParam = jobInfo.netLoanLoginParam
        netLoanImportInternal(netLoanParam)
    }

    companion object {
        /**
         * With SYNCHRONIZED, the first access from any thread builds the one instance, and later
         * accesses return that same object.
         */
        private val instanceHolder: kotlin.Lazy<ImportJobEngine> = kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) { ImportJobEngine() }
        val instance: ImportJobEngine
            get() = instanceHolder.value
    }
}
