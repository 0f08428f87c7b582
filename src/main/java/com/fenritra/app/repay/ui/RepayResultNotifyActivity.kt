/*
 * Shows the outcome of a credit card repayment: the repaid amount in a bundled bold font, the fee
 * when it is positive, a divider when profit plus fee is positive, and a banner. start packs the
 * amounts into intent extras, and onCreate parses them, binds the views and then fills them. The
 * back and done buttons both leave through onBackPressed, and the done button also sends a click
 * event.
 */
package com.fenritra.app.repay.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenritra.app.repay.R
import com.fenritra.app.repay.widget.BaseRepayWebView
import unnamed.NumberFormatUtils
import unnamed.RepayHelper
import unnamed.RepayWidgetHelper
import unnamed.TitleBarHelper
import unnamed.EventTracker
import unnamed.ViewUtils

class RepayResultNotifyActivity : BaseRepayActivity(), View.OnClickListener {

    companion object {

        /**
         * Every amount travels as a nullable string, and parseIntentExtras reads each one back
         * under the same key.
         */
        fun start(
            context: Context,
            repaymentType: Int,
            moneyAmount: String?,
            profitAmount: String?,
            feeAmount: String?,
            reserveDate: String?
        ) {
            val intent = Intent(context, RepayResultNotifyActivity::class.java)
            intent.putExtra("repayment_type", repaymentType)
            intent.putExtra("money_amount_extra", moneyAmount)
            intent.putExtra("profit_amount_extra", profitAmount)
            intent.putExtra("fee_amount_extra", feeAmount)
            intent.putExtra("reserve_date_extra", reserveDate)
            context.startActivity(intent)
        }

    }

    /**
     * These views are bound in initView and read in initData, so touching them before initView
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var mRepayMoneyTv: TextView
    private lateinit var repayStateTv: TextView
    private lateinit var repayStateMemoTv: TextView
    private lateinit var mDividerView: View
    private lateinit var mRepayFeeTv: TextView
    private lateinit var mRepayBannerIv: ImageView
    private lateinit var mBannerWb: BaseRepayWebView
    private lateinit var mNavTitleBarHelper: TitleBarHelper

    private var repaymentType: Int = 0
    /**
     * The amount fields hold the raw extras; null means the extra was absent, and they are only
     * parsed or formatted when displayed.
     */
    private var moneyAmount: String? = null
    private var profitAmount: String? = null
    private var feeAmount: String? = null
    private var reserveDate: String? = null

    override fun initView() {
        mRepayMoneyTv = findViewById(R.id.repayment_money_tv)
        repayStateTv = findViewById(R.id.repayment_state_tv)
        repayStateMemoTv = findViewById(R.id.repayment_state_memo_tv)
        mDividerView = findViewById(R.id.divider_view)
        mRepayFeeTv = findViewById(R.id.repayment_fee_tv)
        mRepayBannerIv = findViewById(R.id.repay_banner_iv)
        mBannerWb = findViewOf(R.id.repay_detail_banner_wb)
    }


    /**
     * Sums the parsed profit and fee before NumberFormatUtils formats the total. For example, "1.5" and
     * null give 1.5.
     */
    fun sumAmountText(profit: String?, fee: String?): String {
        val amount = parseAmount(profit) + parseAmount(fee)
        return NumberFormatUtils.formatMoney(amount)
    }


    fun parseAmount(amountText: String?): Double {
        if (amountText.isNullOrEmpty()) {
            return 0.0
        }
        return try {
            amountText.toDouble()
        } catch (e: Exception) {

            // Any parse failure becomes zero, so a malformed extra cannot stop the screen from
            // rendering.
            0.0
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.repay_result_notify_layout
    }

    override fun parseIntentExtras(): Boolean {
        // start always puts repayment_type, so the default of 1 only applies to intents built some
        // other way.
        repaymentType = intent.getIntExtra("repayment_type", 1)
        moneyAmount = intent.getStringExtra("money_amount_extra")
        profitAmount = intent.getStringExtra("profit_amount_extra")
        feeAmount = intent.getStringExtra("fee_amount_extra")
        reserveDate = intent.getStringExtra("reserve_date_extra")
        // Always reports success; missing extras simply stay null.
        return true
    }

    override fun initData() {
        mNavTitleBarHelper = TitleBarHelper(activity)
        mNavTitleBarHelper.setTitle("信用卡还款")
        mNavTitleBarHelper.setRightText("完成")
        mNavTitleBarHelper.clearRightPadding()
        mNavTitleBarHelper.setRightClickListener(this)

        val asset = assets
        // Typeface.createFromAsset throws when the font file is not in the app's assets, so the
        // font must ship with the app.
        val typeface = Typeface.createFromAsset(asset, "Sui-Fenritra-Bold.otf")
        mRepayMoneyTv.typeface = typeface
        mRepayMoneyTv.text = RepayHelper.formatAmountString(moneyAmount)

        // The fee label is only set for a positive fee; otherwise it keeps whatever the layout
        // gives it.
        if (RepayHelper.isPositiveAmount(feeAmount)) {
            mRepayFeeTv.text = String.format("%s元", RepayHelper.formatAmountString(feeAmount!!))
        }

        // 手续费与返还合计有值时显示分割线
        val sumProfitFee = sumAmountText(profitAmount, feeAmount)
        // Example: profit "2" and fee null sum to 2.0. The formatted text of that total then
        // decides through isPositiveAmount whether the divider appears. A malformed profit or fee
        // counts as zero here.
        if (RepayHelper.isPositiveAmount(sumProfitFee)) {
            ViewUtils.show(mDividerView)
        }

        RepayWidgetHelper.loadRepayWebUrl(this, mBannerWb, mRepayBannerIv)
    }

    /**
     * Both buttons close the page the same way; only the done button sends a tracking event first.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.back_btn) {
            onBackPressed()
        } else if (viewId == R.id.right_btn) {
            // 完成
            EventTracker.click("CreditRepay_Result_OK").setLabel("finish").send()
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page view event is sent on every onCreate, so a recreated activity reports it again.
        EventTracker.pageView("CreditRepay_Result_Home").setLabel("finish").send()

        // Extras must be parsed before initData reads them, and views must be bound before they
        // are filled.
        parseIntentExtras()
        initView()
        initData()
    }

}
