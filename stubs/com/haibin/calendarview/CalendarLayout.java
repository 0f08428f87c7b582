package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for haibin CalendarLayout: a vertical layout around a CalendarView (and the content
 * below it); shrink() folds the calendar to the selected week, expand() shows the month again.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView view = calendarView();
        return view == null || view.isMonthMode();
    }

    public boolean shrink() {
        CalendarView view = calendarView();
        if (view == null || !view.isMonthMode()) {
            return false;
        }
        view.setMonthMode(false);
        return true;
    }

    public boolean expand() {
        CalendarView view = calendarView();
        if (view == null || view.isMonthMode()) {
            return false;
        }
        view.setMonthMode(true);
        return true;
    }
}
