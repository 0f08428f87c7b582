/*
 * Base for the configured activity cards. The CardConfig constructor stores the data and then
 * calls initViews, which each subclass overrides to inflate and bind its layout.
 */
package com.beltezo.sms.ui.mainPage.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.CardConfig

abstract class ActivityCardView : ConstraintLayout {
    lateinit var activityCardData: CardConfig

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * initViews runs only here, inside this constructor, before any subclass property
     * initializers. The AttributeSet constructors leave activityCardData unset.
     */
    constructor(context: Context, activityCardData: CardConfig) : super(context) {
        this.activityCardData = activityCardData
        initViews()
    }

    /**
     * 所有的初始化操作放在这里
     */
    abstract fun initViews()

}
