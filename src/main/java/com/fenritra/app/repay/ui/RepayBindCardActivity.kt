/*
 * Runs the screen where the user binds a debit card for repayment: card number (typed or scanned),
 * phone, name, ID number and a verification code. User actions are passed to RepayBindPresenter,
 * which calls back into onBankNameLoaded, onAuthInfoLoaded, onTick, onFinish and
 * setVerifyCodeBtnEnabled. Three fields carry state between these callbacks and the two actions:
 * bankSupported, selectedBankName and cachedCardInfo. Requesting the code and submitting both
 * refuse to proceed while bankSupported is false. Submitting also needs the presenter's
 * hasRequestParams to be true.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.app.repay.widget.RepayStepView
import com.fenritra.base.widget.SoftKeyBoard
import com.fenritra.base.widget.StateButton

import unnamed.KeyboardUtils
import unnamed.ViewUtils
import unnamed.StyleResources
import unnamed.StringUtils
import unnamed.ProviderLocator
import unnamed.UrlConfig
import unnamed.LayoutResources
import unnamed.RouterHelper
import unnamed.RegexMatcher
import unnamed.ViewEnabledUtils
import unnamed.BankIconLookup
import unnamed.TextWatcherAdapter
import unnamed.CardNumberValidator
import unnamed.ResourceIds
import unnamed.AuthInfo2
import unnamed.CameraPermissionHelper
import unnamed.TitleBarHelper
import unnamed.JsCallbackListener
import unnamed.ValidatorUtils
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.RepayHelper
import unnamed.RepayBindPresenter
import unnamed.RepayBindView

@Route(path = "/repay/creditCardBind")
class RepayBindCardActivity : BaseRepayActivity(), View.OnClickListener, RepayBindView, View.OnFocusChangeListener {

    /**
     * Source of the "completeCardNo" and "hasAuth" values read in initData; when it is null, both
     * are skipped.
     */
    @JvmField
    @Autowired(name = "_bundle")
    var bundle: Bundle? = null

    /**
     * Passed with step 2 to updateStepView in both initData and onResume.
     */
    @JvmField
    @Autowired(name = "requestFrom")
    var requestFrom = 0

    /**
     * Passed unchanged to bindCard; it stays 0 when the route does not supply it.
     */
    @JvmField
    @Autowired(name = "_cardAccountId")
    var cardAccountId = 0L

    /**
     * Sent as the origin of the page event in onCreate.
     */
    @JvmField
    @Autowired(name = "from")
    var from: String? = null

    private lateinit var repayBindPresenter: RepayBindPresenter

    /**
     * Set only when the looked-up bank passes isSupportedBankCode, then passed to bindCard.
     */
    private var selectedBankName: String? = null

    private lateinit var submitBtn: Button
    private lateinit var cardNumEt: EditText
    private lateinit var obtainVerifyCodeBtn: Button
    private lateinit var bankNameTv: TextView
    private lateinit var bankIconIv: ImageView
    private lateinit var bankNameRl: RelativeLayout
    private lateinit var bankNameRlDivider: View
    private lateinit var notSupportTipsLl: LinearLayout
    private lateinit var cameraBtn: StateButton
    private lateinit var supportBankListTv: TextView
    private lateinit var verifyCodeEt: EditText
    private lateinit var phoneNumEt: EditText
    private lateinit var nameEt: EditText
    private lateinit var idCardNumEt: EditText
    private lateinit var stepView: RepayStepView

    /**
     * Read from the bundle in initData and reported through isAuthorized.
     */
    private var hasAuth: Boolean = false
    /**
     * Gate for both actions. It starts true and returns to true when the card number fails the
     * Luhn check or the bank name is empty. Only an unsupported lookup result makes it false.
     */
    private var bankSupported = true
    private lateinit var navTitleBarHelper: TitleBarHelper
    private lateinit var softKeyBoard: SoftKeyBoard
    /**
     * Set by onAuthInfoLoaded. When non-null, requestVerifyCode skips name and ID validation, and
     * submitBindCard prefers its name, because the fields then hold masked text.
     */
    private var cachedCardInfo: AuthInfo2? = null

    override fun isAuthorized(): Boolean = hasAuth

    /**
     * Presenter callback after queryBankByCardNum. A non-empty name shows the bank row and icon
     * and decides support. An empty name hides the row and clears the unsupported state.
     */
    override fun onBankNameLoaded(bankName: String?) {
        if (StringUtils.isNotEmpty(bankName)) {
            //银行名称不为空则设置银行名称和图标
            ViewUtils.show(bankNameRl)
            ViewUtils.show(bankNameRlDivider)
            bankIconIv.setImageDrawable(resources.getDrawable(BankIconLookup.bankIconRes(bankName)))
            bankNameTv.text = bankName
            // A supported bank hides the tip and records the name for bindCard. An unsupported one
            // shows the tip but leaves the earlier selectedBankName untouched.
            if (repayBindPresenter.isSupportedBankCode(bankName)) {
                ViewUtils.hide(notSupportTipsLl)
                bankSupported = true
                selectedBankName = bankName
            } else {
                ViewUtils.show(notSupportTipsLl)
                bankSupported = false
            }
        } else {
            //银行名称为空，隐藏银行名称和图标
            bankSupported = true
            ViewUtils.hide(bankNameRl)
            ViewUtils.hide(bankNameRlDivider)
        }
    }

    /**
     * Dispatches by view id; the support list link and the unsupported tip open the same bank list
     * URL.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.back_btn -> {
                // The result is set before leaving so the caller receives a cancel.
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }
            // Request code 1 must match the check in onActivityResult, or the scan result is
            // ignored.
            ResourceIds.camera_btn -> CameraPermissionHelper.startCameraScan(this, activity, 1)
            ResourceIds.submit_btn -> submitBindCard()
            ResourceIds.obtain_verify_code_btn -> requestVerifyCode()
            ResourceIds.support_bank_list_tv, ResourceIds.not_support_tips_ll -> RouterHelper.routeUrl(this@RepayBindCardActivity, UrlConfig.getInstance().bankListUrl)
            // Tapping the ID field swaps the system keyboard for the custom SoftKeyBoard, as
            // onFocusChange does on focus.
            ResourceIds.idcard_num_et -> {
                KeyboardUtils.hideSoftInput(activity)
                softKeyBoard.show(idCardNumEt)
            }
        }
    }

    /**
     * Checks run in order: identity (cached or validated), then bank support, then phone. When
     * checkPhoneValid returns false, nothing more happens here.
     */
    fun requestVerifyCode() {
        // The return inside run leaves requestVerifyCode entirely, so no request is sent after an
        // invalid ID or name.
        val authInfo = cachedCardInfo ?: run {
            val idNumber = idCardNumEt.text.toString()
            val name = nameEt.text.toString()

            if (!ValidatorUtils.matchesConfiguredPattern(idNumber)) {
                ToastUtils.show("身份证号有误, 请重新填写")
                return
            }

            if (!ValidatorUtils.isChineseName(name)) {
                ToastUtils.show("姓名有误, 请重新填写")
                return
            }
            AuthInfo2(name, idNumber)
        }

        if (!bankSupported) {
            showUnsupportedBankDialog()
        } else if (RepayHelper.checkPhoneValid(phoneNumEt.text.toString())) {
            val cardNum = cardNumEt.text.toString()
            // Only plain spaces are removed: "6222 0212 3456" becomes "622202123456", the form the
            // presenter receives.
            val cardNoSpaces = Regex(" ").replace(cardNum, "")
            repayBindPresenter.requestVerifyCode(activity, cardNoSpaces, phoneNumEt.text.toString(), authInfo)
        }
    }

    /**
     * Tapping the highlighted content text opens the bank list; the dialog button only closes the
     * dialog.
     */
    fun showUnsupportedBankDialog() {
        showAlertDialog(this, "此银行暂不支持储蓄卡还款，请换卡重试，查看支持银行列表", "支持银行列表") { view ->
            RouterHelper.routeUrl(this@RepayBindCardActivity, UrlConfig.getInstance().bankListUrl)
        }
    }

    /**
     * Phone, card number and code must be non-empty and the presenter must report request params.
     * Name and ID are not rechecked here.
     */
    fun submitBindCard() {
        if (!bankSupported) {
            showUnsupportedBankDialog()
        } else if (!StringUtils.isNotEmpty(phoneNumEt.text.toString())
                || !StringUtils.isNotEmpty(cardNumEt.text.toString())
                || !StringUtils.isNotEmpty(verifyCodeEt.text.toString())
                || !repayBindPresenter.hasRequestParams()) {
            ToastUtils.show("请将信息填写完整")
        } else {
            val phoneNumber = phoneNumEt.text.toString()
            val verifyCode = verifyCodeEt.text.toString()
            val cardNum = cardNumEt.text.toString()
            val cardNoSpaces = Regex(" ").replace(cardNum, "")
            // A non-empty cached name wins over the field, which shows only the masked form.
            // Otherwise the typed name is sent.
            val realName = cachedCardInfo?.name?.takeIf { it.isNotEmpty() } ?: nameEt.text.toString()
            repayBindPresenter.bindCard(activity, cardAccountId, phoneNumber, verifyCode, cardNoSpaces, selectedBankName, realName)
            // The click event is sent as soon as bindCard is called, whatever its outcome.
            EventTracker.clickEvent("Depositcard_bindnow").send()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate, so the @Autowired fields keep their defaults until
        // this line.
        ARouter.getInstance().inject(this)
        EventTracker.pageEvent("Depositcard_bindpage")
                .setFrom(from)
                .send()

        // The text watchers and click handlers call this presenter, so it must exist before any of
        // them fire.
        repayBindPresenter = RepayBindPresenter(this)
        repayBindPresenter.init()
        softKeyBoard = SoftKeyBoard(this)
    }

    override fun getLayoutId(): Int? {
        return LayoutResources.saving_card_repayment_bindcard_activity
    }

    /**
     * Every lateinit view is bound here; initData and initListener rely on them being set.
     */
    override fun initView() {
        stepView = findViewOf(ResourceIds.step_view)
        supportBankListTv = findViewOf(ResourceIds.support_bank_list_tv)
        nameEt = findViewOf(ResourceIds.name_et)
        cardNumEt = findViewOf(ResourceIds.card_num_et)
        idCardNumEt = findViewOf(ResourceIds.idcard_num_et)
        cameraBtn = findViewOf(ResourceIds.camera_btn)
        phoneNumEt = findViewOf(ResourceIds.phone_num_et)
        verifyCodeEt = findViewOf(ResourceIds.verify_code_et)
        submitBtn = findViewOf(ResourceIds.submit_btn)
        bankNameRlDivider = findViewOf(ResourceIds.bank_name_rl_divider)
        bankNameRl = findViewOf(ResourceIds.bank_name_rl)
        bankIconIv = findViewOf(ResourceIds.bank_icon_iv)
        bankNameTv = findViewOf(ResourceIds.bank_name_tv)
        notSupportTipsLl = findViewOf(ResourceIds.not_support_tips_ll)
        obtainVerifyCodeBtn = findViewOf(ResourceIds.obtain_verify_code_btn)
    }

    override fun initData() {
        navTitleBarHelper = TitleBarHelper(activityContext)
        navTitleBarHelper.setTitle("添加储蓄卡")

        // A prefilled card number is shown with spaces by formatBankCardNumWithSpace.
        bundle?.let { bundle ->
            val completeCardNo = bundle.getString("completeCardNo")
            hasAuth = bundle.getBoolean("hasAuth", false)
            if (StringUtils.isNotEmpty(completeCardNo)) {
                cardNumEt.setText(RepayHelper.formatBankCardNumWithSpace(completeCardNo))
            }
        }

        // Step 2 is highlighted again in onResume.
        updateStepView(stepView, requestFrom, 2)
        RepayHelper.setHighlightText(supportBankListTv,
                "请确认您的储蓄卡是否支持信用卡还款，查看支持银行列表",
                "支持银行列表",
                Color.parseColor("#1976D2"))
    }

    override fun initListener() {
        navTitleBarHelper.setBackClickListener(this)

        cameraBtn.setOnClickListener(this)
        submitBtn.setOnClickListener(this)
        supportBankListTv.setOnClickListener(this)
        notSupportTipsLl.setOnClickListener(this)

        // Submit starts disabled; the verify code and ID watchers below turn it on and off.
        ViewEnabledUtils.setEnabled(submitBtn, false)
        obtainVerifyCodeBtn.setOnClickListener(this)

        // Enables submit when the code is non-empty, passes isLengthOver3 and the presenter has
        // request params.
        verifyCodeEt.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                val isValid = !StringUtils.isEmpty(text) &&
                        RepayHelper.isLengthOver3(text) &&
                        repayBindPresenter.hasRequestParams()

                if (isValid) {
                    ViewEnabledUtils.setEnabled(submitBtn, true)
                } else {
                    ViewEnabledUtils.setEnabled(submitBtn, false)
                }
            }
        })

        // Code input passes through NumberInputFilter and is capped at 10 characters.
        verifyCodeEt.filters = arrayOf(NumberInputFilter(), InputFilter.LengthFilter(10))
        // The formatting watcher is added before the bank lookup watcher, and BankCardTextWatcher
        // strips the text with trimText before checking it.
        cardNumEt.addTextChangedListener(CardNumberWatcher(cardNumEt))
        cardNumEt.addTextChangedListener(BankCardTextWatcher())

        // Both this watcher and the code watcher set submit enablement, so whichever field changed
        // last decides the button state.
        idCardNumEt.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val isValidId = ValidatorUtils.matchesConfiguredPattern(s.toString())
                if (isValidId && StringUtils.isNotEmpty(nameEt.text.toString())) {
                    ViewEnabledUtils.setEnabled(submitBtn, true)
                } else {
                    ViewEnabledUtils.setEnabled(submitBtn, false)
                }
            }
        })

        // The ID field keeps at most 18 characters after the x-to-X replacement below.
        idCardNumEt.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterIdCardChar(source, start, end, dest, dstart, dend)
        }, InputFilter.LengthFilter(18))

        idCardNumEt.setOnClickListener(this)
        idCardNumEt.onFocusChangeListener = this

        findViewById<View>(ResourceIds.fenritra_user_repayment_protocol_tv).setOnClickListener {
            KeyboardUtils.hideSoftInput(activity)
            RouterHelper.routeUrl(this@RepayBindCardActivity, UrlConfig.getInstance().repaymentProtocolUrl)
        }
    }

    /**
     * A number passing the Luhn check starts a bank lookup that ends in onBankNameLoaded. Any
     * other number hides the bank row at once.
     */
    inner class BankCardTextWatcher : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            val cardNum = trimText(s.toString())
            if (CardNumberValidator.isValidLuhn(cardNum)) {
                repayBindPresenter.queryBankByCardNum(cardNum)
            } else {
                // 卡号无效时重置支持状态并隐藏银行名称
                bankSupported = true
                ViewUtils.hide(bankNameRl)
                ViewUtils.hide(bankNameRlDivider)
            }
        }
    }

    /**
     * Handles the camera scan only for request 1 with RESULT_FIRST_USER, non-null data and an
     * available network. Otherwise only super runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_FIRST_USER &&
                data != null &&
                CameraPermissionHelper.isNetworkAvailable()) {

            showLoading("识别中...")

            // A 5000 ms timer with unused 1000 ms ticks. If the loading dialog is still up when it
            // ends, it is hidden and a timeout toast appears.
            object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    if (isMessageDialogShowing) {
                        hideLoading()
                        ToastUtils.show("网络超时，请重试")
                    }
                }
            }.start()

            // Callbacks may arrive off the main thread, so each posts its view work through
            // runOnUiThread.
            ProviderLocator.getMainProvider().getScanResult(object : JsCallbackListener {
                override fun notifyStart(ocrCardNum: String) {
                    this@RepayBindCardActivity.runOnUiThread {
                        hideLoading()
                        if (TextUtils.isEmpty(ocrCardNum)) {
                            ToastUtils.show("暂未匹配到卡号，请手动输入")
                        } else {
                            // The scanned number is set with spaces, so the card watchers run and
                            // a Luhn-valid number triggers a bank lookup.
                            cardNumEt.setText(RepayHelper.formatBankCardNumWithSpace(ocrCardNum))
                        }
                    }
                }

                override fun notifyEnd(error: String) {
                    this@RepayBindCardActivity.runOnUiThread {
                        hideLoading()
                        ToastUtils.show("网络错误，请手动输入卡号")
                    }
                }

                // An error only removes the loading dialog, with no toast.
                override fun notifyError(response: String) {
                    this@RepayBindCardActivity.runOnUiThread {
                        hideLoading()
                    }
                }
            })
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        updateStepView(stepView, requestFrom, 2)
    }

    override fun onDestroy() {
        // The presenter's countdown is cancelled before the activity is torn down.
        repayBindPresenter.cancelTimer()
        super.onDestroy()
    }

    /**
     * Stores the presenter's identity data and shows name and ID in masked form. Each field is
     * locked only if its own value is non-empty.
     */
    override fun onAuthInfoLoaded(cardInfo: AuthInfo2?) {
        cardNumEt.requestFocus()
        cachedCardInfo = cardInfo

        val name = cardInfo?.name
        val idCard = cardInfo?.idNumber

        if (StringUtils.isNotEmpty(name)) {
            nameEt.setText(RepayHelper.maskFirstChar(name))
            nameEt.isFocusable = false
            nameEt.isEnabled = false
        }

        if (StringUtils.isNotEmpty(idCard)) {
            idCardNumEt.setText(RepayHelper.maskCardNum(idCard))
            idCardNumEt.isFocusable = false
            idCardNumEt.isEnabled = false
        }
    }

    /**
     * Only clickability changes; the button's enabled look is untouched.
     */
    override fun setVerifyCodeBtnEnabled(enabled: Boolean) {
        ViewEnabledUtils.setClickable(obtainVerifyCodeBtn, enabled)
    }

    /**
     * The seconds are truncated: 59400 ms gives 59 and the label "   重新获取(59s)  ".
     */
    override fun onTick(millisUntilFinished: Long) {
        val formattedText = String.format("   重新获取(%s)  ", (millisUntilFinished / 1000).toString() + "s")
        obtainVerifyCodeBtn.text = formattedText
    }

    /**
     * Restores the label and clickability after the countdown ends.
     */
    override fun onFinish() {
        obtainVerifyCodeBtn.text = "   重新获取  "
        setVerifyCodeBtnEnabled(true)
    }

    /**
     * When the ID field gains focus on a live activity, the system keyboard is hidden and
     * SoftKeyBoard opens. For other views the reverse happens.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v.id == ResourceIds.idcard_num_et) {
            if (activity?.isFinishing == true) return

            if (hasFocus) {
                KeyboardUtils.hideSoftInput(activity)
                softKeyBoard.show(idCardNumEt)
            }
            // 失去焦点时不隐藏键盘
        } else {
            if (hasFocus) {
                KeyboardUtils.showSoftInput(v)
                softKeyBoard.hide()
            }
        }
    }

    /**
     * The dialog cannot be closed by touching outside. It is shown only when the activity is not
     * finishing, to avoid showing on a closing window.
     */
    fun showAlertDialog(context: Activity, content: String, highlightText: String, clickListener: View.OnClickListener) {
        val dialog = Dialog(context, StyleResources.dialog_alert)
        val view = LayoutInflater.from(context).inflate(LayoutResources.dialog_change_color, null)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.setGravity(Gravity.CENTER)

        val btn = view.findViewById<Button>(ResourceIds.btn)
        val tvContent = view.findViewById<TextView>(ResourceIds.tv_content)

        tvContent.setOnClickListener(clickListener)
        btn.setOnClickListener { dialog.dismiss() }

        RepayHelper.setHighlightText(tvContent, content, highlightText, Color.parseColor("#1976D2"))

        if (!context.isFinishing) {
            dialog.show()
        }
    }

    companion object {
        /**
         * Input filter: any inserted chunk containing a lowercase "x" is replaced by a single "X".
         * Returning null keeps the input, so an uppercase "X" passes through unchanged.
         */
        private fun filterIdCardChar(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            return if (source.toString().contains("x", false)) {
                "X"
            } else null
        }
    }
}
