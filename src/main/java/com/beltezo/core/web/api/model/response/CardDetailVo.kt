package com.beltezo.core.web.api.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import unnamed.CardForm
import unnamed.LoanCardVo

/** queryUserCardDetail's answer: the part for the card's type is set. */
data class CardDetailVo(
    @SerializedName("creditCardRespVo") val creditCardRespVo: CreditCardRespVo? = null,
    @SerializedName("loanCardRespVo") val loanCardRespVo: LoanCardVo? = null,
    @SerializedName("lifeCardRespVo") val lifeCardRespVo: CardForm? = null
) {
    data class CreditCardRespVo(
        @SerializedName("houseHolder") val houseHolder: String? = null,
        @SerializedName("cardNo") val cardNo: String? = null,
        @SerializedName("bankCode") val bankCode: String? = null,
        @SerializedName("bankName") val bankName: String? = null,
        @SerializedName("billDay") val billDay: Int? = null,
        @SerializedName("paymentDueDay") val paymentDueDay: Int? = null,
        @SerializedName("creditLimit") val creditLimit: BigDecimal? = null,
        @SerializedName("availableLimit") val availableLimit: BigDecimal? = null,
        @SerializedName("billAmount") val billAmount: BigDecimal? = null,
        @SerializedName("minPayment") val minPayment: BigDecimal? = null,
        @SerializedName("logo") val logo: String? = null,
        @SerializedName("color") val color: String? = null
    )
}
