package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * A click that, when enable is set, ignores taps for duration ms after an accepted one (the
 * calendar's ThrottleClickModifier with any click action).
 */
class ThrottleClickModifierFactory(
    val enable: Boolean,
    val duration: Long,
    val clickable: Boolean,
    val interactionSource: MutableInteractionSource,
    val indication: Indication?,
    val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke(m: Modifier): Modifier {
        return if (enable) {
            var flag by remember { mutableStateOf(false) }
            LaunchedEffect(flag) {
                if (flag) {
                    delay(duration)
                    flag = false
                }
            }
            m.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable && !flag,
                onClick = {
                    flag = true
                    onClick()
                }
            )
        } else {
            m.clickable(interactionSource = interactionSource, indication = indication, enabled = clickable, onClick = onClick)
        }
    }
}

/** The alpha of a pressable element: half while pressed, full otherwise, animated. */
@Composable
fun animateInteractionAlpha(interactionSource: InteractionSource): Float {
    val pressed by interactionSource.collectIsPressedAsState()
    val alpha by animateFloatAsState(if (pressed) 0.5f else 1f, label = "pressedAlpha")
    return alpha
}
