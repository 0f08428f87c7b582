/*
 * Gson model for one bank entry's settings; each field reads the JSON key of the same name and
 * stays null when that key is absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BillItemConfig(
  @SerializedName("bankType")
  val bankType: Int? = null,
  @SerializedName("bankCode")
  val bankCode: String? = null,
  @SerializedName("bankName")
  val bankName: String? = null,
  @SerializedName("disable")
  val disable: Int? = null,
  @SerializedName("bankLogo")
  val bankLogo: String? = null,
  @SerializedName("bankColor")
  val bankColor: Int? = null,
  @SerializedName("sequence")
  val sequence: Int? = null,
)
