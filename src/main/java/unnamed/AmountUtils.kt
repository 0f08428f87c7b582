/*
 * Holds a sentinel amount, -99999.99, that marks a missing value; nullIfInvalid maps it back to
 * null, and formatAmount delegates to the formatAmount extension.
 */
package unnamed

import java.math.BigDecimal

object AmountUtils {

    @JvmField
    val INVALID_AMOUNT = BigDecimal("-99999.99")

    @JvmStatic
    fun getInvalidAmount(): BigDecimal {
        return INVALID_AMOUNT
    }

    @JvmStatic
    fun nullIfInvalid(bigDecimal: BigDecimal?): BigDecimal? {
        // compareTo ignores scale, so -99999.990 also counts as the sentinel.
        return if (bigDecimal != null && bigDecimal.compareTo(INVALID_AMOUNT) == 0) {
            null
        } else bigDecimal
    }

    /** The formatted amount (MoneyFormatUtil.formatAmount); "--" without one. */
    @JvmStatic
    fun formatAmount(amount: BigDecimal?): String = amount.formatAmount()
}
