package unnamed

import androidx.compose.ui.graphics.Color

/** Accent and line colours of the Compose screens; the accent is ThemeColors2's default one. */
object ColorDefaults {
    val accent = Color(0xFFF5A623)
    val textColor = accent
    val surface = accent
    val cursorColor = accent
    val dividerColor = Color(0xFFEEEEEE)
}
