/*
 * Gson-kept login entry that holds a logon string and a login_type, which defaults to the loan
 * type 3.
 */
package com.ixterio.billimport.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LoanInfoVo(
        var logon: String,
        @SerializedName("login_type")
        var loginType: Int = LOGIN_TYPE_LOAN
) {
    companion object {
        const val LOGIN_TYPE_LOAN = 3
    }
}
