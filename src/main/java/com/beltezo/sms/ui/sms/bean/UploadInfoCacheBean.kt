/*
 * A BaseCacheBean that holds pending flow entries, deleted categories and added custom categories
 * for upload. Each list stays null until it is assigned.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep
import unnamed.BaseCacheBean

@Keep
class UploadInfoCacheBean : BaseCacheBean() {
    /**
     * 录入的分类收支流水
     */
    var updateInfo: MutableList<TransactionReqBean>? = null
    /**
     * 删除的分类
     */
    var deleteCategory: MutableList<CategoryReqBean>? = null
    /**
     * 用户自定义内容
     */
    var addCategory: MutableList<CategoryReqBean>? = null

    companion object{
        private const val serialVersionUID = 5896478135499784036L
    }
}
