package unnamed

/**
 * One configured activity card of the home page (the "list" of the home card config): its header,
 * "more" link, layout style, items, and the bottom line / red point of style one.
 */
data class CardConfig(
    val title: String? = null,
    val subTitle: String? = null,
    val moreUrl: String? = null,
    val style: Int = 0,
    val items: List<ActivityCardItem> = emptyList(),
    val bottomText: String? = null,
    val dealUrl: String? = null,
    val redPointText: String? = null
)
