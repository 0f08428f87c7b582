package unnamed

import android.webkit.WebView
import com.fenritra.base.model.adv.AdOperationInfo

/**
 * The online service button of the web pages, set by the "kaniu_webview_onlineservice_new" config:
 * its value is the service page url; a url the web view can show opens in it, else in the app's browser.
 */
class OnlineServiceHelper {
    companion object {
        fun isEnabled(config: AdOperationInfo.Config): Boolean = StringUtils.isNotEmpty(config.value)

        /**
         * Opens the service page of a config whose value is the page url or a JSON object with it
         * under "url" (the card-management config also carries the button text under "desc").
         */
        fun openOnlineService(context: android.content.Context, config: AdOperationInfo.Config) {
            val value = config.value ?: return
            val url = runCatching { org.json.JSONObject(value).optString("url") }.getOrNull() ?: value
            if (url.isNotEmpty()) {
                WebRouter.open(context, url)
            }
        }

        /** Opens the service page; true when it opened in this web view (the page goes back on return). */
        fun openService(view: WebView, config: AdOperationInfo.Config): Boolean {
            val url = config.value ?: return false
            if (url.startsWith("http")) {
                view.loadUrl(url)
                return true
            }
            WebRouter.open(view.context, url)
            return false
        }
    }
}
