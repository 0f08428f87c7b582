package unnamed

/**
 * The loan-repay slot of the repay page ("repay_info"): the amount its replace button offers.
 */
data class RepayInfo(val defaultAmount: String)
