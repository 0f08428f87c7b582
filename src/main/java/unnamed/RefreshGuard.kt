package unnamed

import android.app.Activity

/**
 * Lets a bill refresh start only when it can run: the page is alive and a network is there;
 * otherwise the user is told why (the given tip, or the network one).
 */
class RefreshGuard private constructor() {

    fun runIfAllowed(activity: Activity?, tip: String?, action: Runnable) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            ToastUtils.show(tip ?: "网络不可用，请检查网络后再刷新")
            return
        }
        action.run()
    }

    companion object {
        private val guard: RefreshGuard by lazy { RefreshGuard() }

        fun getInstance(): RefreshGuard = guard
    }
}
