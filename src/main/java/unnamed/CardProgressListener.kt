package unnamed

/**
 * Told how a card's import goes: the card refresh callbacks (percent, done, stopped) come from
 * CardListenerManager, the import step text of a login from ImportListenerManager. Each listener
 * overrides the ones it cares for.
 */
interface CardProgressListener {
    fun onProgressUpdate(progress: Int) {}

    fun onRefreshComplete() {}

    fun onRefreshStop() {}

    fun onProgressUpdate(loginIdentify: String, importStep: String) {}
}
