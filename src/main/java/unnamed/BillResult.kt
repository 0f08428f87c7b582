package unnamed

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/** queryBills' answer: the card's bills as the server sends them. */
data class BillResult(@SerializedName("bills") val bills: List<JsonObject>? = null)
