package com.beltezo.sms.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A date picker of turning wheels (year, month, day). In day-picker mode only the day wheel shows
 * (the days 1-31 of a month), as used for a monthly repay day. Every turn of a wheel reports the
 * whole date to the listener given to init.
 */
public class WheelDatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(WheelDatePicker wheelDatePicker, int year, int month, int day, int hour, int minute,
                           int second, int millisecond);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private int startYear = 1900;
    private boolean dayPickerMode;
    private int hour, minute, second, millisecond;
    private OnDateChangedListener listener;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(31);
        setStartYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelTurned());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** The first year the year wheel offers; it offers a hundred years from there. */
    public void setStartYear(int year) {
        startYear = year;
        yearWheel.setMinValue(year);
        yearWheel.setMaxValue(year + 100);
    }

    /** Only the day of the month is picked: the year and month wheels are hidden. */
    public void setDayPickerMode(boolean dayPickerMode) {
        this.dayPickerMode = dayPickerMode;
        yearWheel.setVisibility(dayPickerMode ? GONE : VISIBLE);
        monthWheel.setVisibility(dayPickerMode ? GONE : VISIBLE);
        if (dayPickerMode) {
            dayWheel.setMaxValue(31);
        }
    }

    /** Shows the date (month 1-12) and reports every later turn of a wheel to the listener. */
    public void init(int year, int month, int day, int hour, int minute, int second, int millisecond,
                     OnDateChangedListener listener) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
        this.listener = null;
        yearWheel.setValue(Math.max(year, startYear));
        monthWheel.setValue(month);
        fitDays();
        dayWheel.setValue(day);
        this.listener = listener;
    }

    /** Turns the day wheel to this day, as the user would. */
    public void setDay(int day) {
        int old = dayWheel.getValue();
        dayWheel.setValue(day);
        if (old != dayWheel.getValue()) {
            onWheelTurned();
        }
    }

    /** Outside day-picker mode the day wheel ends at the last day of the month shown. */
    private void fitDays() {
        if (dayPickerMode) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void onWheelTurned() {
        fitDays();
        if (listener != null) {
            listener.onDateChanged(this, yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue(), hour, minute, second,
                    millisecond);
        }
    }
}
