package com.beltezo.sms.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A tip that fades and scales in over a page's own layer (not a system toast), stays for a time
 * that grows with the text (lengthFactor x 2 s) and fades out; offsetPx is its distance from the
 * layer's top.
 */
class FadeScaleToast private constructor(
    private val container: FrameLayout,
    private val tip: TextView,
    private val durationMs: Long
) {

    fun show() {
        container.addView(tip)
        tip.alpha = 0f
        tip.scaleX = 0.8f
        tip.scaleY = 0.8f
        tip.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).withEndAction {
            tip.animate().alpha(0f).setStartDelay(durationMs).setDuration(200).withEndAction {
                container.removeView(tip)
            }.start()
        }.start()
    }

    companion object {
        @JvmStatic
        fun make(activity: Activity, container: FrameLayout, text: String?, lengthFactor: Float, offsetPx: Int): FadeScaleToast {
            val tip = TextView(activity)
            tip.text = text
            tip.setTextColor(Color.WHITE)
            tip.textSize = 13f
            val padding = offsetPx / 2
            tip.setPadding(padding, padding / 2, padding, padding / 2)
            tip.background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                cornerRadius = offsetPx.toFloat()
            }
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            params.topMargin = offsetPx
            tip.layoutParams = params
            return FadeScaleToast(container, tip, (lengthFactor * 2000).toLong())
        }
    }
}
