package com.beltezo.sms.ui.repayplan.widget.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import unnamed.RepayDate
import java.util.Calendar

/**
 * Stand-in for the range month view of haibin CalendarView (the library copy the repay plan's
 * calendar is built on; no registry serves it): lays the month out in week rows (other months'
 * days filling the first and last week), and for each day asks the subclass to draw the selected
 * range band (onDrawSelected with whether the day before / after is selected too), the scheme
 * mark and the texts. A tap reports the day to the calendar; in week mode only the week of the
 * selected day (today when none) is shown.
 */
abstract class RangeMonthView(context: Context) : View(context) {

    protected var mDelegate: CalendarViewDelegate? = null
    protected var mItemWidth: Int = 0
    protected var mItemHeight: Int = 0
    protected var mTextBaseLine: Float = 0f

    protected val mCurMonthTextPaint = textPaint(Color.parseColor("#333333"))
    protected val mOtherMonthTextPaint = textPaint(Color.parseColor("#CCCCCC"))
    protected val mCurDayTextPaint = textPaint(Color.parseColor("#FF8F1F"))
    protected val mLastSelectTextPaint = textPaint(Color.WHITE)
    protected val mSchemeTextPaint = textPaint(Color.parseColor("#FF8F1F"))
    protected val mLastSelectSchemeTextPaint = textPaint(Color.WHITE)
    protected val mSchemePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val mSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFF1E6") }
    protected val mLastSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF8F1F") }

    /** The days shown, row by row (7 a row). */
    var days: List<RepayDate> = emptyList()
        private set
    var weekMode = false
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    private fun textPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textAlign = Paint.Align.CENTER
    }

    /** Shows the month (1-12) of the year, its weeks starting on the delegate's week start. */
    fun setup(delegate: CalendarViewDelegate, year: Int, month: Int) {
        mDelegate = delegate
        mItemHeight = delegate.itemHeight
        mCurMonthTextPaint.textSize = delegate.textSize.toFloat()
        mOtherMonthTextPaint.textSize = delegate.textSize.toFloat()
        mCurDayTextPaint.textSize = delegate.textSize.toFloat()
        mLastSelectTextPaint.textSize = delegate.textSize.toFloat()
        mSchemeTextPaint.textSize = delegate.textSize * 0.75f
        mLastSelectSchemeTextPaint.textSize = delegate.textSize * 0.75f
        mSchemeTextPaint.color = delegate.schemeColor
        val first = Calendar.getInstance()
        first.clear()
        first.set(year, month - 1, 1)
        val lead = (first.get(Calendar.DAY_OF_WEEK) - delegate.weekStart + 7) % 7
        first.add(Calendar.DAY_OF_MONTH, -lead)
        val count = lead + unnamed.CalendarUtil.getMonthDayCount(year, month)
        val cells = (count + 6) / 7 * 7
        days = (0 until cells).map {
            val day = RepayDate(first.timeInMillis)
            day.isToday = day == delegate.today
            first.add(Calendar.DAY_OF_MONTH, 1)
            day
        }
        val metrics = mCurMonthTextPaint.fontMetrics
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.descent - metrics.ascent) / 2
        onPreviewHook()
        requestLayout()
        invalidate()
    }

    /** The rows drawn: all of them, or in week mode the one holding the selected day (or today). */
    private fun shownRows(): IntRange {
        val rows = days.size / 7
        if (!weekMode || rows == 0) return 0 until rows
        val focus = mDelegate?.selectedCalendar ?: mDelegate?.today
        val index = days.indexOf(focus).coerceAtLeast(0)
        return (index / 7)..(index / 7)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, shownRows().count() * mItemHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val delegate = mDelegate ?: return
        mItemWidth = (width - 2 * delegate.horizontalPadding) / 7
        val rows = shownRows()
        for ((line, row) in rows.withIndex()) {
            for (col in 0 until 7) {
                val index = row * 7 + col
                val calendar = days[index]
                val x = col * mItemWidth + delegate.horizontalPadding
                val y = line * mItemHeight
                delegate.applySchemeToCalendar(calendar)
                val hasScheme = calendar.hasScheme()
                val isSelected = isInRange(calendar)
                val isPreSelected = isInRange(calendar.plusDays(-1))
                val isNextSelected = isInRange(calendar.plusDays(1))
                if (hasScheme) {
                    var drawScheme = !isSelected
                    if (isSelected) {
                        drawScheme = onDrawSelected(canvas, calendar, x, y, true, isPreSelected, isNextSelected)
                    }
                    if (drawScheme) {
                        onDrawScheme(canvas, calendar, x, y, true)
                    }
                } else if (isSelected) {
                    onDrawSelected(canvas, calendar, x, y, false, isPreSelected, isNextSelected)
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected, isSelected && !isPreSelected,
                    isSelected && !isNextSelected)
            }
        }
    }

    private fun isInRange(calendar: RepayDate): Boolean {
        val start = mDelegate?.minRangeCalendar ?: return false
        val end = mDelegate?.maxRangeCalendar ?: start
        return calendar >= start && calendar <= end
    }

    /** The day under the point, or null. */
    fun dayAt(x: Float, y: Float): RepayDate? {
        val delegate = mDelegate ?: return null
        if (mItemWidth <= 0 || mItemHeight <= 0) return null
        val col = ((x - delegate.horizontalPadding) / mItemWidth).toInt()
        val line = (y / mItemHeight).toInt()
        val rows = shownRows()
        if (col !in 0..6 || line < 0 || line >= rows.count()) return null
        return days[(rows.first + line) * 7 + col]
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val day = dayAt(event.x, event.y) ?: return true
            val delegate = mDelegate ?: return true
            if (delegate.selectInterceptListener?.onCalendarIntercept(day) == true) {
                return true
            }
            delegate.selectedCalendar = day
            delegate.selectListener?.onCalendarSelect(day, true)
            invalidate()
        }
        return true
    }

    abstract fun onPreviewHook()

    abstract fun onDrawScheme(canvas: Canvas, calendar: RepayDate, x: Int, y: Int, hasScheme: Boolean)

    /** isSelected: the day before is in the range too; isStart: the day after is. */
    abstract fun onDrawSelected(canvas: Canvas, calendar: RepayDate, x: Int, y: Int, hasScheme: Boolean,
                                isSelected: Boolean, isStart: Boolean): Boolean

    abstract fun onDrawText(canvas: Canvas, calendar: RepayDate, x: Int, y: Int, hasScheme: Boolean,
                            isSelected: Boolean, isStart: Boolean, isEnd: Boolean)
}
