/*
 * Draws each day cell of a range-selection month grid by overriding RangeMonthView hooks, with
 * geometry taken from the item size and the delegate's paddings and week start. onPreviewHook
 * derives the corner radius from the cell size, and it must run before the draw hooks because
 * mRadius starts at 0. onDrawSelected paints a background whose shape depends on whether the cell
 * is a start, a selected end or neither. onDrawText writes a today label or the day number, then
 * any scheme text below it. onDrawScheme draws nothing.
 */
package com.beltezo.sms.ui.repayplan.widget.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import unnamed.CalendarUtil
import unnamed.MathUtils
import unnamed.RepayDate
import java.util.Calendar

/**
 * 范围选择的月视图
 */
class CustomRangeMonthView(context: Context) : RangeMonthView(context) {
    /**
     * Set to 10% of the smaller cell side; for example, a 100 by 80 cell gives 8.
     */
    private var mRadius: Int = 0
    /**
     * A 4dp inset in pixels, trimmed from the top and bottom of each background, and also from the
     * left and right of the selected-end highlight.
     */
    private val selectedPadding = CalendarUtil.dp2px(context, 4f)

    override fun onPreviewHook() {
        mRadius = (Math.min(mItemWidth, mItemHeight) * 0.1f).toInt()
        mSchemePaint.style = Paint.Style.STROKE
    }

    /**
     * Left empty, so no separate scheme marker is drawn; the scheme text is drawn by onDrawText
     * instead.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: RepayDate, x: Int, y: Int, hasScheme: Boolean) {
    }

    /**
     * Returns false on every path.
     */
    override fun onDrawSelected(
        canvas: Canvas,
        calendar: RepayDate,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean,
        isStart: Boolean
    ): Boolean {
        val begin = x
        val end = x + mItemWidth
        // Worked example: with itemHeight 100, selectedPadding 8 and verticalPadding 10, top is
        // y+13 and bottom is y+87.
        val top = y + selectedPadding + mDelegate!!.verticalPadding / 2
        val bottom = y + mItemHeight - selectedPadding - mDelegate!!.verticalPadding / 2
        val weekDay = CalendarUtil.getWeekdayIndex(calendar)

        // 位于一周的首列或末列时，选中背景向该侧延伸
        val isLeftWeekend: Boolean
        val isRightWeekend: Boolean
        // A cell whose weekday equals weekStart is the first column of its row, and its band
        // extends left. The day before weekStart is the last column and extends right; for
        // example, a SUNDAY cell with weekStart MONDAY sets isRightWeekend. Any weekStart other
        // than SUNDAY, MONDAY or SATURDAY leaves both flags false.
        if (weekDay == Calendar.MONDAY && mDelegate!!.weekStart == Calendar.MONDAY) {
            isLeftWeekend = true
            isRightWeekend = false
        } else if (weekDay == Calendar.SATURDAY && mDelegate!!.weekStart == Calendar.SATURDAY) {
            isLeftWeekend = true
            isRightWeekend = false
        } else if (weekDay == Calendar.SUNDAY && mDelegate!!.weekStart == Calendar.SUNDAY) {
            isLeftWeekend = true
            isRightWeekend = false
        } else {
            isLeftWeekend = false
            isRightWeekend = (weekDay == Calendar.SUNDAY && mDelegate!!.weekStart == Calendar.MONDAY) ||
                (weekDay == Calendar.FRIDAY && mDelegate!!.weekStart == Calendar.SATURDAY) ||
                (weekDay == Calendar.SATURDAY && mDelegate!!.weekStart == Calendar.SUNDAY)
        }

        val leftPadding = mDelegate!!.horizontalPadding
        val rect = RectF(begin.toFloat(), top.toFloat(), end.toFloat(), bottom.toFloat())
        // Draws a square-cornered band across the whole cell, extended at row edges, so it joins
        // its neighbours.
        if (isSelected && isStart) {
            val selectStart = if (isLeftWeekend) begin - leftPadding else begin
            val selectEnd = if (isRightWeekend) end + leftPadding else end
            canvas.drawRect(RectF(selectStart.toFloat(), top.toFloat(), selectEnd.toFloat(), bottom.toFloat()), mSelectedPaint)
        } else {
            if (isStart) {
                // RoundRectShape takes its radii as x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the left corners are rounded and the right
                // edge meets the next cell.
                val radii = floatArrayOf(mRadius.toFloat(), mRadius.toFloat(), 0f, 0f, 0f, 0f, mRadius.toFloat(), mRadius.toFloat())
                val roundRect = RoundRectShape(radii, null, null)
                val drawable = ShapeDrawable(roundRect)
                drawable.paint.color = mSelectedPaint.color
                drawable.setBounds(begin, top, end, bottom)
                drawable.draw(canvas)
                if (isRightWeekend) {
                    canvas.drawRect(end.toFloat(), top.toFloat(), (end + leftPadding).toFloat(), bottom.toFloat(), mSelectedPaint)
                }
            } else if (isSelected) {
                // The left half is filled flat so the band reaches this cell from its left
                // neighbour. The gradient rounded rectangle, inset by selectedPadding, is then
                // drawn over it with a shader rebuilt on mLastSelectedPaint at each call.
                val helfRight = begin + mItemWidth / 2
                val shader: Shader = LinearGradient(
                    (begin + selectedPadding).toFloat(),
                    top.toFloat(),
                    (end - selectedPadding).toFloat(),
                    bottom.toFloat(),
                    Color.parseColor("#FA773E"),
                    Color.parseColor("#FF8F1F"),
                    Shader.TileMode.CLAMP
                )
                mLastSelectedPaint.shader = shader
                canvas.drawRect(
                    RectF(
                        (if (isLeftWeekend) begin - leftPadding else begin).toFloat(),
                        top.toFloat(),
                        helfRight.toFloat(),
                        bottom.toFloat()
                    ),
                    mSelectedPaint
                )
                canvas.drawRoundRect(
                    RectF((begin + selectedPadding).toFloat(), top.toFloat(), (end - selectedPadding).toFloat(), bottom.toFloat()),
                    mRadius.toFloat(),
                    mRadius.toFloat(),
                    mLastSelectedPaint
                )
            } else {
                // 绘制非选择日期
                canvas.drawRoundRect(rect, mRadius.toFloat(), mRadius.toFloat(), mSelectedPaint)
            }
        }
        return false
    }

    /**
     * A cell that is selected but not an end uses the last-select paints. A date earlier than
     * today, compared through RepayDate's ordering, uses the other-month paint. A today cell shows
     * a fixed label in place of its number.
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: RepayDate,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean,
        isStart: Boolean,
        isEnd: Boolean
    ) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val isInvalidDate = isSelected && !isEnd
        val isPreDate = calendar < mDelegate!!.today!!
        // Lifts the day text so it and the scheme text sit as a pair. For example, with a height
        // of 100, a scheme size of 20, a day size of 30 and horizontalPadding 5, the offset is
        // (100-20-30-10)/4 = 10.
        val offset = (
            (mItemHeight.toFloat() - mSchemeTextPaint.textSize - mCurDayTextPaint.textSize
                - 2 * mDelegate!!.horizontalPadding) / 4
            )
            .toInt()

        if (calendar.isToday) {
            canvas.drawText("今日", cx.toFloat(), (baselineY - offset).toFloat(), mCurDayTextPaint)
        } else if (isPreDate) {
            canvas.drawText("${calendar.day}", cx.toFloat(), (baselineY - offset).toFloat(), mOtherMonthTextPaint)
        } else {
            canvas.drawText(
                "${calendar.day}",
                cx.toFloat(),
                (baselineY - offset).toFloat(),
                if (isInvalidDate) mLastSelectTextPaint else mCurMonthTextPaint
            )
        }

        if (hasScheme) {
            // A today cell or a cell that is not an invalid date uses the normal scheme paint;
            // only invalid cells use the last-select scheme paint.
            val paint = if (calendar.isToday || !isInvalidDate) mSchemeTextPaint else mLastSelectSchemeTextPaint
            // Despite its name, this is a y coordinate: one text size below the baseline, less
            // 2dp. For example, a baseline of 60, a size of 20 and 2dp equal to 6px give 74.
            val schemeWidth = (baselineY + paint.textSize - CalendarUtil.dp2px(context, 2f)).toInt()
            canvas.drawText(calendar.scheme!!, (x + mItemWidth / 2).toFloat(), schemeWidth.toFloat(), paint)
        }
    }
}
