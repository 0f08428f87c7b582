package unnamed

import android.view.View
import android.view.ViewGroup

object ViewHelper {
    /** A bar shows only while it holds something. */
    @JvmStatic
    fun updateVisibility(group: ViewGroup) {
        group.visibility = if (group.childCount > 0) View.VISIBLE else View.GONE
    }
}
