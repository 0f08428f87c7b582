/*
 * Keeps a persisted UploadInfoCacheBean of pending category additions, deletions and transaction
 * updates. Every change follows the same cycle through SkinPersistence: read the bean, edit its
 * lists, save it back. uploadCategory turns categories into request beans carrying encrypted
 * device and user IDs and queues them all as deletions through cacheCategories, which appends to
 * the right list via addCategoryToCache.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import com.fenritra.base.billimport.model.convergebill.LoginSign
import com.fenritra.base.dao.model.Category
import com.beltezo.sms.ui.sms.bean.CategoryReqBean
import com.beltezo.sms.ui.sms.bean.TransactionReqBean
import com.beltezo.sms.ui.sms.bean.UploadInfoCacheBean

@StabilityInferred(parameters = 0)
object UploadInfoSync {
    fun uploadCategory(categorys: Set<Category>) {
        val categoryList = ArrayList<CategoryReqBean>()
        if (CollectionUtils2.isCollectionNotEmpty(categorys)) {
            for (category in categorys) {
                val bean = CategoryReqBean().apply {
                    categoryID = category.id
                    categoryName = category.name
                    categoryIcon = category.tempIconName
                    rebalanceType = category.type
                    deviceID = LoginSign.encrypt2(UserPreferences.getDeviceUuid())
                    userID = LoginSign.encrypt2(UserPreferences.getCurrentUserId())
                }
                categoryList.add(bean)
            }
            cacheCategories(categoryList, AddOrDelete.DELETE)
        }
    }

    /**
     * Each ID in categoryList is first removed from both the add and delete lists and then
     * appended to the chosen one, so the latest call decides. Example: cache addCategory=[id 5],
     * call with [id 5] and DELETE, result addCategory=[], deleteCategory=[id 5].
     */
    fun cacheCategories(categoryList: List<CategoryReqBean>?, addOrDelete: Int) {
        if (categoryList.isNullOrEmpty()) {
            return
        }
        var infoCacheBean: UploadInfoCacheBean? = SkinPersistence.read(
            UploadInfoCacheBean::class.java
        )
        val size = categoryList.size
        for (i in 0 until size) {
            if (null != infoCacheBean) {
                infoCacheBean.addCategory?.removeAll {
                    it.categoryID == categoryList[i].categoryID
                }
                infoCacheBean.deleteCategory?.removeAll {
                    it.categoryID == categoryList[i].categoryID
                }
                addCategoryToCache(addOrDelete, infoCacheBean, categoryList[i])
            } else {
                // With no stored bean, the first item seeds a fresh one and skips the removal
                // step, since there is nothing to remove; later items take the branch above. An
                // addOrDelete other than ADD or DELETE leaves the fresh bean empty.
                infoCacheBean = UploadInfoCacheBean()
                if (addOrDelete == AddOrDelete.DELETE) {
                    infoCacheBean.deleteCategory = arrayListOf(categoryList[i])
                } else if (addOrDelete == AddOrDelete.ADD) {
                    infoCacheBean.addCategory = arrayListOf(categoryList[i])
                }
                continue
            }
        }
        // Saved once after the loop; the bean is non-null here because categoryList held at least
        // one item.
        SkinPersistence.save(infoCacheBean)
    }

    fun addCategoryToCache(
        addOrDelete: Int,
        cacheBean: UploadInfoCacheBean?,
        categoryReqBean: CategoryReqBean
    ) {
        // Values other than ADD and DELETE are ignored.
        when (addOrDelete) {
            AddOrDelete.ADD -> {
                if (cacheBean?.addCategory == null) {
                    cacheBean?.addCategory = java.util.ArrayList()
                }
                cacheBean?.addCategory?.add(categoryReqBean)
            }

            AddOrDelete.DELETE -> {
                if (cacheBean?.deleteCategory == null) {
                    cacheBean?.deleteCategory = java.util.ArrayList()
                }
                cacheBean?.deleteCategory?.add(categoryReqBean)
            }
        }
    }

    /**
     * 更新待上传流水信息至缓存
     * @param bean
     */
    fun updateTransactionsToCacheBean(
        bean: TransactionReqBean,
        isRemarkChanged: Boolean,
        isCategoryChanged: Boolean
    ) {
        // Transactions are matched by billflowNo; only the first match is changed, and only the
        // flagged fields are copied from bean. For example, with isRemarkChanged true and
        // isCategoryChanged false, only comment is updated. An unmatched bean is appended whole.
        val billflowNo = bean.billflowNo
        var transactionRequestBean: UploadInfoCacheBean? =
            SkinPersistence.read(UploadInfoCacheBean::class.java)

        if (transactionRequestBean?.updateInfo != null) {
            // 原有流水
            val updateInfo = transactionRequestBean.updateInfo!!
            // 是否新增
            var isAppendNew = true

                updateInfo.firstOrNull {
                    StringUtils.equals(it.billflowNo, billflowNo)
                }?.let {
                    isAppendNew = false
                    // 对比修改流水记录
                    if (isRemarkChanged) {
                        it.comment = bean.comment
                    }
                    if (isCategoryChanged) {
                        it.categoryID = bean.categoryID
                        it.flowCategory = bean.flowCategory
                        it.categoryIcon = bean.categoryIcon
                    }
                }
            if (isAppendNew) {
                transactionRequestBean.updateInfo!!.add(bean)
            }
        } else {
            // With no update list yet, start one holding only bean, creating the cache bean if
            // none was stored.
            val newTransactionsList = ArrayList<TransactionReqBean>()
            newTransactionsList.add(bean)
            if (null == transactionRequestBean) {
                transactionRequestBean = UploadInfoCacheBean()
            }
            transactionRequestBean.updateInfo = newTransactionsList
        }

        SkinPersistence.save(
            transactionRequestBean
        )
    }
}

/**
 * 添加或删除
 *
 */
object AddOrDelete {
    //添加
    const val ADD = 1
    //删除
    const val DELETE = 0
}
