package unnamed

/**
 * The app's own scheme (fenritra://…) in a web page: the page's commands (hosts api, app, finance,
 * goback) go to the bridge handlers (H5BridgeEngine, then MainJsBridgeHandler), which answer
 * whether they handled them; any other link opens its page in the app through the router (a link
 * no route knows opens as a web page).
 */
class FenritraSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {

    override fun canHandle(): Boolean {
        val view = viewReference.get() ?: return false
        return when (host) {
            "api" -> H5BridgeEngine.getInstance().handleRequest(view, uri)
                    || MainJsBridgeHandler.getInstance().doShouldOverrideUrlLoading(view, url)
            "app", "finance", "goback" -> MainJsBridgeHandler.getInstance().doShouldOverrideUrlLoading(view, url)
            else -> {
                RouterHelper.routeUrl(view.context, url)
                true
            }
        }
    }

    companion object {
        private var instance: FenritraSchemeProcessor? = null

        /** One shared instance; each call sets its url. */
        @JvmStatic
        fun obtain(url: String): FenritraSchemeProcessor {
            if (instance == null) {
                instance = FenritraSchemeProcessor(url)
            }
            instance?.url = url
            return instance!!
        }
    }
}
