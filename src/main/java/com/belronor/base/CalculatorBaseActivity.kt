/*
 * Activity base that builds a title bar with a back icon in the title colour, sets the status bar
 * mode and closes on back.
 */
package com.belronor.base

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import unnamed.DrawableIds
import unnamed.ImageUtil
import unnamed.TitleBarHelper
import unnamed.DimensionUtil
open class CalculatorBaseActivity : BaseActivity() {
    protected lateinit var navTitleBarHelper: TitleBarHelper



    /**
     * Replaces BaseActivity's back handling, so handleBack is not called here.
     */
    override fun onBackPressed() {
        finish()
    }


    /**
     * Uses the defaults: white bar, black title, back icon shown and light status bar.
     */
    fun setTitleBar(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    fun setupTitleBar(lightStatusBar: Boolean = true, title: String, bgColor: Int = Color.WHITE, bgDrawable: Int = 0, titleColor: Int = Color.BLACK, showBackIcon: Boolean = true) {
        // Each call creates a new helper that replaces the previous one; reading navTitleBarHelper
        // before the first call throws.
        navTitleBarHelper = TitleBarHelper(this)
        with(navTitleBarHelper) {
            getTitleBar().setBackgroundColor(bgColor)
            // A non-zero drawable id overrides the background colour set just above.
            if (bgDrawable != 0)
                getTitleBar().setBackgroundDrawable(resources.getDrawable(bgDrawable))
            setTitle(title)
            getTitleTextView().setTextColor(titleColor)
            // The back icon is built from nav_btn_back with titleColor, so it follows the title
            // colour.
            setBackImage(BitmapDrawable(resources, ImageUtil.createAlphaBitmap(mActivity, DrawableIds.nav_btn_back, titleColor)))
            setBackVisibility(if (showBackIcon) View.VISIBLE else View.GONE)
            DimensionUtil.setStatusBarMode(this@CalculatorBaseActivity, true, lightStatusBar)
        }
    }
}
