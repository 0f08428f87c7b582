/*
 * Builds the card variant that scrolls the config's items horizontally under a title row.
 * initViews sets the title and subtitle, routes subtitle clicks to moreUrl, and passes style and
 * items to BaseCardStyleAdapter inside a horizontal LinearLayoutManager. Each attach to a window
 * records a show event.
 */
package com.beltezo.sms.ui.mainPage.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.mainPage.adapter.BaseCardStyleAdapter
import unnamed.CardConfig
import unnamed.RouterHelper
import unnamed.EventTracker

/**
 * 第二种卡片样式：横向列表
 *
 */
@SuppressLint("ViewConstructor")
class ActivityCardStyleTwoView(context: Context, activityCardData: CardConfig) :
    ActivityCardView(context, activityCardData) {
    /**
     * This runs from the ActivityCardView constructor after activityCardData is assigned. It can
     * read the config, but not any state a subclass initializes in its own properties.
     */
    override fun initViews() {
        val contentView = inflate(context, R.layout.main_page_card_style_two, this)
        //标题栏
        val titleTv = contentView.findViewById<TextView>(R.id.activityCardTileTv)
        titleTv.text = activityCardData.title
        //更多入口
        val subTitleTv = contentView.findViewById<TextView>(R.id.activityCardSubTileTv)
        subTitleTv.text = activityCardData.subTitle
        subTitleTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(subTitleTv.context, activityCardData.moreUrl)
            EventTracker.click("ConfigureKnHome_Bill_more").send()
        })
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.activityCardStyleTwoRv)
        // Passing false for reverseLayout keeps the first item at the start edge, with scrolling
        // moving toward later items.
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = BaseCardStyleAdapter(
            recyclerView.context,
            activityCardData.style,
            activityCardData.items
        )
        recyclerView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventTracker.show("ConfigureKnHome_Bill").send()
    }
}
