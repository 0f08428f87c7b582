package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.fenritra.app.repay.service.RepaymentService
import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.model.RepaySavingCardVo
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Loads what the repay page shows (the user's saving cards, the free repay quota) through
 * [RepaymentService], checks the entered amount, works out the fee and starts the repay request.
 */
class RepayInfoPresenter(private val view: RepayInfoView) {

    private var quota: RepayQuotaVo? = null

    fun refreshViews() {
        view.initLayout()
        view.bindViews()
        view.initListeners()
        loadQuota()
        loadSavingCards()
    }

    /** The user's saving cards; the first usable one is chosen. */
    fun loadSavingCards() {
        TaskScheduler.runAsync {
            RepaymentService.getInstance().getPayCards(UserPreferences.getCurrentUserId())
        }.compose(RxSchedulersKt.mainThreadTransformer()).subscribe(object : BaseObserver2<List<RepaySavingCardVo>>() {
            override fun handleValue(value: List<RepaySavingCardVo>) {
                val chosen = value.firstOrNull { !it.isAbandoned } ?: value.firstOrNull()
                for (card in value) {
                    card.isChoosing = card === chosen
                }
                view.onSavingCardsLoaded(value)
                view.showSavingCards(value)
            }
        })
    }

    private fun loadQuota() {
        TaskScheduler.runAsync {
            RepaymentService.getInstance().getRepayQuotaConfig()
        }.compose(RxSchedulersKt.mainThreadTransformer()).subscribe(object : BaseObserver2<RepayQuotaVo>() {
            override fun handleValue(value: RepayQuotaVo) {
                quota = value
                view.onQuotaLoaded(value)
            }
        })
    }

    /**
     * A positive amount is payable while the chosen channel can pay; anything else disables the
     * pay button.
     */
    fun checkRepayAmount(amountStr: String?) {
        if (RepayHelper.isPositiveAmount(amountStr) && view.hasValidNextStep()) {
            view.setRepayAmount(amountStr)
            view.showPayAmount(NumberFormatUtils.TWO_DECIMAL_FORMAT.format(amountStr!!.toDouble()))
        } else {
            view.resetPayButton()
        }
    }

    /**
     * The fee of repaying [amountStr]: nothing within the free quota; above it the service charge
     * rate on the part beyond, at least the lowest charge. Zero while the quota is unknown.
     */
    fun feeOf(amountStr: String?): BigDecimal {
        val vo = quota ?: return BigDecimal.ZERO
        if (!RepayHelper.isPositiveAmount(amountStr) || vo.remainLimit.isNaN() || vo.remainLimit < 0) {
            return BigDecimal.ZERO
        }
        val over = BigDecimal(amountStr).subtract(BigDecimal.valueOf(vo.remainLimit))
        if (over.signum() <= 0) {
            return BigDecimal.ZERO
        }
        val rate = vo.limitConfig.serviceChargeRate.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val lowest = vo.limitConfig.lowestServiceCharge.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return over.multiply(rate).max(lowest).setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * The quota line under the amount: the free quota left, or the fee the amount costs beyond it.
     * Hidden while the quota is unknown ("-1" stands for no quota).
     */
    fun updateFeeHint(context: Context, amountStr: String?, tipsTv: TextView, tipLy: View, questionIv: View) {
        val vo = quota
        if (vo == null || "-1" == amountStr || vo.remainLimit.isNaN() || vo.remainLimit < 0) {
            ViewUtils.hide(tipLy)
            return
        }
        val fee = feeOf(amountStr)
        tipsTv.text = if (fee.signum() > 0) {
            "超出免费还款额度，需支付手续费" + NumberFormatUtils.TWO_DECIMAL_FORMAT.format(fee) + "元"
        } else {
            "本月剩余免费还款额度" + NumberFormatUtils.TWO_DECIMAL_FORMAT.format(vo.remainLimit) + "元"
        }
        ViewUtils.show(questionIv)
        ViewUtils.show(tipLy)
    }

    /** Repays [amountStr] onto the credit card [cardNum] from [savingCard]. */
    fun repay(activity: Activity, creditCard: CreditCardInfoVo?, savingCard: RepaySavingCardVo?, cardNum: String, amountStr: String) {
        if (savingCard == null) {
            ToastUtils.show("请添加储蓄卡还款")
            return
        }
        if (!RepayHelper.isPositiveAmount(amountStr)) {
            ToastUtils.show("请输入还款金额")
            return
        }
        if (RepayHelper.isRepayAmountWithinLimit(savingCard, amountStr)) {
            ToastUtils.show("超出该储蓄卡单笔还款限额")
            return
        }
        val creditCardMobile = RepaymentService.getInstance().getCardInfoVoByCardNum(cardNum)?.first ?: savingCard.phoneNum
        view.requestRepay(
            savingCard, cardNum, amountStr, NumberFormatUtils.TWO_DECIMAL_FORMAT.format(feeOf(amountStr)),
            creditCardMobile, creditCard
        )
    }
}
