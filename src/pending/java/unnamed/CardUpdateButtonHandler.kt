/*
 * Handles a tap on a card's refresh button. It reloads the card's ebank or email import source,
 * then hands a foreground single refresh to JobHelper, starts the import directly, or adds the
 * card's job to ImportTaskQueue, and sets the button to updating or queued. handleRefreshClick
 * returns JobHelper's result on the single-card path; otherwise it returns 1 for updating, 2 for
 * queued, or 3 when it stops early or finds no source. isSameImportSource compares this card with
 * the cards of queued tasks. startEbankImport and startEmailImport write login parameters into the
 * card's jobInfo before starting a job.
 */
package unnamed

import android.util.Pair
import android.view.View
import com.fenritra.base.analytis.count.ImportNavInstance
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.sms.widget.cardlayout.StateButton
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam

/**
 * displayVo is nullable here, but the methods assert it non-null with !!, so a null card throws on
 * first use. The one exception is isSameImportSource called with a null target.
 */
class CardUpdateButtonHandler(@JvmField val displayVo: CardAccountDisplayVo?)  {

    /**
     * Whether [targetView] was imported from the same ebank or email source as this card.
     */
    fun isSameImportSource(targetView: CardAccountDisplayVo?): Boolean {
        // A null target never matches, and this return comes before displayVo is dereferenced.
        targetView?:return false
        // Cards of different source kinds never match, so the when below only sees cards of the
        // same kind.
        if (displayVo!!.sourceKeyFrom != targetView.sourceKeyFrom) {
            return false
        }
        // Kinds other than 1 and 2 fall through to false, as does either side missing its source.
        when (displayVo.sourceKeyFrom) {
            // ebank
            1 -> {
                // Ebank sources are looked up by source key and cached on each card, so repeated
                // comparisons reuse them. Note that this writes into targetView.
                if (targetView.mImportSourceEbank == null) {
                    targetView.mImportSourceEbank = ImportHistoryManager.getInstance()
                        .getBySourceKey(targetView.importHistorySourceKey)
                }
                if (displayVo.mImportSourceEbank == null) {
                    displayVo.mImportSourceEbank = ImportHistoryManager.getInstance()
                        .getBySourceKey(displayVo.importHistorySourceKey)
                }
                // Both lookups must succeed; the cards then match when their account keys are
                // equal.
                if (displayVo.mImportSourceEbank != null && targetView.mImportSourceEbank != null) {
                    return displayVo.mImportSourceEbank!!.key() == targetView.mImportSourceEbank!!.key()
                }
            }
            // email
            2 -> {
                // Email sources are never looked up here, so a card whose mImportHistoryEmail is
                // unset never matches.
                if (displayVo.mImportHistoryEmail != null && targetView.mImportHistoryEmail != null) {
                    // A null source key on this card yields false, even when the other card's key
                    // is also null.
                    if (displayVo.mImportHistoryEmail!!.sourceKey() != null) {
                        val result =
                            displayVo.mImportHistoryEmail!!.sourceKey() == targetView.mImportHistoryEmail!!.sourceKey()
                        log(
                            TAG,
                            "result: $result  mImportHistoryEmail: ${displayVo.mImportHistoryEmail!!.sourceKey()} targetView.mImportHistoryEmail:  ${targetView.mImportHistoryEmail!!.sourceKey()}"
                        )
                        return result
                    }
                }
            }
        }
        return false
    }

    /**
     * 处理更新点击事件
     *
     * @param isForegroundSingle 是否是前台单次刷新
     */
    fun handleRefreshClick(isForegroundSingle: Boolean, updateBtn:StateButton): Int {
        // 添加一个引导性质的trace
        ImportNavInstance.getInstance().run {
            // Sets the navigation trace only when none is recorded, so an earlier entry point
            // keeps its value.
            if (StringUtils.isEmpty(pNav)) pNav =
                "refresh_homepage_cardrefreshbutton"
        }
        // Stays 3 when the click neither starts nor queues anything; later branches change it to 1
        // or 2.
        var importType = 3
        val provider = ProviderLocator.getBillImportProvider()
        provider.setShownDeletedCardOrNot(false)
        // Computed before the source reload. On any path that reaches the end, a true value makes
        // the button visible.
        val isFromNet = JobUtils.isSudokuOK(displayVo!!)
        // A card without a source key cannot be refreshed from history, so the bank's login flow
        // opens instead and 3 is returned.
        if (StringUtils.isEmpty(displayVo.importHistorySourceKey)) {
            BillImportFacade.loginBankWithDefaults(updateBtn.context, BankNameHelper.getBankCodeByBankName(displayVo.bankName))
            return importType
        }
        // Without a bill page activity nothing is started.
        if (BillPageDelegate.getInstance().activity == null) {
            return importType
        }
        // Reload the import source of this card
        when (displayVo.sourceKeyFrom) {
            // Fetches the source again on every click, overwriting any value cached by
            // isSameImportSource.
            1 -> {
                displayVo.mImportSourceEbank =
                    ImportHistoryManager.getInstance().getBySourceKey(displayVo.importHistorySourceKey)
            }
            // Email sources come from DataSourceManager, not from the ebank history manager.
            2 -> {
                displayVo.mImportHistoryEmail =
                    DataSourceManager.getInstance().getBySourceKey(displayVo.importHistorySourceKey)
            }
        }

        // An email source is checked first. Either an email source or a known-bank ebank source
        // hands off to JobHelper, and its result is returned without touching the queue.
        if (isForegroundSingle) {
            if (displayVo.mImportHistoryEmail != null)
                return JobHelper.startSingleCardLogin(
                    JobHelper.refreshSingleCard(displayVo).result() as Pair<Job, MutableCollection<LoginInfoVo>>
                )
            else if (displayVo.mImportSourceEbank != null) {
                if (LoginVoConverter.isKnownBank(displayVo.bankName))
                    return JobHelper.startSingleCardLogin(
                        JobHelper.refreshSingleCard(displayVo).result() as Pair<Job, MutableCollection<LoginInfoVo>>
                    )
            }
        }
        // True when any queued task's card shares this card's import source. A null or empty queue
        // gives false.
        val hasSameSourceKey = ImportTaskQueue.tasks.takeUnless { it.isNullOrEmpty() }?.run {
            any { isSameImportSource(it.cardDisplayVo()) }
        } ?: false
        val isFree = !ImportTaskQueue.isImporting()
        logDetail(TAG, " isFree", " isFree: $isFree")
        // When no import is running, the source is imported right away, but only for a foreground
        // single refresh, with ebank taking precedence over email. Otherwise the button just shows
        // updating. With no source at all, the type stays 3 and the button is unchanged.
        if (isFree) {
            if (displayVo.mImportSourceEbank != null || displayVo.mImportHistoryEmail != null) {
                if (isForegroundSingle) {
                    if (displayVo.mImportSourceEbank != null) {
                        startEbankImport(displayVo.mImportSourceEbank)
                    } else {
                        startEmailImport()
                    }
                }
                updateBtn.setUpdatingState()
                importType = 1
            }
        } else {
            // While an import runs, a card whose source is not already queued is added as a new
            // task and shown queued (2). Otherwise it is added with the true flag and shown
            // updating (1).
            if (ImportTaskQueue.tasks.isNullOrEmpty() || !hasSameSourceKey) {
                log(TAG, "not has SameSourceKey job: addImportImportJob")
                ImportTaskQueue.addTask(displayVo.jobInfo, false)
                updateBtn.setQueuedState()
                importType = 2
            } else {
                log(TAG, "has SameSourceKey job: addUpdatingJob")
                ImportTaskQueue.addTask(displayVo.jobInfo, true)
                updateBtn.setUpdatingState()
                importType = 1
            }
        }
        if (isFromNet) {
            updateBtn.setVisibility(View.VISIBLE)
        }
        return importType
    }

    /**
     * Requires a non-null source. Banks known to LoginVoConverter run as a converge job. Other
     * banks run as a net-loan job only for a net-loan card or for a credit card of a net-loan
     * bank; anything else shows a toast.
     */
    fun startEbankImport(ebankSource: BankAccount?) {
        val ebankParam = LoginParamConverter.toEbankParam(ebankSource!!)
        // Known-bank detection uses a bank name recovered from the param's bank code.
        val isConverge = LoginVoConverter.isKnownBank(BankNameHelper.getBankNameByBankCode(ebankParam.bankCode))
        if (isConverge) {
            log(TAG, "Need startNewEbankImport for card view!!!")
            val ebankLoginInfoVo = LoginVoConverter.toEbankLoginInfo(ebankParam)
            displayVo!!.jobInfo.setConvergeLoginParam(ConvergeLoginParam.createFromEbankVo(ebankLoginInfoVo))
            ImportJobEngine.instance.startConvergeJob(displayVo.jobInfo)
        } else {
            //网贷
            if (displayVo is NetLoanDisPlayVo || displayVo is CreditCardDisplayAccountVo && BankNameHelper.isNetLoanBank(
                    displayVo.bankName
                )
            ) {
                // Before conversion to login info, the param is marked as a net loan and given the
                // card's bank name, plus the loan code for net-loan cards.
                ebankParam.setNetLoan(true)
                ebankParam.setBankName(displayVo.bankName)
                if (displayVo is NetLoanDisPlayVo)
                    ebankParam.setLoanCode(displayVo.loanCode)
                val netLoanLoginInfoVo = LoginVoConverter.toNetLoanLoginInfoFromParam(ebankParam)
                displayVo.jobInfo
                    .setNetLoanLoginParam(NetLoanLoginParam.createFromVo(netLoanLoginInfoVo))
                // The login info is attached to the job together with the card, and import type 2
                // is set before the net-loan job starts.
                displayVo.jobInfo.attach(displayVo, netLoanLoginInfoVo)
                displayVo.jobInfo.importType = 2
                ImportJobEngine.instance.startNetLoanJob(displayVo.jobInfo)
            } else {
                ToastUtils.show("不支持该流程~")
            }
        }
    }

    /**
     * 邮箱
     */
    fun startEmailImport() {
        // Does nothing when the card has no mailLoginParam.
        displayVo!!.mailLoginParam?.run {
            // Without a login email, use the source key of the import history email
            if (StringUtils.isEmpty(this.email)) {
                // A blank email is filled from the history email's source key, which must be set
                // at this point or !! throws.
                this.setEmail(displayVo.mImportHistoryEmail!!.sourceKey())
            }

            val loginInfoVo = LoginVoConverter.toEmailLoginInfo(this)
            displayVo.jobInfo.setConvergeLoginParam(
                ConvergeLoginParam.createFromEmailVo(
                    loginInfoVo
                )
            )
            ImportJobEngine.instance.startConvergeJob(displayVo.jobInfo)
        }
    }

    companion object {
        const val TAG = "UpdateButtonClickListener"
    }
}
