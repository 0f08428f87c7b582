/*
 * Renders the top-level card rows of an expandable list built on BaseNodeAdapter. Each row shows a
 * card's bank name, its combined card-number title, an arrow whose rotation follows expansion, and
 * a checker icon for single selection. Tapping the row expands it and collapses any other expanded
 * row. The adapter then rebinds rows through the payload overload, which only turns the arrow.
 * Tapping the checker marks that card as selected, clears the previous selection and keeps the
 * card in a field that the owning adapter reads back.
 */
package com.beltezo.sms.ui.cardaccount.dailycard

import com.chad.library.adapter.base.entity.node.BaseNode
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenritra.convergebill.vo.PopupDailyCardData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.bumptech.glide.Glide
import unnamed.LayoutInflaterUtils

//分组项
class DailyCardNavGroupProvider(context: Context) : BaseNodeProvider() {
    /**
     * Last card chosen through the checker icon; it stays null until the first checker tap.
     */
    private var selectedData: PopupDailyCardData? = null
    /**
     * Must equal the value DailyCardNodeAdapter.getItemType returns for PopupDailyCardData, or
     * card rows would not be routed to this provider.
     */
    override val itemViewType: Int = 268435456
    override val layoutId: Int = R.layout.popup_window_daily_card_rc_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DailyCardNavGroupVHolder(LayoutInflaterUtils.inflate(parent, layoutId))
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast holds because onCreateViewHolder builds only this holder type for this
        // provider.
        val vHolder = helper as DailyCardNavGroupVHolder
        val data = item as PopupDailyCardData
        vHolder.titleTv.text = data.bankName
        vHolder.subtitleTv.text = data.combineCardNumTitle
        vHolder.tipTv.text = "最近流水"
        // -180 degrees flips the arrow for an expanded card and 0 restores it, the same two angles
        // the payload overload sets.
        vHolder.indicatorIv.rotation = if (data.isExpanded) -180f else 0f
        val checkerIv =
            if (item.isSelected == 1) R.drawable.daily_card_bill_checked_icon else R.drawable.daily_card_bill_uncheck_icon
        // Selection lives in the data's isSelected flag (1 means selected), so a recycled row is
        // redrawn from its data, not from leftover view state.
        Glide.with(context).load(checkerIv).into(vHolder.checkerIv)
        vHolder.checkerIv.setOnClickListener { view ->
            onItemClicked(this, data, view)
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode,
        payloads: List<Any>
    ) {
        val vHolder = helper as DailyCardNavGroupVHolder
        // Payloads come from onClick: 0 when this row is expanded, 1 when it is collapsed because
        // another row opened, and 2 when it is collapsed by its own tap. Any other payload is
        // ignored.
        payloads.forEach {
            if (it is Int) {
                // 0：展开；1、2：收起
                when (it) {
                    0 -> vHolder.indicatorIv.rotation = -180f
                    1,
                    2 -> {
                        vHolder.indicatorIv.rotation = 0f
                    }
                }
            }
        }
    }

    fun getSelectedData(): PopupDailyCardData? {
        return selectedData
    }


    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        val entity = data as PopupDailyCardData
        val adapter = getAdapter() ?: return
        // A second tap on an open card only collapses it; a tap on a closed card opens it and
        // closes the others in one call.
        if (entity.isExpanded) {
            adapter.collapse(position, parentPayload = 2)
        } else {
            adapter.expandAndCollapseOther(position, expandPayload = 0, collapsePayload = 1)
        }
    }

    private fun onItemClicked(
        provider: DailyCardNavGroupProvider,
        clicked: PopupDailyCardData,
        view: View
    ) {
        val adapter = provider.getAdapter() ?: return
        // The previous selection is cleared by matching combineCardNumTitle, so every card sharing
        // that title is cleared too. Tapping the card that is already selected skips the loop.
        if (provider.selectedData != null && provider.selectedData != clicked) {
            adapter.data.forEach {
                if (it is PopupDailyCardData &&
                    it.combineCardNumTitle == provider.selectedData!!.combineCardNumTitle
                ) {
                    it.isSelected = 0
                }
            }
        }
        clicked.isSelected = 1 //被点击
        provider.selectedData = clicked
        // A full refresh rebinds every row, so both the old and the new checker icons are redrawn.
        adapter.notifyDataSetChanged()
    }


    class DailyCardNavGroupVHolder(itemView: View) : BaseViewHolder(itemView) {
        val container = itemView.findViewById<RelativeLayout>(R.id.popupWindowDailyCardBillContainer)
        val checkerIv = itemView.findViewById<ImageView>(R.id.popupWindowDailyCardBillItemCheckerIv)
        val titleTv = itemView.findViewById<TextView>(R.id.popupWindowDailyCardBillItemTitleTv)
        val subtitleTv =
            itemView.findViewById<TextView>(R.id.popupWindowDailyCardBillItemSubtitleTv)
        val indicatorIv =
            itemView.findViewById<ImageView>(R.id.popupWindowDailyCardBillItemIndicatorIv)
        val tipTv = itemView.findViewById<TextView>(R.id.popupWindowDailyCardBillItemTipTv)
    }
}
