package unnamed

import com.google.gson.annotations.SerializedName

/**
 * changeCard / delCard body: the card (null id adds a new one) of cardType 1 credit, 2 loan, 3 life bill, with
 * the form of that type when saving.
 */
data class BillRequestBody(
    @SerializedName("cardId") val cardId: String?,
    @SerializedName("cardType") val cardType: Int,
    @SerializedName("creditCardReqVo") val creditCard: CardFormData? = null,
    @SerializedName("loanCardReqVo") val loanCard: LoanCardVo? = null,
    @SerializedName("lifeCardReqVo") val lifeCard: CardForm? = null
)
