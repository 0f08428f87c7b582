package com.beltezo.sms.ui.repayplan.widget.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Stand-in for haibin CalendarLayout in the repay plan's copy of the library (no registry serves
 * it): a vertical layout holding a CalendarView and the content below it; shrunk, the calendar
 * shows only the week of the selected day (today when none), expanded the whole month.
 */
class CalendarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var expanded = true

    init {
        orientation = VERTICAL
    }

    private fun calendarView(): CalendarView? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is CalendarView) return child
        }
        return null
    }

    fun isExpand(): Boolean = expanded

    /** Shows the whole month (the duration of the animation is not used here). */
    fun expand(duration: Int): Boolean {
        expanded = true
        calendarView()?.monthView?.weekMode = false
        return true
    }

    /** Shows only the selected day's week. */
    fun shrink(duration: Int): Boolean {
        expanded = false
        calendarView()?.monthView?.weekMode = true
        return true
    }
}
