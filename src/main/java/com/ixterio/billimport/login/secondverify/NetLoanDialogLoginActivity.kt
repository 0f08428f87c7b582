/*
 * Shows a dialog-style screen that asks the user for whatever one net-loan login step needs, such
 * as an ID number, a name, an account and password, an SMS code or an image code, and passes the
 * answer back to the import job. onCreate reads the login param and info from the intent and
 * resolves the matching loginInfoVo. handleLoginResult picks a layout from loginInfo.code and
 * registers each added input under a key in inputViews. onConfirmClick reads that key to decide
 * which logon field to fill before calling JobDispatchCenter.endDispatch. If the screen is
 * destroyed while needCancel is still true, the import is cancelled.
 */
package com.ixterio.billimport.login.secondverify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixterio.billimport.R
import com.ixterio.billimport.databinding.BillimportActivityEbankLoginInfoDialogBinding
import com.ixterio.billimport.login.model.NetLoanLoginInfo
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.secondverify.HelpDialog.HelpDialogBuilder
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import com.fenritra.base.widget.StateButton
import unnamed.CountDownButtonHelper
import unnamed.ExitReason
import unnamed.JobDispatchCenter
import unnamed.KeyboardUtils
import unnamed.TLogWrapper as Logger
import unnamed.NetLoanImportEngine
import unnamed.NetworkTypeUtil
import unnamed.UiMessageHelper

/**
 * 用于单独用户名、密码、验证码等输入框展示的弹框形式
 */
class NetLoanDialogLoginActivity: AppCompatActivity() {
    /**
     * Set by the obtain-code or resend button before it triggers confirm, so that an empty code
     * field is then submitted as "0" instead of being ignored.
     */
    private var resendRequested: Boolean = false
    /**
     * Stays true until a button path closes the screen; any other destruction makes onDestroy call
     * cancelLogin.
     */
    private var needCancel = true
    private lateinit var loanName: String
    /**
     * The keys added here, such as "idNum", "userName", "otherCode", "loginUserName", "loginPwd",
     * "verifyCode" and "imageVerifyCode", are the only thing onConfirmClick uses to decide which
     * logon field to fill.
     */
    private val inputViews = hashMapOf<String, View>()
    private lateinit var binding: BillimportActivityEbankLoginInfoDialogBinding
    private lateinit var loginParam: NetLoanLoginParam
    private lateinit var loginInfo: NetLoanLoginInfo
    private lateinit var loginInfoVo: NetLoanLoginInfoVo

    companion object Launcher{
        /**
         * loginParam is cast to Parcelable so that the Parcelable putExtra overload is chosen.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
         */
        fun createIntent(context: Context, loginParam: NetLoanLoginParam, loginInfo: NetLoanLoginInfo): Intent
            = Intent(context, NetLoanDialogLoginActivity::class.java).apply {
                putExtra("loginParam", loginParam as Parcelable)
                putExtra("loginInfo", loginInfo)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
    }

    /**
     * Left empty so the back key cannot close the dialog; only the confirm and cancel buttons
     * finish it.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityEbankLoginInfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras must be present, because a missing extra makes the cast to a non-null type
        // throw.
        loginParam = intent.getParcelableExtra<Parcelable>("loginParam") as NetLoanLoginParam
        loginInfo = intent.getParcelableExtra<Parcelable>("loginInfo") as NetLoanLoginInfo
        // Resolves the loan entry that this login info belongs to; loanName, the logon that is
        // filled in, and the target of cancelLogin all come from it.
        loginInfoVo = loginParam.findNetLoanVoByLoginNameAndLoanCode(loginInfo)
        loanName = loginInfoVo.loanName
        Logger.d("NetLoanDialogLoginActivity", "loginInfo is $loginInfo")
        // The inputs must be built here, before any click can reach onConfirmClick, which reads
        // inputViews.
        handleLoginResult()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needCancel) {
            Logger.d("NetLoanDialogLoginActivity", "Need Cancel import for other page finish!!!")
            cancelLogin()
        }
    }

    /**
     * 绑定按钮listener
     */
    fun bindClickListeners() {
        binding.run {
            confirmBtn.setOnClickListener {
                onConfirmClick(it)
            }
            cancelBtn.setOnClickListener {
                onCancelClick(it)
            }
        }
    }

    fun handleLoginResult() {
        // Each recognised code adds exactly one kind of input. The else branch adds none and hides
        // cancel, so confirm is the only way out, and it cancels the import.
        when(loginInfo.code) {
            "1007" -> {
                binding.run {
                    titleTv.text = "温馨提示"
                    msgTv.text = loginInfo.msg
                    msgTv.visibility = View.VISIBLE
                }
                // true stores the field under "idNum", so the text is written to logon.idCardNo.
                addInputView(true)
            }
            "1102" -> {
                binding.run {
                    titleTv.text = "${loanName}登录"
                    msgTv.text = loginInfo.msg
                    msgTv.visibility = View.VISIBLE
                }
                addLoginInputViews()
            }
            "1009", "1008" -> {
                binding.run {
                    titleTv.text = "温馨提示"
                    msgTv.text = loginInfo.msg
                    msgTv.visibility = View.VISIBLE
                }
                // "1008" is stored as "userName" (written to loanerName) and "1009" as
                // "otherCode", which is submitted as a verify code.
                addInputView(false)
            }
            "1005" -> {
                binding.run {
                    titleTv.text = "请输入${loanName}短信验证码"
                    msgTv.visibility = View.GONE
                }
                addSmsVerifyCodeView()
            }
            "1002" -> {
                binding.run {
                    titleTv.text = "请输入${loanName}验证码"
                    msgTv.visibility = View.GONE
                }
                addImageVerifyCodeView()
            }
            else -> {
                binding.run {
                    titleTv.text = "温馨提示"
                    msgTv.text = loginInfo.msg
                    cancelBtn.visibility = View.GONE
                }
            }
        }
    }

    fun addLoginInputViews() {
        // The views are inflated with attachToRoot false and added explicitly below, so they are
        // also available for the inputViews map.
        val loginUserNameView = LayoutInflater.from(this).inflate(R.layout.billimport_input_login_username, binding.inputAreaLy, false)
        val pwdView = LayoutInflater.from(this).inflate(R.layout.billimport_input_login_pwd, binding.inputAreaLy, false)
        pwdView.findViewById<TextView>(R.id.tipTv).visibility = View.GONE
        pwdView.findViewById<StateButton>(R.id.stateBtn).visibility = View.GONE

        val nameEt = loginUserNameView.findViewById<EditText>(R.id.editText).apply {
            // Prefilled from the stored logon, so the user only has to correct what is wrong.
            text = Editable.Factory.getInstance().newEditable(loginInfoVo.logon.loginName)
            hint = "账号"
        }
        val pwdEt = pwdView.findViewById<EditText>(R.id.editText).apply {
            text = Editable.Factory.getInstance().newEditable(loginInfoVo.logon.pwd)
            hint = "密码"
        }

        binding.inputAreaLy.addView(loginUserNameView)
        binding.inputAreaLy.addView(pwdView)
        inputViews["loginUserName"] = loginUserNameView
        inputViews["loginPwd"] = pwdView
    }

    fun addInputView(isForIdCard: Boolean) {
        val inputContentView = LayoutInflater.from(this).inflate(R.layout.billimport_input_edittext_view, binding.inputAreaLy, false)
        val inputEt = inputContentView.findViewById<EditText>(R.id.editText)
        // The server message doubles as the hint for this single field.
        inputEt.hint = loginInfo.msg
        binding.inputAreaLy.addView(inputContentView)
        if (isForIdCard) {
            inputViews["idNum"] = inputContentView
        } else {
            if (loginInfo.code == "1008") {
                inputViews["userName"] = inputContentView
            } else {
                inputViews["otherCode"] = inputContentView
            }
        }
    }

    fun addImageVerifyCodeView() {
        val verifyCodeView = LayoutInflater.from(this).inflate(R.layout.billimport_input_image_verify_code, binding.inputAreaLy, false)
        val verifyCodeEd = verifyCodeView.findViewById<EditText>(R.id.editText)
        val ivPb = verifyCodeView.findViewById<ProgressBar>(R.id.loadingPb)
        val ivView = verifyCodeView.findViewById<ImageView>(R.id.verifyIv)
        // The captcha bitmap already comes with loginInfo, so the loading spinner is hidden right
        // away and the image is shown.
        ivView.setImageBitmap(loginInfo.getCaptchaBitmap())
        ivPb.visibility = View.GONE
        ivView.visibility = View.VISIBLE
        verifyCodeEd.setText("")
        binding.inputAreaLy.addView(verifyCodeView)
        inputViews["imageVerifyCode"] = verifyCodeView
    }

    fun addSmsVerifyCodeView() {
        val verifyCodeView = LayoutInflater.from(this).inflate(R.layout.billimport_input_login_sms_verify_code, binding.inputAreaLy, false)
        val obtainBtn = verifyCodeView.findViewById<Button>(R.id.obtain_verify_code)
        val noMessageTv = verifyCodeView.findViewById<TextView>(R.id.no_get_message_tv)
        // Starts the 60-second countdown at once, because a code was already sent for this step.
        updateResendButton(false, obtainBtn)
        // The SMS case shows the message as a toast-style notice, since msgTv is hidden for
        // "1005".
        UiMessageHelper.showToast(loginInfo.msg)
        obtainBtn.setOnClickListener {
            onObtainCodeClick(it)
        }
        noMessageTv.setOnClickListener {
            onNoMessageClick(it)
        }
        binding.inputAreaLy.addView(verifyCodeView)
        inputViews["verifyCode"] = verifyCodeView
    }

    fun cancelLogin() {
        JobDispatchCenter.isFirstImport = false
        // Marks the dispatch as no longer a first import before asking the engine to cancel this
        // loan's import.
        NetLoanImportEngine.cancelImport(loginInfoVo)
    }

    fun updateResendButton(showResend: Boolean, obtainBtn: Button) {
        if (showResend) {
            obtainBtn.isEnabled = true
            obtainBtn.text = "重新发送"
            // This listener replaces the one set in addSmsVerifyCodeView, so after the countdown a
            // tap goes through onResendClick.
            obtainBtn.setOnClickListener {
                onResendClick(it)
            }
        } else {
            // Counts down from 60 in steps of 1, with the suffix text after the number. When it
            // finishes, onCountdownEnd switches the button to resend mode.
            val countdown = CountDownButtonHelper(obtainBtn, "", "秒后可重发", 60, 1)
            countdown.setOnFinishListener {
                onCountdownEnd(obtainBtn)
            }
            countdown.start()
        }
    }
    
    fun onConfirmClick(view: View) {
        KeyboardUtils.hideSoftInput(currentFocus)
        // needCancel is cleared just before finish() so onDestroy does not cancel an import whose
        // input was just submitted or already cancelled here.
        // The else branch of handleLoginResult adds no input view, so confirming there cancels the
        // import and closes.
        if (inputViews.isEmpty()) {
            // 没有输入视图时取消导入并关闭
            needCancel = false
            cancelLogin()
            finish()
            return
        }
        // On a network failure the dialog stays open with its input intact, and the user can
        // confirm again.
        if (!NetworkTypeUtil.isNetworkAvailable(this)) {
            UiMessageHelper.showToast("网络暂不可用，请检查网络情况")
            return
        }
        // Verify-code keys are checked first, in the order verifyCode, imageVerifyCode, otherCode.
        // Only one input is added per screen, so at most one branch below is taken.
        if (inputViews.containsKey("verifyCode") || inputViews.containsKey("imageVerifyCode") || inputViews.containsKey("otherCode")) {
            val verifyCodeView = when {
                inputViews.containsKey("verifyCode") -> inputViews["verifyCode"]!!
                inputViews.containsKey("imageVerifyCode") -> inputViews["imageVerifyCode"]!!
                else -> inputViews["otherCode"]
            }
            var result = verifyCodeView!!.findViewById<EditText>(R.id.editText).editableText.trim().toString()
            if (TextUtils.isEmpty(result)) {
                // A blank code is ignored unless resend was requested. For example, tapping resend
                // with an empty field sets resendRequested, so confirm sends "0" and closes.
                if (!resendRequested) return else result = "0"
            }
            val logon = loginInfoVo.logon
            // The verify type comes from the server's loginInfo, not from anything the user
            // entered.
            logon.verifyType = loginInfo.verifyInfo.verifyType.toString()
            logon.verifyCode = result
            loginInfoVo.updateLogon(logon)
            // ExitReason.FINISH hands the updated loginInfoVo back to the dispatch center. The
            // screen then closes below without cancelling.
            JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.FINISH)
        } else if (inputViews.containsKey("idNum")){
            val idCardInputView = inputViews["idNum"]!!
            val etText = idCardInputView.findViewById<EditText>(R.id.editText).editableText.trim().toString()
            // An empty ID number leaves the dialog open, and nothing is submitted.
            if (TextUtils.isEmpty(etText)) return
            val logon = loginInfoVo.logon
            logon.idCardNo = etText
            loginInfoVo.updateLogon(logon)
            JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.FINISH)
        } else if (inputViews.containsKey("userName")) {
            val userNameInputView = inputViews["userName"]!!
            val userName = userNameInputView.findViewById<EditText>(R.id.editText).editableText.trim().toString()
            if (TextUtils.isEmpty(userName)) return
            val logon = loginInfoVo.logon
            logon.loanerName = userName
            loginInfoVo.updateLogon(logon)
            JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.FINISH)
        } else if (inputViews.containsKey("loginUserName") || inputViews.containsKey("loginPwd")) {
            val nameInputView = inputViews["loginUserName"]
            val pwdInputView = inputViews["loginPwd"]
            val userName = nameInputView!!.findViewById<EditText>(R.id.editText).editableText.trim().toString()
            val pwd = pwdInputView!!.findViewById<EditText>(R.id.editText).editableText.trim().toString()
            val logon = loginInfoVo.logon
            logon.loginName = userName
            logon.pwd = pwd
            loginInfoVo.updateLogon(logon)
            JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.FINISH)
        }
        needCancel = false
        finish()
    }

    fun onCancelClick(view: View) {
        needCancel = false
        cancelLogin()
        finish()
    }

    fun onCountdownEnd(obtainBtn: Button) {
        updateResendButton(true, obtainBtn)
    }

    /**
     * The resend request reuses the confirm path; with resendRequested set, even an empty field is
     * submitted.
     */
    fun onResendClick(view: View) {
        resendRequested = true
        binding.confirmBtn.performClick()
    }

    fun onObtainCodeClick(view: View) {
        // This behaves the same as onResendClick and is only wired up before the countdown ends.
        resendRequested = true
        binding.confirmBtn.performClick()
    }

    fun onNoMessageClick(view: View) {
        // Opens only the help dialog; the login state and inputs are left untouched.
        HelpDialogBuilder(this).create().show()
    }
}
