package com.beltezo.sms.ui.main.adapter

import com.beltezo.core.vo.CardAccountDisplayVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The home page's list for a user without cards (NewBillFragment's new-user mode): it has no rows
 * of its own; the guide, template cards, virtual cards and ad card are its header views.
 */
class MainPageNewUserCardAdapter : BaseQuickAdapter<CardAccountDisplayVo, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, item: CardAccountDisplayVo) {
    }
}
