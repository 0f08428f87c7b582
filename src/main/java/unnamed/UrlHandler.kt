package unnamed

import android.content.Context

/**
 * One of the handlers a SchemeProcessor offers each url to; true when it handled the url.
 */
interface UrlHandler {
    fun handle(context: Context, url: String): Boolean
}
