/*
 * Holds the views of one row in the fourth card style and fills them from a list of
 * ActivityCardItem. bind must run before bindItem, because bindItem reads the lateinit context and
 * dataList that bind sets; BaseCardStyleAdapter calls them in that order on every bind. bindItem
 * sets the texts and loads the image through Glide with a solid color placeholder. It also sets
 * the separator's start margin by position, records an exposure and installs a click listener that
 * routes to the item's link and records a click.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import unnamed.ActivityCardItem
import unnamed.DimensionUtil
import com.bumptech.glide.Glide
import unnamed.RouterHelper
import unnamed.EventTracker

@StabilityInferred(parameters = 0)
class ActivityCardStyleFourVHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    lateinit var context: Context
    lateinit var dataList: List<ActivityCardItem>

    val titleView: AppCompatTextView = itemView.findViewById(R.id.activityCardStyleFourItemTitleTv)

    val tagView: AppCompatTextView = itemView.findViewById(R.id.activityCardStyleFourItemTagTv)

    val iconView: AppCompatImageView = itemView.findViewById(R.id.activityCardStyleFourItemIv)

    val separatorView: View = itemView.findViewById(R.id.activityCardStyleFourItemSeparateLine)

    /**
     * Read once from the inflated layout, so rows other than the first can restore the layout's
     * own margin after a recycled holder was zeroed for position 0.
     */
    private val defaultSeparatorMarginStart: Int =
            (separatorView.layoutParams as ViewGroup.MarginLayoutParams).marginStart


    fun bind(context: Context, dataList: List<ActivityCardItem>) {
        this.context = context
        this.dataList = dataList
    }

    /**
     * position must be within dataList's range, or the list access throws. When called from
     * BaseCardStyleAdapter, holder is this same object, so the apply block and the this@
     * references touch the same views.
     */
    fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        if (data != null && holder is ActivityCardStyleFourVHolder) {
            holder.apply {
                titleView.text = data.title
                tagView.text = data.tag

                Glide.with(this@ActivityCardStyleFourVHolder.context)
                        .load(data.imageUrl)
                        .centerCrop()
                        .placeholder(ColorDrawable(this@ActivityCardStyleFourVHolder.context.resources
                                .getColor(R.color.PlaceHolderSolidColor)))
                        .into(iconView)

                // Holders are reused across positions, so both branches set the margin: position 0
                // gets 0 and any other position gets the saved default. requestLayout makes the
                // changed params take effect.
                if (position == 0) {
                    (separatorView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
                    separatorView.requestLayout()
                    DimensionUtil.dp(this@ActivityCardStyleFourVHolder.context, 1f)
                } else {
                    (separatorView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = defaultSeparatorMarginStart
                    separatorView.requestLayout()
                }

                // Runs on every bind, so an item that scrolls back into view is reported again.
                EventTracker.exposure("ConfigureKnHome_Toutiao_hot").param(data.title).track()
                // Replaces the listener from any earlier binding, so a click always acts on the
                // item bound last.
                holder.itemView.setOnClickListener { view ->
                    handleItemClick(this@ActivityCardStyleFourVHolder, data, view)
                }
            }
        }
    }


    companion object {
        /**
         * Opens the item's linkUrl with the holder's context, then records a click tagged with the
         * item's title.
         */
        private fun handleItemClick(holder: ActivityCardStyleFourVHolder,
                                    data: ActivityCardItem,
                                    view: View) {
            RouterHelper.routeUrl(holder.context, data.linkUrl)
            EventTracker.click("ConfigureKnHome_Toutiao_hot").param(data.title).track()
        }
    }
}
