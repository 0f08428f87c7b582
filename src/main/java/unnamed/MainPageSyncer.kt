package unnamed

import android.content.Context

/**
 * Runs a page action once the user's authorisation for it has passed (the bank-card list shows or
 * hides its card numbers this way). There is no app-lock prompt in the build yet, so the check
 * passes at once.
 */
class MainPageSyncer private constructor() {

    /** Told when the check has passed. */
    interface Listener {
        fun onAuthPassed()
    }

    fun checkAuth(context: Context, extra: Any?, listener: Listener) {
        listener.onAuthPassed()
    }

    companion object {
        private val holder by lazy { MainPageSyncer() }

        @JvmStatic
        fun getInstance(): MainPageSyncer = holder
    }
}
