package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One net-loan account of an imported bill answer, with its bill periods; the "account" and
 * "loan_name" keys are the ones the answer's raw JSON is read by as well.
 */
@Keep
class NetLoanCardData {
    @SerializedName("account")
    var account: String = ""
    @SerializedName("loan_name")
    var loanName: String = ""
    @SerializedName("house_holder")
    var houseHolder: String = ""
    @SerializedName("bills")
    var accountPeriods: ArrayList<NetLoanAccountPeriodData> = ArrayList()
}
