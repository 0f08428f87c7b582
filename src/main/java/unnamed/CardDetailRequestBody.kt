/*
 * Gson-serialized request body for one card's details; billId may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CardDetailRequestBody(
    @SerializedName("cardId")val cardId:Long,
    @SerializedName("cardType")val cardType:Int,
    @SerializedName("billId")val billId: Long?
)
