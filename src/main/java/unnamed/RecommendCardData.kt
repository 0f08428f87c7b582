package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import java.math.BigDecimal

/** What a recommended bill card of the empty calendar shows. */
interface RecommendCardData {
    fun title(): String
    fun subText(): String
    fun mainText(): String
    @DrawableRes
    fun iconRes(): Int
    fun iconBackground(): Color
    fun cardStyle(): Style

    /** The card's background gradient and divider, from its icon colour. */
    class Style(private val color: Color) {
        fun gradientColors(): List<Color> = listOf(color.copy(alpha = 0.5f), Color.White)
        fun dividerColor(): Color = color
    }
}

/**
 * A recommended bill (loan, credit card, life bill): title and subtitle, icon on its colour, the
 * count hint with this period's amount, or the button text while no amount is set.
 */
data class RecommendBillInfo(
    val title: String,
    val subTitle: String,
    @DrawableRes val icRes: Int,
    val iconBG: Color,
    val countHint: String,
    val buttonText: String,
    val amount: BigDecimal?
) : RecommendCardData {
    override fun title(): String = title
    override fun subText(): String = subTitle
    override fun mainText(): String = if (amount == null) buttonText else countHint + MoneyFormatUtil.formatAmount(amount)
    override fun iconRes(): Int = icRes
    override fun iconBackground(): Color = iconBG
    override fun cardStyle(): RecommendCardData.Style = RecommendCardData.Style(iconBG)
}

/** Subtitles of the recommended bills. */
object TextConvertUtils {
    fun loanSubtitle(): String = "房贷、车贷、消费贷"
    fun creditCardSubtitle(): String = "各大银行信用卡"
    fun lifeSubtitle(): String = "房租、水电、燃气费"
}
