/*
 * Builds the bill card, which lists CardAccountDisplayVo entries as one ComponentableCardView
 * each, under a fixed title and an import entry. The init block calls initView. initView inflates
 * the header into this layout, sets the fixed texts and routes the subtitle to a fixed path, then
 * addCardViews inserts the card views. Attaching the view records a show event.
 */
package com.beltezo.sms.ui.mainPage.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.widget.cardlayout.ComponentableCardView
import unnamed.DimensionUtil
import unnamed.RouterHelper
import unnamed.EventTracker

/**
 * 虚拟卡片视图
 *
 */
@SuppressLint("ViewConstructor")
class ActivityCardStyleVirtualView(
    context: Context,
    private var virtualCards: List<CardAccountDisplayVo> //虚拟账单列表
) : LinearLayout(context) {
    private lateinit var linearLayout: LinearLayout

    init {
        initView()
    }

    fun initView() {
        // With a non-null root, inflate attaches the layout and returns the root. So linearLayout
        // is this view itself, and the cast holds.
        linearLayout = inflate(context, R.layout.main_page_card_style_virtual_card, this) as LinearLayout
        linearLayout.orientation = VERTICAL
        //标题栏
        val titleTv = linearLayout.findViewById<TextView>(R.id.activityCardTileTv)
        titleTv.text = "我的账单"
        //更多入口
        val subTitleTv = linearLayout.findViewById<TextView>(R.id.activityCardSubTileTv)
        subTitleTv.text = "导入更多账单"
        subTitleTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(subTitleTv.context, "/app/importCardGuide")
            EventTracker.click("ConfigureKnHome_MyCard_more").send()
        })
        //添加虚拟卡片
        addCardViews()
    }

    fun addCardViews() {
        for ((index, cardAccountDisplayVo) in virtualCards.withIndex()) {
            val accountBookVo = cardAccountDisplayVo.importIdentifyKey
            val cardView = ComponentableCardView(context, cardAccountDisplayVo)
            cardView.setMarginTop(DimensionUtil.dpToPx(context, 1.0F))
            // Inserting at index + 1 keeps child 0 first and places the cards in list order after
            // it. For example, three cards land at positions 1, 2 and 3.
            linearLayout.addView(cardView, index + 1)
        }
    }

    /**
     * 埋点
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventTracker.show("ConfigureKnHome_MyCard").send()
    }
}
