package unnamed;

import java.util.Calendar;

/** Bill-period dates of a credit card by calendar month (the arithmetic of BillPeriodCalculator). */
public final class BillDateUtils {

    private BillDateUtils() {
    }

    /**
     * Start of the bill period that the bill day of the given month (0-based) opens: the bill day
     * (0, or a day past the month's length, is its last day): the period starts at that day's last
     * moment.
     */
    public static long getMonthBeginTime(int billDayWithType, int year, int month, boolean billDayInCurrent) {
        int last = DateUtils.getCalendar(DateUtils.getMonthStartMillis(year, month)).getActualMaximum(Calendar.DAY_OF_MONTH);
        long billDate = DateUtils.getDayStartMillis(year, month, billDayWithType <= 0 || billDayWithType > last ? last : billDayWithType);
        return DateUtils.getDayEnd(billDate);
    }
}
