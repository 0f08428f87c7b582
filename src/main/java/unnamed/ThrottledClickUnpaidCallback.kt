/*
 * Forwards name with a fixed suffix to onClick without touching any throttle state.
 */
package unnamed

/**
 * 不限流时使用的点击回调。
 */
class ThrottledClickUnpaidCallback(
    private val onClick: (String) -> Unit,
    private val name: String,
) : () -> Unit {
    override fun invoke() {
        onClick("$name「未还」")
    }
}
