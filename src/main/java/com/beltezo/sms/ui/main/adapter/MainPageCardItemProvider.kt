package com.beltezo.sms.ui.main.adapter

import android.view.View
import com.beltezo.core.vo.CardAccountDisplayVo
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AbstractItemDataProvider

/**
 * The home card list's rows of one card type (itemViewType = CardAccountDisplayVo.cardType), drawn
 * from layoutId by the card kind's AbstractItemDataProvider; a tap on a row opens its card.
 */
class MainPageCardItemProvider(
    override val itemViewType: Int,
    override val layoutId: Int,
    private val dataProvider: AbstractItemDataProvider
) : BaseItemProvider<CardAccountDisplayVo>() {

    override fun convert(helper: BaseViewHolder, item: CardAccountDisplayVo) {
        dataProvider.convert(helper, item)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: CardAccountDisplayVo, position: Int) {
        dataProvider.onChildClick(helper, view, data, position)
    }
}
