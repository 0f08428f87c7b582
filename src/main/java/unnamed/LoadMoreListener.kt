package unnamed

/**
 * Told when a SwipeRefreshLoadLayout, pulled up past its footer and released, starts loading more.
 */
interface LoadMoreListener {
    fun onLoadMore()
}
