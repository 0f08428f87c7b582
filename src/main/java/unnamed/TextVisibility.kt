package unnamed

/**
 * A text view's wanted state on the card detail page: a visibility (View.VISIBLE / GONE ...,
 * -1 leaves it as it is) and a text (blank keeps the current text).
 */
data class TextVisibility(val visibility: Int = -1, val text: String = "")
