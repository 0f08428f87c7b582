package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bill period: bill day -> period start/end, repay day -> due date. */
@RunWith(RobolectricTestRunner.class)
public class BillPeriodCalculatorTest {

    private static long day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis();
    }

    private static final BillPeriodCalculator CALC = BillPeriodCalculator.INSTANCE;

    @Test
    public void periodAroundBillDay() {
        long mar20 = day(2024, 3, 20) + 10 * 3600_000L;
        // bill day in the current period: end of 15 Mar .. end of 15 Apr
        assertEquals(day(2024, 3, 16) - 1, CALC.getPeriodStart(15, true, mar20));
        assertEquals(day(2024, 4, 16) - 1, CALC.getPeriodEnd(15, true, mar20));
        // on the bill day itself the period still ends that day, or the next one starts at its end when the bill day is not in it
        long mar15 = day(2024, 3, 15) + 1;
        assertEquals(day(2024, 2, 16) - 1, CALC.getPeriodStart(15, true, mar15));
        assertEquals(day(2024, 3, 16) - 1, CALC.getPeriodEnd(15, true, mar15));
        assertEquals(day(2024, 3, 16) - 1, CALC.getPeriodStart(15, false, mar15));
        assertEquals(day(2024, 4, 15) - 1, CALC.getPeriodEnd(15, false, mar15));
        // bill day 0 or past the month's end falls on the last day
        assertEquals(day(2023, 2, 28), CALC.getOpenedBillDay(31, false, day(2023, 3, 10)));
        assertEquals(day(2023, 2, 28), CALC.getOpenedBillDay(0, false, day(2023, 3, 10)));
    }

    @Test
    public void dueDateOfLastBill() {
        long mar20 = day(2024, 3, 20);
        // fixed repay day: the 5th after the 15 Mar bill
        assertEquals(day(2024, 4, 5), CALC.repayDayMillis(15, 5, 1, true, mar20));
        // fixed repay day later in the same month
        assertEquals(day(2024, 3, 25), CALC.repayDayMillis(15, 25, 1, true, mar20));
        // relative: 20 days after the bill day
        assertEquals(day(2024, 4, 4), CALC.repayDayMillis(15, 20, 0, true, mar20));
        // a spend on 20 Mar goes on the 15 Apr bill, due 5 May: 46 days
        assertEquals(46, CALC.freePeriodDays(15, 5, 1, true, mar20));
    }
}
