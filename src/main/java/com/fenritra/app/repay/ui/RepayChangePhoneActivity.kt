/*
 * Runs a screen for changing the phone number linked to a bank card. It shows the holder name and
 * the card number, takes a new phone number, requests a verification code and submits the change.
 * The card data arrives either as a parcelable card object or as two string extras;
 * parseIntentExtras accepts one of these forms. ChangePhonePresenter does the network work. It
 * calls back through ChangePhoneView to tick the resend countdown, to re-enable the obtain button
 * and to finish it through onFinish. The submit button stays disabled until the code text passes
 * the watcher's checks and the presenter holds a request id.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fenritra.base.model.RepaySavingCardVo
import unnamed.ChangePhonePresenter
import unnamed.ChangePhoneView
import unnamed.ResourceIds
import unnamed.LayoutResources
import unnamed.RepayHelper
import unnamed.StringUtils
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.ViewEnabledUtils
import unnamed.ViewUtils

/**
 * Implements ChangePhoneView, so the presenter can drive the countdown label and the obtain
 * button's enabled state on this screen.
 */
class RepayChangePhoneActivity : BaseRepayActivity(), View.OnClickListener, ChangePhoneView {

    private lateinit var mNameTv: TextView
    private lateinit var mCardNumTv: TextView
    private lateinit var mPhoneNumEt: EditText
    private lateinit var mSubmitBtn: Button
    private lateinit var mPhoneErrorTv: TextView
    private lateinit var mVerifyCodeErrorTv: TextView
    private lateinit var mVerifyCodeEt: EditText
    private lateinit var mObtainVerifyCodeBtn: Button

    private lateinit var mNavTitleBarHelper: TitleBarHelper

    /**
     * Assigned only when the parcelable extra is present. Reading it after the string-extra path
     * would throw, because a lateinit property that was never set throws when read.
     */
    private lateinit var savingCardVo: RepaySavingCardVo

    private lateinit var mRepayChangePhonePresenter: ChangePhonePresenter
    /**
     * Filled by parseIntentExtras from either launch form, then passed to both presenter requests.
     */
    private var holderName: String? = null
    private var completeCardNum: String? = null

    /**
     * Integer division truncates the seconds. For example, 59999 ms shows 59s and 999 ms shows 0s.
     */
    override fun updateObtainButtonCountdown(millisUntilFinished: Long) {
        mObtainVerifyCodeBtn.text = String.format("重新发送(%s)", "${millisUntilFinished / 1000}s")
    }

    /**
     * Each cast throws if the view found for an id is of another type.
     */
    override fun initView() {
        mNameTv = findViewOf(ResourceIds.name_tv) as TextView
        mCardNumTv = findViewOf(ResourceIds.card_num_tv) as TextView
        mPhoneNumEt = findViewOf(ResourceIds.phone_num_et) as EditText
        mVerifyCodeEt = findViewOf(ResourceIds.verify_code_et) as EditText
        mSubmitBtn = findViewOf(ResourceIds.submit_btn) as Button
        mObtainVerifyCodeBtn = findViewOf(ResourceIds.obtain_verify_code_btn) as Button
        mPhoneErrorTv = findViewOf(ResourceIds.phone_error_tv) as TextView
        mVerifyCodeErrorTv = findViewOf(ResourceIds.verify_code_error_tv) as TextView
    }

    override fun initListener() {
        mNavTitleBarHelper.setBackClickListener(this)
        mSubmitBtn.setOnClickListener(this)
        // Submit starts disabled. Only the verify-code watcher below turns it on.
        ViewEnabledUtils.setEnabled(mSubmitBtn, false)
        mObtainVerifyCodeBtn.setOnClickListener(this)
        mVerifyCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Empty text hides the error and keeps submit off. Text that RepayHelper.isLengthOver3
            // rejects shows the error and keeps submit off. Accepted text hides the error and
            // enables submit only if a code request has already produced a request id.
            override fun afterTextChanged(s: Editable?) {
                val verifyCode = s.toString()
                val isVerifyCodeEmpty = StringUtils.isEmpty(verifyCode)
                val isVerifyCodeLegal: Boolean
                if (isVerifyCodeEmpty) {
                    ViewUtils.makeInvisible(mVerifyCodeErrorTv)
                    isVerifyCodeLegal = false
                } else {
                    if (RepayHelper.isLengthOver3(verifyCode)) {
                        // Checked only when the code text changes. If the request id arrives after
                        // the last edit, the button keeps its earlier state until the next
                        // keystroke.
                        isVerifyCodeLegal = mRepayChangePhonePresenter.hasRequestId()
                        ViewUtils.makeInvisible(mVerifyCodeErrorTv)
                    } else {
                        ViewUtils.show(mVerifyCodeErrorTv)
                        isVerifyCodeLegal = false
                    }
                }
                ViewEnabledUtils.setEnabled(mSubmitBtn, isVerifyCodeLegal)
            }
        })
        // Filters run before the text is committed, so the watcher above only sees text that
        // passed NumberInputFilter and is at most 10 characters long.
        mVerifyCodeEt.filters = arrayOf(NumberInputFilter(), InputFilter.LengthFilter(10))
        mPhoneNumEt.addTextChangedListener(ValidationWatcher(mPhoneErrorTv))
    }

    /**
     * Called by the presenter through ChangePhoneView and by onFinish.
     */
    override fun setObtainButtonEnabled(enabled: Boolean) {
        ViewEnabledUtils.setEnabled(mObtainVerifyCodeBtn, enabled)
    }

    override fun getLayoutId(): Int? {
        return LayoutResources.saving_card_repayment_mycard_common_activity
    }

    /**
     * Returns false only on the string-extra path, when either value is null or empty. The
     * parcelable path returns true even if the card's name or number is empty.
     */
    override fun parseIntentExtras(): Boolean {
        val vo = intent.getParcelableExtra<Parcelable>("savingCardVo")
        if (vo != null) {
            // Unchecked cast: a Parcelable of another type under this key throws
            // ClassCastException.
            savingCardVo = vo as RepaySavingCardVo
            this.holderName = savingCardVo.holderName
            this.completeCardNum = savingCardVo.originalCompleteCardnum
        } else {
            this.holderName = intent.getStringExtra("holderName")
            this.completeCardNum = intent.getStringExtra("completeCardNum")
            if (!StringUtils.isNotEmpty(this.holderName)) {
                return false
            }
            if (!StringUtils.isNotEmpty(this.completeCardNum)) {
                return false
            }
        }
        return true
    }

    override fun initData() {
        // initListener reads mNavTitleBarHelper. This lateinit must be assigned here before
        // initListener runs.
        mNavTitleBarHelper = TitleBarHelper(activityContext)
        mNavTitleBarHelper.setTitle("更改手机号")
        mNameTv.text = holderName
        mCardNumTv.text = RepayHelper.formatBankCardNumWithSpace(completeCardNum)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == ResourceIds.back_btn) {
            setResult(Activity.RESULT_CANCELED)
            onBackPressed()
        } else if (id == ResourceIds.submit_btn) {
            // Re-checks the inputs even though the button may already be disabled. The phone
            // number is only tested for being non-empty here; it is not tested with
            // checkPhoneValid.
            if (StringUtils.isNotEmpty(mPhoneNumEt.text.toString())
                && StringUtils.isNotEmpty(mVerifyCodeEt.text.toString())
                && mRepayChangePhonePresenter.hasRequestId()
            ) {
                mRepayChangePhonePresenter.changePhoneNum(
                    this,
                    mVerifyCodeEt.text.toString(),
                    mPhoneNumEt.text.toString(),
                    completeCardNum
                )
                // Tracked as soon as the request is issued, whatever its outcome.
                EventTracker.trackEvent("Changephone_confirm")
            } else {
                ToastUtils.show("请将信息填写完整")
            }
        } else if (id == ResourceIds.obtain_verify_code_btn) {
            // An invalid phone number does nothing here: no request is made and no countdown
            // starts.
            if (RepayHelper.checkPhoneValid(mPhoneNumEt.text.toString())) {
                mRepayChangePhonePresenter.requestChangePhoneCode(
                    this,
                    holderName,
                    mPhoneNumEt.text.toString(),
                    completeCardNum
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.trackPage("Changephone_page")
        // The watcher and onClick read this presenter only when an edit or a click fires, so
        // assigning it after super.onCreate works as long as no such event arrives earlier.
        mRepayChangePhonePresenter = ChangePhonePresenter(this)
        // Sets up the views and builds the resend countdown; the countdown starts only when a code
        // request succeeds.
        mRepayChangePhonePresenter.startCountDown()
    }

    /**
     * Countdown end: restores the plain resend label and lets the user request a new code.
     */
    override fun onFinish() {
        mObtainVerifyCodeBtn.text = "重新发送"
        setObtainButtonEnabled(true)
    }

    companion object {
        fun launch(context: Context, holderName: String?, completeCardNum: String?) {
            val intent = Intent(context, RepayChangePhoneActivity::class.java).apply {
                putExtra("holderName", holderName)
                putExtra("completeCardNum", completeCardNum)
            }
            context.startActivity(intent)
        }

        /**
         * Passing a null card leaves no extras at all. parseIntentExtras then takes the string
         * path, finds holderName missing and returns false.
         */
        fun launchForResultWithCard(context: Activity, savingCardVo: RepaySavingCardVo?, requestCode: Int) {
            val intent = Intent(context, RepayChangePhoneActivity::class.java).apply {
                // The cast picks the Parcelable overload of putExtra, which also accepts null.
                putExtra("savingCardVo", savingCardVo as Parcelable?)
            }
            context.startActivityForResult(intent, requestCode)
        }

        fun launchForResult(context: Activity, holderName: String?, completeCardNum: String?, requestCode: Int) {
            val intent = Intent(context, RepayChangePhoneActivity::class.java).apply {
                putExtra("holderName", holderName)
                putExtra("completeCardNum", completeCardNum)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
