/*
 * Runs AppEnvSecurityManager.postCheck, then schedules the credit card reminder and the cycle
 * repay reminder, in that order.
 */
package unnamed

import android.content.Context

object AppInitializer {

    fun initialize(context: Context) {
        AppEnvSecurityManager.postCheck()
        ReminderScheduler.scheduleCreditCardReminder(context)
        ReminderScheduler.scheduleCycleRepayReminder(context)
    }
}
