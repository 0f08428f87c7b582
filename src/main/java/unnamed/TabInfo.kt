package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * tab信息
 */
class TabInfo : CounterState(), Serializable {
    /**
     * 标签id
     */
    @SerializedName("tabId")
    var tabId = ""

    /**
     * 标签title
     */
    @SerializedName("tabTitle")
    var tabTitle = ""

    /**
     * 标签是否有新消息标识
     */
    @SerializedName("tabBadge")
    var tabBadge = false

    /**
     * 账单分组信息
     */
    @SerializedName("infos")
    var infos: List<BillSection>? = null
}
