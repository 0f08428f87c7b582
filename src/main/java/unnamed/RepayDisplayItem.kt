package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.core.vo.RemindCardAccountVo

/**
 * One entry of the repay plan: a credit card, a net-loan term or a bill reminder on its repay
 * day, with what the plan's card view shows (bank, number and holder, the amount, repaid or not).
 */
class RepayDisplayItem(val cardAccountVo: CardAccountDisplayVo) {

    /** The entry's repay day; null when it has none. */
    val repayDate: RepayDate?

    /** Whether this repay day's amount is repaid. */
    val isRepaid: Boolean

    /** The amount to repay on the day (the repaid amount once repaid); 0 when unknown. */
    val repayAmount: Double

    /** The amount as shown, two decimals; null when unknown. */
    val repayMoney: String?

    /** 1: the card's number and holder are shown; other values hide them. */
    val cardNumShowType: Int = if (cardAccountVo is CreditCardDisplayAccountVo) 1 else 0

    val cardNum: String? = cardAccountVo.lastNum?.let { if (it.isEmpty()) it else "尾号$it" }

    val houseHolder: String? = cardAccountVo.maskHouseHolder

    /** A bill reminder's name as the card list shows it (a custom one's own name, else its type's). */
    val bankName: String? = if (cardAccountVo is RemindCardAccountVo) CardDisplayHelper.getDisplayName(cardAccountVo) else cardAccountVo.bankName

    /** The card icon: a drawable resource id or a Drawable; null keeps the view's own. */
    val bgIcon: Any? = null

    init {
        when (cardAccountVo) {
            is CreditCardDisplayAccountVo -> {
                repayDate = cardAccountVo.currentPerionRepayDay.takeIf { it > 0 }?.let { RepayDate(it) }
                isRepaid = cardAccountVo.repayStatus == 1
                val amount = if (isRepaid) cardAccountVo.monthBillAmount?.toDouble() else cardAccountVo.monthPayMentValue
                repayAmount = amount ?: 0.0
                repayMoney = amount?.let { MoneyFormatUtil.formatTwoDecimals(it) }
            }
            is RemindCardAccountVo -> {
                val time = if (cardAccountVo.repayTime > 0) cardAccountVo.repayTime else cardAccountVo.currentPerionRepayDay
                repayDate = time.takeIf { it > 0 }?.let { RepayDate(it) }
                isRepaid = cardAccountVo.repayStatus == CycleRepayBill.REPAY_STATUS_PAID
                val amount = cardAccountVo.realNeedPayment?.toDoubleOrNull()
                repayAmount = amount ?: 0.0
                repayMoney = amount?.let { MoneyFormatUtil.formatTwoDecimals(it) }
            }
            is NetLoanDisPlayVo -> {
                val time = cardAccountVo.recentPayTime
                repayDate = if (time.isNullOrEmpty()) null else RepayDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss").time)
                // a term's status as CardRepayScheduleUtil and LoanManager map it: 1 repaid, 0 not yet
                isRepaid = cardAccountVo.repayStatus == 1
                repayAmount = cardAccountVo.payAmount
                repayMoney = MoneyFormatUtil.formatTwoDecimals(cardAccountVo.payAmount)
            }
            else -> {
                repayDate = cardAccountVo.currentPerionRepayDay.takeIf { it > 0 }?.let { RepayDate(it) }
                isRepaid = false
                val amount = cardAccountVo.realNeedPayment?.toDoubleOrNull()
                repayAmount = amount ?: 0.0
                repayMoney = amount?.let { MoneyFormatUtil.formatTwoDecimals(it) }
            }
        }
    }
}
