package unnamed

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.math.BigDecimal

/** Spacing of the home page's cards. */
object CardDimens {
    fun horizontalPadding(): Dp = 16.dp
}

/** Side margin of a home page card. */
val cardHorizontalPadding: Dp = 16.dp

/** Side margin of the home page's blocks. */
val pageHorizontalPadding: Dp = 16.dp

/** The status bar's height in dp. */
fun Context.statusBarHeight(): Dp = (DimensionUtil.getStatusBarHeight(this) / resources.displayMetrics.density).dp

/** The amount as money text; no amount reads 0.00. */
fun BigDecimal?.toMoneyString(): String = MoneyFormatUtil.formatAmount(this ?: BigDecimal.ZERO)
