package unnamed

/**
 * Drawable resource ids of the assist icons.
 */
object AssistIconResources {
    /**
     * Each getter returns the drawable id on every access.
     */
    val triangleDownSquareIcon: Int
        get() = R.drawable.assist_triangle_down_square

    val arrowRightIcon: Int
        get() = R.drawable.assist_arrow_right

    val arrowRight2Icon: Int
        get() = R.drawable.assist_arrow_right2
}
