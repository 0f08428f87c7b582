package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.CalendarDate;
import unnamed.DayRepayInfo;

/**
 * Stand-in for haibin CalendarView, with the app's day class unnamed.CalendarDate: draws the
 * month grid (weeks start on Sunday) or, in week mode, the selected day's week; draws each scheme
 * date as the app sets it (a day's repay info: its colours and texts; anything else a dot); a tap
 * selects a day, a horizontal fling moves a month (a week in week mode); reports through the select, month-change and view-change listeners.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarDate calendar);

        void onCalendarSelect(CalendarDate calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnLayoutScrollListener {
        void onLayoutScroll(boolean isTop);
    }

    private static final long DAY = 86400000L;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Map<String, CalendarDate> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;
    private OnLayoutScrollListener layoutScrollListener;
    private CalendarDate today;
    private CalendarDate selected;
    private CalendarDate min = date(1900, 1, 1);
    private CalendarDate max = date(2099, 12, 31);
    private int itemHeight;
    private boolean monthMode = true;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (56 * density);
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setTextSize(10 * density);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.parseColor("#FF8F1F"));
        today = todayDate();
        selected = today;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CalendarDate day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int step = vx < 0 ? 1 : -1;
                CalendarDate target = monthMode ? firstOfMonth(selected.getYear(), selected.getMonth() + step)
                        : fromMillis(noon(selected) + step * 7 * DAY);
                select(target, false);
                return true;
            }
        });
    }

    public int getCurDay() {
        return today.getDay();
    }

    public CalendarDate getSelectedCalendar() {
        return selected;
    }

    public void updateCurrentDate() {
        today = todayDate();
        invalidate();
    }

    public void setSchemeDate(Map<String, CalendarDate> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, CalendarDate>() : schemeDates;
        invalidate();
    }

    public void clearSchemeDate() {
        schemes = new HashMap<>();
        invalidate();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = date(minYear, minMonth, minDay);
        max = date(maxYear, maxMonth, maxDay);
    }

    public void scrollToCurrent() {
        today = todayDate();
        select(today, false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(date(year, month, day), false);
    }

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        requestLayout();
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setLayoutScrollListener(OnLayoutScrollListener listener) {
        layoutScrollListener = listener;
    }

    /** Month grid (true) or the selected week only (false); called by CalendarLayout. */
    void setMonthMode(boolean month) {
        if (monthMode == month) {
            return;
        }
        monthMode = month;
        requestLayout();
        invalidate();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(month);
        }
        if (layoutScrollListener != null) {
            layoutScrollListener.onLayoutScroll(month);
        }
    }

    boolean isMonthMode() {
        return monthMode;
    }

    private void select(CalendarDate day, boolean isClick) {
        if (day.compareByDate(min) < 0 || day.compareByDate(max) > 0) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        boolean monthChanged = !day.isSameYearMonth(selected);
        selected = day;
        requestLayout();
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(day.getYear(), day.getMonth());
        }
    }

    /** First cell of the grid: the Sunday on or before the 1st of the month (month mode) or of the selected week. */
    private long gridStart() {
        CalendarDate anchor = monthMode ? firstOfMonth(selected.getYear(), selected.getMonth()) : selected;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(noon(anchor));
        return noon(anchor) - (c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY) * DAY;
    }

    private int rows() {
        if (!monthMode) {
            return 1;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(noon(firstOfMonth(selected.getYear(), selected.getMonth())));
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        return (offset + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    private CalendarDate dayAt(float x, float y) {
        if (getWidth() == 0 || itemHeight == 0) {
            return null;
        }
        int col = Math.min(6, (int) (x * 7 / getWidth()));
        int row = (int) (y / itemHeight);
        if (row < 0 || row >= rows()) {
            return null;
        }
        return fromMillis(gridStart() + (row * 7 + col) * DAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        long start = gridStart();
        for (int i = 0; i < rows() * 7; i++) {
            CalendarDate day = fromMillis(start + i * DAY);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float top = (i / 7) * itemHeight;
            boolean inMonth = !monthMode || day.isSameYearMonth(selected);
            DayRepayInfo info = schemeOf(day);
            if (info != null && info.getColor().getTertiaryColor() != null) {
                schemePaint.setColor(info.getColor().getTertiaryColor());
                canvas.drawRect(cx - cellWidth / 2f + 2, top + 2, cx + cellWidth / 2f - 2, top + itemHeight - 2, schemePaint);
            }
            float numberY = info == null ? top + itemHeight / 2f : top + textPaint.getTextSize() * 1.4f;
            if (day.equals(selected)) {
                canvas.drawCircle(cx, numberY + (textPaint.ascent() + textPaint.descent()) / 2, textPaint.getTextSize(), markPaint);
                textPaint.setColor(Color.WHITE);
            } else if (info != null) {
                textPaint.setColor(info.getColor().getColor());
            } else {
                textPaint.setColor(day.equals(today) ? markPaint.getColor() : inMonth ? Color.BLACK : Color.LTGRAY);
            }
            if (info == null) {
                numberY -= (textPaint.ascent() + textPaint.descent()) / 2;
            }
            canvas.drawText(String.valueOf(day.getDay()), cx, numberY, textPaint);
            if (info != null) {
                // the day's texts (overdue, bill day, repaid, left to repay), one line each, in its colour
                schemePaint.setColor(info.getColor().getColor());
                float y = numberY + schemePaint.getTextSize() * 1.3f;
                for (String text : new String[]{info.getOverdueText(), info.getBillText(), info.getRepaidText(), info.getRepayText()}) {
                    if (!text.isEmpty()) {
                        canvas.drawText(text, cx, y, schemePaint);
                        y += schemePaint.getTextSize() * 1.2f;
                    }
                }
            } else if (schemes.containsKey(day.toString())) {
                canvas.drawCircle(cx, top + itemHeight - itemHeight / 6f, itemHeight / 20f, markPaint);
            }
        }
    }

    /** What the app set on the day (its first attachment), when it is a day's repay info. */
    private DayRepayInfo schemeOf(CalendarDate day) {
        CalendarDate scheme = schemes.get(day.toString());
        if (scheme == null || scheme.attachments == null || scheme.attachments.isEmpty()) {
            return null;
        }
        Object value = scheme.attachments.get(0).getValue();
        return value instanceof DayRepayInfo ? (DayRepayInfo) value : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private static CalendarDate date(int year, int month, int day) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        return date;
    }

    private static CalendarDate firstOfMonth(int year, int month) {
        int index = year * 12 + month - 1;
        return date(index / 12, index % 12 + 1, 1);
    }

    private static CalendarDate fromMillis(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        return date(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Noon of the day, so whole-day steps never cross midnight. */
    private static long noon(CalendarDate date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, date.getDay(), 12, 0);
        return c.getTimeInMillis();
    }

    private static CalendarDate todayDate() {
        return fromMillis(System.currentTimeMillis());
    }
}
