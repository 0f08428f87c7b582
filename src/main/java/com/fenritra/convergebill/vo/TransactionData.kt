package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One transaction of an imported bill period. Dates are text in the bill's date format; type is
 * the direction (income or expense) and source the repay mark the bank gives.
 */
@Keep
class TransactionData {
    @SerializedName("trans_date")
    var transDate: String = ""
    @SerializedName("post_date")
    var postDate: String = ""
    @SerializedName("modify_time")
    var modifyTime: String = ""
    @SerializedName("type")
    var type = 0
    @SerializedName("category_name")
    var categoryName: String = ""
    @SerializedName("description")
    var description: String = ""
    @SerializedName("card_num")
    var cardNum: String = ""
    @SerializedName("amount")
    var amount: BigDecimal = BigDecimal.ZERO
    @SerializedName("balance")
    var balance: BigDecimal = BigDecimal.ZERO
    @SerializedName("client_id")
    var clientId = 0L
    @SerializedName("updated")
    var updated = 0
    @SerializedName("source")
    var source = 0
}
