/*
 * Carries three strings that Gson writes under the keys account_id, login_name and card_id, and
 * @Keep stops code shrinking from removing or renaming them.
 */
package com.beltezo.sms.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteCardReqBody
(
    /**
     * 服务器组ID
     */
    @SerializedName("account_id")
    val serverGroupId: String,

    /**
     * 数据来源账号名
     */
    @SerializedName("login_name")
    val dataSourceAccount: String,


    @SerializedName("card_id")
    val cardId: String
)
