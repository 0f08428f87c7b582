package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Prepares a WebView that shows a bank's repayment pages: the pages run scripts and keep their
 * state in DOM storage.
 */
object RepayWebHelper {

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun handleWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }
}
