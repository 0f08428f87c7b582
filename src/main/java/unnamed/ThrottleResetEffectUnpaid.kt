/*
 * Clears a set throttle flag after delay milliseconds. A false flag returns at once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun throttleResetEffectUnpaid(
    delay: Long,
    throttleState: MutableState<Boolean>,
) {
    if (throttleState.value) {
        // 等待恢复时间后翻转状态。
        delay(delay)
        throttleState.value = !throttleState.value
    }
}
