package unnamed

import java.io.Serializable

/**
 * tab信息
 */
class TabInfo : CounterState(), Serializable {
    /**
     * 标签id
     */
    @m24("tabId")
    var tabId = ""

    /**
     * 标签title
     */
    @m24("tabTitle")
    var tabTitle = ""

    /**
     * 标签是否有新消息标识
     */
    @m24("tabBadge")
    var tabBadge = false

    /**
     * 账单分组信息
     */
    @m24("infos")
    var infos: List<BillSection>? = null
}
