/*
 * Gson-mapped group of bill import entries with sort type, name and sequence; every field is
 * nullable, and the child list starts empty unless the JSON sets it.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BillHomeVo(
    @SerializedName("sortType") val sortType: Int? = null,
    @SerializedName("sortName") val sortName: String? = null,
    @SerializedName("sequence") val sequence: Int? = null,
    @SerializedName("billImportConfigChildRespVos") val billImportConfigChildRespVos: List<BillListData>? = emptyList()
)
