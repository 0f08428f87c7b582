package unnamed

import android.content.Context

/**
 * Phone calls the app offers.
 */
object PhoneHelper {

    /**
     * Opens the dialer for the customer service line; no service number is configured here, so
     * the dialer opens empty.
     */
    @JvmStatic
    fun callCustomerService(context: Context) {
        PhoneDialer.dial(context, "")
    }
}
