/*
 * Loads the home-page configuration from the network or from a disk cache, each wrapped in an
 * Observable that does its work when subscribed. Both paths parse the same wrapped JSON through
 * parseMainResult, then emit one value and complete, or emit an error when the text is empty. Only
 * the network path writes the cache, and only for responses that carry tabs or recommends.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixterio.billimport.login.result.CommonResult
import com.ixterio.billimport.ui.main.model.vo.MainResult

/**
 * 首页运营配置信息的缓存处理类
 */
class MainResultRepository {

    @SuppressLint("CheckResult")
    fun observeRemoteMainResult(): Observable<MainResult> {
        // 从网络接口请求
        return Observable.create { emitter ->
            fetchRemoteMainResult(emitter)
        }
    }

    @SuppressLint("CheckResult")
    fun observeCachedMainResult(): Observable<MainResult> {
        // 从磁盘缓存取首页数据
        return Observable.create { emitter ->
            fetchCachedMainResult(emitter)
        }
    }

    /**
     * 从网络请求中读取运营数据,缓存后分发
     */
    private fun fetchRemoteMainResult(emitter: ObservableEmitter<MainResult>) {
        // The request runs on whichever thread subscribes. Exceptions thrown here, including Gson
        // parse errors, are passed to onError by Observable.create.
        val result = NetworkClient.get(ApiUrlConfig.mainResultUrl())
        if (!TextUtils.isEmpty(result)) {
            val mainResult = parseMainResult(result)
            //缓存的配置的有值
            if (!mainResult.tabs.isNullOrEmpty()) {
                MainResultCache.save(ApiUrlConfig.mainResultUrl(), result)
            } else if (!mainResult.recommends.isNullOrEmpty()) {
                MainResultCache.save(ApiUrlConfig.mainResultUrl(), result)
            }

            emitter.onNext(mainResult)
        } else {
            emitter.onError(Exception("result is null"))
        }
        // After onError, RxJava ignores this onComplete.
        emitter.onComplete()
    }

    private fun fetchCachedMainResult(emitter: ObservableEmitter<MainResult>) {
        val cacheResult = MainResultCache.load(ApiUrlConfig.mainResultUrl())
        if (!TextUtils.isEmpty(cacheResult)) {
            emitter.onNext(parseMainResult(cacheResult))
        } else {
            emitter.onError(Exception("result is null"))
        }
        emitter.onComplete()
    }

    /**
     * 解析运营配置的数据
     */
    fun parseMainResult(result: String): MainResult {

        // The anonymous TypeToken keeps the generic type, so Gson builds a CommonResult with a
        // MainResult payload.
        val type = object : TypeToken<CommonResult<MainResult?>?>() {}.type
        val commonResult: CommonResult<MainResult?> =
            Gson().fromJson(
                result,
                type
            )
        val mainResult = commonResult.data

        //未获得业务配置信息的时候，返回默认的MainResult
        return mainResult ?: MainResult()
    }

}
