package unnamed

import android.content.Context
import com.fenritra.base.model.adv.AdOperationInfo

/**
 * Opens the page an operation slot (ad) config points at: its value is the link.
 */
object AdNavigator {
    fun navigate(context: Context, config: AdOperationInfo.Config) {
        WebRouter.open(context, config.value)
    }
}
