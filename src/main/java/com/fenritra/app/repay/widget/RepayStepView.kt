package com.fenritra.app.repay.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The steps of a first repayment (add the credit card, bind a debit card, repay), one child view a
 * step; the steps up to the current one are marked done. Hidden until a step is shown.
 */
class RepayStepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** 1-based; 0 until a step is shown. */
    var currentStep = 0
        private set

    fun showStep(step: Int) {
        currentStep = step
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i < step
        }
        visibility = VISIBLE
    }
}
