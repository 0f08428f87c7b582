package unnamed

import androidx.compose.ui.graphics.Color

/** Line colours of the card list rows. */
object TextColors {
    fun cardBorder(): Color = Color(0xFFEEEEEE)

    fun divider(): Color = ColorDefaults.dividerColor
}
