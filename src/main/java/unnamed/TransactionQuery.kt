package unnamed

import com.google.gson.annotations.SerializedName

/** queryTransactionRecords body: the transactions of one bill of a card. */
data class TransactionQuery(
    @SerializedName("cardId") val cardId: Long? = null,
    @SerializedName("billId") val billId: Long? = null
)
