/*
 * Shows a list of VisDataConfig ad entries as icon-and-title cells in a RecyclerView.
 * onCreateViewHolder inflates one cell layout, and the holder looks up its image and text views
 * once. onBindViewHolder loads the picture with Glide, sets the title, reports a show event and
 * wires the click to route and report. updateAdItems swaps the whole list and forces a full
 * rebind.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.core.model.VisDataConfig
import com.beltezo.sms.pro.huawei.R
import unnamed.CollectionUtils2
import com.bumptech.glide.Glide
import unnamed.RouterHelper
import unnamed.EventTracker
import unnamed.VisAdV2Service

class PopupHeaderCardAdApter(
    private var context: Context,
    private var adItems: List<VisDataConfig> //广告列表
) : RecyclerView.Adapter<PopupHeaderCardAdApter.PopupHeaderCardAdVHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupHeaderCardAdVHolder {
        val inflater = LayoutInflater.from(context)
        return PopupHeaderCardAdVHolder(
            inflater.inflate(
                R.layout.main_page_popup_header_ad_view_item,
                parent,
                false
            )
        )
    }

    /**
     * This runs on every bind, not once per item. The exposure and ad-show reports fire again
     * whenever a cell scrolls back into view or the data set changes.
     */
    override fun onBindViewHolder(holder: PopupHeaderCardAdVHolder, position: Int) {
        val adItem = adItems[position]
        Glide.with(context).load(adItem.picUrl)
            .placeholder(R.drawable.placeholder_popup_header_ad_item).into(holder.iconView)
        holder.titleView.text = adItem.title ?: ""

        EventTracker.exposure("ConfigureKnHome_Positon").param(adItem.title).report()
        VisAdV2Service.reportAdShow(adItem)
        // The listener captures this position's adItem. Rebinding replaces the listener, so a
        // recycled cell always routes to the item it currently shows.
        holder.itemView.setOnClickListener(View.OnClickListener {
            EventTracker.reportClick(adItem.clickUrl)
            RouterHelper.routeUrl(context, adItem.gotoUrl)
            EventTracker.builder("ConfigureKnHome_Positon").param(adItem.title).report()
        })
    }

    override fun getItemCount(): Int {
        return CollectionUtils2.sizeOf(adItems)
    }

    /**
     * 更新数据
     */
    fun updateAdItems(adItemDataList: List<VisDataConfig>) {
        // Only the reference is replaced, with no copy made, so later changes to the caller's list
        // appear on the next bind. notifyDataSetChanged rebinds every visible cell, which also
        // re-sends their reports.
        adItems = adItemDataList
        notifyDataSetChanged()
    }


    class PopupHeaderCardAdVHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val iconView: AppCompatImageView = itemView.findViewById(R.id.popupHeaderAdViewItemIv)
        val titleView: AppCompatTextView = itemView.findViewById(R.id.popupHeaderAdViewItemTv)

    }
}
