package unnamed

/**
 * Shows that loading has begun.
 */
interface LoadingIndicator {
    fun onLoading()
}
