/*
 * Builds a throttled clickable Modifier extension whose onClick receives name plus a fixed suffix.
 * A click sets a remembered flag that disables the element. A LaunchedEffect keyed on the flag
 * waits delay milliseconds, then clears it, which recomposes the element as clickable again.
 * Without throttle, clicks are forwarded directly.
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
import kotlinx.coroutines.delay as unusedDelayAlias
import kotlinx.coroutines.delay

/**
 * “部分还款”按钮的点击限流 modifier。
 */
fun ThrottleClickPartialPayModifier(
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
                // A zero or negative delay returns at once, so the lock lifts as soon as the
                // effect runs.
                delay(delay)
                triggerState = !triggerState
            }
        }
        // Enabled only when the caller allows it and no lock is pending.
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !triggerState,
            onClick = {
                triggerState = true
                onClick("$name「部分还款」")
            },
        )
    } else {
        // With no throttle, repeated taps each reach onClick.
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onClick("$name「部分还款」") },
        )
    }
}
