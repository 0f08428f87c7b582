/*
 * Handles the reply to a delete request. On code "10000" with fromCache set, it clears the cached
 * deleteCategory list. Any other code hands the batch to handleFailure with action 0, and every
 * reply is logged.
 */
package unnamed

import io.reactivex.functions.Consumer

import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean
import com.beltezo.sms.ui.sms.bean.InfoUploadResponseBean
import com.beltezo.sms.ui.sms.bean.UploadInfoCacheBean

class DeleteResponseHandler(
    private val service: CategoryApiService,
    private val categoryReqBody: CategoryReqBodyBean,
    private val fromCache: Boolean
) : Consumer<InfoUploadResponseBean> {

    override fun accept(response: InfoUploadResponseBean) {
        if (response.code == "10000" && fromCache) {
            val cache = SkinPersistence.read(UploadInfoCacheBean::class.java)
            // Saves only when the cached list is non-empty, so an absent or empty list causes no
            // write.
            if (CollectionUtils2.isCollectionNotEmpty(cache?.deleteCategory)) {
                cache?.deleteCategory = null
                SkinPersistence.save(cache)
            }
        }
        if (response.code != "10000") {
            service.handleFailure(fromCache, categoryReqBody, 0)
        }
        TLogWrapper.logTagged("CategoryApiService", "code:" + response.code + ",msg:" + response.msg)
    }
}
