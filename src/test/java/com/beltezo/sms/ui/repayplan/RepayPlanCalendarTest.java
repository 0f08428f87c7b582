package com.beltezo.sms.ui.repayplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.repayplan.widget.calendarview.CalendarView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RepayDate;

/**
 * The repay plan's calendar (CalendarViewDelegate, CustomRangeMonthView) shows today's month,
 * a repay day given as a scheme date gets its mark when drawn, and a range minimum above its
 * maximum collapses both to the minimum.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayPlanCalendarTest {
    @Test
    public void repayDayIsMarkedAndRangeLimitsCollapse() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rp_cal_31_min_range, "5")
                .addAttribute(R.attr.rp_cal_27_max_range, "3")
                .build();
        CalendarView calendar = new CalendarView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(5, calendar.getDelegate().getMinRange());
        assertEquals(5, calendar.getDelegate().getMaxRange());

        RepayDate today = calendar.getCurrentDay();
        assertTrue(calendar.getShowFirstDay().compareTo(today) <= 0 && calendar.getShowLastDay().compareTo(today) >= 0);
        RepayDate repayDay = new RepayDate(today.toMillis());
        repayDay.setScheme("¥100");
        calendar.setSchemeDate(Collections.singletonMap(repayDay.toString(), repayDay));
        calendar.setSelectRange(today, today.plusDays(6));

        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendar.layout(0, 0, 1080, calendar.getMeasuredHeight());
        calendar.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, calendar.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));

        RepayDate shown = calendar.getMonthView().getDays().get(calendar.getMonthView().getDays().indexOf(today));
        assertEquals("¥100", shown.getScheme());
        assertTrue(shown.isToday());
    }
}
