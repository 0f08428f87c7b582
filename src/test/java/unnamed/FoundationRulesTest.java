package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Date / bill-period arithmetic, money and card-number formatting the card jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    private static long at(int year, int month, int day) {
        return DateUtils.getDayStartMillis(year, month, day);
    }

    @Test
    public void billPeriodDateArithmetic() {
        long end = DateUtils.getDayEndMillis(2024, Calendar.MARCH, 15);
        // A bill ending on the 15th starts on the 16th of the month before.
        long start = DateUtils.getDayStart(DateUtils.getNextDayMillis(DateUtils.getLastMonthMillis(end)));
        assertEquals(at(2024, Calendar.FEBRUARY, 16), start);
        assertEquals(at(2024, Calendar.FEBRUARY, 29),
                DateUtils.getDayStart(DateUtils.getLastMonthMillis(at(2024, Calendar.MARCH, 31))));
        assertEquals(at(2024, Calendar.MARCH, 1) - 1, DateUtils.getMonthEndMillis(2024, Calendar.FEBRUARY));
        assertEquals(29, DateUtils.getDaysInMonth(at(2024, Calendar.FEBRUARY, 10)));
        assertEquals(29, DateUtils.getDaysBetween(at(2024, Calendar.FEBRUARY, 15), end));
        assertEquals(-1, DateUtils.getDaysBetween(end, at(2024, Calendar.MARCH, 14)));
        assertEquals(Calendar.MARCH, DateUtils.getMonth(end));
        assertEquals(15, DateUtils.getDayOfMonthField(end));
        // A period counted back whole months from its end starts the day after.
        assertEquals(at(2023, Calendar.DECEMBER, 16),
                DateUtils.getDayStart(DateUtils.getNextDayMillis(DateUtils.subtractMonths(end, 3))));
    }

    @Test
    public void moneyFormatting() {
        assertEquals("1,234,567.80", NumberFormatUtils.formatMoney(1234567.8));
        assertEquals("0.05", NumberFormatUtils.formatMoney(0.05));
        assertEquals("12.35", NumberFormatUtils.formatDecimal(12.345));
    }

    @Test
    public void cardNumberFormatting() {
        assertEquals("6222 0212 3456 7890", CardNumberFormatter.format("6222021234567890"));
        assertEquals("6222 0212 3", CardNumberFormatter.format("6222 02123"));
        assertEquals("7890", CardNumberFormatter.getLastFourDigits("6222 0212 3456 7890"));
        assertEquals("**** **** **** 7890", CardNumberFormatter.formatStars("6222021234567890"));
        assertEquals("a@b.com", CardNumberFormatter.formatWithSpacesUnlessEmail("a@b.com"));
    }
}
