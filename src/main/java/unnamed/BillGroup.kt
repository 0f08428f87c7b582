package unnamed

/** Bills of one card that share a bill flag, in the order the server lists them. */
data class BillGroup(val billFlag: Int?, val bills: List<BaseBillInfo>)
