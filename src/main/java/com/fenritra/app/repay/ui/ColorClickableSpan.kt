/*
 * Paints a span underlined in a fixed color; its onClick does nothing, so taps are left to the
 * view's own click listener.
 */
package com.fenritra.app.repay.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(private val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) {}
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = color
    }
}
