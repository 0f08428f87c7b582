package unnamed

import java.math.BigDecimal

/** The amount, or null when it is missing or the invalid-amount mark (AmountUtils.INVALID_AMOUNT). */
fun BigDecimal?.takeIfValid(): BigDecimal? = AmountUtils.nullIfInvalid(this)

/** The formatted amount (MoneyFormatUtil.formatAmount); "--" without one. */
fun BigDecimal?.formatAmount(): String = this?.let { MoneyFormatUtil.formatAmount(it) } ?: "--"
