package unnamed

/**
 * Links the app gives its own pages.
 */
object ProtocolType {

    /** The host of the app's own links (the main provider's router host); its one-segment paths belong to the app group. */
    const val APP_AUTHORITY = "t.app.example"

    /** Links of the built-in home tabs: the bill tab is home itself, the mine tab the user centre. */
    object Tab {
        const val BILL = "/app/main"
        const val MINE = "/app/mine"
    }

    /** The protocol pages the about page links to. */
    object Protocols {
        @JvmField val service: String = UrlConfig.getInstance().serviceProtocolUrl
        @JvmField val authorize: String = UrlConfig.getInstance().accreditProtocolUrl
        @JvmField val privacy: String = UrlConfig.getInstance().privacyProtocolUrl
    }
}
