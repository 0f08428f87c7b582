package unnamed

/**
 * Whether an import brings back a card account the user had deleted (hidden) when the same card
 * comes in again. On unless switched off.
 */
object AccountRecoveryConfig {
    @JvmStatic
    var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
