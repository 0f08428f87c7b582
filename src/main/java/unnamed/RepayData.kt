package unnamed

/**
 * The repay entry of the card detail page's bottom bar: its text and the page it opens.
 */
data class RepayData(val text: String, val url: String)
