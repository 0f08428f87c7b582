/*
 * Opens a WebView URL as an ACTION_VIEW intent in a new task, using one shared instance whose url
 * is replaced on each openUrl call. canHandle returns true once the activity has been started. It
 * returns false if the WebView reference is gone or the launch throws, and in that case it logs
 * the exception.
 */
package unnamed

import android.content.Intent
import android.webkit.WebView

class IntentSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {
    override fun canHandle(): Boolean {
        return try {
            val webView: WebView = viewReference.get() ?: return false
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            webView.context.startActivity(intent)
            true
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("H5协议", "base", "IntentSchemeProcessor", e)
            false
        }
    }

    companion object {
        private var instance: IntentSchemeProcessor? = null
        fun openUrl(url: String): IntentSchemeProcessor {
            if (instance == null) {
                instance = IntentSchemeProcessor(url)
            }
            instance?.url = url
            return instance!!
        }
    }
}
