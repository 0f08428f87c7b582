/*
 * Lets the user complete a credit card number when only part of it, usually the last four digits,
 * is known, then checks it, authenticates it and reports the result. parseArguments reads a routed
 * bundle or the launching intent and derives the bank, account id and known tail digits. initData
 * then fills the title, hint and fields. Each edit runs through several text watchers that update
 * the bank display, toggle the clear and camera buttons and enable submit through
 * cardValidator.validateCardInput. Submitting, or the fill event, runs saveCardInfo, while the
 * camera path grants permission, starts a scan with request code 1 and writes its result into the
 * field.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.widget.StateButton
import com.fenritra.encrypt.DefaultCrypt

import java.io.Serializable

import unnamed.KeyboardUtils
import unnamed.EventTracker
import unnamed.AppRouter
import unnamed.BankIconLookup
import unnamed.BankNameHelper
import unnamed.ColorResIds
import unnamed.CreditCardNumberPresenter
import unnamed.EventBus
import unnamed.JsCallbackListener
import unnamed.LayoutResources
import unnamed.LoadingDialogManager
import unnamed.LoginChecker
import unnamed.NetworkTypeUtil
import unnamed.PermissionCallback
import unnamed.PermissionChecker
import unnamed.PermissionRequest
import unnamed.ProviderLocator
import unnamed.RegexMatcher
import unnamed.RepayHelper
import unnamed.RomSupportChecker
import unnamed.RouterHelper
import unnamed.StringUtils
import unnamed.TLogWrapper
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.UrlCodecUtil
import unnamed.UrlConfig
import unnamed.ValidatorUtils
import unnamed.ViewEnabledUtils
import unnamed.ResourceIds
import unnamed.ViewUtils

/**
 * The router opens the screen at this path, and the bundle it passes is injected into routeBundle
 * under the name "_bundle".
 */
@Route(path = "/repay/creditCardInfo")
class RepayCreditCardActivity : BaseRepayActivity(), View.OnClickListener,
    RomSupportChecker {

    /**
     * Built on first use, which in practice is onCreate's refreshView call. It is passed this
     * activity.
     */
    val cardValidator: CreditCardNumberPresenter by lazy {
        CreditCardNumberPresenter(this)
    }

    lateinit var errorMessageLayout: RelativeLayout
    lateinit var errorTitleTv: TextView
    lateinit var errorCloseBtn: ImageView
    lateinit var cardNumEt: EditText
    lateinit var houseHolderEt: EditText
    lateinit var bankNameTv: TextView
    lateinit var bankIconIv: ImageView
    lateinit var cameraBtn: StateButton
    lateinit var clearImg: ImageView
    lateinit var submitBtn: Button
    lateinit var loginTipsTv: TextView
    lateinit var navTitleBarHelper: TitleBarHelper
    /**
     * The incoming number after normalizeCardNumber, which may be only the last four digits when
     * the source value was masked.
     */
    var cardNumber: String? = null
    /**
     * Starts as the last four digits of cardNumber and is replaced by the serialized card's
     * lastDigitsOfCardNumber when one is supplied. Every validation call passes it together with
     * cardNumber.
     */
    var maskedCardNum: String? = null
    var bankName: String? = ""
    var bankCode: String = ""
    /**
     * Holds -1 when no request code was supplied. Codes 8 and 4 select the card title, and 8 also
     * changes both argument parsing and what happens after a successful save.
     */
    var requestCode: Int = 0
    var bankIconRes: Int = 0
    @JvmField
    @Autowired(name = "_bundle")
    var routeBundle: Bundle? = null
    /**
     * A value of 0 means no account is known, and closeActivity then reports RESULT_CANCELED
     * instead of saving.
     */
    var cardAccountId: Long = 0
    /**
     * The holder name from the routed bundle. It is the initial text of houseHolderEt and is
     * passed as the previous value on every save.
     */
    var houseHolder: String? = null
    /**
     * The last trimmed number that showBankInfo handled, so repeated identical text does not
     * redraw the bank row.
     */
    var lastRecognizedNum: String = ""

    /**
     * Re-runs the validity checks after each edit. It reads the trimmed field text instead of the
     * editable it receives.
     */
    inner class CardNumWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            onCardNumInputChanged(trimText(cardNumEt))
        }
    }

    override fun bindViews() {
        errorMessageLayout = findViewOf(ResourceIds.error_msg_rl) as RelativeLayout
        errorTitleTv = findViewOf(ResourceIds.error_title_tv) as TextView
        errorCloseBtn = findViewOf(ResourceIds.error_btn) as ImageView
        cardNumEt = findViewOf(ResourceIds.card_num_et) as EditText
        houseHolderEt = findViewOf(ResourceIds.house_holder_et) as EditText
        cameraBtn = findViewOf(ResourceIds.camera_btn) as StateButton
        clearImg = findViewOf(ResourceIds.clear_btn) as ImageView
        bankNameTv = findViewOf(ResourceIds.bank_name_tv) as TextView
        bankIconIv = findViewOf(ResourceIds.bank_icon_iv) as ImageView
        submitBtn = findViewOf(ResourceIds.submit_btn) as Button
        loginTipsTv = findViewOf(ResourceIds.login_tips_tv) as TextView
    }

    /**
     * Hides the keyboard before leaving. An invalid number or a missing account yields
     * RESULT_CANCELED. A valid number that differs from the one passed in is saved directly, with
     * no authentication. A valid, unchanged number leaves the result untouched here.
     */
    override fun closeActivity() {
        KeyboardUtils.hideSoftInput(this)
        val cardNum = trimText(cardNumEt)
        if (!cardValidator.validateCardInput(cardNum, cardNumber, maskedCardNum) || cardAccountId == 0L) {
            setResult(Activity.RESULT_CANCELED)
        } else if (cardNumber != cardNum) {
            cardValidator.saveCardInfo(
                cardAccountId,
                trimText(cardNumEt),
                houseHolderEt.text.toString(),
                bankName,
                houseHolder
            )
        }
        super.closeActivity()
    }

    override fun setListeners() {
        navTitleBarHelper.setBackClickListener(this)
        errorCloseBtn.setOnClickListener(this)
        submitBtn.setOnClickListener(this)
        cameraBtn.setOnClickListener(this)
        clearImg.setOnClickListener(this)
        // Receives the raw text, spaces included. updateBankInfo trims it later, and
        // updateButtonVisibility only checks whether it is empty.
        cardNumEt.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateBankInfo(editable.toString())
                updateButtonVisibility(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // On gaining focus the clear icon appears only if there is text. On losing focus it is
        // hidden only when there is text, because for empty text updateButtonVisibility has
        // already hidden it.
        cardNumEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (StringUtils.isNotEmpty(cardNumEt.text.toString())) {
                    ViewUtils.show(clearImg)
                }
            } else if (StringUtils.isNotEmpty(cardNumEt.text.toString())) {
                ViewUtils.hide(clearImg)
            }
        }
        // TextView calls watchers in the order they were added, so CardNumWatcher's validation
        // runs after the bank and button updates above.
        cardNumEt.addTextChangedListener(CardNumberWatcher(cardNumEt))
        cardNumEt.addTextChangedListener(CardNumWatcher())
        loginTipsTv.setOnClickListener(this)
    }

    override fun handleEvent(eventType: String, bundle: Bundle?) {
        // This event takes the same path as the submit button, except that the keyboard is not
        // hidden.
        if ("com.beltezo.sms.repay.fill.card.num" == eventType) {
            val cardNum = trimText(cardNumEt)
            saveCardInfo(cardNum, cardAccountId)
        }
    }

    override fun getExtraEventNames(): Array<String> {
        return arrayOf("com.beltezo.sms.repay.fill.card.num")
    }

    override fun getLayoutId(): Int? {
        return LayoutResources.saving_card_repayment_creditcard_activity
    }

    /**
     * A routed bundle with request code 8 carries the bank name and account id directly, and any
     * other code reads a serialized card object. The intent path reads no holder name. The method
     * always returns true.
     */
    override fun parseArguments(): Boolean {
        val serializable: Serializable?
        if (routeBundle != null) {
            routeBundle!!.run {
                requestCode = getInt("request_code", -1)
                if (requestCode == 8) {
                    bankName = getString("card_bank_name")
                    cardAccountId = getLong("card_account_id")
                    serializable = null
                } else {
                    serializable = getSerializable("CreditCardDisplayAccountVo")
                }
                // Read for both routed branches, so a request-code-8 bundle still supplies the
                // number to complete.
                cardNumber = normalizeCardNumber(getString("card_number"))
                houseHolder = getString("house_holder")
            }
        } else {
            serializable = intent.getSerializableExtra("CreditCardDisplayAccountVo")
            requestCode = intent.getIntExtra("request_code", -1)
            cardNumber = normalizeCardNumber(intent.getStringExtra("card_number"))
        }
        maskedCardNum = RepayHelper.getLastFourDigits(cardNumber)
        serializable?.let {
            // The extra must be a CreditCardInfoVo, because this unchecked cast throws for any
            // other Serializable type.
            it as CreditCardInfoVo
            bankName = it.bankName
            cardAccountId = it.cardAccountId
            maskedCardNum = it.lastDigitsOfCardNumber
        }
        // Both values come from the argument bank name, never from the typed number.
        bankCode = BankNameHelper.getBankCodeByBankName(bankName)
        bankIconRes = BankIconLookup.bankIconRes(bankName)
        return true
    }

    /**
     * Authentication starts only when validation passes, and its callback decides the outcome. On
     * failure the not-own-card message appears and submit stays disabled until a later edit
     * re-validates and enables it again.
     */
    fun saveCardInfo(cardNum: String, cardAccountId: Long) {
        if (!cardValidator.validateCardInput(cardNum, cardNumber, maskedCardNum)) {
            showErrorMessage("非法卡号，请重新输入")
        } else {
            LoadingDialogManager.requireInstance().authenticateCreditCard(
                this, false, false, cardNum
            ) { success ->
                if (success) {
                    val houseHolderName = houseHolderEt.text.toString()
                    // Both events receive this same bundle. It carries cardNum, the number that
                    // was authenticated.
                    Bundle().apply {
                        putLong("cardAccountId", cardAccountId)
                        putString("bankName", bankName)
                        putString("cardNum", cardNum)
                        putString("houseHolder", houseHolderName)
                    }.let {
                        EventBus.send("com.beltezo.sms.modifyBankCreditCard", it)
                        EventBus.send("com.beltezo.sms.changeHouseHolder", it)
                    }
                    hideErrorMessage()
                    // The account id is taken from the field, not from the parameter it shadows,
                    // although every caller shown passes the field anyway. The number is read from
                    // the input again at callback time, so any edit made during authentication is
                    // what gets stored.
                    cardValidator.saveCardInfo(
                        this@RepayCreditCardActivity.cardAccountId,
                        trimText(cardNumEt),
                        houseHolderName,
                        bankName,
                        houseHolder
                    )
                    EventTracker.trackClick("CompleteBankInfo_Yes").send()
                    // Only request code 8 notifies an account update, opens the card page and
                    // closes this screen. The number goes through DefaultCrypt.encrypt and the bank name
                    // is URL-encoded before both are added to the query.
                    if (requestCode == 8) {
                        EventBus.send("com.beltezo.sms.updateAccount")
                        StringBuilder(UrlConfig.getInstance().getCardWikiUrl()).append(
                            "?cardNum="
                        ).append(DefaultCrypt.encrypt(cardNum)).append(
                            "&bankName="
                        ).append(UrlCodecUtil.encode(bankName))?.run {
                            RouterHelper.routeUrl(activityContext, toString())
                        }
                        // Calls finish directly, skipping the result handling in closeActivity.
                        finish()
                    }
                } else {
                    showErrorMessage("非本人卡，请重新输入")
                    ViewEnabledUtils.setEnabled(submitBtn, false)
                }
            }
        }
    }

    /**
     * Returns false whenever the device is offline. Code 0, used by the camera button, and code 1,
     * used by the scan result, each show their own message, and any other code fails silently.
     * When online it hides the banner, which also clears any unrelated error.
     */
    fun checkNetwork(requestCode: Int): Boolean {
        return if (!NetworkTypeUtil.isNetworkAvailable()) {
            when (requestCode) {
                0 -> {
                    showErrorMessage("网络错误，请检查网络")
                    false
                }
                1 -> {
                    showErrorMessage("网络错误，请手动输入卡号")
                    false
                }
                else -> false
            }
        } else {
            hideErrorMessage()
            true
        }
    }

    /**
     * Submit is enabled exactly when the number validates. The error appears only from 12
     * characters on: an invalid 8-character entry disables submit with no banner, while an invalid
     * 16-character entry also shows the banner.
     */
    fun onCardNumInputChanged(cardNum: String) {
        if (cardValidator.validateCardInput(cardNum, cardNumber, maskedCardNum)) {
            ViewEnabledUtils.setEnabled(submitBtn, true)
        } else {
            ViewEnabledUtils.setEnabled(submitBtn, false)
        }

        if (cardNum.length >= 12 && !cardValidator.validateCardInput(cardNum, cardNumber, maskedCardNum)) {
            showErrorMessage("非法卡号，请重新输入")
        } else {
            hideErrorMessage()
        }
    }

    fun hideErrorMessage() {
        errorMessageLayout.visibility = View.GONE
    }

    /**
     * setListeners reads navTitleBarHelper, so it has to run after this method creates it.
     */
    override fun initData() {
        navTitleBarHelper = TitleBarHelper(activityContext)
        when(requestCode) {
            8 -> navTitleBarHelper.setTitle("信用卡信息")
            4 -> navTitleBarHelper.setTitle("信用卡信息")
            else -> navTitleBarHelper.setTitle("银行卡")
        }
        // Resets to the half-transparent argument bank icon first. initCardNumHint then switches
        // to the bank display only when the known number is complete.
        resetBankInfo()
        initCardNumHint(cardNumber)
        updateButtonVisibility(cardNumEt.text.toString())
        // Runs the check once by hand, because the watchers react only to edits made after they
        // are added.
        onCardNumInputChanged(trimText(cardNumEt))
        updateLoginTips()
        houseHolderEt.setText(if (StringUtils.isEmpty(houseHolder)) "" else houseHolder)
    }

    /**
     * On denial, tapping anywhere on the error banner opens the app settings page. That listener
     * stays attached to the banner after it is hidden.
     */
    fun handleCameraPermission(success: Boolean) {
        if (!success) {
            showErrorMessage("未能开启摄像头权限，点击前往开启")
            setErrorClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    PermissionChecker.openAppSettings(view.context)
                    hideErrorMessage()
                }
            })
        } else {
            hideErrorMessage()
        }
    }

    /**
     * Null or empty input is returned unchanged. A masked number becomes its last four digits, and
     * text containing a Chinese name is reduced to the digits matched by \d+. All other input is
     * only trimmed.
     */
    fun normalizeCardNumber(cardNum: String?): String? {
        var normalized = cardNum
        if (StringUtils.isNotEmpty(normalized)) {
            normalized = trimText(normalized)
            if (RepayHelper.containsMask(normalized)) {
                normalized = RepayHelper.getLastFourDigits(normalized)
            } else if (ValidatorUtils.containsChineseName(normalized)) {
                normalized = RegexMatcher.find(normalized, "\\d+")
            }
        }
        return normalized
    }

    /**
     * The bank row is shown only for a valid number of at least 15 characters, so a valid 14-digit
     * number still resets the row. The name and icon shown are those of the argument bank, drawn
     * with a transparent tint in place of the reset state's half-transparent white.
     */
    fun showBankInfo(cardNum: String?) {
        val formattedNum = trimText(cardNum)
        if (lastRecognizedNum != formattedNum) {
            lastRecognizedNum = formattedNum
            if (formattedNum.length < 15 || !cardValidator.validateCardInput(formattedNum, cardNumber, maskedCardNum)) {
                resetBankInfo()
            } else {
                hideErrorMessage()
                bankNameTv.text = bankName
                bankIconIv.setImageDrawable(RepayHelper.getTintedDrawable(
                    this,
                    BankIconLookup.bankIconRes(bankName),
                    ColorResIds.transparent
                ))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode 1 is Activity.RESULT_FIRST_USER, which the scan uses to signal success.
        // checkNetwork(1) is called only if the earlier conditions hold, so the offline message
        // appears only for a real scan result.
        if (requestCode == 1 && resultCode == 1 && data != null && checkNetwork(1)) {
            showLoading("识别中...")
            // Gives up waiting for the scan result after five seconds
            val scanTimer = object : CountDownTimer(5000, 1000) {
                override fun onFinish() {
                    if (isMessageDialogShowing) {
                        hideLoading()
                        ToastUtils.show("网络超时，请重试")
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }.start()
            ProviderLocator.getMainProvider().getScanResult(
                object : JsCallbackListener {

                    override fun notifyStart(ocrCardNum: String) {
                        runOnUiThread {
                            scanTimer.cancel()
                            hideLoading()
                            if (TextUtils.isEmpty(ocrCardNum)) {
                                ToastUtils.show("暂未匹配到卡号，请手动输入")
                            } else {
                                if (cardValidator.validateCardInput(
                                        ocrCardNum,
                                        cardNumber,
                                        maskedCardNum
                                    )) {
                                    hideErrorMessage()
                                } else {
                                    showErrorMessage("非法卡号，请重新输入")
                                }
                                // Setting the text fires every card-number watcher, which
                                // validates again and may show or hide the banner set just above.
                                cardNumEt.setText(RepayHelper.formatBankCardNumWithSpace(ocrCardNum))
                            }
                        }
                    }

                    override fun notifyEnd(error: String) {
                        runOnUiThread {
                            hideLoading()
                            ToastUtils.show("网络错误，请手动输入卡号")
                        }
                    }

                    override fun notifyError(response: String) {
                        runOnUiThread { hideLoading() }
                    }
                }
            )
        }
        // Request code 2 is the login screen launched from the tips text, so a successful login
        // hides or refreshes the tips.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                updateLoginTips()
            } else {
                TLogWrapper.logPrefixed("repay", "RepayCreditCardActivity", "Unknown requestCode: $requestCode")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Sets RESULT_CANCELED first. closeActivity may still save a changed valid number, but it
        // never sets a success result.
        if (id == ResourceIds.back_btn) {
            setResult(Activity.RESULT_CANCELED)
            closeActivity()
        } else if (id == ResourceIds.error_btn) {
            hideErrorMessage()
        } else if (id == ResourceIds.submit_btn) {
            KeyboardUtils.hideSoftInput(this)
            val cardNum = trimText(cardNumEt)
            saveCardInfo(cardNum, cardAccountId)
        } else if (id == ResourceIds.camera_btn) {
            PermissionChecker.request(PermissionRequest.Builder().with(this)
                .permissions("android.permission.CAMERA")
                .callback(object: PermissionCallback {
                    override fun onDenied(permissions: Array<String>) {
                        handleCameraPermission(false)
                    }

                    // The scan is started with request code 1, which is the code onActivityResult
                    // waits for.
                    override fun onGranted(permissions: Array<String>) {
                        handleCameraPermission(true)
                        if (checkNetwork(0)) {
                            ProviderLocator.getMainProvider()
                                .startScanForResult(activity, 1)
                        }
                    }
                })
                .build())
        } else if (id == ResourceIds.clear_btn) {
            cardNumEt.setText("")
        } else if (id == ResourceIds.login_tips_tv) {
            // Code 2 matches the RESULT_OK branch of onActivityResult.
            AppRouter.openUserLoginForResult(activity, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // routeBundle stays null until this injection runs.
        ARouter.getInstance().inject(this)
        EventTracker.trackPageView("CompleteBankInfo")
        cardValidator.refreshView()
    }

    /**
     * The argument bank name is shown as a hint, not as text, so the row looks empty until a
     * complete number is entered.
     */
    fun resetBankInfo() {
        bankNameTv.text = ""
        bankNameTv.hint = bankName
        bankIconIv.setImageDrawable(RepayHelper.getTintedDrawable(
            this,
            bankIconRes,
            ColorResIds.true_half_transparent_white
        ))
    }

    fun updateBankInfo(cardNum: String?) {
        if (StringUtils.isNotEmpty(cardNum)) {
            showBankInfo(cardNum)
        } else {
            resetBankInfo()
        }
    }

    /**
     * The field is filled only when the known number is complete by RepayHelper.isValidCardNum,
     * and filling it fires the watchers. The hint is always set, built from
     * RepayHelper.getLastFourDigits(cardNum).
     */
    fun initCardNumHint(cardNum: String?) {
        if (RepayHelper.isValidCardNum(cardNum)) {
            updateBankInfo(cardNum)
            RepayHelper.setTextAndSelectEnd(
                cardNumEt,
                RepayHelper.formatBankCardNumWithSpace(cardNum)
            )
        }
        cardNumEt.hint = "${String.format(
            "补全卡号(尾号%s)",
            RepayHelper.getLastFourDigits(cardNum)
        )}"
    }

    fun updateLoginTips() {
        if (!LoginChecker.isLoggedIn()) {
            ViewUtils.show(loginTipsTv)
            // The span covers characters 0 to 3, the leading four-character login phrase, and
            // leaves the rest of the text in the default colour.
            SpannableStringBuilder("立即登录 体验云同步卡号").apply {
                setSpan(
                    ForegroundColorSpan(resources.getColor(ColorResIds.CO11)),
                    0,
                    4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }?.let {
                loginTipsTv.text = it
            }
        } else {
            ViewUtils.hide(loginTipsTv)
        }
    }

    fun setErrorClickListener(listener: View.OnClickListener) {
        errorMessageLayout.setOnClickListener(listener)
    }

    /**
     * Exactly one of the two controls is visible: the camera button for empty input and the clear
     * icon otherwise.
     */
    fun updateButtonVisibility(cardNum: String) {
        if (StringUtils.isEmpty(cardNum)) {
            ViewUtils.show(cameraBtn)
            ViewUtils.hide(clearImg)
        } else {
            ViewUtils.show(clearImg)
            ViewUtils.hide(cameraBtn)
        }
    }

    /**
     * The text is written only while the banner is hidden, so a second message is dropped. For
     * example, a network error raised while the invalid-number banner is showing is not displayed.
     */
    fun showErrorMessage(message: String) {
        if (errorMessageLayout.visibility != View.VISIBLE) {
            errorMessageLayout.visibility = View.VISIBLE
            errorTitleTv.text = message
        }
    }

    companion object {

        /**
         * The request code is sent both as an extra and as the startActivityForResult code, so
         * parseArguments and the caller's onActivityResult see the same value. vo must implement
         * Parcelable for the cast to succeed.
         */
        fun launch(
            activity: Activity,
            vo: CreditCardInfoVo,
            cardNumber: String?,
            requestCode: Int
        ) {
            Intent(
                activity, RepayCreditCardActivity::class.java
            ).apply {
                putExtra("CreditCardDisplayAccountVo", vo as Parcelable)
                putExtra("card_number", cardNumber)
                putExtra("request_code", requestCode)
            }.let {
                activity.startActivityForResult(it, requestCode)
            }
        }
    }
}
