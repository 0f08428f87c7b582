package com.beltezo.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One of the user's cards as the operation service lists it (queryUserCards): the card and its
 * latest bill. It travels to the add/edit screens as a Parcelable (its JSON form).
 */
data class NewCardVo(
    @SerializedName("houseHolder") val houseHolder: String? = null,
    @SerializedName("cardNo") val cardNo: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("billDay") val billDay: Int? = null,
    @SerializedName("paymentDueDay") val paymentDueDay: Int? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("myCardBillRespVo") val myCardBillRespVo: MyCardBillRespVo? = null,
    @SerializedName("loanType") val loanType: Int? = null,
    @SerializedName("loanName") val loanName: String? = null,
    @SerializedName("loanAmount") val loanAmount: BigDecimal? = null,
    @SerializedName("exceed") val exceed: Int? = null,
    @SerializedName("repayPeriod") val repayPeriod: Int? = null,
    @SerializedName("remindType") val remindType: Int? = null,
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("cardType") val cardType: Int? = null,
    @SerializedName("billList") val billList: List<CardBillVo>? = null,
    @SerializedName("jumpUrl") val jumpUrl: String? = null
) : Parcelable {

    /** The name the calendar shows: the bank's, or the loan's. */
    val showBillName: String get() = name ?: loanName ?: ""

    /** The name with the card number's last four digits, e.g. "招商银行(1234)"; empty without a name. */
    val nameWithNum: String
        get() = name?.let { n -> cardNoTail()?.let { "$n($it)" } ?: n } ?: ""

    private fun cardNoTail(): String? = cardNo?.takeIf { it.length >= 4 && it.all(Char::isDigit) }?.takeLast(4)

    /** A credit card (card type 1). */
    val isCreditCard: Boolean get() = cardType == 1

    /** The line under the name: the card holder. */
    val showSubName: String get() = houseHolder ?: ""

    /** The card's logo (url). */
    val showLogo: String get() = logo ?: ""

    /** A card added by hand: no import source is kept for it (the calendar keeps the source key in cardNo). */
    val isManualAdd: Boolean get() = cardNo.isNullOrEmpty()

    /** The card's latest bill. */
    data class MyCardBillRespVo(
        @SerializedName("billId") val billId: Long? = null,
        @SerializedName("paymentDueDate") val paymentDueDate: String? = null
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewCardVo> {
        override fun createFromParcel(source: Parcel): NewCardVo = Gson().fromJson(source.readString(), NewCardVo::class.java)

        override fun newArray(size: Int): Array<NewCardVo?> = arrayOfNulls(size)
    }
}
