/*
 * An abstract base for repayment screens that runs an SMS-verified repayment and supplies input
 * helpers for card, amount and phone fields. requestRepayFromCard feeds requestRepay, which calls
 * RepaymentService.repayRequest through TaskScheduler and, on success, stores the reply and opens
 * a verification-code dialog. The code typed there goes to startRepay, which sends the stored
 * orderId, transNo and token to doRepay and, on success, opens the result screen and finishes.
 * resultData and alertDialog are written by the request and dialog steps and read by the payment
 * step, so the steps must run in that order. A companion JSONObject holds extra parameters that
 * every instance shares.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenritra.app.repay.service.RepaymentService
import com.fenritra.app.repay.widget.RepayStepView
import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.model.RepaySavingCardVo
import com.fenritra.base.ui.base.BaseRefreshActivity
import org.json.JSONException
import org.json.JSONObject
import unnamed.KeyboardUtils
import unnamed.AlertDialog2
import unnamed.AlertDialog2.DialogBuilder
import unnamed.AppRouter
import unnamed.BaseObserver2
import unnamed.CollectionUtils2
import unnamed.ColorResIds
import unnamed.ResourceIds
import unnamed.LayoutResources
import unnamed.RegexMatcher
import unnamed.RepayCallback
import unnamed.RepayHelper
import unnamed.RepayWidgetHelper
import unnamed.ResultCodes
import unnamed.StringUtils
import unnamed.TLogWrapper
import unnamed.TaskScheduler
import unnamed.EventTracker
import unnamed.ToastUtils
import unnamed.UserPreferences
import unnamed.ValidatorUtils
import unnamed.ViewUtils
import unnamed.RxSchedulersKt.mainThreadTransformer

abstract class BaseRepayActivity : BaseRefreshActivity(), RepayCallback {
    /**
     * Reply map of the last successful repayRequest; startRepay reads orderId, transNo and token
     * from it, so it stays null until a request succeeds.
     */
    private var resultData: Map<String, String>? = null
    /**
     * The verification-code dialog set in createVerifyCodeDialog; the force-unwraps in
     * requestRepay and in the SMS tip handler assume it has been assigned.
     */
    private var alertDialog: AlertDialog2? = null

    override fun getExtraEventNames(): Array<String> {
        return emptyArray()
    }

    open fun isTitleBarEnabled(): Boolean {
        return true
    }

    /** The screen's layout; null when the screen sets its own content. */
    open fun getLayoutId(): Int? = null

    /**
     * setTheme must come before super.onCreate for the theme to reach the window;
     * parseIntentExtras runs before the layout is set, and its Boolean is not checked here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getThemeRes()?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        parseIntentExtras()
        getLayoutId()?.let { setContentView(it) }
    }

    /** Reads the screen's intent extras before its content is set; false when they are incomplete. */
    open fun parseIntentExtras(): Boolean = true

    /** The screen's own theme, set before it is created; null keeps the manifest's theme. */
    open fun getThemeRes(): Int? = null

    /** Set-up hooks of the screens that lay themselves out through a binding. */
    open fun initLayout() {}

    open fun bindViews() {}

    /**
     * Given to each BaseObserver2 as its constructor callback, and also called at the start of the
     * success handlers.
     */
    fun onRequestDone() {
        hideLoading()
    }

    override fun onRequestFailed() {
        hideLoading()
    }

    override fun showLoading(text: String) {
        // The cast picks the CharSequence overload; without it this call would recurse into
        // itself.
        showLoading(text as CharSequence)
    }

    override fun handleEvent(eventType: String, bundle: Bundle?) {
    }

    override fun onTimeChanged(remainingTime: Long) {}

    override fun setLoading(isLoading: Boolean) {}

    override fun onFinish() {}

    fun focusAndShowKeyboard(editText: EditText?) {
        if (editText != null) {
            editText.requestFocus()
            KeyboardUtils.showSoftInput(editText)
        }
    }

    /**
     * Asks hasAuth for the current user id and name, puts the answer in a Bundle under "hasAuth",
     * and passes it to AppRouter with the caller's request code and the fixed source "homepay".
     */
    fun checkAuthAndOpenRepay(requestCode: Int) {
        TaskScheduler.fromCallable {
            // showLoading posts through runOnUiThread, so it can be called from whatever thread
            // runs the callable.
            showLoading("认证中..." as CharSequence)
            RepaymentService.getInstance().hasAuth(
                UserPreferences.getCurrentUserId(),
                UserPreferences.getCurrentUserName()
            )
        }
            .compose(mainThreadTransformer())
            .subscribe(object : BaseObserver2<Boolean>({ onRequestDone() }) {
                override fun handleValue(hasAuth: Boolean) {
                    val bundle = Bundle()
                    bundle.putBoolean("hasAuth", hasAuth)
                    AppRouter.openCreditCardBindFrom(activity, bundle, requestCode, "homepay")
                    hideLoading()
                }
            })
    }

    /**
     * Second step of the flow: sends the entered code together with the ids and token saved in
     * resultData; repayMoney and earnedMoney are passed on only to the result screen.
     */
    private fun startRepay(verifyCode: String, repayMoney: String, earnedMoney: String) {
        TaskScheduler.fromCallable {
            showLoading("付款中..." as CharSequence)
            RepaymentService.getInstance().doRepay(
                resultData?.get("orderId"),
                resultData?.get("transNo"),
                UserPreferences.getCurrentUserId(),
                verifyCode,
                resultData?.get("token")
            )
        }
            .compose(mainThreadTransformer())
            .subscribe(object : BaseObserver2<Map<String, String>>({ onRequestDone() }) {
                override fun handleValue(stringMap: Map<String, String>) {
                    onRequestDone()
                    val msg = stringMap["msg"]
                    val resultCode = stringMap["resultCode"]
                    // RESULT_FAULT_NO_MONEY closes the dialog with no toast; a timeout is handled
                    // the same way as success; any other code shows msg as a toast and logs it.
                    when (ResultCodes.fromCode(resultCode)) {
                        ResultCodes.RESULT_FAULT_NO_MONEY -> {
                            dismissDialogSafely(alertDialog, true)
                        }
                        ResultCodes.RESULT_RESPONSE_TIMEOUT, ResultCodes.RESULT_SUCCESS -> {
                            // Runs only when the reply has a repayRecordId; otherwise nothing
                            // happens and the dialog stays open.
                            if (StringUtils.isNotEmpty(stringMap["repayRecordId"])) {
                                RepayResultNotifyActivity.start(
                                    activityContext,
                                    1,
                                    repayMoney,
                                    "",
                                    earnedMoney,
                                    ""
                                )
                                dismissDialogSafely(alertDialog, true)
                                finish()
                            }
                        }
                        else -> {
                            ToastUtils.showToast(msg)
                            TLogWrapper.logPrefixedSimple(
                                "repay",
                                "BaseRepayActivity ",
                                "Error doRepay Code: " + resultCode + " doRepay msg:" + msg
                            )
                        }
                    }
                }
            })
    }

    /**
     * First step of the flow: sends the card, amount, fee and phone data to repayRequest, and
     * opens the code dialog only on RESULT_SUCCESS.
     */
    private fun requestRepay(
        bankNameSimple: String,
        cardId: String,
        paymentCardMobile: String,
        amountText: String,
        phoneNum: String,
        feeMoney: String,
        realityName: String,
        cardMobile: String?,
        repayType: Int,
        creditCardInfoVo: CreditCardInfoVo
    ) {
        TaskScheduler.fromCallable {
            showLoading("确认中..." as CharSequence)
            RepaymentService.getInstance().repayRequest(
                cardId,
                paymentCardMobile,
                amountText,
                phoneNum,
                feeMoney,
                realityName,
                cardMobile,
                repayType,
                creditCardInfoVo
            )
        }
            .compose(mainThreadTransformer())
            .subscribe(object : BaseObserver2<Map<String, String>>({ onRequestDone() }) {
                override fun handleValue(stringMap: Map<String, String>) {
                    onRequestDone()
                    val msg = stringMap["msg"]
                    val resultCode = stringMap["resultCode"]
                    when (ResultCodes.fromCode(resultCode)) {
                        ResultCodes.RESULT_SUCCESS -> {
                            // resultData is replaced only on success, so a failed request leaves
                            // any earlier reply in place.
                            resultData = stringMap
                            if (!CollectionUtils2.isMapEmpty(resultData)) {
                                // creditCardInfoVo.feeMoney becomes the earned amount that
                                // startRepay later forwards to the result screen.
                                showVerifyCodeDialog(
                                    realityName,
                                    amountText,
                                    creditCardInfoVo.feeMoney,
                                    bankNameSimple,
                                    cardId
                                )
                                val verifyCodeEt =
                                    alertDialog!!.findViewById<View>(ResourceIds.verify_code_et) as EditText?
                            }
                        }
                        else -> {
                            ToastUtils.showToast(msg)
                            TLogWrapper.logPrefixedSimple(
                                "repay",
                                "BaseRepayActivity ",
                                "Error repayRequest Code: " + resultCode + " repayRequest msg:" + msg
                            )
                        }
                    }
                }
            })
    }

    /**
     * Records the "CreditRepay_Code" event and builds the hint from a fixed prefix plus
     * RepayHelper.maskNumber(realityName, 3); a null realityName throws at the force-unwrap.
     */
    fun showVerifyCodeDialog(
        realityName: String?,
        repayMoney: String,
        earnedMoneyAmount: String,
        bankNameSimple: String?,
        cardId: String?
    ) {
        EventTracker.trackEvent("CreditRepay_Code")
        createVerifyCodeDialog(
            activity,
            "验证码下发成功" + RepayHelper.maskNumber(
                realityName!!,
                3
            ),
            "确定",
            object : VerifyCodeListener {
                override fun onCodeEntered(et: EditText?, inputStr: String) {
                    // The typed code has already passed the length check in createVerifyCodeDialog
                    // before it reaches this call.
                    startRepay(inputStr, repayMoney, earnedMoneyAmount)
                }
            },
            bankNameSimple,
            cardId
        )
    }

    /**
     * Inflates the code-entry layout, wires the buttons and the SMS tip link, and stores the
     * dialog in alertDialog. The field must be set before the tip link can be tapped, because its
     * handler reads it.
     */
    private fun createVerifyCodeDialog(
        activity: Activity,
        hintStr: CharSequence?,
        positiveButtonStr: CharSequence?,
        listener: VerifyCodeListener?,
        bankNameSimple: String?,
        lastFourCardNo: String?
    ): AlertDialog2 {
        val dialogView = LayoutInflater.from(activity)
            .inflate(LayoutResources.dialog_alert_with_verify_code_input, null)
        val verifyCodeEt = dialogView.findViewById<View>(ResourceIds.verify_code_et) as EditText
        val hintTv = dialogView.findViewById<View>(ResourceIds.alert_tv) as TextView
        val smsTip = dialogView.findViewById<View>(ResourceIds.tv_sms_tip) as TextView
        hintTv.text = hintStr
        val builder =
            DialogBuilder(activity)
                .setTitle("请输入付款短信验证码").disableTitle() as DialogBuilder
        alertDialog = (builder.setView(dialogView, false) as DialogBuilder)
            .setPositiveButton(
                positiveButtonStr
            ) { dialog: DialogInterface, which: Int ->
                val verifyCode: String = StringUtils.nullToEmpty(verifyCodeEt.text.toString())
                // Codes shorter than 5 characters only show a toast and never reach the listener;
                // for example "1234" is rejected and "12345" is passed on.
                if (verifyCode.length < 5) {
                    ToastUtils.showToast("请输入正确的验证码")
                } else {
                    KeyboardUtils.hideSoftInput(verifyCodeEt)
                    if (listener != null) {
                        listener.onCodeEntered(verifyCodeEt, verifyCode)
                    }
                }
            }
            .setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }
            .create()
        // The code dialog is passed as the parent so the tip's link can close both dialogs.
        smsTip.setOnClickListener { v: View? ->
            showSmsTipDialog(
                activity,
                bankNameSimple,
                lastFourCardNo,
                alertDialog!!
            )
        }
        // Checks activity rather than the activity argument before showing.
        if (!activity.isFinishing) {
            alertDialog?.show()
        }
        // EmptyTextWatcher reacts to nothing, so this adds no behavior.
        verifyCodeEt.addTextChangedListener(EmptyTextWatcher())
        verifyCodeEt.requestFocus()
        KeyboardUtils.showSoftInput(verifyCodeEt)
        return alertDialog!!
    }

    fun interface VerifyCodeListener {
        fun onCodeEntered(et: EditText?, v: String)
    }

    fun showLoading(message: CharSequence) {
        runOnUiThread(Runnable { showCancelableMessage(message.toString()) })
    }

    override fun hideLoading() {
        dismissMessage()
    }

    /**
     * Dismisses only a non-null dialog that is showing, so repeated calls have no effect; the
     * second parameter is not read.
     */
    private fun dismissDialogSafely(dialog: AlertDialog2?, allowing: Boolean) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Fills requestRepay from the saving card, the credit-card fields and the current user id,
     * with repayType fixed at 1. Values bind by position, so reordering either parameter list
     * changes which service field each value reaches.
     */
    fun requestRepayFromCard(
        cardVo: RepaySavingCardVo,
        creditCardNo: String,
        repayAmount: String,
        feeAmount: String,
        creditCardMobile: String,
        accountVo: CreditCardInfoVo
    ) {
        requestRepay(
            cardVo.holderName,
            cardVo.originalCompleteCardnum,
            creditCardNo,
            repayAmount,
            UserPreferences.getCurrentUserId(),
            feeAmount,
            cardVo.phoneNum,
            creditCardMobile,
            1,
            accountVo
        )
    }

    fun updateStepView(stepView: RepayStepView?, type: Int, delay: Int) {
        // Only type 4 with a non-null view schedules the delayed step display; every other type is
        // ignored.
        if (type == 4) {
            if (stepView != null) {
                RepayWidgetHelper.showRepayStepsDelayed(stepView, delay)
            }
        }
    }

    /**
     * Returns origin with values inserted at index insert; for example insertAt("12", "5", 1)
     * gives "152". insert must lie in 0..origin.length, or substring throws.
     */
    private fun insertAt(origin: String, values: CharSequence, insert: Int): String {
        val result: String
        result = if (insert == origin.length) {
            origin + values
        } else if (insert == 0) {
            values.toString() + origin
        } else {
            val left = origin.substring(0, insert)
            val right = origin.substring(insert, origin.length)
            left + values + right
        }
        return result
    }

    // Trims leading and trailing whitespace, then removes the remaining spaces.
    fun trimText(source: Any?): String {
        var startIdx = 0
        if (source is String) {
            val rawStr: String = source
            var endIdx = rawStr.length - 1
            var checked = false
            // Scans forward until the first non-blank character, then sets checked and scans
            // backward from the end. For an all-blank string startIdx passes endIdx, and the
            // substring is empty.
            while (startIdx <= endIdx) {
                val index = if (checked) endIdx else startIdx
                val match = rawStr[index] <= ' '
                if (checked) {
                    if (!match) {
                        break
                    }
                    endIdx--
                } else if (match) {
                    startIdx++
                } else {
                    checked = true
                }
            }
            return Regex(" ")
                .replace(rawStr.subSequence(startIdx, endIdx + 1).toString(), "")
        } else if (source is EditText) {
            val rawStr: String = source.getText().toString()
            var endIdx = rawStr.length - 1
            var checked = false
            while (startIdx <= endIdx) {
                val index = if (checked) endIdx else startIdx
                val match = rawStr[index] <= ' '
                if (checked) {
                    if (!match) {
                        break
                    }
                    endIdx--
                } else if (match) {
                    startIdx++
                } else {
                    checked = true
                }
            }
            return Regex(" ")
                .replace(rawStr.subSequence(startIdx, endIdx + 1).toString(), "")
        } else if (source is TextView) {
            val rawStr: String = source.getText().toString()
            var endIdx = rawStr.length - 1
            var checked = false
            while (startIdx <= endIdx) {
                val index = if (checked) endIdx else startIdx
                val match = rawStr[index] <= ' '
                if (checked) {
                    if (!match) {
                        break
                    }
                    endIdx--
                } else if (match) {
                    startIdx++
                } else {
                    checked = true
                }
            }
            return Regex(" ")
                .replace(rawStr.subSequence(startIdx, endIdx + 1).toString(), "")
        }
        return ""
    }

    /**
     * Regroups the digits into blocks of four separated by spaces whenever the length changes.
     * setText calls onTextChanged again with the same length, and the lastLength check ignores
     * that second call.
     */
    inner class CardNumberWatcher(
        private val editText: EditText,
        private val checkNumberHintTv: TextView? = null
    ) :
        TextWatcher {
        private var lastLength = 0
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (lastLength != s.length) {
                val text = s.toString()
                val cardNumber = text.replace(" ", "")
                val tempStr = StringBuilder()
                // For example "12345" becomes "1234 5".
                for (i in 0 until cardNumber.length) {
                    if (i != 0 && i % 4 == 0) {
                        tempStr.append(" ")
                    }
                    tempStr.append(cardNumber[i])
                }
                // The caret is clamped to the new length, and a caret just after a space moves
                // back one place on deletion and forward one on typing. Typing the fifth digit
                // gives caret 5, tempStr[4] is ' ', so the caret moves to 6, the end.
                var position = editText.selectionEnd
                if (position > tempStr.length) {
                    position = tempStr.length
                }
                if (position > 0) {
                    if (tempStr[position - 1] == ' ') {
                        if (lastLength > s.length) {
                            position -= 1
                        } else {
                            position += 1
                        }
                    }
                }
                // Must be set before setText so the nested callback sees an equal length and
                // returns.
                lastLength = tempStr.length
                editText.setText(tempStr)
                editText.setSelection(position)
            }
        }

        /**
         * The input still contains the grouping spaces when checked; the hint shows only for
         * non-empty text that fails RepayHelper.isCardNumLengthValid.
         */
        override fun afterTextChanged(s: Editable) {
            if (checkNumberHintTv != null) {
                val enterCardNum = s.toString()
                if (!StringUtils.isEmpty(enterCardNum)) {
                    if (RepayHelper.isCardNumLengthValid(enterCardNum)) {
                        ViewUtils.makeInvisible(checkNumberHintTv)
                    } else {
                        ViewUtils.show(checkNumberHintTv)
                    }
                } else {
                    ViewUtils.makeInvisible(checkNumberHintTv)
                }
            }
        }
    }

    /**
     * Keeps the amount to at most 6 integer digits and 2 decimals. Returning "" rejects an edit;
     * returning null accepts the source as typed.
     */
    inner class AmountInputFilter : InputFilter {
        private val maxLength = 6

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Typing "." or "0" into an empty field inserts "0." instead.
            if (dest.length == 0 && ("." == source || "0" == source)) {
                return "0."
            }
            // Builds the text as it would be after the edit; with dest "12.3", typing "4" gives
            // "12.34", which passes, and a further "5" gives "12.345", which is rejected.
            val input: String = insertAt(dest.replaceRange(dstart, dend, "").toString(), source, dstart)
            val isInputLegal: Boolean =
                RegexMatcher.matches(input, "\\d{1,6}(\\.\\d{0,2})?")
            if (!isInputLegal) {
                return ""
            }
            // After the pattern passes, the edit is kept if it inserts ".", if the text left
            // outside the replaced range is under maxLength, or if the result has a point.
            return if (".".contentEquals(source) || dest.length - (dend - dstart) < maxLength || input.contains(".")) {
                null
            } else {
                ""
            }
        }
    }

    /**
     * Shows textView when non-empty text fails ValidatorUtils.isMobileNumber, and hides it via
     * makeInvisible otherwise, including when the field is empty.
     */
    inner class ValidationWatcher(private val textView: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val enterPhone = s.toString()
            if (!StringUtils.isEmpty(enterPhone)) {
                if (ValidatorUtils.isMobileNumber(enterPhone)) {
                    ViewUtils.makeInvisible(textView)
                } else {
                    ViewUtils.show(textView)
                }
            } else {
                ViewUtils.makeInvisible(textView)
            }
        }
    }

    inner class NumberInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Checks the full text after the edit, not just the typed characters, with
            // RegexMatcher.isValidNumber.
            return if (RegexMatcher.isValidNumber(insertAt(dest.replaceRange(dstart, dend, "").toString(), source, dstart))) {
                null
            } else {
                ""
            }
        }
    }

    /**
     * Writes into the shared companion extraParams, so the value is seen by every instance until
     * it is overwritten; org.json removes the key when channel is null. A JSONException is logged
     * and not rethrown.
     */
    fun putChannel(channel: String?) {
        try {
            extraParams.put("channel", channel)
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly(
                "其他",
                "repay",
                "BaseRepayActivity ",
                e
            )
        }
    }

    companion object {
        /**
         * One JSONObject shared by all instances, exposed to Java as a static field.
         */
        @JvmField
        var extraParams = JSONObject()

        /**
         * Builds the SMS tip dialog with a coloured, underlined span at fixed offsets. If content
         * changes without adjusting the offsets, the highlight moves, or setSpan throws once they
         * pass the end. Tapping the text opens RepayChangePhoneActivity with request code 1 and
         * closes both dialogs.
         */
        fun showSmsTipDialog(
            activity: Activity,
            bankNameSimple: String?,
            lastFourCardNo: String?,
            parentDialog: AlertDialog2
        ): AlertDialog2 {
            val builder: DialogBuilder =
                DialogBuilder(activity)
            val dialogView = LayoutInflater.from(activity)
                .inflate(LayoutResources.dialog_alert_sms_tip, null)
            val closeIv = dialogView.findViewById<View>(ResourceIds.close_btn) as ImageView
            val routerTv = dialogView.findViewById<View>(ResourceIds.tv_router) as TextView
            val highlightColor = activity.resources.getColor(ColorResIds.date_paystate_blue)
            val content = "1.请确认手机号是否为银行预留手机号，如需修改，可点击我的银行卡-设置-更改手机号进行修改；"
            val style =
                SpannableStringBuilder(content)
            style.setSpan(
                ColorClickableSpan(highlightColor),
                27,
                41,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            routerTv.text = style
            ((builder.setView(dialogView, false) as DialogBuilder).disableTitle() as DialogBuilder).setPositiveButton(
                "确定"
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            val customDialog = builder.create()
            // The close icon dismisses only the tip; the parent code dialog stays open.
            closeIv.setOnClickListener { v: View? -> customDialog.dismiss() }
            routerTv.setOnClickListener { v: View? ->
                val creditCardVo = RepaySavingCardVo()
                creditCardVo.holderName = bankNameSimple
                creditCardVo.originalCompleteCardnum = lastFourCardNo
                RepayChangePhoneActivity.launchForResultWithCard(activity, creditCardVo, 1)
                customDialog.dismiss()
                parentDialog.dismiss()
            }
            customDialog.setCanceledOnTouchOutside(true)
            // The dialog is returned even when the activity is finishing and it was never shown.
            if (!activity.isFinishing) {
                customDialog.show()
            }
            return customDialog
        }
    }
}
