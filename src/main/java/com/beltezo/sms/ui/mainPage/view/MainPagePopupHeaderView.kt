/*
 * Builds the popup header card: logo, watermark background, subtitle, a title shown as money when
 * numeric, two labels, an action button and a four-column ad grid. The init block calls initView,
 * which binds headerData fields to views and hands adItems to PopupHeaderCardAdApter, which
 * reports each ad as it is bound. The button routes to clickUrl and records the header name.
 * Attaching to a window records an exposure with the same name.
 */
package com.beltezo.sms.ui.mainPage.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.core.model.VisDataConfig
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.mainPage.adapter.PopupHeaderCardAdApter
import java.math.BigDecimal
import unnamed.DimensionUtil
import com.bumptech.glide.Glide
import unnamed.MainPagePopupHeaderData
import unnamed.MoneyFormatUtil
import unnamed.RegexMatcher
import unnamed.RouterHelper
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class MainPagePopupHeaderView(
    context: Context,
    private var headerData: MainPagePopupHeaderData,
    private var adItems: List<VisDataConfig> //广告列表
) : ConstraintLayout(context) {
    /**
     * Constructor properties are initialized before this block runs, so headerData and adItems are
     * set when initView reads them.
     */
    init {
        initView()
    }

    fun initView() {
        val constraintLayout = inflate(context, R.layout.main_page_popup_header_view, this)
        //Logo
        val ivTips = constraintLayout.findViewById<ImageView>(R.id.activityCardHeaderLogoIv)
        Glide.with(context).load(headerData.logoUrl).into(ivTips)
        //背景
        val ivBackground =
            constraintLayout.findViewById<ImageView>(R.id.activityCardWaterMarkIv)
        // The watermark shows this solid color as a placeholder until Glide finishes loading the
        // image.
        val placeholderColor = context.resources.getColor(R.color.PlaceHolderSolidColor)
        Glide.with(context).load(headerData.waterMarkUrl)
            .placeholder(ColorDrawable(placeholderColor))
            .into(ivBackground)
        //副标题
        val subTitleTv = constraintLayout.findViewById<TextView>(R.id.activityCardHeaderSubTitleTv)
        subTitleTv.text = headerData.subTitle
        //标题，数字时按金额显示
        val headerTitle = headerData.title
        val headerTitleTv = constraintLayout.findViewById<TextView>(R.id.activityCardHeaderTitleTv)
        // A numeric title is parsed into a BigDecimal. With a dot, as in "1234.50", it goes to
        // formatAmount; without one, as in "800", it goes to formatWhole.
        if (RegexMatcher.isNumeric(headerTitle)) {
            if (headerTitle.contains('.')) {
                headerTitleTv.text = MoneyFormatUtil.formatAmount(BigDecimal(headerTitle))

            } else {
                headerTitleTv.text = MoneyFormatUtil.formatWhole(BigDecimal(headerTitle))
            }
            // The font and the 34sp size are set only in the numeric branch. A text title keeps
            // the layout's typeface and size.
            headerTitleTv.typeface = Typeface.createFromAsset(headerTitleTv.context.assets,"Sui-Fenritra-Bold.otf");
            headerTitleTv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 34f)

        } else {
            headerTitleTv.text = headerTitle
        }
        //标签一
        val headerTagOneTv = constraintLayout.findViewById<TextView>(R.id.activityCardHeaderTagOneTv)
        headerTagOneTv.text = headerData.label
        //标签二
        val headerTagTwoTv = constraintLayout.findViewById<TextView>(R.id.activityCardHeaderTagTwoTv)
        headerTagTwoTv.text = headerData.label2
        //按钮
        val payBtnTv = constraintLayout.findViewById<TextView>(R.id.activityCardHeaderBtn)
        payBtnTv.text = headerData.buttonText
        payBtnTv.setOnClickListener(View.OnClickListener {
            RouterHelper.routeUrl(payBtnTv.context, headerData.clickUrl)
            EventTracker.builder("ConfigureKnHome_BusiCard").param(headerData.name).report()
        })


        //广告位
        val recyclerView = constraintLayout.findViewById<RecyclerView>(R.id.activityCardHeaderAdRv)
        // Four columns are filled row by row, so six ads make one row of four and one row of two.
        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, 4, GridLayoutManager.VERTICAL, false)
        val adapter = PopupHeaderCardAdApter(
            recyclerView.context,
            adItems
        )
        recyclerView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is sent again on each attach, so attaching the header again reports another
        // exposure.
        EventTracker.exposure("ConfigureKnHome_BusiCard").param(headerData.name).report()
    }

}
