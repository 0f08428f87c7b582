package unnamed

import java.math.BigDecimal

/**
 * What one calendar day shows (CalendarVM.buildCalendarData): its colour and texts. Days from
 * today onward also carry the money left to repay and the number of bills due, which the 7-day
 * repay total adds up.
 */
data class DayRepayInfo(
    val color: DayColor,
    val overdueText: String = "",
    val billText: String = "",
    val repaidText: String = "",
    val repayText: String = "",
    val repayMoney: BigDecimal? = null,
    val billCount: Int = 0
) {
    /** The day shows more than one text line, so its calendar row is drawn taller. */
    val needTallItem: Boolean
        get() = listOf(overdueText, billText, repaidText, repayText).count { it.isNotEmpty() } > 1
}
