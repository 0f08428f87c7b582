/*
 * Builds the card variant that shows the config's items in a three-column grid, with a bottom
 * entry and an optional red badge. initViews binds the title row, routes the subtitle to moreUrl
 * and the bottom text to dealUrl, and toggles the badge on redPointText. It then gives style and
 * items to BaseCardStyleAdapter. Attaching the view to a window records a show event.
 */
package com.beltezo.sms.ui.mainPage.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.mainPage.adapter.BaseCardStyleAdapter
import unnamed.CardConfig
import unnamed.RouterHelper
import unnamed.StringUtils
import unnamed.EventTracker
import unnamed.ViewUtils

/**
 * 第一种卡片样式：三列网格，带底部入口和红点
 *
 */
@SuppressLint("ViewConstructor")
class ActivityCardStyleOneView(context: Context, activityCardData: CardConfig) : ActivityCardView(
    context, activityCardData
) {
    public override fun initViews() {
        val contentView = inflate(context, R.layout.main_page_card_style_one, this)
        //标题栏
        val titleTv = contentView.findViewById<TextView>(R.id.activityCardTileTv)
        titleTv.text = activityCardData.title
        //更多按钮
        val subTitleTv = contentView.findViewById<TextView>(R.id.activityCardSubTileTv)
        subTitleTv.text = activityCardData.subTitle
        subTitleTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(subTitleTv.context, activityCardData.moreUrl)
            EventTracker.click("ConfigureKnHome_JazzCard_more").send()
        })
        //底部文字
        val tvStyleOneBottom = contentView.findViewById<TextView>(R.id.activityCardStyleOneBottomTv)
        tvStyleOneBottom.text = activityCardData.bottomText
        // The bottom text routes to dealUrl, separate from the subtitle's moreUrl, and each click
        // sends its own event name.
        tvStyleOneBottom.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(tvStyleOneBottom.context, activityCardData.dealUrl)
            EventTracker.click("ConfigureKnHome_JazzCard_deal").send()
        })

        //小红点
        val tvStyleOneRedPoint =
            contentView.findViewById<TextView>(R.id.activityCardStyleOneBottomRedPoint)
        // The badge is shown only when redPointText is non-empty. Otherwise it is hidden, whatever
        // visibility the layout declares.
        if (StringUtils.isNotEmpty(activityCardData.redPointText)) {
            ViewUtils.show(tvStyleOneRedPoint)
            tvStyleOneRedPoint.text = activityCardData.redPointText
        } else {
            ViewUtils.hide(tvStyleOneRedPoint)
        }


        val recyclerView = contentView.findViewById<RecyclerView>(R.id.activityCardStyleOneRv)
        // Three columns are filled row by row, so seven items make rows of 3, 3 and 1.
        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, 3, GridLayoutManager.VERTICAL, false)
        val adapter = BaseCardStyleAdapter(
            recyclerView.context,
            activityCardData.style,
            activityCardData.items
        )
        recyclerView.adapter = adapter
    }

    /**
     * This fires on every attach, so a card that is added to the window again reports again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventTracker.show("ConfigureKnHome_JazzCard").send()
    }
}
