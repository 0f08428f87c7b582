/*
 * Fills one row of the first card style with an image, a title and a subtitle from an
 * ActivityCardItem. bind stores the context and the list. bindItem needs both, so it must run
 * afterwards. It fills the row, records an exposure and sets a click that routes to the item's
 * link and records a click.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import unnamed.ActivityCardItem
import com.bumptech.glide.Glide
import unnamed.RouterHelper
import unnamed.EventTracker

@StabilityInferred(parameters = 0)
class ActivityCardStyleOneVHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    lateinit var context: Context
    lateinit var dataList: List<ActivityCardItem>

    val iconView: AppCompatImageView = itemView.findViewById(R.id.activityCardStyleOneItemIv)

    val titleView: AppCompatTextView = itemView.findViewById(R.id.activityCardStyleOneItemTitleTv)

    val subTitleView: AppCompatTextView = itemView.findViewById(R.id.activityCardStyleOneItemSubTitleTv)

    fun bind(context: Context, dataList: List<ActivityCardItem>) {
        this.context = context
        this.dataList = dataList
    }

    /**
     * position must index into dataList. Glide shows the card drawable until the remote image
     * arrives.
     */
    fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        if (data != null && holder is ActivityCardStyleOneVHolder) {
            Glide.with(context)
                    .load(data.imageUrl)
                    .placeholder(R.drawable.placeholder_card_style_one_item)
                    .into(holder.iconView)

            holder.titleView.text = data.title
            holder.subTitleView.text = data.subTitle

            EventTracker.exposure("ConfigureKnHome_JazzCard_icon").param(data.title).track()
            // The listener passes this rather than holder. The adapter calls bindItem with the
            // holder itself, so both refer to the same object.
            holder.itemView.setOnClickListener { view ->
                handleItemClick(this, data, view)
            }
        }
    }

    companion object {
        /**
         * Routes to the item's linkUrl through the holder's context, then tracks the click under
         * the item's title.
         */
        private fun handleItemClick(holder: ActivityCardStyleOneVHolder,
                                    data: ActivityCardItem,
                                    view: View) {
            RouterHelper.routeUrl(holder.context, data.linkUrl)
            EventTracker.click("ConfigureKnHome_JazzCard_icon").param(data.title).track()
        }
    }
}
