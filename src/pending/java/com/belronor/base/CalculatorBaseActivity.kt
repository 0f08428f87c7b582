package com.belronor.base

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import unnamed.DrawableIds
import unnamed.ImageUtil
import unnamed.NavTitleBarHelper
import unnamed.DimensionUtil
open class CalculatorBaseActivity : BaseActivity() {
    protected lateinit var navTitleBarHelper: NavTitleBarHelper



    /**
     * Back finishes the screen directly and does not go through handleBack.
     */
    override fun onBackPressed() {
        finish()
    }


    fun setTitleBar(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    /**
     * Builds a new helper on each call. A bgDrawable of 0 keeps just bgColor, and any other value
     * replaces it. The back icon is tinted with titleColor to match the title.
     */
    fun setupTitleBar(lightStatusBar: Boolean = true, title: String, bgColor: Int = Color.WHITE, bgDrawable: Int = 0, titleColor: Int = Color.BLACK, showBackIcon: Boolean = true) {
        navTitleBarHelper = NavTitleBarHelper(this, false)
        with(navTitleBarHelper) {
            getTitleBarView().setBackgroundColor(bgColor)
            if (bgDrawable != 0)
                getTitleBarView().setBackgroundDrawable(resources.getDrawable(bgDrawable))
            setTitleText(title)
            getTitleView().setTextColor(titleColor)
            setBackIcon(BitmapDrawable(resources, ImageUtil.createAlphaBitmap(mActivity, DrawableIds.nav_btn_back, titleColor)))
            if (showBackIcon) showBack() else hideBack()
            DimensionUtil.setStatusBarMode(this@CalculatorBaseActivity, true, lightStatusBar)
        }
    }
}
