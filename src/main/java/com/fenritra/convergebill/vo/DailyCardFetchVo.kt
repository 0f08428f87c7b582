package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Report of a daily fetch: the import session and the account it fetched.
 */
@Keep
class DailyCardFetchVo(
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("account_id") val accountId: Long
)
