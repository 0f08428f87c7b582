/*
 * Fetches ad configurations for position codes from a remote API, caches them in a shared map, and
 * reports each impression once. Load methods launch coroutines on GlobalScope and all go through
 * loadAdConfigDirect, which calls the API on the IO dispatcher, stores the first returned config
 * under its position code, and reports success or failure to a callback. Results are then
 * announced through EventBus events or a caller callback. The getters read the same cache, so they
 * return null until a value has been put for that code. The promotion switch methods read and
 * write a server-side flag for a user id.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.beltezo.core.model.RequestConfigV2
import com.beltezo.core.model.VisDataConfig
import com.beltezo.core.model.VisResponseV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

object VisAdV2Service {
    private val service by lazy {
        NetworkServiceFactory.getInstance().baseUrl(ApiUrls.VIS_AD_V2).create(VisAdV2Api::class.java)
    }
    /**
     * Synchronized because loads write from concurrent coroutines, as with the four parallel
     * requests in loadMainTopAdConfig. Null values can be stored, so a key can be present while
     * get returns null.
     */
    private val adConfigs = Collections.synchronizedMap(mutableMapOf<String, VisDataConfig?>())
    private val reportedRequestIds = mutableSetOf<String>()

    fun getAdConfig(positionCode: String): VisDataConfig? {
        val config = adConfigs[positionCode]
        TLogWrapper.logTagged("VisAdV2Service", "getAdConfig: $positionCode, return: $config")
        return config
    }

    fun putAdConfig(positionCode: String, config: VisDataConfig?) {
        TLogWrapper.logTagged("VisAdV2Service", "putAdConfig: $positionCode, visDataConfig: $config")
        adConfigs[positionCode] = config
    }

    /**
     * Checks key presence, so a KNSYRK1 entry stored as null still counts.
     */
    fun hasTopAdConfig(): Boolean = adConfigs.containsKey("KNSYRK1")

    val bannerConfig: VisDataConfig?
        get() = getAdConfig("KNSYBJ")

    val mainCardConfig: VisDataConfig?
        get() = getAdConfig("KNSYFW")

    /**
     * Built in fixed order 1 to 4, skipping missing entries, so the list holds 0 to 4 items. A
     * list index need not match the position number: if KNSYRK2 is missing, KNSYRK3 sits at index
     * 1.
     */
    val mainTopConfigs: List<VisDataConfig>
        get() = ArrayList<VisDataConfig>().apply {
            getAdConfig("KNSYRK1")?.let { add(it) }
            getAdConfig("KNSYRK2")?.let { add(it) }
            getAdConfig("KNSYRK3")?.let { add(it) }
            getAdConfig("KNSYRK4")?.let { add(it) }
        }

    val splashConfig: VisDataConfig?
        get() = getAdConfig("KNSP")

    // Reports each impression only once, keyed by request id or, without one, by the show URL
    @Synchronized
    fun reportAdShow(visDataConfig: VisDataConfig) {
        val key = visDataConfig.requestId.orEmpty().ifEmpty { visDataConfig.showUrl.toString() }
        if (reportedRequestIds.contains(key)) {
            TLogWrapper.logTagged("VisAdV2Service", "Already report: $key")
        } else {
            reportedRequestIds.add(key)
            ExposureTracker.track(visDataConfig.showUrl)
        }
    }

    fun loadSplashBgAdConfig(context: Activity) {
        GlobalScope.launch {
            val requestConfigV2 =
                RequestConfigV2(
                    width = DimensionUtil.getScreenWidth(context).toString(),
                    height = (DimensionUtil.getScreenHeight(context) * 0.853).toInt().toString()
                )
            // Stricter than the default check: the splash load also needs a non-empty config list.
            val hasConfigs: (VisResponseV2<List<VisDataConfig>>) -> Boolean = { response ->
                response.isSuccess && !response.config.isNullOrEmpty()
            }
            val onResult: (Boolean) -> Unit = { isSucceed ->
                if (!isSucceed) {
                    // Clears any earlier splash entry on failure, so splashConfig returns null.
                    // The other loads keep their old value when they fail.
                    putAdConfig("KNSP", null)
                }
                val bundle = Bundle()
                bundle.putBoolean("isSucceed", isSucceed)
                EventBus.send("com.beltezo.sms.splashVisBgAdUpdate", bundle)
            }
            loadAdConfigDirect(
                "KNSP",
                requestConfigV2,
                hasConfigs,
                onResult
            )
        }
    }

    fun loadMainTopAdConfig() {
        GlobalScope.launch {
            val picHeight = formatPixels(72f)
            val requestConfigV2 =
                RequestConfigV2(width = picHeight, height = picHeight)
            // The four requests run concurrently. loadAdConfigDirect catches every Throwable, so a
            // failed request does not cancel the others. The event fires once after all four
            // finish, whether they succeeded or not.
            listOf(
                async { loadAdConfigDirect("KNSYRK1", requestConfigV2) },
                async { loadAdConfigDirect("KNSYRK2", requestConfigV2) },
                async { loadAdConfigDirect("KNSYRK3", requestConfigV2) },
                async { loadAdConfigDirect("KNSYRK4", requestConfigV2) }
            ).awaitAll()
            EventBus.send("com.beltezo.sms.mainTopVisAdUpdate")
        }
    }

    fun loadMainCardAdConfig(func: ((isSucceed: Boolean) -> kotlin.Unit)?) {
        GlobalScope.launch {
            val requestConfigV2 =
                RequestConfigV2(height = formatPixels(100f))
            loadAdConfigDirect(
                "KNSYFW",
                requestConfigV2,
                action = { isSucceed ->
                    if (isSucceed) {
                        EventBus.send("com.beltezo.sms.mainOperationImgDataChange")
                    }
                    func?.invoke(isSucceed)
                }
            )
        }
    }

    private suspend fun loadAdConfigDirect(
        positionCode: String,
        request: RequestConfigV2,
        isSucceed: (VisResponseV2<List<VisDataConfig>>) -> Boolean = { it.isSuccess },
        action: (Boolean) -> kotlin.Unit = {}
    ) {
        try {
            val response = withContext(Dispatchers.IO) {
                service.fetchAdConfig(
                    cdm = positionCode,
                    config = request.serializeToJson()
                )
            }
            if (isSucceed(response)) {
                // Only the first config is kept. Under the default predicate, a successful
                // response with an empty or null list stores null.
                putAdConfig(positionCode, response.config?.firstOrNull())
                action(true)
            } else {
                action(false)
                TLogWrapper.logPrefixedTagged("广告", "MyMoneySms", "VisAdV2Service", "获取VIS广告失败，code: ${response.resCode}")
            }
        } catch (e: Throwable) {
            TLogWrapper.logThrowableOnly("广告", "MyMoneySms", "VisAdV2Service", e)
            // Exceptions report failure the same way as an unsuccessful response.
            action(false)
        }
    }

    /**
     * Unlike updateAdPromotion, exceptions propagate to the caller here. The result is true only
     * when the status equals "1".
     */
    suspend fun isAdPromotionOpen(uid: String): Boolean {
        return withContext(Dispatchers.IO) {
            service.queryPromotionSwitch(
                bxm = uid,
                ssf = "loan",
                escode = "electricSwitch"
            )
        }.config?.status == "1"
    }

    suspend fun updateAdPromotion(uid: String, isOpen: Boolean): Boolean {
        // A thrown error becomes null, so the method returns false for both exceptions and
        // unsuccessful responses.
        return try {
            withContext(Dispatchers.IO) {
                service.updatePromotionSwitch(
                    VisAdV2Api.PromotionSwitchRequest(
                        bxm = uid,
                        ssf = "loan",
                        escode = "electricSwitch",
                        opnos = if (isOpen) "1" else "0"
                    )
                )
            }
        } catch (th: Throwable) {
            TLogWrapper.logThrowableOnly("广告", "MyMoneySms", "VisAdV2Service", th)
            null
        }?.isSuccess == true
    }

    /**
     * Converts dp to pixels and returns the number as a string for the request size fields.
     */
    fun formatPixels(dp: Float): String {
        return DimensionUtil.dpToPx(dp).toString()
    }
}
