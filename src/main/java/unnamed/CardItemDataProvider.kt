package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo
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
        handleAutoScaleText(R.id.card_repay_money_tv, 12, 20)
        updateFlagIcon(item)
        bindPayStateButton(item)
        // the row's components (each tagged ComponentTextView, the amount "common_money" among them)
        // show what the card kind's provider gives
        bindChildren(helper.itemView as ViewGroup, true, item)
    }
}
