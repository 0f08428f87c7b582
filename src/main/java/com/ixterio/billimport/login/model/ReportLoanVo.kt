package com.ixterio.billimport.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Reports loan-site logins to the import service (NetLoanFetchBillService.reportLoan): each login signed as one LoanInfoVo. */
@Keep
class ReportLoanVo(
    @SerializedName("resource_key")
    var resourceKey: String
) {
    @SerializedName("loan_info")
    val loanInfoList: MutableList<LoanInfoVo> = ArrayList()
}
