package com.beltezo.sms.ui.repayplan.widget.calendarview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.RepayDate

/**
 * Stand-in for haibin CalendarView in the copy the repay plan's calendar is built on (no registry
 * serves it), over CalendarViewDelegate (its attributes and state) and the app's range month view
 * CustomRangeMonthView: a week bar and the month of today; scheme dates are marked, the selected
 * range is drawn as a band, a tap on a day is offered to the intercept listener and otherwise
 * reported to the select listener.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarSelect(calendar: RepayDate, isClick: Boolean)
        fun onCalendarOutOfRange(calendarDate: RepayDate?, isClick: Boolean) {}
        fun onCalendarRangeSelect(calendarDate: RepayDate?) {}
        fun onCalendarMultiSelect(calendarDate: RepayDate?, isClick: Boolean) {}
    }

    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendarDate: RepayDate?): Boolean
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnCalendarLongClickListener {
        fun onCalendarLongClick(calendar: RepayDate?)
    }

    val delegate = CalendarViewDelegate(context, attrs)
    val monthView: RangeMonthView = CustomRangeMonthView(context)

    init {
        orientation = VERTICAL
        val weekBar = LinearLayout(context)
        val names = arrayOf("日", "一", "二", "三", "四", "五", "六")
        for (i in 0 until 7) {
            val name = TextView(context)
            name.text = names[(delegate.weekStart - 1 + i) % 7]
            name.gravity = Gravity.CENTER
            name.setTextColor(if (delegate.weekTextColor == -0x1e1e1f) Color.parseColor("#999999") else delegate.weekTextColor)
            weekBar.addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(weekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(monthView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        monthView.setup(delegate, delegate.today!!.year, delegate.today!!.month)
    }

    /** Today. */
    val currentDay: RepayDate?
        get() = delegate.today

    val curYear: Int
        get() = delegate.today!!.year

    val curMonth: Int
        get() = delegate.today!!.month

    /** The first and the last day the month view shows. */
    val showFirstDay: RepayDate?
        get() = monthView.days.firstOrNull()

    val showLastDay: RepayDate?
        get() = monthView.days.lastOrNull()

    /** The dates to mark, keyed by RepayDate.toString(). */
    fun setSchemeDate(schemeDates: Map<String, RepayDate>?) {
        delegate.schemeMap = schemeDates?.toMutableMap()
        monthView.invalidate()
    }

    /** Selects the days from start to end (both included). */
    fun setSelectRange(start: RepayDate?, end: RepayDate?) {
        delegate.minRangeCalendar = start
        delegate.maxRangeCalendar = end
        monthView.invalidate()
    }

    fun setOnCalendarRangeSelectListener(listener: OnCalendarSelectListener?) {
        delegate.selectListener = listener
    }

    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener?) {
        delegate.selectInterceptListener = listener
    }
}
