package unnamed

import android.content.Context

/**
 * Opens the page the app was started for (a pushed or linked route) once the home page is set up.
 * Nothing in this build starts the app for another page, so there is none waiting.
 */
object PageNavigator {

    fun navigate(context: Context) {
        TLogWrapper.logTagged("PageNavigator", "no page waiting")
    }
}
