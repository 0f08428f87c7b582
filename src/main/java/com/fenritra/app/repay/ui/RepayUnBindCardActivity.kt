/*
 * Unbinds a saved saving card after the user enters a phone number and a verification code. The
 * holder name and card number come from either a parcelable card extra or two string extras, and
 * initData shows them with the number spaced. The presenter, created in onCreate, sends the code,
 * starts the countdown and performs the unbind, while onTimeChanged and onFinish relabel the
 * resend button. Submit is enabled only while the code field passes its check and the presenter
 * holds a request id.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fenritra.app.repay.R
import com.fenritra.base.model.RepaySavingCardVo
import unnamed.Marker
import unnamed.RepayHelper
import unnamed.StringUtils
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.UnbindCardPresenter
import unnamed.ViewEnabledUtils
import unnamed.ViewUtils

/**
 * 解绑储蓄卡页面
 */
class RepayUnBindCardActivity : BaseRepayActivity(), View.OnClickListener, Marker {

    companion object {
        /**
         * Both starters put the same two string extras. startForResult also lets the caller
         * receive the RESULT_CANCELED that the back button sets.
         */
        fun start(context: Activity, holderName: String?, completeCardNum: String?) {
            context.startActivity(Intent(context, RepayUnBindCardActivity::class.java).apply {
                putExtra("holderName", holderName)
                putExtra("completeCardNum", completeCardNum)
            })
        }

        fun startForResult(
            context: Activity,
            holderName: String?,
            completeCardNum: String?,
            requestCode: Int
        ) {
            context.startActivityForResult(
                Intent(context, RepayUnBindCardActivity::class.java).apply {
                    putExtra("holderName", holderName)
                    putExtra("completeCardNum", completeCardNum)
                }, requestCode)
        }

    }

    private lateinit var mNameTv: TextView
    private lateinit var mCardNumTv: TextView
    private lateinit var mPhoneNumEt: EditText
    private lateinit var mVerifyCodeEt: EditText
    private lateinit var mSubmitBtn: Button
    private lateinit var mPhoneErrorTv: TextView
    private lateinit var mVerifyCodeErrorTv: TextView
    private lateinit var mObtainVerifyCodeBtn: Button
    private lateinit var mNavTitleBarHelper: TitleBarHelper
    private lateinit var mRepayUnBindPresenter: UnbindCardPresenter

    /**
     * Assigned only when the parcelable extra is present; the rest of the page reads holderName
     * and completeCardNum instead.
     */
    private lateinit var savingCardVo: RepaySavingCardVo
    private var holderName: String? = null
    private var completeCardNum: String? = null

    /**
     * The time is divided by 1000 and truncated, so 59500 shows as 59s in the resend label.
     */
    override fun onTimeChanged(time: Long) {
        mObtainVerifyCodeBtn.text = String.format("重新发送(%s)", "${time / 1000}s")
    }

    /**
     * Resets the label without a count and makes the resend button clickable again through
     * setLoading(true).
     */
    override fun onFinish() {
        mObtainVerifyCodeBtn.text = "重新发送"
        setLoading(true)
    }

    override fun initView() {
        mNameTv = findViewOf(R.id.name_tv)
        mCardNumTv = findViewOf(R.id.card_num_tv)
        mPhoneNumEt = findViewOf(R.id.phone_num_et)
        mVerifyCodeEt = findViewOf(R.id.verify_code_et)
        mSubmitBtn = findViewOf(R.id.submit_btn)
        mObtainVerifyCodeBtn = findViewOf(R.id.obtain_verify_code_btn)
        mPhoneErrorTv = findViewOf(R.id.phone_error_tv)
        mVerifyCodeErrorTv = findViewOf(R.id.verify_code_error_tv)
    }

    /**
     * mNavTitleBarHelper is only assigned in initData, so this must run after it.
     */
    override fun initListener() {
        mNavTitleBarHelper.setBackClickListener(this)
        mSubmitBtn.setOnClickListener(this)
        // Submit starts disabled; only the verification code watcher below turns it on.
        ViewEnabledUtils.setEnabled(mSubmitBtn, false)
        mObtainVerifyCodeBtn.setOnClickListener(this)

        mVerifyCodeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 校验验证码
                var enable = false
                val verifyCode = s.toString()
                // An empty field hides the error instead of showing it, and submit stays disabled.
                if (StringUtils.isEmpty(verifyCode)) {
                    ViewUtils.hide(mVerifyCodeErrorTv)
                } else {
                    // A non-empty code that isLengthOver3 rejects shows the error. A code it
                    // accepts hides the error but enables submit only if isHasRequestId is true,
                    // so submit stays disabled without a request id.
                    if (RepayHelper.isLengthOver3(verifyCode)) {
                        enable = mRepayUnBindPresenter.isHasRequestId
                        ViewUtils.hide(mVerifyCodeErrorTv)
                    } else {
                        ViewUtils.show(mVerifyCodeErrorTv)
                    }
                }

                if (enable) {
                    ViewEnabledUtils.setEnabled(mSubmitBtn, true)
                } else {
                    ViewEnabledUtils.setEnabled(mSubmitBtn, false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Filters run in array order, so NumberInputFilter sees the input first and LengthFilter
        // then caps the field at 10 characters.
        mVerifyCodeEt.filters = arrayOf(
            NumberInputFilter(),
            InputFilter.LengthFilter(10)
        )

        // The phone field only drives its own error text; it never changes whether submit is
        // enabled.
        mPhoneNumEt.addTextChangedListener(ValidationWatcher(mPhoneErrorTv))
    }

    /**
     * Here the loading flag only toggles the resend button, so true means clickable.
     */
    override fun setLoading(enable: Boolean) {
        ViewEnabledUtils.setEnabled(mObtainVerifyCodeBtn, enable)
    }

    override fun getLayoutId(): Int {
        return R.layout.saving_card_repayment_mycard_common_activity
    }

    override fun parseIntentExtras(): Boolean {
        val repaySavingCardVo =
            intent.getParcelableExtra<RepaySavingCardVo>("savingCardVo")
        var result = false
        if (repaySavingCardVo != null) {
            savingCardVo = repaySavingCardVo
            holderName = savingCardVo.holderName
            completeCardNum = savingCardVo.originalCompleteCardnum
        } else {
            // Without the parcelable extra, both strings must be non-empty for parsing to succeed.
            holderName = intent.getStringExtra("holderName")
            completeCardNum = intent.getStringExtra("completeCardNum")
            if (StringUtils.isNotEmpty(holderName) && StringUtils.isNotEmpty(completeCardNum)) {
                result = true
            }
        }

        return result
    }

    override fun initData() {
        mNavTitleBarHelper = TitleBarHelper(activity)
        mNavTitleBarHelper.setTitle("解绑储蓄卡")

        // holderName and completeCardNum may still be null here, and they are handed as is to the
        // text view and to formatBankCardNumWithSpace.
        mNameTv.text = holderName
        val cardNumText = RepayHelper.formatBankCardNumWithSpace(completeCardNum)
        mCardNumTv.text = cardNumText
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.back_btn) {
            // RESULT_CANCELED is set before leaving so that a caller that used startForResult sees
            // a cancellation.
            setResult(RESULT_CANCELED)
            onBackPressed()
        } else if (viewId == R.id.submit_btn) {
            // 解绑储蓄卡
            if (!StringUtils.isNotEmpty(mPhoneNumEt.text.toString())
                || !StringUtils.isNotEmpty(mVerifyCodeEt.text.toString())
                || !mRepayUnBindPresenter.isHasRequestId
            ) {
                ToastUtils.show("请将信息填写完整")
                return
            }
            // Reached only with a non-empty phone, a non-empty code and a request id. The button
            // state does not cover the phone field, so the check above repeats all three.
            mRepayUnBindPresenter.unbindCard(
                this,
                mPhoneNumEt.text.toString(),
                mVerifyCodeEt.text.toString(),
                completeCardNum
            )
        } else if (viewId == R.id.obtain_verify_code_btn) {
            // 获取验证码
            val phone = mPhoneNumEt.text.toString()
            // Only a phone accepted by RepayHelper.checkPhoneValid reaches the presenter;
            // otherwise the click ends here.
            if (!RepayHelper.checkPhoneValid(phone)) {
                return
            }
            mRepayUnBindPresenter.sendVerificationCode(this, phone, completeCardNum)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handlers set up in initListener read mRepayUnBindPresenter only when events fire, so it
        // must be assigned before the user can type or click. The countdown starts as soon as the
        // page is created.
        this.mRepayUnBindPresenter = UnbindCardPresenter(this)
        mRepayUnBindPresenter.startCountDown()
    }
}
