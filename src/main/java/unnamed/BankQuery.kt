package unnamed

import com.google.gson.annotations.SerializedName

/** queryBanks' body: the bank asked for by its code. */
data class BankQuery(@SerializedName("code") val code: String? = null)
