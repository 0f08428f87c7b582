/*
 * Builds the card variant with three fixed item slots instead of a list. initViews binds the title
 * row, then fills slots one to three from items[0..2] through bindItem. bindItem shows the slot,
 * loads its image, sets its texts, reports an exposure and wires the action button. With fewer
 * than three items, no slot is filled; items past the third are ignored.
 */
package com.beltezo.sms.ui.mainPage.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beltezo.sms.pro.huawei.R
import unnamed.CardConfig
import unnamed.ActivityCardItem
import com.bumptech.glide.Glide
import unnamed.RouterHelper
import unnamed.EventTracker
import unnamed.ViewUtils

/**
 * 第三种卡片样式
 *
 */
@SuppressLint("ViewConstructor")
class ActivityCardStyleThreeView(context: Context, activityCardData: CardConfig) :
    ActivityCardView(context, activityCardData) {


    public override fun initViews() {
        val contentView = inflate(context, R.layout.main_page_card_style_three, this)
        //标题栏
        val titleTv = contentView.findViewById<TextView>(R.id.activityCardTileTv)
        titleTv.text = activityCardData.title
        //更多入口
        val subTitleTv = contentView.findViewById<TextView>(R.id.activityCardSubTileTv)
        subTitleTv.text = activityCardData.subTitle
        subTitleTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(subTitleTv.context, activityCardData.moreUrl)
            EventTracker.click("ConfigureKnHome_Coin_more").send()
        })

        //卡片列表
        val items = activityCardData.items
        // This guard comes before any slot is touched. With two items, even the first two slots
        // stay as the layout declares them rather than being partly filled.
        if (items.size < 3) {
            return
        }
        val item0 = items[0]
        // Each entry is checked for null separately, so a null at one index skips only that slot.
        // For example, items [a, null, c] fill slots one and three.
        if (item0 != null) {
            val itemOneView = contentView.findViewById<View>(R.id.activityCardStyleThreeItemOne)
            bindItem(itemOneView, item0)
        }

        val item1 = items[1]
        if (item1 != null) {
            val itemOneView = contentView.findViewById<View>(R.id.activityCardStyleThreeItemTwo)
            bindItem(itemOneView, item1)
        }

        val item2 = items[2]
        if (item2 != null) {
            val itemOneView = contentView.findViewById<View>(R.id.activityCardStyleThreeItemThree)
            bindItem(itemOneView, item2)
        }
    }

    /**
     * The slot is shown first, so only slots that reach bindItem are made visible here. The
     * exposure report fires once per call, which in initViews means once per bound slot.
     */
    fun bindItem(view: View, item: ActivityCardItem) {
        ViewUtils.show(view)
        val ivTips = view.findViewById<ImageView>(R.id.activityCardStyleThreeItemIv)
        Glide.with(context).load(item.imageUrl)
            .placeholder(R.drawable.placeholder_card_style_three_item).into(ivTips)
        val titleTv = view.findViewById<TextView>(R.id.activityCardStyleThreeItemTitleTv)
        titleTv.text = item.title
        val subTitleTv = view.findViewById<TextView>(R.id.activityCardStyleThreeItemSubTitleTv)
        subTitleTv.text = item.subTitle
        val actionTv = view.findViewById<TextView>(R.id.activityCardStyleThreeItemBtn)
        actionTv.text = item.btnText
        EventTracker.exposure("ConfigureKnHome_Coin_task").param(item.title).report()
        // Only the action button routes to item.linkUrl. The rest of the slot does not respond to
        // clicks.
        actionTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(context, item.linkUrl)
            EventTracker.builder("ConfigureKnHome_Coin_task").param(item.title).report()
        })
    }

    /**
     * This is sent on each attach, separately from the per-slot exposure events sent during
     * initViews.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventTracker.show("ConfigureKnHome_Coin").send()
    }
}
