/*
 * Models calendar cells as a sealed hierarchy of year, month and day-of-month variants, each
 * passing its date and cell index to the shared getters.
 */
package unnamed

import java.time.LocalDate

internal sealed class CalendarCell(private val date: LocalDate, private val index: Int) {
    fun getCellIndex(): Int = index
    fun getDate(): LocalDate = date

    data class Year(val localDate: LocalDate, val index: Int) : CalendarCell(
        localDate,
        index,
    )

    data class Month(val localDate: LocalDate, val index: Int) : CalendarCell(
        localDate,
        index,
    )

    data class DayOfMonth(val localDate: LocalDate, val index: Int) : CalendarCell(
        localDate,
        index,
    )
}
