/*
 * Shows the in-progress screen of a bill import, either from a mailbox login or from a named bank
 * import, and hands off to ImportResultActivity once an outcome arrives. onCreate reads the launch
 * extras into loginName and isEmailImport, and then calls startImportFlow. startImportFlow sets
 * the title and time estimate, registers this activity with ImportListenerManager and, for mailbox
 * imports only, starts the import itself. The login-fail, net-loan and import-result callbacks
 * each open ImportResultActivity and then call finish(), so each outcome closes this screen.
 */
package com.ixterio.billimport.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.toolbar.ToolBar
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import unnamed.AlertDialogBuilder
import unnamed.BankDataHelper
import unnamed.BillImportEngine
import unnamed.EventCenter
import unnamed.ImportListenerManager
import unnamed.ImportNavigatorHolder
import unnamed.UiMessageHelper

class ImportProgressActivity : BaseProgressActivity() {

    private var emailLoginInfoVo: EmailLoginInfoVo? = null
    /**
     * True only when the mail login info extra was present; it picks the branch in startImportFlow
     * and ensures emailLoginInfoVo is non-null there.
     */
    private var isEmailImport = false

    companion object {
        /**
         * Launches a mailbox import; the extra key must match the one onCreate reads with
         * getParcelableExtra.
         */
        fun startWithMailInfo(context: Context, emailLoginInfoVo: EmailLoginInfoVo) {
            val intent = Intent(context, ImportProgressActivity::class.java)
            intent.putExtra("extra_mail_login_info_vo", emailLoginInfoVo)
            context.startActivity(intent)
        }

        /**
         * Launches a named import; a null or empty name leaves the title unchanged because
         * startImportFlow skips updateTitle.
         */
        fun startWithImportName(context: Context, name: String?) {
            val intent = Intent(context, ImportProgressActivity::class.java)
            intent.putExtra("extra_import_name", name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mail extra takes priority: when it is present, loginName is fixed to the mailbox
        // label and the import-name extra is never read.
        emailLoginInfoVo = intent.getParcelableExtra("extra_mail_login_info_vo")
        if (emailLoginInfoVo != null) {
            loginName = "邮箱"
            isEmailImport = true
        } else {
            loginName = intent.getStringExtra("extra_import_name")
        }
        // Must run after loginName and isEmailImport are set, since it reads both for the title
        // and for its branch.
        startImportFlow()

        EventCenter.emit("bill_import_login_success")

        val currentImportName = loginName
        // The analytics event is chosen by a substring match on loginName, not by isEmailImport;
        // any other name sends the bank code of loginName, or of an empty string when it is null.
        if (currentImportName != null && currentImportName.contains("邮箱")) {
            UiMessageHelper.buriedPoint("view", "邮箱导入中页_浏览", "ZD_Mailimport_Ing")
        } else {
            val bankName = BankDataHelper.getBankCode(loginName ?: "")
            UiMessageHelper.buriedPoint("view", "网银导入中间页_页面浏览", "ZD_Interbank_Ing", "", bankName)
        }
    }

    /**
     * Logs the go-home click with the same mailbox/bank split, then leaves through onBackPressed
     * so ImportNavigatorHolder.onDestroy() also runs.
     */
    override fun onToolbarMenuItemClick(item: AlertDialogBuilder) {
        val currentName = loginName
        if (currentName != null && currentName.contains("邮箱")) {
            UiMessageHelper.buriedPoint("click", "邮箱导入中页_去首页", "ZD_Mailimport_Ing_home", "", currentName)
        } else {
            val bankName = BankDataHelper.getBankCode(currentName ?: "")
            UiMessageHelper.buriedPoint("click", "网银导入中间页_去首页", "ZD_Interbank_Ing_home", "", bankName)
        }
        onBackPressed()
    }

    /**
     * Wraps the login info message in a result stamped with the current loginName, opens the
     * result page and closes this one.
     */
    override fun onLoginFail(param: ConvergeLoginParam, info: BaseLoginInfo) {
        super.onLoginFail(param, info)
        val failResult = BillImportResult(false, info.msg)
        failResult.setImportName(loginName)
        ImportResultActivity.startWithResult(this, failResult)
        finish()
    }

    /**
     * Builds the result from false and the info message, the same way onLoginFail does, then moves
     * to the result page.
     */
    override fun onNetLoanLoggedIn(param: NetLoanLoginParam, info: BaseLoginInfo) {
        super.onNetLoanLoggedIn(param, info)
        val netLoanResult = BillImportResult(false, info.msg)
        netLoanResult.setImportName(loginName)
        ImportResultActivity.startWithResult(this, netLoanResult)
        finish()
    }

    /**
     * Both import-finished callbacks share scheduleResultNavigation, which stamps loginName on the
     * result before opening it.
     */
    override fun onImportResult(success: Boolean, statusCode: String, result: BillImportResult, param: ConvergeLoginParam) {
        super.onImportResult(success, statusCode, result, param)
        scheduleResultNavigation(success, statusCode, result)
    }

    override fun onNetLoanImportFinished(success: Boolean, statusCode: String, result: BillImportResult, param: NetLoanLoginParam) {
        super.onNetLoanImportFinished(success, statusCode, result, param)
        scheduleResultNavigation(success, statusCode, result)
    }

    /**
     * The Disposable returned by subscribe is not kept, which the CheckResult suppression covers.
     * The timer waits 50 ms on success and 5 ms on failure; on the main thread the failure path
     * first shows a message for statusCode, and then both paths open the result page and finish.
     */
    @SuppressLint("CheckResult")
    private fun scheduleResultNavigation(success: Boolean, statusCode: String, result: BillImportResult) {
        // Short delay on the main thread before switching to the result page
        Observable.timer(if (success) 50L else 5L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!success) {
                    UiMessageHelper.showFailureMessage(statusCode)
                }
                result.setImportName(loginName)
                ImportResultActivity.startWithResult(this, result)
                finish()
            }
    }

    private fun startImportFlow() {
        if (!loginName.isNullOrEmpty()) {
            // The title is "邮箱导入" only when loginName equals the mailbox label exactly; any other
            // non-empty name, such as a bank name, is shown after the "导入" prefix.
            updateTitle(if (loginName == "邮箱") "邮箱导入" else "导入${loginName}")
        }
        // Shown estimate is a random value between 36 and 64 seconds
        val estimatedSeconds = SecureRandom().nextInt(29) + 36
        // nextInt(29) yields 0 to 28, so the estimate ranges from 36 (0+36) to 64 (28+36).
        binding.progressView.setTipText("大约需要${estimatedSeconds}秒")

        // Registers this activity as the listener for import state, net-loan state and card
        // progress.
        ImportListenerManager.addImportStateListener(this)
        ImportListenerManager.addNetLoanStateListener(this)
        ImportListenerManager.addCardProgressListener(this)

        // The first item is always added; the bank branch then adds a login item already marked
        // done and animates to 20 in 500 ms.
        addProgressItem("离开本页面不影响导入进度", "")
        if (!isEmailImport) {
            binding.progressView.animateProgress(20, 500)
            addProgressItem("正在登录$loginName", "已完成")
        } else {
            // The !! holds because isEmailImport is set only when emailLoginInfoVo was non-null;
            // this branch animates to 20 more slowly, over 2000 ms.
            BillImportEngine.startConvergeImport(
                ConvergeLoginParam.createFromEmailVo(emailLoginInfoVo!!)
            )
            binding.progressView.animateProgress(20, 2000)
        }
    }

    /**
     * Only delegates to the base toolbar styling.
     */
    override fun applyToolbarColors(toolBar: ToolBar) {
        super.applyToolbarColors(toolBar)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super; the toolbar menu click also reaches this through onBackPressed.
        ImportNavigatorHolder.onDestroy()
    }
}
