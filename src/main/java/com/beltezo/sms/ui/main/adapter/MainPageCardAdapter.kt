package com.beltezo.sms.ui.main.adapter

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.pro.huawei.R
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import unnamed.CardItemDataProvider
import unnamed.LoanAdItemDataProvider

/**
 * The home page's card list (NewBillFragment): one row per card, drawn by the item provider
 * registered for the card's type (CardAccountDisplayVo.cardType); headers and footers hold the
 * page's other blocks, so a card's row is its data index plus getHeaderLayoutCount().
 */
class MainPageCardAdapter(data: MutableList<CardAccountDisplayVo>?) : BaseProviderMultiAdapter<CardAccountDisplayVo>(data) {

    init {
        // Card types: 0 and 5 savings, 1 credit, 2 remind, 9 virtual cards share the card row; 6 net
        // loan has its component row; 7 is the loan advert.
        val cardRow = CardItemDataProvider(this)
        for (cardType in intArrayOf(0, 1, 2, 5, 9)) {
            addItemProvider(MainPageCardItemProvider(cardType, R.layout.main_page_card_item, cardRow))
        }
        addItemProvider(MainPageCardItemProvider(6, R.layout.main_page_net_loan_card_item, cardRow))
        addItemProvider(MainPageCardItemProvider(7, R.layout.main_page_ad_card_item, LoanAdItemDataProvider(this)))
    }

    override fun getItemType(data: List<CardAccountDisplayVo>, position: Int): Int = data[position].cardType
}
