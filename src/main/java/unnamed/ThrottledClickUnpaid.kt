/*
 * A click callback that calls writeFlag with the shared throttle state and true, then passes name
 * with a fixed suffix to onClick.
 */
package unnamed

import androidx.compose.runtime.MutableState

/**
 * Compose 点击后延迟恢复的点击回调
 */
class ThrottledClickUnpaid(
    private val throttleState: MutableState<Boolean>,
    private val onClick: (String) -> Unit,
    private val name: String,
) : () -> Unit {
    override fun invoke() {
        ThrottleClickUnpaidModifier.writeFlag(throttleState, true)
        onClick("$name「未还」")
    }
}
