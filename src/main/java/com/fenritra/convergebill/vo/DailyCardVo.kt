package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Report of a credit card's bill change: the account, its bank and the signed login name.
 */
@Keep
class DailyCardVo(
    @SerializedName("account_id") val accountId: Long,
    @SerializedName("bank_code") val bankCode: String?,
    @SerializedName("login_name") val loginName: String?
)
