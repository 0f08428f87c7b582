package unnamed

import com.google.gson.annotations.SerializedName

/** One titled group of the add-bill home's bill types (a tab of BillHomeVo holds several); sortType is its tab's. */
data class BillListData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("billItems") val billItems: List<BillItemConfig>? = null,
    @SerializedName("sortType") val sortType: Int? = null
)
