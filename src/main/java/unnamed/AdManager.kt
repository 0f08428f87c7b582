/*
 * Declares the services a host supplies to this code: network and permission checks, toasts, event
 * logging, intent and URL launching, notifications, the top activity, ad data, and SDK and
 * splash-ad setup.
 */
package unnamed

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.ixterio.billimport.model.ResultAdViewInfo

interface AdManager {

    fun isNetworkAvailable(context: Context): Boolean

    fun showToast(msg: CharSequence?)

    fun showLongToast(msg: CharSequence?)

    /**
     * Logs one event; callers may omit the three extra fields, which then default to empty
     * strings.
     */
    fun buriedPoint(
        action: String,
        name: String,
        value: String,
        extra1: String = "",
        extra2: String = "",
        extra3: String = ""
    )

    fun startIntent(activity: Context, intent: Intent)

    /**
     * 通知栏
     */
    fun buildNotification(
        appContext: Context,
        pendingIntent: PendingIntent?,
        title: String,
        contentText: String
    ): Notification

    fun checkPermission(permission: String, groupid: Boolean, groupName: String): Boolean

    /**
     * May return null, so callers must check before using the activity.
     */
    fun getTopActivity(): Activity?

    fun observeAdInfo(resultAdViewInfo: MutableLiveData<ResultAdViewInfo>)

    fun startActivityByUrl(context: Context, urlString: String)

    fun initSdk(app: Context)

    fun showSplashAd(splashActivity: Activity)

    /**
     * Null when the host offers no entry.
     */
    fun loadAdData(context: Context) : Pair<String, () -> Unit>?
}
