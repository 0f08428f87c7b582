/*
 * Uploads locally cached category and comment changes in batches of at most 100. uploadCachedInfo
 * reads the cache from SkinPersistence, saves any items beyond the first 100 back as the new
 * cache, and posts the batch through uploadBatch. A successful last batch clears the cache. A
 * failed earlier batch puts its items back through UploadInfoSync. Nothing here starts the next
 * batch, so uploadCachedInfo must be called again to send the rest.
 */
package unnamed

import io.reactivex.Observable
import com.beltezo.sms.ui.sms.bean.InfoUploadResponseBean
import com.beltezo.sms.ui.sms.bean.TransactionReqBodyBean
import com.beltezo.sms.ui.sms.bean.UploadInfoCacheBean
import retrofit2.http.HeaderMap
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.*

class TransactionApiService
/**
 * @description:
 * 更新交易列表API入口
 */
private constructor() {
    // The Retrofit service is built once per instance against the fixed API base URL.
    private val apiService: ApiService = NetworkServiceFactory.getInstance()
        .baseUrl(ApiUrls.NEW_HTTP_FENRITRA_API_URL).create(ApiService::class.java)

    /**
     * @description: 更新交易api
     */
    fun uploadCachedInfo() {
        //当前没有登录
        val networkAvailable = NetworkTypeUtil.isNetworkAvailable()
        // Returns silently, and leaves the cache as it is, when offline or logged out.
        if (!(networkAvailable && LoginChecker.isLoggedIn())) {
            return
        }
        // Stops when nothing is cached or the cached list is null.
        val transactionCache = SkinPersistence.read(UploadInfoCacheBean::class.java) as UploadInfoCacheBean?
        if (transactionCache?.updateInfo == null) {
            return
        }
        val body = TransactionReqBodyBean()
        // Example: 250 items send the first 100 as a non-last batch and save the other 150 as the
        // cache. Exactly 100 items go out together as the last batch.
        if (transactionCache.updateInfo!!.size > 100) {
            body.flowCategoryList.addAll(transactionCache.updateInfo!!.subList(0, 100))
            val tCache = UploadInfoCacheBean()
            // ArrayList copies the subList view, so the saved cache holds its own list.
            tCache.updateInfo = ArrayList(transactionCache.updateInfo!!.subList(100, transactionCache.updateInfo!!.size))
            SkinPersistence.save(tCache)
            uploadBatch(body, false)
        } else {
            body.flowCategoryList.addAll(transactionCache.updateInfo!!)
            uploadBatch(body, true)
        }
    }

    /**
     * @description: 发起上传
     */
    fun uploadBatch(transactionReqBodyBean: TransactionReqBodyBean, lastBatch: Boolean) {
        // no transaction needs update
        if (transactionReqBodyBean.flowCategoryList.size <= 0) {
            // An empty batch, such as a cached list that is non-null but empty, sends no request.
            return
        }

        val headers = HashMap<String, String>()
        // The timeStamp header carries the MD5 hex of the current millis string, not the raw time.
        headers["timeStamp"] = Md5Util.md5Hex(System.currentTimeMillis().toString())
        // The signature is the MD5 hex of the first item's billflowName followed by its comment.
        headers["sign"] = Md5Util.md5Hex(transactionReqBodyBean.flowCategoryList.get(0).billflowName + transactionReqBodyBean.flowCategoryList.get(0).comment)

        apiService.updateCategory(headers, transactionReqBodyBean).compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe({ response: InfoUploadResponseBean ->
                    if (response.code == "10000") {
                        // Only the last batch clears the cache, because earlier batches already
                        // saved their remainder before sending.
                        if (lastBatch) {
                            val transactionCache = SkinPersistence.read(UploadInfoCacheBean::class.java) as UploadInfoCacheBean?
                            if (CollectionUtils2.isCollectionNotEmpty(transactionCache?.updateInfo)) {
                                if (transactionCache != null) {
                                    transactionCache.updateInfo = null
                                }
                                SkinPersistence.save(transactionCache)
                            }
                        }
                    }
                    // A non-last batch that fails puts its items back into the cache. A failed
                    // last batch needs no re-add, since its items were never removed from the
                    // cache.
                    if (response.code != "10000" && !lastBatch) {
                        for (t in transactionReqBodyBean.flowCategoryList) {
                            UploadInfoSync.updateTransactionsToCacheBean(t,
                                          t.comment.isNotEmpty(),
                                          t.flowCategory.isNotEmpty())
                        }
                    }
                    TLogWrapper.logTagged("TransactionApiService",
                            "code:" + response.code + ",msg" + response.msg)
                },
                 { e ->
                    if (!lastBatch) {
                        // Network or parse errors re-add a non-last batch's items the same way as
                        // a failing response code.
                        for (t in transactionReqBodyBean.flowCategoryList) {

                            UploadInfoSync.updateTransactionsToCacheBean(t,
                                          t.comment.isNotEmpty(),
                                          t.flowCategory.isNotEmpty())
                        }
                    }
                    TLogWrapper.logThrowableOnly("其他",
                                       "ExampleApp",
                                       "TransactionApiService",
                                       e)
                })
    }

    interface ApiService {
        @POST("converge-bill-account-api/api/v1/category/updateCategoryAndComment")
        fun updateCategory(
            @HeaderMap headers: Map<String, String>?, @Body body: TransactionReqBodyBean?): Observable<InfoUploadResponseBean>
    }

    companion object {
        private var instance: TransactionApiService? = null

        /**
         * The instance is created on first access and then reused. requireInstance unwraps the
         * nullable type.
         */
        val orCreateInstance: TransactionApiService?
            get() {
                if (instance == null) {
                    instance = TransactionApiService()
                }
                return instance
            }

        fun requireInstance(): TransactionApiService {
            return orCreateInstance!!
        }
    }
}
