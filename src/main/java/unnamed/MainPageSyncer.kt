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

    /** After a login: nothing is kept for the main page here, so there is nothing to sync yet. */
    fun sync() {
    }

    /** The agreement line beside the login page's check box. */
    fun bindProtocol(context: Context, textView: android.widget.TextView) {
        textView.text = "我已阅读并同意《用户协议》和《隐私政策》"
    }

    companion object {
        private val holder by lazy { MainPageSyncer() }

        @JvmStatic
        fun getInstance(): MainPageSyncer = holder
    }
}
