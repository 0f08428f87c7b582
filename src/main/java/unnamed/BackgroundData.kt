package unnamed

/** The calendar header's background picture; null shows the bundled one. */
data class BackgroundData(val imageUrl: String? = null)
