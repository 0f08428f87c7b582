/*
 * Returns a composable Modifier extension that makes an element clickable and sends a fixed label
 * to onClick. With throttle on, a remembered flag disables the click from the moment it fires. A
 * LaunchedEffect keyed on that flag clears it after delay milliseconds. With throttle off, every
 * click passes straight through.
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
 * Compose 点击后延迟恢复的 lambda 工厂
 */
fun ThrottleClickModifier(
    throttle: Boolean,
    delay: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication,
    onClick: (String) -> Unit,
): @Composable Modifier.() -> Modifier = {
    // 开启限流时，点击后在延迟结束前禁止再次点击。
    if (throttle) {
        // Remembered at this call site, so the lock survives recomposition.
        var triggerState by remember { mutableStateOf(false) }
        // Keying on the flag reruns the effect each time it flips. With delay 500, a click sets
        // true, this waits 500 ms and sets false, and the rerun with false does nothing.
        LaunchedEffect(triggerState) {
            if (triggerState) {
                delay(delay)
                triggerState = !triggerState
            }
        }
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !triggerState,
            onClick = {
                triggerState = true
                onClick("支付宝还款")
            },
        )
    } else {
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onClick("支付宝还款") },
        )
    }
}
