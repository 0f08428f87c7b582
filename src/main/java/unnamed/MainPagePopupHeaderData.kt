/*
 * Holds the header of a main-page popup, filled by Gson from the JSON keys named in each
 * SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.beltezo.core.model.VisDataConfig

/**
 * Keys match the property names except waterMarkUrl, which is read from "backgroundUrl". adItems
 * has no annotation and is mutable, so it can be replaced after parsing.
 */
data class MainPagePopupHeaderData(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("clickUrl")
    val clickUrl: String,
    @SerializedName("logoUrl")
    val logoUrl: String,
    @SerializedName("backgroundUrl")
    val waterMarkUrl: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("label2")
    val label2: String,
    @SerializedName("buttonText")
    val buttonText: String,
    var adItems: MutableList<VisDataConfig>
)
