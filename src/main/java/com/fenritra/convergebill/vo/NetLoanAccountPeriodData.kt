package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One bill period of a net-loan account: dates as text in the bill date format, the amount due
 * and the period's transactions.
 */
@Keep
class NetLoanAccountPeriodData {
    @SerializedName("bill_id")
    var billId: String = ""
    @SerializedName("begin_date")
    var beginData: String = ""
    @SerializedName("end_date")
    var endDate: String = ""
    @SerializedName("repay_day")
    var repayDay: String = ""
    @SerializedName("out_come")
    var outCome: BigDecimal = BigDecimal.ZERO
    @SerializedName("transactions")
    var combineTransactions: CombineTransactionData =
        CombineTransactionData(ArrayList(), ArrayList())
}
