/*
 * Fills one row of the second card style; the row's title color, subtitle color and background
 * cycle with its position. bind stores the context and the data list and must come before
 * bindItem, which reads both. bindItem takes a style from getItemStyle and resolves its colors
 * through the context's resources. It then loads the image circle-cropped with Glide, sets the
 * background drawable, records an exposure and sets a click that routes to the item's link.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import unnamed.ActivityCardItem
import com.bumptech.glide.Glide
import unnamed.RouterHelper
import unnamed.EventTracker

@StabilityInferred(parameters = 0)
class ActivityCardStyleTwoVHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    lateinit var context: Context
    lateinit var dataList: List<ActivityCardItem>

    val layoutView: ConstraintLayout = itemView.findViewById(R.id.activityCardStyleTwoItemLayout)

    val titleView: AppCompatTextView = itemView.findViewById(R.id.activityCardStyleTwoItemTitleTv)

    val subTitleView: AppCompatTextView = itemView.findViewById(R.id.activityCardStyleTwoItemSubTitleTv)

    val iconView: AppCompatImageView = itemView.findViewById(R.id.activityCardStyleTwoItemIv)

    // Title color, subtitle color and background, cycling through three styles
    fun getItemStyle(position: Int): Triple<Int, Int, Int> {
        // Example: position 4 gives 4 % 3 = 1, the second style, and position 5 gives 2, which
        // goes to the else branch. A negative position gives a remainder of zero or less, and a
        // negative remainder also lands in else.
        return when (position % 3) {
            0 -> {
                Triple(R.color.ItemOneTextColor,
                        R.color.ItemOneTextLighterColor,
                        R.drawable.gradient_card_style_two_item_one)
            }
            1 -> {
                Triple(R.color.ItemTwoTextColor,
                        R.color.ItemTwoTextLighterColor,
                        R.drawable.gradient_card_style_two_item_two)
            }
            else -> {
                Triple(R.color.ItemThreeTextColor,
                        R.color.ItemThreeTextLighterColor,
                        R.drawable.gradient_card_style_two_item_three)
            }
        }
    }


    fun bind(context: Context, dataList: List<ActivityCardItem>) {
        this.context = context
        this.dataList = dataList
    }

    fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        if (data != null && holder is ActivityCardStyleTwoVHolder) {
            // The style depends only on position, so a recycled holder is recolored on each bind.
            // An item keeps its colors only while its position stays the same.
            val style = getItemStyle(position)

            holder.apply {
                titleView.text = data.title
                // style.first and style.second are color resource ids, turned into color values
                // here.
                titleView.setTextColor(this@ActivityCardStyleTwoVHolder.context.resources
                        .getColor(style.first))

                subTitleView.text = data.subTitle
                subTitleView.setTextColor(this@ActivityCardStyleTwoVHolder.context.resources
                        .getColor(style.second))

                Glide.with(this@ActivityCardStyleTwoVHolder.context)
                        .load(data.imageUrl)
                        .circleCrop()
                        .into(iconView)

                // Set on every bind, replacing the background left by whatever position the holder
                // showed before.
                this@ActivityCardStyleTwoVHolder.layoutView.background =
                        this@ActivityCardStyleTwoVHolder.context.getDrawable(style.third)

                // Sent on each bind, so re-shown rows are counted again.
                EventTracker.exposure("ConfigureKnHome_Bill_button").param(data.title).track()
                holder.itemView.setOnClickListener { view ->
                    handleItemClick(this@ActivityCardStyleTwoVHolder, data, view)
                }
            }
        }
    }

    companion object {
        private fun handleItemClick(holder: ActivityCardStyleTwoVHolder,
                                    data: ActivityCardItem,
                                    view: View) {
            RouterHelper.routeUrl(holder.context, data.linkUrl)
            EventTracker.click("ConfigureKnHome_Bill_button").param(data.title).track()
        }
    }
}
