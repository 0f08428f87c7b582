package unnamed

/**
 * The app's own scheme (fenritra://…) in a web page: the link opens its page in the app through the
 * router (a link no route knows opens as a web page).
 */
class FenritraSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {

    override fun canHandle(): Boolean {
        val view = viewReference.get() ?: return false
        RouterHelper.routeUrl(view.context, url)
        return true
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
