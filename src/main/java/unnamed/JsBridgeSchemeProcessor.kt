package unnamed

/**
 * The page's JS bridge calls (js2native-call:… / js2native-occur-error:…): handed to the bridge
 * client, which reads the call; the page does not navigate.
 */
class JsBridgeSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {

    override fun canHandle(): Boolean {
        val view = viewReference.get() ?: return false
        JsBridgeClient().handleUrl(view, url)
        return true
    }

    companion object {
        private var instance: JsBridgeSchemeProcessor? = null

        /** One shared instance; each call sets its url. */
        @JvmStatic
        fun obtain(url: String): JsBridgeSchemeProcessor {
            if (instance == null) {
                instance = JsBridgeSchemeProcessor(url)
            }
            instance?.url = url
            return instance!!
        }
    }
}
