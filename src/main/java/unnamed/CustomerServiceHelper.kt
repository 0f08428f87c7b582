package unnamed

import android.content.Context

/**
 * The app's customer service entries.
 */
object CustomerServiceHelper {

    /** Opens the online service page. */
    @JvmStatic
    fun openCustomerService(context: Context, url: String) {
        WebRouter.open(context, url)
    }
}
