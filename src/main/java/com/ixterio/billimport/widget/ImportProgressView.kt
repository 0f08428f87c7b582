package com.ixterio.billimport.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The import progress of the progress screens: the percent reached and a tip line under it. Each
 * animateProgress runs from the current value to the target over the given time.
 */
class ImportProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val percentTv = TextView(context)
    private val tipTv = TextView(context)
    private var animator: ValueAnimator? = null

    var currentProgress = 0
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        percentTv.textSize = 32f
        addView(percentTv)
        addView(tipTv)
        showProgress(0)
    }

    fun setTipText(tip: CharSequence) {
        tipTv.text = tip
    }

    fun animateProgress(target: Int, durationMs: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(currentProgress, target).apply {
            duration = durationMs
            addUpdateListener { showProgress(it.animatedValue as Int) }
            start()
        }
    }

    private fun showProgress(progress: Int) {
        currentProgress = progress
        percentTv.text = "$progress%"
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
