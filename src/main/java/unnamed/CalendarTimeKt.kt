package unnamed

import java.math.BigDecimal
import java.util.Calendar

/** Local midnight of this instant's day (epoch millis). */
fun Long.startOfDay(): Long = Calendar.getInstance().apply {
    timeInMillis = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** Local midnight of the first day of this instant's month. */
fun Long.startOfMonth(): Long = Calendar.getInstance().apply {
    timeInMillis = this@startOfMonth.startOfDay()
    set(Calendar.DAY_OF_MONTH, 1)
}.timeInMillis

/** The last millisecond of the month; month is 0-based, as Calendar's. */
fun endOfMonth(year: Int, month: Int): Long = Calendar.getInstance().apply {
    clear()
    set(year, month, 1)
    add(Calendar.MONTH, 1)
}.timeInMillis - 1

/** This instant's day of month. */
fun Long.dayOf(): Int = Calendar.getInstance().apply { timeInMillis = this@dayOf }.get(Calendar.DAY_OF_MONTH)

/** Sets the year and the 1-based month of this instant; the day is set apart (setDay). */
fun CalendarDate.setTimeInMillis(millis: Long) {
    val calendar = Calendar.getInstance().apply { timeInMillis = millis }
    setYear(calendar.get(Calendar.YEAR))
    setMonth(calendar.get(Calendar.MONTH) + 1)
}

fun BigDecimal.formatAmount(): String = MoneyFormatUtil.formatAmount(this)
