/*
 * Shows a progress screen for one automatic bill import, chosen by the login info passed in the
 * launch intent. The companion builds the intent with that login info as a parcelable extra, and
 * onCreate reads it back. onCreate then picks a display name, registers this screen with
 * ImportListenerManager for the matching callbacks and starts the import on ImportJobEngine2.
 * Progress steps arrive through the inherited listener methods, and either finish callback closes
 * the screen.
 */
package com.ixterio.billimport.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.ixterio.billimport.databinding.BillimportActivityImportProgressBinding
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import java.security.SecureRandom
import unnamed.BankDataHelper
import unnamed.BillImportFacade
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.UiMessageHelper

class AutoImportProgressActivity : BaseProgressActivity() {
    companion object {
        fun start(context: Context, baseLoginInfoVo: BaseLoginInfoVo) {
            context.startActivity(createIntent(context, baseLoginInfoVo))
        }

        fun createIntent(context: Context, baseLoginInfoVo: BaseLoginInfoVo): Intent {
            return Intent(context, AutoImportProgressActivity::class.java).apply {
                putExtra("extra_base_login_info_vo", baseLoginInfoVo as Parcelable)
                // Starting an activity from a context that is not an activity, such as an
                // application or service, needs FLAG_ACTIVITY_NEW_TASK; from an activity the new
                // screen joins the caller's task.
                if (context !is Activity) {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
    }

    private var loginInfoVo: BaseLoginInfoVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra key must match the one written in createIntent.
        loginInfoVo = intent.getParcelableExtra<Parcelable>("extra_base_login_info_vo") as BaseLoginInfoVo

        // Net-loan imports register only the net-loan state listener, while email and e-bank
        // imports share the import state and card progress listeners; the base class removes all
        // of them in onDestroy.
        when (loginInfoVo) {
            is NetLoanLoginInfoVo -> {
                loginName = (loginInfoVo as NetLoanLoginInfoVo).loanName
                ImportListenerManager.addNetLoanStateListener(this)
                ImportJobEngine2.startNetLoanBillImport(NetLoanLoginParam.createFromVo((loginInfoVo as NetLoanLoginInfoVo)))
            }
            is EmailLoginInfoVo -> {
                // showEstimatedTime compares against this exact string to choose the email title.
                loginName = "邮箱"
                ImportListenerManager.addImportStateListener(this)
                ImportListenerManager.addCardProgressListener(this)
                ImportJobEngine2.startBillImport(ConvergeLoginParam.createFromEmailVo((loginInfoVo as EmailLoginInfoVo)))
            }
            is EbankLoginInfoVo -> {
                loginName = BankDataHelper.getBankName((loginInfoVo as EbankLoginInfoVo).logon.bankCode)
                ImportListenerManager.addImportStateListener(this)
                ImportListenerManager.addCardProgressListener(this)
                ImportJobEngine2.startBillImport(ConvergeLoginParam.createFromEbankVo((loginInfoVo as EbankLoginInfoVo)))
            }
            else -> {
                // An unrecognised login info type reports a failed finish with empty strings and
                // closes the screen.
                UiMessageHelper.showToast("参数异常")
                BillImportFacade.notifyFinish(false, "", "")
                finish()
            }
        }
        showEstimatedTime()
    }

    override fun onImportResult(isSuccess: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
        super.onImportResult(isSuccess, message, billImportResult, loginParam)
        // The base class only logs the result, so closing the screen happens here.
        finish()
    }

    override fun onNetLoanImportFinished(isSuccess: Boolean, message: String, billImportResult: BillImportResult, loginParam: NetLoanLoginParam) {
        super.onNetLoanImportFinished(isSuccess, message, billImportResult, loginParam)
        finish()
    }

    /**
     * 显示预估时间
     */
    private fun showEstimatedTime() {
        if (!loginName.isNullOrEmpty()) {
            // 刷新标题
            if (loginName == "邮箱") {
                updateTitle("邮箱导入")
            } else {
                updateTitle("导入$loginName")
            }
        }
        // nextInt(29) returns 0 to 28, so the estimate shown is between 36 and 64 seconds; for
        // example, 10 gives "大约需要46秒".
        val estimatedTime = (SecureRandom().nextInt(29) + 36)
        binding.progressView.setTipText("大约需要${estimatedTime}秒")
        // Seeds the list with a tip row; addProgressItem never marks this title as finished when
        // the next step is added.
        addProgressItem("坚持导入的同学运气不差", "")
        // Starts a slow animation to 20 over 20000 ms; handleProgressStep raises the target as
        // real steps arrive.
        binding.progressView.animateProgress(20, 20000)
    }
}
