package unnamed

/**
 * http / https links in a web page: a link one of the app's routes takes opens that page in the
 * app; any other web link is left to the page to load (false).
 */
class HttpSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {

    override fun canHandle(): Boolean {
        val view = viewReference.get() ?: return false
        return RouterHelper.routeIfPossible(view.context, url)
    }

    companion object {
        private var instance: HttpSchemeProcessor? = null

        /** One shared instance; each call sets its url. */
        @JvmStatic
        fun obtain(url: String): HttpSchemeProcessor {
            if (instance == null) {
                instance = HttpSchemeProcessor(url)
            }
            instance?.url = url
            return instance!!
        }
    }
}
