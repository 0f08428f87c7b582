/*
 * Builds the card variant that lists the config's items in a vertical list under a title row.
 * initViews is called from the ActivityCardView constructor. It fills the title and subtitle,
 * makes the subtitle route to moreUrl, and hands style and items to BaseCardStyleAdapter. A show
 * event is recorded each time the card is attached to a window.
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

@SuppressLint("ViewConstructor")
class ActivityCardStyleFourView(context: Context, activityCardData: CardConfig) :
    ActivityCardView(context, activityCardData) {
    public override fun initViews() {
        val contentView = inflate(context, R.layout.main_page_card_style_four, this)
        //标题
        val titleTv = contentView.findViewById<TextView>(R.id.activityCardTileTv)
        titleTv.text = activityCardData.title
        //更多按钮
        val subTitleTv = contentView.findViewById<TextView>(R.id.activityCardSubTileTv)
        subTitleTv.text = activityCardData.subTitle
        subTitleTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(subTitleTv.context, activityCardData.moreUrl)
            EventTracker.click("ConfigureKnHome_Toutiao_more").send()
        })
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.activityCardStyleFourRv)
        // Without an orientation argument, LinearLayoutManager lays items out vertically, one per
        // row.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = BaseCardStyleAdapter(
            recyclerView.context,
            activityCardData.style,
            activityCardData.items
        )
        recyclerView.adapter = adapter
    }

    /**
     * This can run more than once for the same view, for example when it is removed and added
     * again. Each run sends the event again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventTracker.show("ConfigureKnHome_Toutiao").send()
    }
}
