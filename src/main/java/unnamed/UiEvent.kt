package unnamed

/**
 * A one-shot UI action for the card detail screens: an on/off value and a message, spent once
 * the observer has acted on it.
 */
open class UiEvent(val value: Boolean = false, val message: String = "") : OneShot<UiEvent>() {
    /** The message under the name the observers read. */
    val text: String
        get() = message

    fun markConsumed(): UiEvent = consumeValue()
}
