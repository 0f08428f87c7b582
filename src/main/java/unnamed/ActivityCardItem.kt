package unnamed

/** One item of a home activity card (CardConfig.items): picture, texts, tag, button and link. */
data class ActivityCardItem(
    val title: String? = null,
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val tag: String? = null,
    val btnText: String? = null,
    val linkUrl: String? = null
)
