package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.beltezo.sms.ui.home.AutoUpgradeActivity

class UpgradeNotifier(private val context: Context) : Function1<String, Unit> {

    override fun invoke(hint: String) {
        // The empty check comes first. Thanks to short-circuiting, an empty hint never reaches
        // checkRemindUpgrade, which stores the last-remind time when it reminds.
        if (!TextUtils.isEmpty(hint) && UpgradeService.checkRemindUpgrade(UpgradeService)) {
            val startActivityIntent = Intent(context, AutoUpgradeActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(context, 0, startActivityIntent, 201326592)
            val builder = NotificationHelper.NotificationBuilder(pendingIntent, "发现新版本", hint)
            builder.setPriority(1)
            builder.setContext(context)
            NotificationHelper.show(builder)
        }
    }
}
