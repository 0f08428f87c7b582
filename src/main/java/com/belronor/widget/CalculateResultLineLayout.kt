/*
 * Grows this layout's height in small steps while revealing its children one by one.
 * onAttachedToWindow measures the base height and each child's height with margins, and builds
 * cumulative heights at which each child appears. startExpand hides the children; a CountDownTimer
 * then adds FACTOR pixels per tick and shows each child whose cumulative height has been reached.
 * The timer stops once the height passes the base plus all child heights plus one tenth of their
 * sum, and a new start is refused while one is running.
 */
package com.belronor.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import unnamed.ToastUtils

class CalculateResultLineLayout : LinearLayout {
    companion object {
        val TAG: String = CalculateResultLineLayout::class.java.simpleName
    }

    private var baseHeight: Int = 0
    private var currentHeight: Int = 0
    private var totalChildHeight: Long = 0L
    /**
     * Cumulative: entry i is baseHeight plus the heights of children 0 to i.
     */
    private var childHeights = arrayListOf<Int>()
    private var childShowHeights = arrayListOf<Int>()
    private var threshold = 0L
    private var measuredWidth: Int = 0

    // 每次 tick 的间隔（毫秒）与高度增量
    private val FACTOR: Int = 3

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultStyleAttr: Int) : super(context, attrs, defaultStyleAttr)

    /**
     * Non-null only while an expansion runs; startExpand uses this to refuse a second run.
     */
    var animTimer: CountDownTimer? = null

    /**
     * 开始展开动画
     */
    fun startExpand() {
        if (animTimer != null) {
            ToastUtils.show("正在计算一个结果，请稍后")
            return
        }
        resetLayout()
        if (animTimer == null) {
            // The duration is Long.MAX_VALUE, so the run ends only when onTick passes the end
            // height and calls onFinish.
            animTimer =
                object : CountDownTimer(Long.MAX_VALUE,
                    FACTOR.toLong()) {
                    override fun onFinish() {
                        cancel()
                        // Clearing the timer lets the next startExpand run.
                        animTimer = null
                    }

                    /**
                     * 展开动画
                     */
                    override fun onTick(millisUntilFinished: Long) {
                        // 调整本 layout 高度
                        val lp: ViewGroup.LayoutParams = this@CalculateResultLineLayout.layoutParams
                        currentHeight += FACTOR

                        // 逐个child 展开
                        val childCount: Int = this@CalculateResultLineLayout.childCount
                        // childShowHeights is indexed per child, so no children may be added after
                        // attach or the list is too short.
                        for (index in (0 until childCount)) {
                            if (currentHeight >= childShowHeights[index]) {
                                // 展开
                                this@CalculateResultLineLayout.getChildAt(index).visibility = View.VISIBLE
                            }
                        }

                        lp.height = currentHeight
                        this@CalculateResultLineLayout.layoutParams = lp

                        // 终点值  baseHeight 加上所有子child 高度，再加阈值
                        if (currentHeight > (baseHeight + totalChildHeight + threshold)) onFinish()
                    }
                }
        }
        // 开启展开动画
        animTimer!!.start()
    }

    /**
     * 复位 layout，且不影响高度
     */
    fun resetLayout() {
        // Only the counter goes back to baseHeight; the first tick then sets the height to
        // baseHeight plus FACTOR.
        currentHeight = baseHeight
        // 逐个 child 收起
        val childCount = this@CalculateResultLineLayout.childCount
        for (index in (0 until childCount)) {
            this@CalculateResultLineLayout.getChildAt(index).visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 首先获取基础补间的高度
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSPec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        this.measure(widthSpec, heightSPec)
        baseHeight = this.measuredHeight
        measuredWidth = getMeasuredWidth()
        currentHeight = this.measuredHeight

        // 获取所有的 child 需要增加的高度
        childHeights.clear()
        childShowHeights.clear()
        totalChildHeight = 0L
        for ((index, child) in (0.until(this.childCount)).withIndex()) {
            val childView = getChildAt(index)
            childView.measure(widthSpec, heightSPec)
            val lp: LayoutParams = childView.layoutParams as LayoutParams

            childHeights.add(childView.measuredHeight +
                    lp.topMargin +
                    lp.bottomMargin)

            // 逐级描述需要展开的高度
            if (index == 0)
                childShowHeights.add((baseHeight + childHeights[index]))
            else
                childShowHeights.add((childShowHeights[index - 1] + childHeights[index]))

            // 记录所有child 总高度
            totalChildHeight += childView.measuredHeight + lp.topMargin + lp.bottomMargin

            if (index == childCount - 1) {
                childView.bottom
                childView.top
            }
        }

        // 阈值：总高度的十分之一
        threshold = (totalChildHeight + baseHeight) / 10
    }
}
