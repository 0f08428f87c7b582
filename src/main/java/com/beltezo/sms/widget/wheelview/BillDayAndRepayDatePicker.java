package com.beltezo.sms.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenritra.base.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a card's bill day (1..28, or 29 for the month's last day) or its repay day: a type wheel
 * (a fixed day of the month, type 1, or days after the bill day, type 3) beside a day wheel.
 */
public class BillDayAndRepayDatePicker extends LinearLayout {

    public interface OnBillDayChangeListener {
        void onBillDayChanged(WheelView wheelView, int newValue);
    }

    public interface OnRepayDayChangeListener {
        /** The repay day type changed (1 or 3). */
        void onRepayDayChanged(WheelView wheelView, int newValue);

        /** The repay day (or day count) changed. */
        void onRepayDayScrolled(WheelView wheelView, int newValue);
    }

    private final WheelView typeWheel;
    private final WheelView dayWheel;
    private boolean repayMode;
    private int dayType = 1;
    private OnBillDayChangeListener billDayListener;
    private OnRepayDayChangeListener repayDayListener;

    public BillDayAndRepayDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        typeWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        addView(typeWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        typeWheel.setOnWheelChangedListener((wheel, oldValue, newValue) -> {
            dayType = newValue == 0 ? 1 : 3;
            fillDays(dayWheel.getCurrentItem() + 1);
            if (repayDayListener != null) {
                repayDayListener.onRepayDayChanged(wheel, dayType);
            }
        });
        dayWheel.setOnWheelChangedListener((wheel, oldValue, newValue) -> {
            if (repayMode) {
                if (repayDayListener != null) {
                    repayDayListener.onRepayDayScrolled(wheel, newValue + 1);
                }
            } else if (billDayListener != null) {
                billDayListener.onBillDayChanged(wheel, newValue + 1);
            }
        });
    }

    public void setOnBillDayChangeListener(OnBillDayChangeListener listener) {
        billDayListener = listener;
    }

    public void setOnRepayDayChangeListener(OnRepayDayChangeListener listener) {
        repayDayListener = listener;
    }

    private void fillDays(int selectedDay) {
        List<String> days = new ArrayList<>();
        if (!repayMode) {
            for (int day = 1; day <= 28; day++) {
                days.add(day + "号");
            }
            days.add("月末");
        } else if (dayType == 3) {
            for (int day = 1; day <= 30; day++) {
                days.add(day + "天");
            }
        } else {
            for (int day = 1; day <= 31; day++) {
                days.add(day + "号");
            }
        }
        dayWheel.setItems(days);
        dayWheel.setCurrentItem(selectedDay - 1);
    }

    public class Builder {
        private boolean repay;
        private int type = 1;
        private int selectedDay = 1;

        public Builder billMode() {
            repay = false;
            return this;
        }

        public Builder repayMode() {
            repay = true;
            return this;
        }

        public Builder billDayType(int billDayType) {
            if (!repay) {
                type = billDayType;
            }
            return this;
        }

        public Builder repayDayType(int repayDayType) {
            if (repay) {
                type = repayDayType;
            }
            return this;
        }

        public Builder selectedDay(int day) {
            selectedDay = day;
            return this;
        }

        /** The bill-day wheel alone; type 2 (month end) selects the last row. */
        public BillDayAndRepayDatePicker buildBillDayPicker() {
            repayMode = false;
            typeWheel.setVisibility(GONE);
            fillDays(type == 2 ? 29 : Math.min(Math.max(selectedDay, 1), 28));
            return BillDayAndRepayDatePicker.this;
        }

        public BillDayAndRepayDatePicker buildRepayDayPicker() {
            repayMode = true;
            dayType = type == 3 ? 3 : 1;
            List<String> types = new ArrayList<>();
            types.add("每月");
            types.add("账单日后");
            typeWheel.setItems(types);
            typeWheel.setCurrentItem(dayType == 3 ? 1 : 0);
            fillDays(Math.max(selectedDay, 1));
            return BillDayAndRepayDatePicker.this;
        }
    }
}
