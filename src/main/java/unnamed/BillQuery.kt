package unnamed

import com.google.gson.annotations.SerializedName

/** queryBills / queryUserCard body: the card asked for. */
data class BillQuery(
    @SerializedName("cardId") val cardId: Long? = null,
    @SerializedName("cardType") val cardType: Int? = null
)
