package unnamed

import java.util.Calendar

/**
 * Bill period arithmetic of a credit card. billDay is the day of the month the bill is made
 * (0, or a day past the month's length, means the month's last day). A period starts at the end of
 * a bill day, so a spend on the bill day is on that day's bill. When the bill day is in the current
 * period (billDayInCurrent), it ends at the end of the next bill day; otherwise at the end of the day
 * before it (the callers add that day), and on the bill day itself the next period is current.
 * repayDayType 1: the bill is due on day repayDay of a month, the first such day after the bill
 * day; any other type: due repayDay days after the bill day.
 */
object BillPeriodCalculator {

    /** Start of the bill day of the month holding monthMillis. */
    private fun billDateIn(monthMillis: Long, billDay: Int): Long {
        val c = DateUtils.getCalendar(DateUtils.getDayStart(monthMillis))
        val last = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        c.set(Calendar.DAY_OF_MONTH, if (billDay <= 0 || billDay > last) last else billDay)
        return c.timeInMillis
    }

    /** Day of this month's bill day (0 or a day past the month's length: its last day). */
    fun billDayWithTypeToRealBillDay(billDayWithType: Int): Int =
        DateUtils.getDayOfMonthField(billDateIn(DateUtils.now(), billDayWithType))

    /** Start of the last bill day that opened the period holding now. */
    @JvmOverloads
    fun getOpenedBillDay(billDay: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Long {
        val today = DateUtils.getDayStart(now)
        val thisMonth = billDateIn(today, billDay)
        val opened = if (billDayInCurrent) thisMonth < today else thisMonth <= today
        return if (opened) thisMonth else billDateIn(DateUtils.getLastMonthMillis(thisMonth), billDay)
    }

    /** Start of the bill day after the one that opened the current period. */
    @JvmOverloads
    fun getNextBillDay(billDay: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Long =
        billDateIn(DateUtils.getNextMonthMillis(getOpenedBillDay(billDay, billDayInCurrent, now)), billDay)

    /** End of the current period, the bill day that closes it, as billDayEnd (the callers add the day when the bill day is not in it). */
    @JvmOverloads
    fun getCurrentBillDay(billDay: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Long =
        getPeriodEnd(billDay, billDayInCurrent, now)

    @JvmOverloads
    fun getPeriodStart(billDay: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Long {
        val opened = getOpenedBillDay(billDay, billDayInCurrent, now)
        // The bill day closes the period before: the period starts at that day's last moment, so a
        // month back from the start is still the bill day (callers step back whole months from it).
        return DateUtils.getDayEnd(opened)
    }

    @JvmOverloads
    fun getPeriodEnd(billDay: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Long {
        val next = getNextBillDay(billDay, billDayInCurrent, now)
        return DateUtils.getDayEnd(if (billDayInCurrent) next else DateUtils.addDays(next, -1))
    }

    fun billDayMillis(billDay: Int, billDayInCurrent: Boolean): Long = getPeriodStart(billDay, billDayInCurrent)

    fun billDayEnd(billDay: Int, billDayInCurrent: Boolean): Long = getPeriodEnd(billDay, billDayInCurrent)

    /** End of the period before the current one. */
    fun prePeriodEnd(billDay: Int, billDayInCurrent: Boolean): Long = getPeriodStart(billDay, billDayInCurrent) - 1

    fun getCurrentPeriodBeginTime(billDay: Int, billDayInCurrent: Boolean): Long = getPeriodStart(billDay, billDayInCurrent)

    fun getCurrentPeriodEndTime(billDay: Int, billDayInCurrent: Boolean): Long = getPeriodEnd(billDay, billDayInCurrent)

    fun getPreviousPeriodEndTime(billDay: Int, billDayInCurrent: Boolean): Long = prePeriodEnd(billDay, billDayInCurrent)

    fun getPreviousPeriodBeginTime(billDay: Int, billDayInCurrent: Boolean): Long =
        getPeriodStart(billDay, billDayInCurrent, getOpenedBillDay(billDay, billDayInCurrent) - 1)

    /** Due date of the bill made on billDateMillis. */
    private fun dueDate(billDateMillis: Long, repayDay: Int, repayDayType: Int): Long {
        if (repayDayType != 1) return DateUtils.addDays(billDateMillis, repayDay)
        var due = billDateIn(billDateMillis, repayDay)
        if (due <= billDateMillis) due = billDateIn(DateUtils.getNextMonthMillis(billDateMillis), repayDay)
        return due
    }

    /** Start of the due date of the last bill made (the bill that opened the current period). */
    @JvmOverloads
    fun repayDayMillis(billDay: Int, repayDay: Int, repayDayType: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Long =
        dueDate(getOpenedBillDay(billDay, billDayInCurrent, now), repayDay, repayDayType)

    fun getCurrentRepayDay(billDay: Int, repayDay: Int, repayDayType: Int, billDayInCurrent: Boolean): Long =
        repayDayMillis(billDay, repayDay, repayDayType, billDayInCurrent)

    /**
     * Interest-free days of a spend made today: from today to the due date of the bill it goes on,
     * the first bill day on or after today for every card (a period starts at the end of its bill day).
     */
    @JvmOverloads
    fun freePeriodDays(billDay: Int, repayDay: Int, repayDayType: Int, billDayInCurrent: Boolean, now: Long = DateUtils.now()): Int {
        val nextBill = getNextBillDay(billDay, true, now)
        return DateUtils.getDaysBetween(now, dueDate(nextBill, repayDay, repayDayType))
    }

    /** Whole days from today to millis' day. */
    fun daysUntil(millis: Long): Int = DateUtils.getDaysBetween(DateUtils.now(), millis)

    /** Days to the due date of the last bill plus one, as the display engine counts them: 1 on the due date, 0 and below overdue. */
    fun getRepayDayDistance(billDay: Int, repayDay: Int, repayDayType: Int, billDayInCurrent: Boolean): Int =
        daysUntil(repayDayMillis(billDay, repayDay, repayDayType, billDayInCurrent)) + 1

    fun isTodayBillDay(billDay: Int): Boolean = DateUtils.isSameDay(DateUtils.now(), billDateIn(DateUtils.now(), billDay))

    fun isTodayRepayDay(billDay: Int, repayDay: Int, repayDayType: Int, billDayInCurrent: Boolean): Boolean =
        DateUtils.isToday(repayDayMillis(billDay, repayDay, repayDayType, billDayInCurrent))
}
