package unnamed

import java.io.Serializable

/**
 * The repay limit settings (repayLimit/remainLimit "limitConfig"), kept as the server's texts.
 */
data class LimitConfigVo(var goldLimitProportion: String = "", var lowestServiceCharge: String = "",
                         var minGoldNumber: String = "", var serviceChargeRate: String = "",
                         var showDetailJumpUrl: String = "") : Serializable
