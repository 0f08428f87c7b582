package com.fenritra.app.repay.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A card frame filled with a left-to-right colour gradient under a coloured shadow. The draw
 * listener hears the position it was set with after each draw.
 */
class RepayShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val radius = 8 * density
    private val shadowRadius = 6 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var colors = intArrayOf(0, 0)
    private var shadowColor = 0
    private var shadowEnable = false
    private var drawPosition = 0
    private var drawListener: ((Int) -> Unit)? = null

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setBackgroundColors(colors: IntArray) {
        this.colors = colors
    }

    fun setShadowColor(color: Int) {
        shadowColor = color
    }

    fun setShadowEnable(enable: Boolean) {
        shadowEnable = enable
    }

    fun setOnDrawListener(position: Int, listener: (Int) -> Unit) {
        drawPosition = position
        drawListener = listener
    }

    fun refreshShadow() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = if (shadowEnable) shadowRadius else 0f
        rect.set(inset, 0f, width - inset, height - inset)
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, colors, null, Shader.TileMode.CLAMP)
        if (shadowEnable) {
            paint.setShadowLayer(shadowRadius, 0f, shadowRadius / 2, shadowColor)
        } else {
            paint.clearShadowLayer()
        }
        canvas.drawRoundRect(rect, radius, radius, paint)
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawListener?.invoke(drawPosition)
    }
}
