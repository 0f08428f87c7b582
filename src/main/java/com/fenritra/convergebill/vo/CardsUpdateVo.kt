/*
 * Carries a card account update: account-level amounts, bill-day and due-day settings, and a list
 * of per-card entries. Every field is nullable and starts null, so only the fields a caller sets
 * have a value. Under Gson's default settings, null fields are left out when the object is
 * serialized.
 */
package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

@Keep
class CardsUpdateVo {
    /**
     * account_id is a nullable String here, but a Long in BankCardData.
     */
    @SerializedName("account_id")
    var serverGroupId: String? = null
    @SerializedName("cards")
    var cards: List<BaseCardVo>? = null

    @SerializedName("bank_name")
    var bankName: String? = null
    @SerializedName("credit_limit")
    var creditLimit: BigDecimal? = null
    @SerializedName("balance")
    var balance: BigDecimal? = null
    @SerializedName("payment_due_day")
    var repayDay: Int? = null
    @SerializedName("payment_due_day_type")
    var repayDayType: Int? = null
    @SerializedName("bill_day")
    var billDay: Int? = null
    @SerializedName("bill_day_type")
    var billDayType: Int? = null
    @SerializedName("current_balance")
    var currentBalance: BigDecimal? = null
    /**
     * Nested, not inner, so Gson can build it without an outer CardsUpdateVo instance.
     */
    @Keep
    class BaseCardVo {
        @SerializedName("name")
        var cardName: String? = null
        @SerializedName("remark")
        var remark: String? = null
        @SerializedName("bank_card_no")
        var originalCompleteCardNum: String? = null
        @SerializedName("card_num")
        var cardLast4Num: String? = null
        @SerializedName("type")
        var cardType: Int? = null
        @SerializedName("hidden")
        var isHidden: Int? = null
    }
}
