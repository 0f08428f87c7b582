/*
 * Full-width LinearLayout used as a bottom spacer. It sets its own layout params with a height
 * given in dp, 118 by default, converted to pixels through DimensionUtil.
 */
package com.beltezo.sms.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.annotation.AttrRes

import unnamed.DimensionUtil

/**
 * 底部占位容器，宽度铺满，高度默认118dp
 */
class ContainerBottomView @JvmOverloads constructor(
        context: Context,
        height: Float = 118f,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context) {
    init {
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                DimensionUtil.dpToPx(height)
        )
    }

    companion object
}
