package unnamed

import android.app.Activity

/**
 * The home page's popups. A VIS popup plan shows once: MainPageDialogActivity records its plan id
 * when shown (UserPreferences.addShowWindowAid).
 */
object HomePopupManager {

    fun hasShown(planId: String?): Boolean = planId != null && UserPreferences.getShowWindowAids().contains(planId)

    /** The app's own popups when no VIS plan is due; this build has none besides the VIS plan. */
    fun showPopup(activity: Activity) {
        TLogWrapper.logTagged("HomePopupManager", "no popup for ${activity.javaClass.simpleName}")
    }
}
