package unnamed

import com.beltezo.core.vo.CreditCardDisplayAccountVo

/**
 * Repay dates of a credit card from its bill day and repay day (BillPeriodCalculator's rules).
 */
object RepayDateCalculator {

    /** The due date of the bill the card issues in that month (month 0-based); 0 without a card. */
    @JvmStatic
    fun calculateRepayDate(vo: CreditCardDisplayAccountVo?, year: Int, month: Int): Long {
        if (vo == null) {
            return 0L
        }
        val billDay = BillPeriodCalculator.billDayWithTypeToRealBillDay(vo.billDayWithType)
        val billDate = DateUtils.addDays(DateUtils.getMonthStartMillis(year, month), billDay - 1)
        return BillPeriodCalculator.repayDayMillis(billDay, vo.repayDay, vo.repayDayType, false, billDate)
    }

    /** The current period's repay day written with the pattern ("d" gives the day of month). */
    @JvmStatic
    fun formatRepayDay(vo: CreditCardDisplayAccountVo, pattern: String): String {
        val billDay = BillPeriodCalculator.billDayWithTypeToRealBillDay(vo.billDayWithType)
        return DateUtils.formatWithPattern(
            BillPeriodCalculator.getCurrentRepayDay(billDay, vo.repayDay, vo.repayDayType, vo.isBillDayInCurrent), pattern)
    }
}
