/*
 * Decides whether to check for an upgrade and remind the user. checkUpgrade computes the hint off
 * the calling thread and passes it to UpgradeNotifier, which asks shouldRemindUpgrade whether the
 * reminder window has passed.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object UpgradeService {

    /**
     * Delegates to the service that is passed in rather than to this object.
     */
    fun checkRemindUpgrade(service: UpgradeService): Boolean {
        return service.shouldRemindUpgrade()
    }

    private fun invokeUpgradeCallback(callback: (String) -> Unit, hint: String) {
        callback(hint)
    }

    /**
     * True for the two channels tested, which turns off checkUpgrade entirely.
     */
    fun isUpgradeDisabled(): Boolean {
        return ChannelUtils.isSamsung() || ChannelUtils.isHuaweiPro()
    }

    /**
     * Reminds only if more than 172800000 ms (48 h) passed since the stored time. The time is
     * stored only when it reminds, so checks within the window do not restart it.
     */
    fun shouldRemindUpgrade(): Boolean {
        var shouldRemind = false
        if (UserPreferences.isUpgradeRemindEnabled()) {
            val lastRemindTime = DeviceInfoUtil.getLastRemindTime()
            val now = System.currentTimeMillis()
            val diff = now - lastRemindTime
            if (diff > 172800000) {
                shouldRemind = true
                DeviceInfoUtil.setLastRemindTime(System.currentTimeMillis())
            }
        }
        TLogWrapper.logTagged("UpgradeCheckService", "isNeedUpgradeRemind is " + shouldRemind)
        return shouldRemind
    }

    @SuppressLint("CheckResult")
    fun checkUpgrade(context: Context) {
        // Returns early without scheduling anything when upgrades are disabled or there is no
        // network.
        if (isUpgradeDisabled() || !NetworkTypeUtil.isNetworkAvailable()) {
            TLogWrapper.logTagged("UpgradeCheckService", "disableCheckUpgrade,cancel upgrade check service...")
            return
        }

        // The hint is computed by TaskScheduler.runAsync, and the subscriber passes the result to
        // the notifier, which ignores empty hints.
        val future = TaskScheduler.runAsync(UpgradeHintProvider::invoke)
        val upgradeCallback = UpgradeNotifier(context)
        future.subscribe { hint -> invokeUpgradeCallback(upgradeCallback, hint) }
    }
}
