package unnamed;

/** A reminder card's day count to its repay day (RemindCardValueProvider). */
public class DateFormatHelper {

    public static String formatRepayDistance(boolean isToday, int days) {
        return DayTextFormatter.format(isToday, days);
    }
}
