package unnamed

class LargeValueFilter(logger: Logger5) : Predicate3 {
    // Accepts only requests whose width and height both exceed 100; a non-pixel size counts as large
    override fun accept(event: ImageRequest): Boolean {
        // The comparison is strict, so 100 is rejected. For example, 200×50 fails and 101×101
        // passes.
        return event.targetWidth.let { if (it is Dimension.Pixels) it.px else Int.MAX_VALUE } > 100 &&
                event.targetHeight.let { if (it is Dimension.Pixels) it.px else Int.MAX_VALUE } > 100
    }

    /**
     * The enabled state comes from FeatureFlags alone, not from the logger.
     */
    override val isEnabled: Boolean
        get() = FeatureFlags.isEnabled(null)

    companion object
}
