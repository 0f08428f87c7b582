package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The free-period screen's frame: the app theme with transparent system bars, the page
 * background, and the content kept clear of the bars (the window draws behind them).
 */
@Composable
fun FreePeriodScaffold(content: @Composable () -> Unit) {
    AppTheme(withSystemUi = true) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.bg)
                .systemBarsPadding()
        ) {
            content()
        }
    }
}
