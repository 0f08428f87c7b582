/*
 * Holds one card as Gson reads it, together with the accounts its bills are linked to. It also has
 * one BankAccountPeriodData for each entry of the "currencies" array, and each of those carries
 * that period's transactions. Both collections start empty, so JSON without those keys still gives
 * lists that can be iterated.
 */
package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BankCardData {
    @SerializedName("card_type")
    var cardType = 0
    @SerializedName("need_clear_client_data")
    var needClearClientData = 0
    @SerializedName("source")
    var source = 0

    /**
     * Read from the account_id key. It stays -1 when that key is absent, as sequence does for seq.
     */
    @SerializedName("account_id")
    var serverGroupId = -1L

    @SerializedName("seq")
    var sequence = -1

    @SerializedName("bankCode")
    var bankCode: String = ""

    //标准银行名称
    @SerializedName("bank_name")
    var bankName: String = ""

    @SerializedName("master_card_num")
    var masterCardNum: String = ""

    //标准的，后四位
    @SerializedName("card_num")
    var last4CardNum: String = ""

    @SerializedName("original_num")
    var originalLast4CardNum: String = ""

    @SerializedName("card_status")
    var cardStatus: String = ""

    //原始的完整的卡号，可以修改
    @SerializedName("original_complete_card_num")
    var originalCompleteCardNumber: String = ""

    @SerializedName("house_holder")
    var houseHolder: String = ""

    //卡的名称
    @SerializedName("name")
    var cardName: String = ""

    @SerializedName("remark")
    var memo: String = ""

    //账单关联账户
    @SerializedName("bill_relation_account")
    var relationAccounts: ArrayList<BankBillRelationAccount> = ArrayList()

    @SerializedName("currencies")
    var accountPeriods: ArrayList<BankAccountPeriodData> = ArrayList()
}
