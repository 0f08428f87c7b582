package unnamed

/**
 * Every cell keeps its date and grid index; subclasses only mark the cell's granularity.
 */
internal sealed class CalendarCell(private val date: a82, private val index: Int) {
    fun getCellIndex(): Int = index
    fun getDate(): a82 = date

    data class Year(val localDate: a82, val index: Int) : CalendarCell(
        localDate,
        index,
    )

    data class Month(val localDate: a82, val index: Int) : CalendarCell(
        localDate,
        index,
    )

    data class DayOfMonth(val localDate: a82, val index: Int) : CalendarCell(
        localDate,
        index,
    )
}
