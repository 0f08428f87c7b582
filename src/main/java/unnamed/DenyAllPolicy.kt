package unnamed

/**
 * A [BasePolicy] whose [isAllowed] is always false.
 */
open class DenyAllPolicy : BasePolicy() {

    override val isAllowed: Boolean
        get() = false
}
