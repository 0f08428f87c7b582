package unnamed

import androidx.compose.runtime.MutableState

/**
 * The throttle flag of an "unpaid" click (ThrottledClickUnpaid): set while a click is being handled,
 * so a second tap in that time is ignored by the caller that reads it.
 */
object ThrottleClickUnpaidModifier {
    @JvmStatic
    fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
