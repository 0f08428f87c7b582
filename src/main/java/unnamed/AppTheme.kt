package unnamed

import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Colours the Compose screens read through AppTheme.colors; the names are the ones the screens use.
 */
@Immutable
class AppColors(
    val primary: Color = ColorDefaults.accent,
    val background: Color = Color.White,
    val bg: Color = Color(0xFFF6F6F6),
    val listBg: Color = Color(0xFFF6F6F6),
    val card: Color = Color.White,
    val cardBackground: Color = Color.White,
    val inputBackground: Color = Color(0xFFF6F6F6),
    val divider: Color = ColorDefaults.dividerColor,
    val iconTint: Color = Color(0xFF999999),
    val text: Color = Color(0xFF333333),
    val textColor: Color = Color(0xFF333333),
    val textPrimary: Color = Color(0xFF333333),
    val primaryText: Color = Color(0xFF333333),
    val secondaryText: Color = Color(0xFF999999),
    val headerText: Color = Color(0xFF333333),
    val contentText: Color = Color(0xFF333333),
    val labelText: Color = Color(0xFF999999),
    val valueText: Color = Color(0xFF333333),
    val amountText: Color = Color(0xFF333333),
    val tabText: Color = Color(0xFF333333),
    val tabIndicator: Color = ColorDefaults.accent
)

object AppTheme {
    val colors = AppColors()

    @Composable
    fun Theme(content: @Composable () -> Unit) {
        MaterialTheme(
            colors = lightColors(primary = colors.primary, background = colors.background),
            content = content
        )
    }
}

/**
 * The theme for a whole screen; withSystemUi also makes the system bars transparent with dark
 * icons, for content drawn behind them.
 */
@Composable
fun AppTheme(withSystemUi: Boolean = false, content: @Composable () -> Unit) {
    if (withSystemUi) {
        val view = LocalView.current
        SideEffect {
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
            WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = true
        }
    }
    AppTheme.Theme(content)
}
