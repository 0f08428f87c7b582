package unnamed

import android.content.Context
import com.fenritra.base.model.adv.AdOperationInfo

/** Opens what an operation slot's config points to (its value is the link), counting the click when asked. */
object AdClickHandler {
    fun handleClick(context: Context?, config: AdOperationInfo.Config?, countClick: Boolean) {
        val url = config?.value
        if (context == null || config == null || url.isNullOrEmpty()) return
        if (countClick) EventTracker.onEvent(config.code)
        RouterHelper.routeUrl(context, url)
    }
}
