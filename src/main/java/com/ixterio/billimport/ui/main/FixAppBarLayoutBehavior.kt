/*
 * Lets the base AppBarLayout behavior handle nested scrolling, then ends a fling on the scrolling
 * target once the bar is fully expanded or fully collapsed. Both nested-scroll callbacks call
 * stopFlingAtEdge after the super call, so the offset it reads already includes this scroll step.
 */
package com.ixterio.billimport.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout

/**
 * 处理AppBarLayout不能当另一个View消耗完滑动后继续显示滚动效果
 */
class FixAppBarLayoutBehavior : AppBarLayout.Behavior {
    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        stopFlingAtEdge(dyUnconsumed, child, target, type)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        stopFlingAtEdge(dy, child, target, type)
    }

    private fun stopFlingAtEdge(dy: Int, child: AppBarLayout, target: View, type: Int) {
        // Touch drags are left alone; only TYPE_NON_TOUCH scrolling, a fling, is stopped.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // topAndBottomOffset is 0 when fully expanded and -totalScrollRange when fully
            // collapsed; with a range of 200 it runs from 0 to -200, so dy < 0 at 0 or dy > 0 at
            // -200 means the bar cannot move further that way.
            val currentOffset = topAndBottomOffset
            if (dy < 0 && currentOffset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            } else if (dy > 0 && currentOffset == -child.totalScrollRange) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }
}
