/*
 * Adds, deletes and queries a user's custom categories through a remote API, and retries batches
 * kept in a persisted cache. The pending methods read UploadInfoCacheBean, cut a batch and call
 * uploadCategories or deleteCategories. Those methods subscribe a handler that holds the batch and
 * a fromCache flag. Handlers and error consumers report failure to handleFailure, which re-caches
 * the batch through UploadInfoSync only when fromCache is false.
 */
package unnamed

import io.reactivex.functions.Consumer

import com.fenritra.base.billimport.model.convergebill.LoginSign
import com.beltezo.sms.ui.sms.bean.CategoryReqBean
import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean
import com.beltezo.sms.ui.sms.bean.UploadInfoCacheBean

class CategoryApiService {

    companion object {

        private var instance: CategoryApiService? = null

        fun requireInstance(): CategoryApiService {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): CategoryApiService? {
            if (instance == null) {
                instance = CategoryApiService()
            }
            return instance
        }
    }

    private val api: CategoryApi = NetworkServiceFactory.getInstance()
        .baseUrl(ApiUrls.NEW_HTTP_FENRITRA_API_URL)
        .create(CategoryApi::class.java)

    /**
     * Signs with one bean only. Callers pass the batch's first entry, so later entries never
     * affect sign.
     */
    private fun buildSignedParams(bean: CategoryReqBean): Map<String, String> {
        val params = HashMap<String, String>()
        params["timeStamp"] = Md5Util.md5Hex(System.currentTimeMillis().toString())
        params["sign"] = Md5Util.md5Hex(bean.userID + bean.categoryName)
        return params
    }

    fun uploadCategories(categoryReqBody: CategoryReqBodyBean, fromCache: Boolean) {
        // An empty batch sends nothing and reaches no handler, so nothing is re-cached.
        if (categoryReqBody.categoryList.size <= 0) return
        api.addCategory(buildSignedParams(categoryReqBody.categoryList[0]), categoryReqBody)
            .compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(
                UploadResponseHandler(this, categoryReqBody, fromCache),
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        // A transport error takes the same path as a non-success code, with action
                        // 1 here and 0 on the delete path.
                        handleFailure(fromCache, categoryReqBody, 1)
                        TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "CategoryApiService", error)
                    }
                }
            )
    }

    fun deleteCategories(categoryReqBody: CategoryReqBodyBean, fromCache: Boolean) {
        if (categoryReqBody.categoryList.size <= 0) return
        api.deleteCategory(buildSignedParams(categoryReqBody.categoryList[0]), categoryReqBody)
            .compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(
                DeleteResponseHandler(this, categoryReqBody, fromCache),
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        handleFailure(fromCache, categoryReqBody, 0)
                        TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "CategoryApiService", error)
                    }
                }
            )
    }

    fun queryCategories(userId: String) {
        // When offline, the query is skipped with only a log line, and nothing retries it.
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            TLogWrapper.logTagged("CategoryApiService", "没网")
            return
        }
        // Unlike add and delete, this sends the raw millisecond time and a LoginSign signature of
        // userId.
        api.getCategory(System.currentTimeMillis().toString(), LoginSign.createSign(userId))
            .compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(QueryResponseHandler, QueryErrorHandler)
    }

    fun uploadPendingCategories() {
        // Leaves the cache untouched when offline, when logged out, or when no cache or
        // addCategory list exists.
        if (!NetworkTypeUtil.isNetworkAvailable() || !LoginChecker.isLoggedIn()) return
        val cache = SkinPersistence.read(UploadInfoCacheBean::class.java) ?: return
        val pendingList = cache.addCategory ?: return
        val reqBody = CategoryReqBodyBean()
        // Sends at most 100 entries per request; the rest stays in the cache.
        if (pendingList.size > 100) {
            reqBody.categoryList.addAll(pendingList.subList(0, 100))
            // The rest is saved before sending, so this batch goes with fromCache false. For
            // example, 250 pending entries send 100 and keep 150, and a failed batch is re-cached
            // by handleFailure.
            cache.addCategory = ArrayList(pendingList.subList(100, pendingList.size))
            SkinPersistence.save(cache)
            uploadCategories(reqBody, false)
        } else {
            reqBody.categoryList.addAll(pendingList)
            // Up to 100 entries go with fromCache true. They stay cached until
            // UploadResponseHandler clears addCategory on success, so a failure needs no
            // re-caching.
            uploadCategories(reqBody, true)
        }
    }

    /**
     * Mirrors uploadPendingCategories over deleteCategory, with DeleteResponseHandler clearing
     * that list on success.
     */
    fun deletePendingCategories() {
        if (!NetworkTypeUtil.isNetworkAvailable() || !LoginChecker.isLoggedIn()) return
        val cache = SkinPersistence.read(UploadInfoCacheBean::class.java) ?: return
        val pendingList = cache.deleteCategory ?: return
        val reqBody = CategoryReqBodyBean()
        // Sends at most 100 entries per request; the rest stays in the cache.
        if (pendingList.size > 100) {
            reqBody.categoryList.addAll(pendingList.subList(0, 100))
            cache.deleteCategory = ArrayList(pendingList.subList(100, pendingList.size))
            SkinPersistence.save(cache)
            deleteCategories(reqBody, false)
        } else {
            reqBody.categoryList.addAll(pendingList)
            deleteCategories(reqBody, true)
        }
    }

    // Hands the failed batch to UploadInfoSync unless fromCache is set.
    internal fun handleFailure(fromCache: Boolean, requestBody: CategoryReqBodyBean, action: Int) {
        if (!fromCache) {
            UploadInfoSync.cacheCategories(requestBody.categoryList, action)
        }
    }
}
