package unnamed

import java.util.Calendar

/**
 * Steps a repeating repay day by its cycle (the reminder's repeat mode: 1 weekly, 2 every two
 * weeks, 3 monthly, 4 every two months, 5 quarterly, 6 half-yearly, other repeating modes
 * yearly); a one-time reminder (0) has no other day.
 */
object RepayScheduler {

    /** The next repay day of the cycle, or null for a one-time reminder. */
    fun nextDay(date: RepayDate, cycleType: Int): RepayDate? = step(date, cycleType, 1)

    /** The previous repay day of the cycle, or null for a one-time reminder. */
    fun prevDay(date: RepayDate, cycleType: Int): RepayDate? = step(date, cycleType, -1)

    private fun step(date: RepayDate, cycleType: Int, times: Int): RepayDate? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.toMillis()
        when (cycleType) {
            0 -> return null
            1 -> calendar.add(Calendar.WEEK_OF_YEAR, times)
            2 -> calendar.add(Calendar.WEEK_OF_YEAR, 2 * times)
            3 -> calendar.add(Calendar.MONTH, times)
            4 -> calendar.add(Calendar.MONTH, 2 * times)
            5 -> calendar.add(Calendar.MONTH, 3 * times)
            6 -> calendar.add(Calendar.MONTH, 6 * times)
            else -> calendar.add(Calendar.YEAR, times)
        }
        return RepayDate(calendar.timeInMillis)
    }
}
