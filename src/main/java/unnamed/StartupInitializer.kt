package unnamed

/**
 * The data the home page loads at start (its templates and footer tabs). A refresh reloads it
 * only when one was asked for (setForceRefresh), as after a login, a logout or a bill refresh.
 */
object StartupInitializer {

    @Volatile
    private var forceRefresh = false

    fun setForceRefresh(force: Boolean) {
        forceRefresh = force
    }

    fun refresh() {
        if (forceRefresh) {
            forceRefresh = false
            HomePageRepository.refreshHomePage()
        }
    }
}
