/*
 * A serializable request item for one bill flow: its number and name, flow type (default 1),
 * device and user IDs, category ID, flow category, icon and comment.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class TransactionReqBean : Serializable {
    var billflowNo: String = ""  // 账单ID
    var billflowName : String = "" // 账单名称
    var rebalanceType: Int = 1    //流水类型
    var deviceID: String = ""   // 设备ID
    var userID: String = ""      // 用户ID
    var categoryID: Long  = -1// 分类id
    var flowCategory: String = ""// 流水分类
    var categoryIcon: String = "" //分类图标
    var comment: String = ""

   companion object{
        private const val serialVersionUID = 6944781394997846360L
    }
}
