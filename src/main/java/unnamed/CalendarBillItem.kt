package unnamed


/**
 * One calendar day and its card bills (the list of the calendar tab is a list of these): dayKey
 * is the day's start in epoch millis, day its day of month. A day without bills has no items and
 * no repayInfo.
 */
data class CalendarBillItem(
    val items: List<CardBillItem> = emptyList(),
    val repayInfo: DayRepayInfo? = null,
    val dayKey: Long,
    val day: Int = dayKey.dayOf()
) {
    /** The day's start, as the list's scroll and selection read it. */
    val time: Long get() = dayKey

    val dayTime: Long get() = dayKey

    /** What the calendar draws on the day (its colour and texts). */
    val scheme: DayRepayInfo? get() = repayInfo
}
