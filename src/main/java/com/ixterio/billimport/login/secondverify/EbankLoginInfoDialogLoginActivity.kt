/*
 * Shows a dialog-style screen that collects the extra input a bank login asks for next: an SMS
 * code, an image captcha, a choice of phone number followed by an SMS code, or re-entered
 * credentials. Which form appears depends on loginInfo.code. onCreate reads the two intent extras,
 * resolves loginInfoVo, builds the form, wires the buttons and starts a 60-second timeout. Field
 * views are kept in inputViews by key; confirm reads them into loginInfoVo.logon and ends the
 * dispatch with FINISH. The flags importPending, loginFailed and verifyBypassed decide whether
 * cancel, timeout or onDestroy must also end the dispatch.
 */
package com.ixterio.billimport.login.secondverify

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixterio.billimport.R
import com.ixterio.billimport.databinding.BillimportActivityEbankLoginInfoDialogBinding
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.result.CaptchaImgResult
import com.ixterio.billimport.login.result.CaptchaPhoneResult
import com.ixterio.billimport.login.service.BillLoginService
import com.ixterio.billimport.login.vo.CaptchaImgVo
import com.ixterio.billimport.login.vo.CaptchaPhoneVo
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.model.InputModel

import unnamed.BankDataHelper
import unnamed.CountDownButtonHelper
import unnamed.ExitReason
import unnamed.IdCardValidator
import unnamed.InputViewFactory
import unnamed.JobDispatchCenter
import unnamed.KeyboardUtils
import unnamed.TLogWrapper
import unnamed.NetworkTypeUtil
import unnamed.PhoneSelectPopupWindow
import unnamed.ToastUtils
import unnamed.UiMessageHelper

/**
 * 查询银行的loginInfo信息，弹框输入验证代码等
 */
class EbankLoginInfoDialogLoginActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate, and only when both extras are present; on the error paths it
     * stays unset.
     */
    private lateinit var loginInfo: EbankLoginInfo
    private lateinit var loginParam: ConvergeLoginParam
    /**
     * onDestroy checks this field with isInitialized before cancelImport, because onCreate can
     * finish before assigning it.
     */
    private lateinit var loginInfoVo: EbankLoginInfoVo
    /**
     * Stays null unless code "1102" or "-1003" loads credential field models for the bank.
     */
    private var inputModels: List<InputModel>? = null
    private lateinit var bankName: String

    // 页面销毁时是否需要取消导入(主动结束或超时1分钟结束后置为false)
    private var importPending: Boolean = true

    // 是否点击了重新发送短信验证码
    private var verifyBypassed: Boolean = false

    /**
     * Set true only by the fallback branch of configureFormByResult, which has already ended the
     * dispatch; when true, confirm behaves as cancel and neither cancel nor timeout calls
     * cancelImport again.
     */
    private var loginFailed: Boolean = false

    /**
     * Only onFinish does work; after 60 s it clears importPending so onDestroy skips a second
     * cancel, ends the dispatch with CANCEL unless the login already failed, and closes the
     * screen.
     */
    private val timeoutTimer = object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "Timeout, Auto cancel import")
            importPending = false
            if (!loginFailed) {
                cancelImport(ExitReason.CANCEL)
            }
            finish()
        }
    }

    /**
     * Holds the captcha network subscriptions so onDestroy can dispose them and no result lands on
     * a destroyed screen.
     */
    private val disposables = CompositeDisposable()

    /**
     * Keys used are "loginName", "password", "phoneNumber", "idCardNumber", "verifyCode",
     * "imageVerifyCode" and "phoneSelect"; the confirm handler picks its branch from which keys
     * are present.
     */
    private val inputViews = HashMap<String, View>()

    private lateinit var binding: BillimportActivityEbankLoginInfoDialogBinding

    /**
     * Left empty so back does nothing; the screen closes only through confirm, cancel, the timeout
     * or another finish path.
     */
    override fun onBackPressed() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityEbankLoginInfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The safe cast turns a missing extra or one of another type into null, which sends
        // control to the error branch below.
        val loginParam = intent.getParcelableExtra<Parcelable>("loginParam") as? ConvergeLoginParam
        val loginInfo = intent.getParcelableExtra<Parcelable>("ebankLoginInfo") as? EbankLoginInfo
        if (loginParam != null && loginInfo != null) {
            this.loginParam = loginParam
            this.loginInfo = loginInfo
            try {
                // If the lookup throws, the screen finishes before the timer starts, and
                // loginInfoVo stays unset so onDestroy reports nothing.
                loginInfoVo = this.loginParam.findEbankVoByLoginName(this.loginInfo)
            } catch (e: Exception) {
                TLogWrapper.errorWithMsg("EbankLoginInfoDialogLoginActivity", e, "数据校验失败")
                finish()
                return
            }
            bankName = BankDataHelper.getBankName(this.loginInfo.bankCode)
            TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "loginInfo is ${this.loginInfo}")
            // The form is built before the listeners are wired, because the confirm handler relies
            // on the views registered in inputViews.
            configureFormByResult()
            setupClickListeners()
            timeoutTimer.start()
        } else {
            val t = Throwable("参数错误,loginParam=$loginParam, loginInfo=$loginInfo")
            TLogWrapper.error("EbankLoginInfoDialogLoginActivity", t)
            ToastUtils.show("参数错误，请稍后重试")
            finish()
        }

    }

    override fun onDestroy() {
        // importPending still true means the page is closing without confirm, cancel or timeout
        // (for example, finished from elsewhere), so the import is ended as FAILED.
        if (importPending && ::loginInfoVo.isInitialized) {
            TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "Need Cancel import for other page finish!!!")
            cancelImport(ExitReason.FAILED)
        }
        // Cancelling the timer stops onFinish from running after destruction; disposing drops any
        // captcha request still in flight.
        timeoutTimer.cancel()
        disposables.dispose()
        super.onDestroy()
    }

    private fun configureFormByResult() {
        // "1005"/"1006" build an SMS form, "1002" an image captcha, "1102"/"-1003" a credential
        // form, and "1207" a phone choice plus SMS; any other code counts as a failed login.
        when (loginInfo.code) {
            "1005", "1006" -> {
                binding.titleTv.text = "请输入${bankName}短信验证码"
                binding.msgTv.text = loginInfo.msg
                binding.msgTv.visibility = View.VISIBLE
                // Passing false means the code has already been sent, so the resend countdown
                // starts at once.
                addSmsVerifyView(false)
            }
            "1002" -> {
                binding.titleTv.text = "请输入${bankName}动态验证码"
                binding.msgTv.visibility = View.GONE
                addImageVerifyView()
            }
            "1102", "-1003" -> {
                // Fields come from the bank name and entryId; with none, the dispatch ends as
                // FAILED, and importPending is cleared first so onDestroy does not end it again.
                inputModels = BankDataHelper.getInputModels(bankName, loginInfoVo.entryId)
                if (inputModels.isNullOrEmpty()) {
                    TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "inputViewList is empty, finish this")
                    importPending = false
                    cancelImport(ExitReason.FAILED)
                    finish()
                    return
                } else {
                    // Only these four names produce a view, and each is prefilled from stored
                    // login data; a model with any other name adds nothing.
                    inputModels!!.forEach {
                        when (it.name) {
                            "loginName" -> {
                                val v = InputViewFactory.createTextInput(this, binding.inputAreaLy, it, false)
                                binding.inputAreaLy.addView(v)
                                inputViews["loginName"] = v
                                setInputText(v, loginInfo.loginName)
                            }
                            "password" -> {
                                val v = InputViewFactory.createPasswordInput(this, binding.inputAreaLy, it, false)
                                binding.inputAreaLy.addView(v)
                                inputViews["password"] = v
                                setInputText(v, loginInfoVo.logon.pwd)
                            }
                            "phoneNumber" -> {
                                val v = InputViewFactory.createPhoneInput(this, binding.inputAreaLy, it, false)
                                binding.inputAreaLy.addView(v)
                                inputViews["phoneNumber"] = v
                                setInputText(v, loginInfoVo.logon.phoneNum)
                            }
                            "idCardNumber" -> {
                                val v = InputViewFactory.createTextInput(this, binding.inputAreaLy, it, false)
                                binding.inputAreaLy.addView(v)
                                inputViews["idCardNumber"] = v
                                setInputText(v, loginInfoVo.logon.idCardNum)
                            }
                        }
                    }
                    // The credential form sits under the failure title and message, yet
                    // loginFailed stays false, so confirm still submits the edited values.
                    showLoginFailed()
                }
            }
            "1207" -> {
                binding.titleTv.text = "${bankName}导入"
                binding.msgTv.text = loginInfo.msg
                binding.msgTv.visibility = View.VISIBLE
                addPhoneSelectView()
            }
            else -> {
                // The dispatch ends at once; the screen stays open showing the reason, and both
                // buttons then simply close it.
                loginFailed = true
                importPending = false
                cancelImport(ExitReason.FAILED)
                showLoginFailed()
            }
        }
    }

    /**
     * 显示登录失败标题与失败原因
     */
    private fun showLoginFailed() {
        binding.titleTv.text = "${bankName}登录失败"
        binding.msgTv.text = loginInfo.msg
        binding.msgTv.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        // 确定按钮
        binding.confirmBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(currentFocus)
            // On a failed login, confirm delegates to cancel, which finishes without ending the
            // dispatch a second time.
            if (loginFailed) {
                binding.cancelBtn.performClick()
            } else {
                // Reached when no field view was added, for example when none of the credential
                // models had a known name; this is treated as failure.
                if (inputViews.isEmpty()) {
                    TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "inputViewList is empty, confirm")
                    importPending = false
                    cancelImport(ExitReason.FAILED)
                    finish()
                    return@setOnClickListener
                }
                // Returning without finishing keeps the screen open so the user can retry, while
                // the timeout keeps running.
                if (!NetworkTypeUtil.isNetworkAvailable(this)) {
                    UiMessageHelper.showToast("网络暂不可用，请检查网络情况")
                    return@setOnClickListener
                }
                // A verify-code view takes precedence over credentials; for "1207" the
                // phone-select view is also present, but the SMS view decides the branch.
                if (inputViews.containsKey("verifyCode") || inputViews.containsKey("imageVerifyCode")) {
                    val v = if (inputViews.containsKey("verifyCode")) inputViews["verifyCode"] else inputViews["imageVerifyCode"]
                    val text = v!!.findViewById<EditText>(R.id.editText).editableText.trim().toString()
                    var verifyCode = text
                    // An empty code is ignored unless resend was pressed; then "0" is submitted.
                    // Example: the field is empty and the user taps 重新发送, so verifyBypassed
                    // becomes true, performClick runs this handler, and "0" is sent with FINISH.
                    if (verifyCode.isEmpty()) {
                        // 已点击重新发送时，空验证码以"0"提交
                        if (verifyBypassed) {
                            verifyCode = "0"
                        } else {
                            return@setOnClickListener
                        }
                    }
                    // verifyType comes from loginInfo, which a successful phone-select SMS request
                    // may have replaced with the server's value.
                    loginInfoVo.logon.run {
                        verifyType = this@EbankLoginInfoDialogLoginActivity.loginInfo.verifyType
                        this.verifyCode = verifyCode
                        this@EbankLoginInfoDialogLoginActivity.loginInfoVo.updateLogon(this)
                    }
                } else {
                    // Each present field must be non-empty after spaces are removed; an absent
                    // loginName or password field is sent as "".
                    val loginName: String
                    if (inputViews.containsKey("loginName")) {
                        val v = inputViews["loginName"]
                        loginName = getInputText(v)
                        if (loginName.isEmpty()) {
                            showInputRequiredHint(v)
                            return@setOnClickListener
                        }
                    } else {
                        loginName = ""
                    }
                    var pwd = ""
                    if (inputViews.containsKey("password")) {
                        val v = inputViews["password"]
                        pwd = getInputText(v)
                        if (pwd.isEmpty()) {
                            showInputRequiredHint(v)
                            return@setOnClickListener
                        }
                    }
                    loginInfoVo.logon.run {
                        this.loginName = loginName
                        this.pwd = pwd
                        if (inputViews.containsKey("phoneNumber")) {
                            val v = inputViews["phoneNumber"]
                            phoneNum = getInputText(v)
                            if (phoneNum.isEmpty()) {
                                showInputRequiredHint(v)
                                return@setOnClickListener
                            }
                        }
                        if (inputViews.containsKey("idCardNumber")) {
                            val v = inputViews["idCardNumber"]
                            idCardNum = getInputText(v)
                            if (idCardNum.isEmpty()) {
                                showInputRequiredHint(v)
                                return@setOnClickListener
                            }
                        }
                        // updateLogon is reached only once every present field has passed its
                        // check.
                        this@EbankLoginInfoDialogLoginActivity.loginInfoVo.updateLogon(this)
                    }
                }
                // FINISH returns the updated vo to the dispatcher; clearing importPending stops
                // onDestroy from also cancelling.
                JobDispatchCenter.endDispatch(loginInfoVo, ExitReason.FINISH)
                importPending = false
                finish()
            }
        }
        // 取消登录按钮
        binding.cancelBtn.setOnClickListener {
            // importPending is cleared before finish so that onDestroy, which runs afterwards,
            // does not report FAILED on top of CANCEL.
            importPending = false
            if (!loginFailed) {
                cancelImport(ExitReason.CANCEL)
            }
            finish()
        }
    }

    /**
     * Removes every space, not just the edges; for example, "12 34" becomes "1234".
     */
    private fun getInputText(v: View?): String {
        val et = v?.findViewById<EditText>(R.id.editText)
        return et?.editableText.toString().replace(" ", "")
    }

    /**
     * The EditText hint serves as the field name in the "please enter" toast.
     */
    private fun showInputRequiredHint(v: View?) {
        val et = v?.findViewById<EditText>(R.id.editText)
        UiMessageHelper.showToast("请输入${et!!.hint}")
    }

    private fun setInputText(v: View, text: String) {
        val et = v.findViewById<EditText>(R.id.editText)
        et.setText(text)
    }

    @SuppressLint("CheckResult")
    private fun addSmsVerifyView(fromApp: Boolean) {
        val v = LayoutInflater.from(this).inflate(R.layout.billimport_input_login_sms_verify_code, binding.inputAreaLy, false)
        val btnView = v.findViewById<Button>(R.id.obtain_verify_code)
        val tvNoGetVerify = v.findViewById<TextView>(R.id.no_get_message_tv)
        if (fromApp) {
            btnView.setOnClickListener {
                // The chosen number is read from the "phoneSelect" view, which addPhoneSelectView
                // registers before calling this method; the result arrives through the emitter
                // handed to the service.
                disposables.add(Observable.create<CaptchaPhoneResult> { emitter ->
                    val view = inputViews["phoneSelect"]
                    val msg = view!!.findViewById<TextView>(R.id.phoneTv).text.toString()
                    val captchaPhoneVo = CaptchaPhoneVo(loginInfo.loginName, 2, msg)
                    captchaPhoneVo.sessionId = loginParam.sessionId
                    captchaPhoneVo.entryId = loginInfoVo.entryId
                    captchaPhoneVo.bankCode = loginInfo.bankCode
                    BillLoginService.instance.getSelectCaptchaPhone(captchaPhoneVo, emitter)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result: CaptchaPhoneResult ->
                    TLogWrapper.d("EbankLoginInfoDialogLoginActivity", result.toString())
                    UiMessageHelper.showToast(result.msg)
                    if (result.isSuccess) {
                        loginInfo.verifyType = result.verifyType
                        setResendButtonState(false, btnView)
                    }
                }, { e: Throwable ->
                    TLogWrapper.error("EbankLoginInfoDialogLoginActivity", e)
                    UiMessageHelper.showToast(e.message)
                }))
            }
        } else {
            setResendButtonState(false, btnView)
            UiMessageHelper.showToast(loginInfo.msg)
            btnView.setOnClickListener {
                verifyBypassed = true
                binding.confirmBtn.performClick()
            }
        }
        // The link below the code field opens a help dialog.
        tvNoGetVerify.setOnClickListener {
            HelpDialog.HelpDialogBuilder(this).create().show()
        }
        binding.inputAreaLy.addView(v)
        // Registering under "verifyCode" makes confirm take the verify-code branch.
        inputViews["verifyCode"] = v
    }

    private fun addPhoneSelectView() {
        val v = LayoutInflater.from(this).inflate(R.layout.billimport_input_phone_select, binding.inputAreaLy, false)
        val rootView = v.findViewById<ConstraintLayout>(R.id.rootView)
        val arrowIv = v.findViewById<ImageView>(R.id.arrowIv)
        val phoneTv = v.findViewById<TextView>(R.id.phoneTv)
        val msg = loginInfo.msg
        // Candidates are runs of 11 characters that are each a digit or '*', as found in the
        // server message; the first one is shown by default.
        val phoneNums = IdCardValidator.findAllMatches(msg, "(\\d|\\*){11}")

        val msWindow = PhoneSelectPopupWindow(this, phoneNums)
        // Picking an item replaces the shown number and closes the popup; the dismiss listener
        // then turns the arrow back to 0°.
        msWindow.setOnItemClickListener { window, position ->
            phoneTv.text = phoneNums[position]
            window.dismiss()
        }
        msWindow.setOnDismissListener {
            arrowIv.rotation = 0f
        }
        phoneTv.text = phoneNums.get(0)
        rootView.setOnClickListener {
            togglePhonePopup(msWindow, phoneTv, arrowIv, it)
        }
        binding.inputAreaLy.addView(v)
        inputViews["phoneSelect"] = v

        // An SMS field in request mode follows, so the code is sent only after the user confirms a
        // number.
        addSmsVerifyView(true)
    }

    /**
     * Opens the popup with a fixed width, shifted left by the small offset and marked with the
     * trimmed current number, and turns the arrow 180°; if it is already open, it closes it.
     */
    private fun togglePhonePopup(windowShow: PhoneSelectPopupWindow, phoneTv: TextView, arrowIv: ImageView, view: View) {
        val popupOffsetX = resources.getDimensionPixelOffset(R.dimen.dimen_5_dip)
        val popupWindowWidth = resources.getDimensionPixelOffset(R.dimen.dimen_283_dip)
        if (!windowShow.isShowing) {
            windowShow.width = popupWindowWidth
            val phone = phoneTv.text.toString()
            // 去除首尾空白字符
            var s = 0
            // Works like String.trim(): it advances s past leading chars <= ' ', then moves e back
            // past trailing ones. Example: "  ab " gives s=2, e=3, so "ab"; an all-blank text
            // leaves s=length, e=length-1, giving "".
            var e = phone.length - 1
            var flag: Boolean? = null
            while (s <= e) {
                val currentChar = if (flag == null) phone[s] else phone[e]
                val c = currentChar <= ' '
                if (flag == null) {
                    if (!c) {
                        flag = false
                    } else {
                        s++
                    }
                } else {
                    if (!c) {
                        break
                    } else {
                        e--
                    }
                }
            }
            windowShow.setSelectedPhone(phone.subSequence(s, e + 1).toString())
            windowShow.showAsDropDown(view, -popupOffsetX, 0)
            arrowIv.rotation = 180f
        } else {
            windowShow.dismiss()
        }
    }

    /**
     * The captcha loads as soon as the view is built, and again on each tap of the image.
     */
    private fun addImageVerifyView() {
        val v = LayoutInflater.from(this).inflate(R.layout.billimport_input_image_verify_code, binding.inputAreaLy, false)
        val verifyEt: EditText = v.findViewById(R.id.editText)
        val loadingPb = v.findViewById<ProgressBar>(R.id.loadingPb)
        val verifyIv = v.findViewById<ImageView>(R.id.verifyIv)
        loadCaptchaImage(loadingPb, verifyIv, verifyEt)
        verifyIv.setOnClickListener { loadCaptchaImage(loadingPb, verifyIv, verifyEt) }
        binding.inputAreaLy.addView(v)
        inputViews["imageVerifyCode"] = v
    }

    @SuppressLint("CheckResult")
    private fun loadCaptchaImage(loadingPb: ProgressBar, verifyIv: ImageView, verifyEt: EditText) {
        // doOnSubscribe runs on the subscribing thread, which is the main thread here because
        // calls come from onCreate and a click listener. It shows the spinner and clears the old
        // answer; doFinally shows the image area after success or error.
        disposables.add(Observable.create<CaptchaImgResult> { emitter ->
            val captchaImgVo = CaptchaImgVo(loginInfo.loginName, 2)
            captchaImgVo.sessionId = loginParam.sessionId
            captchaImgVo.bankCode = loginInfo.bankCode
            captchaImgVo.entryId = loginInfoVo.entryId
            BillLoginService.instance.getCaptchaImage(captchaImgVo, emitter)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingPb.visibility = View.VISIBLE;verifyIv.visibility = View.GONE;verifyEt.setText("") }
                .doFinally { showVerifyImage(loadingPb, verifyIv) }
                .subscribe({ result: CaptchaImgResult ->
                    TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "imgResult: $result")
                    if (result.isSuccess) {
                        // The server's image is Base64 text; the decoded bytes become a bitmap for
                        // the image view.
                        val bytes = Base64.decode(result.img, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        verifyIv.setImageBitmap(bitmap)
                    } else {
                        UiMessageHelper.showToast(result.msg)
                    }
                }, { e: Throwable ->
                    TLogWrapper.error("EbankLoginInfoDialogLoginActivity", e)
                    UiMessageHelper.showToast(e.message)
                }))
    }

    private fun showVerifyImage(loadingPb: ProgressBar, verifyIv: ImageView) {
        loadingPb.visibility = View.GONE
        verifyIv.visibility = View.VISIBLE
    }

    /**
     * With false, it starts a 60-step countdown of 1 each with the "秒后可重发" suffix; when that ends,
     * it calls itself with true. That enables the button as 重新发送, which then submits with
     * verifyBypassed set.
     */
    private fun setResendButtonState(fromApp: Boolean, btnView: Button) {
        if (fromApp) {
            btnView.isEnabled = true
            btnView.text = "重新发送"
            btnView.setOnClickListener {
                verifyBypassed = true
                binding.confirmBtn.performClick()
            }
        } else {
            val cm = CountDownButtonHelper(btnView, "", "秒后可重发", 60, 1)
            cm.setOnFinishListener {
                setResendButtonState(true, btnView)
            }
            cm.start()
        }
    }

    /**
     * Needs loginInfoVo to be set; it clears isFirstImport before ending the dispatch with the
     * given reason.
     */
    private fun cancelImport(exitReason: ExitReason) {
        TLogWrapper.d("EbankLoginInfoDialogLoginActivity", "cancelImport")
        JobDispatchCenter.isFirstImport = false
        JobDispatchCenter.endDispatch(loginInfoVo, exitReason)
    }

    companion object {

        /**
         * The extra keys must match those read in onCreate; FLAG_ACTIVITY_NEW_TASK lets a context
         * that is not an Activity start this screen.
         */
        fun createIntent(context: Context, loginParam: ConvergeLoginParam, loginInfo: EbankLoginInfo): Intent {
            val intent = Intent(context, EbankLoginInfoDialogLoginActivity::class.java)
            intent.putExtra("loginParam", loginParam as Parcelable)
            intent.putExtra("ebankLoginInfo", loginInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

    }

}
