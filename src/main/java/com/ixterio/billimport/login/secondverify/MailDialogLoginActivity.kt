package com.ixterio.billimport.login.secondverify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.ixterio.billimport.R
import com.ixterio.billimport.databinding.BillimportActivityEbankLoginInfoDialogBinding
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import unnamed.ExitReason
import unnamed.InputViewFactory
import unnamed.JobDispatchCenter
import unnamed.TLogWrapper

/**
 * Second step of a mailbox login that failed: shows the service's message and takes the password
 * again (the independent password for QQ / Foxmail); confirm resumes the login, cancel ends it.
 */
class MailDialogLoginActivity : AppCompatActivity() {
    private lateinit var binding: BillimportActivityEbankLoginInfoDialogBinding
    private lateinit var loginInfoVo: EmailLoginInfoVo
    private lateinit var pwdView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityEbankLoginInfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val loginParam = intent.getParcelableExtra<Parcelable>("loginParam") as? ConvergeLoginParam
        val loginInfo = intent.getParcelableExtra<Parcelable>("emailLoginInfo") as? EmailLoginInfo
        if (loginParam == null || loginInfo == null) {
            TLogWrapper.error("MailDialogLoginActivity", Throwable("参数错误,loginParam=$loginParam, loginInfo=$loginInfo"))
            finish()
            return
        }
        loginInfoVo = loginParam.findEmailVoByLoginName(loginInfo)
        val independent = loginInfoVo.isQQMail()
        binding.titleTv.text = "${loginInfo.loginName}登录"
        binding.msgTv.text = loginInfo.msg
        binding.msgTv.visibility = View.VISIBLE
        pwdView = if (independent) InputViewFactory.createIndependentInputView(this, binding.inputAreaLy)
        else InputViewFactory.createPwdInputView(this, binding.inputAreaLy)
        binding.inputAreaLy.addView(pwdView)
        binding.confirmBtn.setOnClickListener {
            val pwd = pwdView.findViewById<EditText>(R.id.editText).text.toString().trim()
            if (pwd.isEmpty()) return@setOnClickListener
            val logon = loginInfoVo.logon
            if (independent) logon.independent = pwd else logon.pwd = pwd
            loginInfoVo.updateLogon(logon)
            JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.FINISH)
            finish()
        }
        binding.cancelBtn.setOnClickListener {
            JobDispatchCenter.isFirstImport = false
            JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.CANCEL)
            finish()
        }
    }

    companion object {
        fun buildIntent(context: Context, loginParam: ConvergeLoginParam, loginInfo: EmailLoginInfo): Intent {
            val intent = Intent(context, MailDialogLoginActivity::class.java)
            intent.putExtra("loginParam", loginParam as Parcelable)
            intent.putExtra("emailLoginInfo", loginInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }
}
