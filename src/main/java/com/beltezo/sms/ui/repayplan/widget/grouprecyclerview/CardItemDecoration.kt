package com.beltezo.sms.ui.repayplan.widget.grouprecyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws each group of a GroupRecyclerAdapter as one card: the group's title in a header above
 * its first item, a rounded background (margins left and right) behind the header and the items,
 * dividers between items, and a gap (footer) after the group.
 */
class CardItemDecoration<Group, Child> : RecyclerView.ItemDecoration() {

    private var mAdapter: GroupRecyclerAdapter<Group, Child>? = null
    private var mDividerColor = Int.MIN_VALUE
    private var mHeaderHeight = 0
    private var mFooterHeight = 0
    private var mCornerRadius = 0f
    private var mBackgroundColor = Color.WHITE
    private var mTopPadding = 0f
    private var mBottomPadding = 0f
    private var mLeftMargin = 0f
    private var mRightMargin = 0f
    private var mLeftPadding = 0
    private var mRightPadding = 0
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint()
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 40f
    }

    fun setAdapter(adapter: GroupRecyclerAdapter<Group, Child>) { mAdapter = adapter }
    fun setDividerColor(color: Int) { mDividerColor = color }
    fun setHeaderHeight(height: Int) { mHeaderHeight = height }
    fun setFooterHeight(height: Int) { mFooterHeight = height }
    fun setCornerRadius(radius: Float) { mCornerRadius = radius }
    fun setBackgroundColor(color: Int) { mBackgroundColor = color }
    fun setTopPadding(padding: Float) { mTopPadding = padding }
    fun setBottomPadding(padding: Float) { mBottomPadding = padding }
    fun setLeftMargin(margin: Float) { mLeftMargin = margin }
    fun setRightMargin(margin: Float) { mRightMargin = margin }
    fun setLeftPadding(padding: Int) { mLeftPadding = padding }
    fun setRightPadding(padding: Int) { mRightPadding = padding }

    @Suppress("UNCHECKED_CAST")
    private fun adapterOf(parent: RecyclerView): GroupRecyclerAdapter<Group, Child>? =
        mAdapter ?: parent.adapter as? GroupRecyclerAdapter<Group, Child>

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val group = adapterOf(parent) ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= group.itemCount) return
        val top = if (group.isGroupStart(position)) mHeaderHeight + mTopPadding.toInt() else 0
        val bottom = if (group.isGroupEnd(position)) mFooterHeight + mBottomPadding.toInt() else 0
        outRect.set((mLeftMargin + mLeftPadding).toInt(), top, (mRightMargin + mRightPadding).toInt(), bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val group = adapterOf(parent) ?: return
        backgroundPaint.color = mBackgroundColor
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= group.itemCount) continue
            val start = group.isGroupStart(position)
            val end = group.isGroupEnd(position)
            val top = if (start) child.top - mHeaderHeight - mTopPadding else child.top.toFloat()
            val bottom = if (end) child.bottom + mBottomPadding else child.bottom.toFloat()
            val rect = RectF(mLeftMargin, top, parent.width - mRightMargin, bottom)
            if (start || end) {
                c.drawRoundRect(rect, mCornerRadius, mCornerRadius, backgroundPaint)
                // only the card's outer corners are round
                if (!start) c.drawRect(rect.left, rect.top, rect.right, rect.top + mCornerRadius, backgroundPaint)
                if (!end) c.drawRect(rect.left, rect.bottom - mCornerRadius, rect.right, rect.bottom, backgroundPaint)
            } else {
                c.drawRect(rect, backgroundPaint)
            }
            if (start) {
                c.drawText(group.getGroup(position).toString(), mLeftMargin + mLeftPadding,
                    child.top - mTopPadding - (mHeaderHeight - titlePaint.textSize) / 2, titlePaint)
            }
            if (!end && mDividerColor != Int.MIN_VALUE) {
                dividerPaint.color = mDividerColor
                c.drawRect(mLeftMargin + mLeftPadding, child.bottom - 1f, parent.width - mRightMargin - mRightPadding,
                    child.bottom.toFloat(), dividerPaint)
            }
        }
    }
}
