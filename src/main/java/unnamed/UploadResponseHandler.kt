/*
 * Handles the reply to an add request. On code "10000" it clears the cached addCategory list when
 * fromCache is set and replaces the stored categories with the returned data. Any other code calls
 * handleFailure with action 1.
 */
package unnamed

import io.reactivex.functions.Consumer

import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean
import com.beltezo.sms.ui.sms.bean.CategoryResponseBean
import com.beltezo.sms.ui.sms.bean.UploadInfoCacheBean

class UploadResponseHandler(
    private val service: CategoryApiService,
    private val categoryReqBody: CategoryReqBodyBean,
    private val fromCache: Boolean
) : Consumer<CategoryResponseBean> {

    override fun accept(response: CategoryResponseBean) {
        if (response.code == "10000") {
            // fromCache is true only when the batch held the whole cached list, so clearing the
            // whole list is consistent.
            if (fromCache) {
                val cache = SkinPersistence.read(UploadInfoCacheBean::class.java)
                if (CollectionUtils2.isCollectionNotEmpty(cache?.addCategory)) {
                    cache?.addCategory = null
                    SkinPersistence.save(cache)
                }
            }
            val data = response.data
            if (CollectionUtils2.isCollectionNotEmpty(data)) {
                CustomCategoryStore.replaceCategories(data!!)
            } else {
                // A successful reply with null or empty data keeps the stored categories and only
                // logs.
                TLogWrapper.logTagged("CategoryApiService", "空数据")
            }
        } else {
            service.handleFailure(fromCache, categoryReqBody, 1)
        }
        TLogWrapper.logTagged("CategoryApiService", "code:" + response.code + ",msg:" + response.msg)
    }
}
