package unnamed

import android.app.Activity
import android.view.View
import com.beltezo.sms.pro.huawei.R
import android.view.ViewGroup

object ViewHelper {
    /** A bar shows only while it holds something. */
    @JvmStatic
    fun updateVisibility(group: ViewGroup) {
        group.visibility = if (group.childCount > 0) View.VISIBLE else View.GONE
    }

    /** Shows the home page's message red point (unread messages). */
    @JvmStatic
    fun show(activity: Activity?) {
        activity?.findViewById<View>(R.id.main_message_redpoint_iv)?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(activity: Activity?) {
        activity?.findViewById<View>(R.id.main_message_redpoint_iv)?.visibility = View.GONE
    }
}
