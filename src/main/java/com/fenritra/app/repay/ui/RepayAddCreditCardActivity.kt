/*
 * Collects a credit card number and an optional holder name, fills in the bank name, and submits
 * the card as a new credit card account. Three text watchers run on each edit of the card field:
 * one for the number field itself, one that sets the submit button and error banner, and one that
 * looks up the bank from the first six digits. The bank name can also come from a bank list
 * screen, and the number from a camera scan; both results return through onActivityResult. Submit
 * first runs the authenticateCreditCard check, then addCreditCard, which acts on the provider's
 * error code and on `from`. onCreate injects `from` through ARouter before the views are set up.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.fenritra.base.widget.StateButton

import unnamed.AlertDialog2
import unnamed.AppRouter
import unnamed.BankNameHelper
import unnamed.CameraPermissionHelper
import unnamed.CardNumberValidator
import unnamed.EventBus
import unnamed.ResourceIds
import unnamed.ImportResult
import unnamed.JsCallbackListener
import unnamed.LayoutResources
import unnamed.LoadingDialogManager
import unnamed.MoneyFormatUtil
import unnamed.ProviderLocator
import unnamed.RepayHelper
import unnamed.StringUtils
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.ViewEnabledUtils

/**
 * 添加信用卡
 */
@Route(path = "/repay/repayAddCreditCard", extras = 2)
class RepayAddCreditCardActivity : BaseRepayActivity(), View.OnClickListener {
    private lateinit var nameEt: EditText
    private lateinit var cardNumEt: EditText
    private lateinit var cameraBtn: StateButton
    private lateinit var submitBtn: Button
    private lateinit var bankNameTv: TextView
    private lateinit var stepView: RepayStepView
    private lateinit var bankNameLl: LinearLayout

    /**
     * Set only at submit time from the trimmed name field; a blank name is stored as null.
     */
    private var cardOwnerName: String? = null

    private lateinit var errorMessageRl: RelativeLayout
    private lateinit var errorTitleTv: TextView
    private lateinit var errorCloseBtn: ImageView

    /**
     * Filled by ARouter.inject in onCreate and read for the step view, the tracking label and the
     * branch taken after a successful add. If it stays at the default 0, a successful add goes to
     * the final else branch (main page).
     */
    @Autowired(name = "from")
    @JvmField
    var from: Int = 0

    override fun getLayoutId() = LayoutResources.saving_card_repayment_add_credit_card_activity

    override fun initView() {
        errorMessageRl = findViewOf(ResourceIds.error_msg_rl)
        errorTitleTv = findViewOf(ResourceIds.error_title_tv)
        errorCloseBtn = findViewOf(ResourceIds.error_btn)
        stepView = findViewOf(ResourceIds.step_view)
        nameEt = findViewOf(ResourceIds.name_et)
        cardNumEt = findViewOf(ResourceIds.card_num_et)
        cameraBtn = findViewOf(ResourceIds.camera_btn)
        submitBtn = findViewOf(ResourceIds.submit_btn)
        bankNameLl = findViewOf(ResourceIds.bank_name_ll)
        bankNameTv = findViewOf(ResourceIds.bank_name_tv)
    }

    /**
     * Created in initData; initListener reads it, so initListener must not run before initData.
     */
    private lateinit var navTitleBarHelper: TitleBarHelper

    override fun initData() {
        navTitleBarHelper = TitleBarHelper(activityContext)
        navTitleBarHelper.setTitle("添加信用卡")
        updateStepView(stepView, from, 1)
        // Submit starts disabled. Only onCardNumberChanged and a bank pick in onActivityResult
        // turn it on.
        ViewEnabledUtils.setEnabled(submitBtn, false)

    }

    override fun initListener() {
        navTitleBarHelper.setBackClickListener(this)
        cameraBtn.setOnClickListener(this)
        submitBtn.setOnClickListener(this)
        bankNameLl.setOnClickListener(this)
        errorCloseBtn.setOnClickListener(this)
        cardNumEt.addTextChangedListener(CardNumberWatcher(cardNumEt))
        //卡号编辑框监听
        cardNumEt.addTextChangedListener(SubmitStateWatcher())
        cardNumEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString()
                if (!input.isNullOrEmpty()){
                    // The displayed number may contain spaces, so they are removed before the bank
                    // lookup. For example, "6222 0212 3" becomes "622202123", and the lookup
                    // prefix is "622202".
                    val cardNum = input.replace(" ", "")
                    // With fewer than six digits, no lookup is made and bankNameTv keeps whatever
                    // it showed before.
                    if (cardNum.length >= 6) {
                        val bankName = ProviderLocator.getMainProvider().getBankNameByBin(cardNum.substring(0, 6))
                        bankNameTv.text = bankName
                    }
                }
            }

        })

    }

    /**
     * Submit is enabled only when the number passes the Luhn check and a bank name is shown. Up to
     * 12 characters, a failing number hides the error and disables submit. Beyond 12, it shows the
     * error and disables submit.
     */
    private fun onCardNumberChanged() {
        val cardNumber = trimText(cardNumEt)
        if (CardNumberValidator.isValidLuhn(cardNumber)) {
            if (StringUtils.isNotEmpty(bankNameTv.text.toString())) {
                ViewEnabledUtils.setEnabled(submitBtn, true)
            }
        } else {
            ViewEnabledUtils.setEnabled(submitBtn, false)
        }
        if (cardNumber.length > 12 && !CardNumberValidator.isValidLuhn(cardNumber)) {
            showErrorMessage("非法卡号，请重新输入")
            ViewEnabledUtils.setEnabled(submitBtn, false)
            return
        }
        hideErrorMessage()

    }

    /**
     * Only forwards afterTextChanged to onCardNumberChanged. The other two callbacks do nothing.
     */
    private inner class SubmitStateWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            onCardNumberChanged()
        }
    }

    /**
     * Hiding the banner also lets the next showErrorMessage call write its text, because that
     * method only writes text while the banner is hidden.
     */
    protected fun hideErrorMessage() {
        errorMessageRl.visibility = View.GONE
    }

    /**
     * Checks the number with BankNameHelper, which is a separate check from the Luhn test that
     * enabled submit. On failure it shows a toast and adds nothing. It then calls
     * addCreditCardAccount directly and reads the returned pair: first is the error code, second
     * is the card id used by the follow-up calls.
     */
    fun addCreditCard(activity: Activity, cardNo: String?, bankName: String?, cardOwnerName: String?, from: Int) {
        //验证卡号，通过后添加信用卡账户
        if (!BankNameHelper.isValidCardNumber(cardNo)) {
            ToastUtils.show("银行卡号输入有误，请检查后重新输入")
            return
        }
        val result = ProviderLocator.getAccountProvider().addCreditCardAccount(activity, cardNo, bankName, cardOwnerName,
                MoneyFormatUtil.parseAmount("10000"), 1, 1, 20, 1)
        val errorCode = result.first
        val creditCardId = result.second
        // Code 2 is the success branch, and what follows depends on `from`. For 3 or 4 the card id
        // goes to bindCardOrNavRepayInfo. For 6 a restore event is sent and the screen closes. For
        // 17 an import result is broadcast. Any other value opens the main page and passes the id
        // to manualAddCard.
        if (errorCode != null && errorCode == 2) {
            if (from == 3 || from == 4) {
                ProviderLocator.getRepayModuleProvider().bindCardOrNavRepayInfo(activity, creditCardId)
            } else if (from == 6) {
                EventBus.send("com.beltezo.restoreData")
                activity.finish()
            } else if (from == 17) {
                // Builds the payload for the `from` 17 case: import type 4, success true and the
                // unspaced number. It is stored as a Serializable under "import_result_extra_key"
                // in the bundle sent with the event.
                val result = ImportResult()
                result.setImportType(4)
                result.setSuccess(true)
                result.setCardNumber(cardNo)
                val bundle = Bundle()
                bundle.putSerializable("import_result_extra_key", result)
                EventBus.send("com.beltezo.sms.h5.call.manual.import.success", bundle)
                activity.finish()
            } else {
                ProviderLocator.getMainProvider().navigateToMainPage(activity)
                ProviderLocator.getMainProvider().manualAddCard(creditCardId)
            }
        } else if (errorCode != null && errorCode == 1) {
            showResultDialog("添加失败", false, activity)
        } else if (errorCode != null && errorCode == 4) {
            showResultDialog("该卡片已添加", true, activity)
        }else if (errorCode != null && errorCode == 3) {//被删除的信用卡账户,找回
            ProviderLocator.getAccountProvider().recoveryCard(creditCardId)
            activity.finish()
        }

    }

    /**
     * The positive button closes the given activity only when `finish` is true. Otherwise the
     * dialog is simply dismissed.
     */
    fun showResultDialog(content: String, finish: Boolean, activity: Activity) {
        val builder = AlertDialog2.DialogBuilder(activity)
                .setTitle("新增卡片")
                .setMessage(content)
                .setPositiveButton("确定") { dialog, which ->
                    if (finish) {
                        activity.finish()
                    }
                }
        builder.show()
    }

    /**
     * If the banner is already visible, the new message is ignored and the old text stays until
     * hideErrorMessage runs.
     */
    protected fun showErrorMessage(errorMessage: String) {
        if (errorMessageRl.visibility != View.VISIBLE) {
            errorMessageRl.visibility = View.VISIBLE
            errorTitleTv.text = errorMessage
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUSET_CHOOSE_BANK_CODE-> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val bankName = extras.getString("bankName")
                        // Only a non-empty name replaces the shown bank. Submit is then enabled if
                        // the current number passes the Luhn test, but this path never disables
                        // it.
                        if (bankName != null && bankName.length > 0) {
                            bankNameTv.text = bankName
                            val cardNumber = trimText(cardNumEt)
                            if (CardNumberValidator.isValidLuhn(cardNumber)) {
                                if (StringUtils.isNotEmpty(bankNameTv.text.toString())) {
                                    ViewEnabledUtils.setEnabled(submitBtn, true)
                                }
                            }
                        }
                    }
                }
            }
            REQUSET_SCAN_IMG_CODE->{
                // The scan result continues only when resultCode is 1, data is present and the
                // network check passes. In every other case nothing happens.
                if (resultCode == 1 && data != null) {
                    if (CameraPermissionHelper.isNetworkAvailable()) {
                        showLoading("识别中...")
                        // A five-second timer whose ticks do nothing. When it finishes, it hides
                        // the loading indicator and shows a timeout toast, but only if
                        // isMessageDialogShowing returns true at that moment.
                        object : CountDownTimer(1000 * 5, 1000) {
                            override fun onTick(millisUntilFinished: Long) {}
                            override fun onFinish() {
                                if (isMessageDialogShowing()) {
                                    hideLoading()
                                    ToastUtils.show("网络超时，请重试")
                                }
                            }
                        }.start()
                        // Each callback hops to the UI thread before touching views or dialogs.
                        // notifyError only hides the loading indicator and shows no message.
                        ProviderLocator.getMainProvider().getScanResult(object : JsCallbackListener {
                            override fun notifyStart(ocrCardNum: String) {
                                runOnUiThread {
                                    hideLoading()
                                    showRecognizedCardNum(ocrCardNum, this@RepayAddCreditCardActivity)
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

                            private fun showRecognizedCardNum(cardNum: String, activity: RepayAddCreditCardActivity) {
                                if (TextUtils.isEmpty(cardNum)){
                                    ToastUtils.show("暂未匹配到卡号，请手动输入")
                                }else{
                                    // setText runs all three card-field watchers. So a recognized
                                    // number, for example "6222021234567890", gets its bank
                                    // lookup, submit state and error banner updated just as if it
                                    // had been typed.
                                    activity.cardNumEt.setText(RepayHelper.formatBankCardNumWithSpace(cardNum))
                                }

                            }
                        })
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == ResourceIds.back_btn) {
            // Marks the result as cancelled before leaving, so the caller sees RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED)
            onBackPressed()
        } else if (id == ResourceIds.error_btn) {
            hideErrorMessage()
        } else if (id == ResourceIds.camera_btn) {
            CameraPermissionHelper.startCameraScan(this, activity, REQUSET_SCAN_IMG_CODE)
        } else if (id == ResourceIds.submit_btn) {
            // Only checks that the fields are not empty. The Luhn and BankNameHelper checks happen
            // elsewhere.
            if (StringUtils.isNotEmpty(cardNumEt.text.toString()) && StringUtils.isNotEmpty(bankNameTv.text.toString())) {
                // The callback gets true when the number passes the check: the card is then added.
                // On false, the error banner is shown and submit is disabled until the next edit
                // enables it again.
                LoadingDialogManager.requireInstance().authenticateCreditCard(this, true, true, trimText(cardNumEt)) { isDialogShow ->
                    if (isDialogShow) {
                        hideErrorMessage()
                        val cardNo = cardNumEt.text.toString()
                        cardOwnerName = nameEt.text.toString().trim().ifEmpty { null }
                        // Spaces are removed before adding, so "6222 0212 3456" is sent as
                        // "622202123456".
                        addCreditCard(activity, Regex(" ").replace(cardNo, ""), bankNameTv.text.toString(), cardOwnerName, from)
                    } else {
                        showErrorMessage("非本人卡，请重新输入")
                        ViewEnabledUtils.setEnabled(submitBtn, false)
                    }
                }
            } else {
                ToastUtils.show("请将信息填写完整")
            }
        } else if (id == ResourceIds.bank_name_ll) {
            // The picked bank comes back through onActivityResult under REQUSET_CHOOSE_BANK_CODE.
            AppRouter.openSelectBankList(activity, REQUSET_CHOOSE_BANK_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before `from` is read just below. Without it, tracking and every
        // later branch would see 0.
        ARouter.getInstance().inject(this)
        if (from == 4 || from == 3) {
            // The same event name is used in both branches. Only the label differs: "coupon" when
            // `from` is 3 or 4, "handadd" for every other value.
            EventTracker.event("ZD_Handadd_Credit_Home").label("coupon").send()
        } else {
            EventTracker.event("ZD_Handadd_Credit_Home").label("handadd").send()
        }
        // initData creates navTitleBarHelper, which initListener uses, so this order must stay.
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the step view each time the screen comes back to the front, for example after
        // the bank list or the camera returns.
        updateStepView(stepView, from, 1)
    }

    /**
     * These two request codes tell onActivityResult which screen returned, so they must stay
     * distinct.
     */
    companion object {
        private const val REQUSET_CHOOSE_BANK_CODE = 2
        private const val REQUSET_SCAN_IMG_CODE = 1
    }
}
