package unnamed

/**
 * The kinds of card the home page template lists: the header card (MainPagePopupHeaderData) by its
 * name, and the layout styles of the activity cards (CardConfig.style).
 */
object CardTypeRegistry {

    const val HEADER_CARD = "header"
    const val STYLE_ONE = 1
    const val STYLE_TWO = 2

    fun isHeaderCard(name: String?): Boolean = HEADER_CARD == name

    fun isStyleOne(style: Int): Boolean = style == STYLE_ONE

    fun isStyleTwo(style: Int): Boolean = style == STYLE_TWO
}
