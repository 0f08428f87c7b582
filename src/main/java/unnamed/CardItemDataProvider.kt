package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The row of a card account on the home card list (credit, savings, net loan, remind and virtual
 * cards): its bank name, the amount to repay, the main / secondary card flag and the pay state
 * button.
 */
class CardItemDataProvider(adapter: MainPageCardAdapter) : AbstractItemDataProvider(adapter) {

    override fun convert(helper: BaseViewHolder, item: CardAccountDisplayVo) {
        super.convert(helper, item)
        helper.setText(R.id.card_bank_name_tv, item.bankName)
        helper.setText(R.id.card_repay_money_tv, amountOf(item))
        handleAutoScaleText(R.id.card_repay_money_tv, 12, 20)
        updateFlagIcon(item)
        bindPayStateButton(item)
        // the row's components (a tagged ComponentTextView) show what the card kind's provider gives
        bindChildren(helper.itemView as ViewGroup, true, item)
    }

    /**
     * The amount the row shows: a credit card's as its value provider gives it ("common_money" in
     * CreditCardFieldFormatter, pending): "--" in stage 0, this month's payout sum in stage 1 (the
     * bill period), else the amount to repay; every other card its amount to repay.
     */
    private fun amountOf(item: CardAccountDisplayVo): String {
        if (item is CreditCardDisplayAccountVo) {
            when (item.currentStage) {
                0 -> return "--"
                1 -> return item.currentMonthPayoutSum
            }
        }
        return item.realNeedPayment
    }
}
