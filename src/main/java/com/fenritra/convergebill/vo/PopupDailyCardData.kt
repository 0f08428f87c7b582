package com.fenritra.convergebill.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fenritra.base.dao.vo.TransactionVo
import com.google.gson.annotations.SerializedName
import unnamed.DateUtils
import unnamed.JsonConverter

/**
 * One card the server matched to a daily bill (v1/daily/card): the import session, the card's
 * group, its bank and numbers, and its recent transactions, shown as the group's children in the
 * daily card match dialog. isSelected is 1 once the user ticked it.
 */
@Keep
class PopupDailyCardData() : BaseExpandNode(), Parcelable {
    @SerializedName("session_id")
    var sessionId: String? = null
    @SerializedName("server_group_id")
    var serverGroupId: Long = 0
    @SerializedName("bank_name")
    var bankName: String? = null
    @SerializedName("combine_card_num_title")
    var combineCardNumTitle: String? = null
    @SerializedName("transactions")
    var transactions: ArrayList<TransactionData> = ArrayList()
    var isSelected: Int = 0

    private var children: MutableList<BaseNode>? = null

    /** The transactions as list rows, built once from the server's records. */
    override val childNode: MutableList<BaseNode>
        get() = children ?: transactions.mapTo(ArrayList<BaseNode>()) { toTransactionVo(it) }.also { children = it }

    private fun toTransactionVo(data: TransactionData): TransactionVo {
        val vo = TransactionVo()
        vo.setTradeTime(DateUtils.parseMillisOrZero(data.transDate.ifEmpty { data.postDate }, "yyyy-MM-dd"))
        vo.setCardType(data.type)
        vo.setAmount(data.amount.toDouble())
        vo.setMemo(data.description)
        vo.setBankName(bankName)
        vo.cardNum = data.cardNum
        return vo
    }

    constructor(parcel: Parcel) : this() {
        sessionId = parcel.readString()
        serverGroupId = parcel.readLong()
        bankName = parcel.readString()
        combineCardNumTitle = parcel.readString()
        transactions = ArrayList(JsonConverter.parseList(parcel.readString(), TransactionData::class.java))
        isSelected = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeLong(serverGroupId)
        parcel.writeString(bankName)
        parcel.writeString(combineCardNumTitle)
        parcel.writeString(JsonConverter.toJson(transactions))
        parcel.writeInt(isSelected)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PopupDailyCardData> {
        override fun createFromParcel(parcel: Parcel): PopupDailyCardData = PopupDailyCardData(parcel)
        override fun newArray(size: Int): Array<PopupDailyCardData?> = arrayOfNulls(size)
    }
}
