package unnamed

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of the converge-bill data (statement cycle, repay day, transaction dates) and its unset-amount mark. */
object DateFormats {
    @JvmField
    val statementDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @JvmField
    val repayDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Bill amounts the server did not send carry -99999.99 (the converge-bill VOs' default). */
    @JvmStatic
    fun isValidAmount(amount: BigDecimal?): Boolean =
        amount != null && amount.compareTo(BigDecimal("-99999.99")) != 0

    /** The same for an amount already written as text: set, a number, and not the unset mark. */
    @JvmStatic
    fun isValidValue(value: String?): Boolean =
        isValidAmount(value?.replace(",", "")?.toBigDecimalOrNull())
}
