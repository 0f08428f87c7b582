/*
 * Adds one transparent ImageView to an otherwise empty LinearLayout, so the view reserves a blank
 * block. The image spans the parent's width and is as tall as DimensionUtil.dp(90F) returns.
 */
package com.beltezo.sms.ui.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.compose.runtime.internal.StabilityInferred
import unnamed.DimensionUtil

@StabilityInferred(parameters = 0)
class PlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context) {
    init {
        val imgView = ImageView(context)
        imgView.setBackgroundColor(Color.TRANSPARENT)
        imgView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dp(90F))
        addView(imgView)
    }

    companion object
}
