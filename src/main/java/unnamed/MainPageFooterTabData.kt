package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 首页底部tab数据
 *
 */
data class MainPageFooterTabData(
    @SerializedName("imgUrl")
    val imgUrl: String = "",
    @SerializedName("imgCheckUrl")
    val imgCheckUrl: String? = null,
    @SerializedName("linkUrl")
    val linkUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("seqNo")
    val seqNo: Int,
) {
    /**
     * 当前tab在外部视图的选中状态
     */
    var selected: Boolean = false
}
