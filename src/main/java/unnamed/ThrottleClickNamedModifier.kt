/*
 * Builds the same throttled clickable Modifier extension, but onClick receives name followed by a
 * fixed suffix. After a click, a remembered flag blocks further clicks until a LaunchedEffect
 * keyed on it has waited delay milliseconds and cleared it. With throttle off, each click is
 * forwarded at once.
 */
package unnamed

import androidx.compose.foundation.Indication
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
 * “已结清”按钮的点击限流 modifier。
 */
fun ThrottleClickNamedModifier(
    throttle: Boolean,
    delay: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication,
    onClick: (String) -> Unit,
    name: String,
): @Composable Modifier.() -> Modifier = {
    if (throttle) {
        var triggerState by remember { mutableStateOf(false) }
        LaunchedEffect(triggerState) {
            if (triggerState) {
                delay(delay)
                // This line is reached only while the flag is true, so the flip always clears it
                // and re-enables the click.
                triggerState = !triggerState
            }
        }
        // The click works only when the caller enables it and no lock is pending. A
        // caller-disabled element stays disabled whatever the flag holds.
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !triggerState,
            onClick = {
                triggerState = true
                onClick("$name「已结清」")
            },
        )
    } else {
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onClick("$name「已结清」") },
        )
    }
}
