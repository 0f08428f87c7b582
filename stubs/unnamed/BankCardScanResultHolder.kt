package unnamed

import com.beltezo.bankcard.model.BankCardInfo

/**
 * Stand-in for the bank-card scan SDK's result store (the SDK is not published): the card the last
 * scan read. There is no camera recognition here, so no scan ever stores one.
 */
class BankCardScanResultHolder {
    companion object {
        @JvmStatic
        var scanResult: BankCardInfo? = null
    }
}
