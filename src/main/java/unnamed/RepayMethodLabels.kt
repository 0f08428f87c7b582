/*
 * Maps repayment-type codes 1 to 4 to fixed labels; any other code, including null, gives an empty
 * string.
 */
package unnamed

object RepayMethodLabels {
    fun formatRepayType(repayType: Int?): String {
        return if (null != repayType && 1 == repayType) "等额本息"
        else if (null != repayType && 2 == repayType) "等额本金"
        else if (null != repayType && 3 == repayType) "先息后本"
        else if (null != repayType && 4 == repayType) "一次性还本付息"
        else ""
    }
}
