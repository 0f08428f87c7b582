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

    /** A web page asked for the main page's data again: it is synced, then done runs. */
    fun refresh(context: Context, extra: Any?, done: Runnable) {
        sync()
        done.run()
    }

    /** Told when the user confirms the retention dialog. */
    interface SyncCallback {
        fun onConfirm()
    }

    /**
     * The dialog that asks the user to keep the card's bills in sync before leaving it; title
     * null gives the default one. Confirming calls the callback.
     */
    fun showRetentionDialog(context: Context, title: String?, callback: SyncCallback) {
        android.app.AlertDialog.Builder(context)
            .setTitle(title ?: "同步账单")
            .setMessage("同步后可及时查看最新账单和流水，是否现在同步？")
            .setNegativeButton("暂不同步", null)
            .setPositiveButton("去同步") { _, _ -> callback.onConfirm() }
            .show()
    }

    companion object {
        private val holder by lazy { MainPageSyncer() }

        @JvmStatic
        fun getInstance(): MainPageSyncer = holder
    }
}
