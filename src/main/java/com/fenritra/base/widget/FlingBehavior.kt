/*
 * Adjusts how an AppBarLayout reacts to flings from a nested scrolling child. onNestedPreScroll
 * records whether the latest pre-scroll moved down, and onNestedFling relies on that flag, so it
 * expects a pre-scroll earlier in the same gesture. The velocity sign is corrected against that
 * direction, and for a RecyclerView the consumed flag is recomputed before both go to the base
 * behavior.
 */
package com.fenritra.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

class FlingBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {
    /**
     * Direction of the most recent pre-scroll; stays false until the first one arrives.
     */
    private var lastScrollDown = false

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        lastScrollDown = dy > 0
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // 上滑速度和手指滑动方向相反，下滑速度和手指方向相同
        var transferVelocityY = velocityY
        // E.g. velocityY 1500 after a pre-scroll with dy -8: lastScrollDown is false, so 1500
        // becomes -1500.
        if (velocityY > 0.0 && !lastScrollDown || velocityY < 0.0 && lastScrollDown) {
            transferVelocityY = velocityY * -1
        }
        // 速度为负时，仅当列表首个可见项位置大于3才视为已消费
        var transferConsumed = consumed
        if (target is RecyclerView && transferVelocityY < 0) {
            transferConsumed = false
            val firstChild = target.getChildAt(0)
            val childAdapterPosition = target.getChildAdapterPosition(firstChild)
            // The first attached child at adapter position 4 or beyond means the list is well away
            // from its top.
            if (childAdapterPosition > 3) {
                transferConsumed = true
            }
        }
        return super.onNestedFling(
            coordinatorLayout,
            child,
            target,
            velocityX,
            transferVelocityY,
            transferConsumed
        )
    }

    companion object
}
