package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and size helpers of the repay plan's calendar.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The date's field given by the pattern ("yyyy", "MM", "dd") as a number. */
    public static int format(String pattern, Date date) {
        return Integer.parseInt(new SimpleDateFormat(pattern, Locale.CHINA).format(date));
    }

    /** The number of days of the month (1-12) in the year. */
    public static int getMonthDayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day's weekday as Calendar.DAY_OF_WEEK gives it (Calendar.SUNDAY .. Calendar.SATURDAY). */
    public static int getWeekdayIndex(RepayDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
