/*
 * Registers two broadcast receivers on the application context, each for one custom action string.
 * registerReceivers gets the context from AppContextHolder and registers both in turn, while the
 * two public methods can also be called alone. Each call registers a new receiver instance, so
 * repeated calls add duplicate registrations.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import com.beltezo.sms.receiver.CoreBroadcastReceiver
import com.beltezo.sms.receiver.NotificationDeleteReceiver

class ReceiverRegistrar {

    companion object {
        @JvmStatic
        val instance: ReceiverRegistrar = ReceiverRegistrar()
    }

    fun registerReceivers() {
        val context = AppContextHolder.getContext()

        registerCoreReceiver(context)
        registerNotificationDeleteReceiver(context)
    }

    fun registerCoreReceiver(context: Context) {
        val intentFilter = IntentFilter("com.beltezo.sms.pro.huawei.core.self.Restart")
        context.registerReceiver(CoreBroadcastReceiver(), intentFilter)
    }

    fun registerNotificationDeleteReceiver(context: Context) {
        val intentFilter = IntentFilter("com.beltezo.sms.pro.huawei.action.NOTIFICATION_DELETE")
        context.registerReceiver(NotificationDeleteReceiver(), intentFilter)
    }

}
