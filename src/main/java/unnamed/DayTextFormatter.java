package unnamed;

/**
 * The day count a card shows before its tail ("天后出账", "天内还款"): "今" on the day itself,
 * else the number of days.
 */
public class DayTextFormatter {

    public static String format(boolean isToday, int days) {
        return isToday ? "今" : String.valueOf(days);
    }
}
