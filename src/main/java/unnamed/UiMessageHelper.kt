package unnamed

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * The bill import SDK's way to the host app: every call goes to the AdManager the app hands in
 * through BillImportFacade.initSdk (BillImportEntry's adapter).
 */
object UiMessageHelper {
    private lateinit var proxy: AdManager

    @JvmStatic
    fun setProxy(proxy: AdManager) {
        this.proxy = proxy
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = proxy.isNetworkAvailable(context)

    @JvmStatic
    fun showToast(msg: CharSequence?) = proxy.showToast(msg)

    @JvmStatic
    fun showLongToast(msg: CharSequence?) = proxy.showLongToast(msg)

    @JvmStatic
    fun buriedPoint(action: String, name: String, value: String, extra1: String = "", extra2: String = "", extra3: String = "") =
        proxy.buriedPoint(action, name, value, extra1, extra2, extra3)

    @JvmStatic
    fun startIntent(context: Context, intent: Intent) = proxy.startIntent(context, intent)

    @JvmStatic
    fun buildNotification(context: Context, pendingIntent: PendingIntent?, title: String, contentText: String): Notification =
        proxy.buildNotification(context, pendingIntent, title, contentText)

    @JvmStatic
    fun checkPermission(permission: String, groupId: Boolean, groupName: String): Boolean =
        proxy.checkPermission(permission, groupId, groupName)

    @JvmStatic
    fun getTopActivity(): Activity? = proxy.getTopActivity()

    @JvmStatic
    fun startActivityByUrl(context: Context, url: String) = proxy.startActivityByUrl(context, url)

    @JvmStatic
    fun loadAdData(context: Context): Pair<String, () -> Unit>? = proxy.loadAdData(context)

    @JvmStatic
    fun observeAdInfo(info: androidx.lifecycle.MutableLiveData<com.ixterio.billimport.model.ResultAdViewInfo>) =
        proxy.observeAdInfo(info)

    /** A failed import's message, as a toast. */
    @JvmStatic
    fun showFailureMessage(message: String) = showToast(message)

    /** Back on an import screen: finished, the main page opened first if nothing else would remain. */
    @JvmStatic
    fun handleBackPressed(activity: Activity) = ActivityHelper2.exitToMainPage(activity)
}
