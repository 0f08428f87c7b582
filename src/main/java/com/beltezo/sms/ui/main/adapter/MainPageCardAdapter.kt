package com.beltezo.sms.ui.main.adapter

import com.beltezo.core.vo.CardAccountDisplayVo
import com.chad.library.adapter.base.BaseProviderMultiAdapter

/**
 * The home page's card list (NewBillFragment): one row per card, drawn by the item provider
 * registered for the card's type (CardAccountDisplayVo.cardType); headers and footers hold the
 * page's other blocks, so a card's row is its data index plus getHeaderLayoutCount().
 */
class MainPageCardAdapter(data: MutableList<CardAccountDisplayVo>?) : BaseProviderMultiAdapter<CardAccountDisplayVo>(data) {

    override fun getItemType(data: List<CardAccountDisplayVo>, position: Int): Int = data[position].cardType
}
