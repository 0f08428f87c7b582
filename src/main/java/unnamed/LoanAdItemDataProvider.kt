package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The loan advert row among the home cards: an AdCardView the user can close. */
class LoanAdItemDataProvider(adapter: MainPageCardAdapter) : AbstractItemDataProvider(adapter) {

    override fun convert(helper: BaseViewHolder, item: CardAccountDisplayVo) {
        super.convert(helper, item)
        setupAdCard(item)
    }
}
