/*
 * Navigation for its postcard always opens the main page through the main provider, never reading
 * the postcard.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard

open class MainPageRouter(postcard: Postcard) : PostcardNavigator(postcard) {

    override fun navigate(context: Context) {
        ProviderLocator.getMainProvider().navigateToMainPage(context)
    }
}
