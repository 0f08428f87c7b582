/*
 * Card container that inflates its result layout into itself when built and adds no further
 * behavior.
 */
package com.belronor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belronor.R

class ResultCardView:FrameLayout {

    constructor(context: Context, attrs: AttributeSet?):this(context,attrs, 0) {
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr) {
        View.inflate(context,R.layout.lay_result_card,this)
    }

}
