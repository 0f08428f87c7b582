/*
 * A serializable request for one category, carrying its ID, flow type, name, icon, and device and
 * user IDs. The fixed serialVersionUID keeps serialized forms compatible.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CategoryReqBean : Serializable {
    var categoryID: Long = 0
    var rebalanceType: Int = 0            // 流水类型
    var categoryName: String = ""       // 分类名称
    var categoryIcon: String = ""        // 分类icon
    var deviceID: String = ""              // 设备ID
    var userID: String = ""                  // 用户ID

    companion object {
        private const val serialVersionUID = 1806448135890784066L
    }
}
