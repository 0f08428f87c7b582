/*
 * Pulls ad configuration and operation slots from a remote endpoint, keeps the response's data
 * object encrypted in a key-value store, and serves lookups from in-memory maps rebuilt from that
 * stored copy. refreshConfig writes the store and forces a reload, getConfig reloads lazily
 * whenever isCacheExpired is set, and clearCache drops the stored copy and marks it expired. The
 * loader parses the cached JSON into AdOperationInfo and rebuilds configMap and operationMap under
 * the object's lock. It then pushes selected config values into app preferences and the domain
 * whitelist.
 */
package unnamed

import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.encrypt.DefaultCrypt
import org.json.JSONArray
import org.json.JSONObject

/**
 * 广告配置管理器，负责从 BMS 拉取广告配置和运营位数据并缓存到本地。
 */
object AdConfigManager {
    /**
     * Storage key for the encrypted JSON text of the response's data object; the same key is read
     * back by loadConfigFromCache and removed by clearCache.
     */
    private const val BMS_CONFIG_CACHE_VER = "bms_config_cache"
    private val cacheStorage: KeyValueStore by lazy { KeyValueStore.instance }

    private val configMap: MutableMap<String, AdOperationInfo.Config> = mutableMapOf()
    private val operationMap: MutableMap<String, AdOperationInfo.Operation> = mutableMapOf()

    /**
     * Volatile so that the unlocked check in getConfig sees a value written by another thread;
     * true means the maps must be rebuilt from storage before use.
     */
    @Volatile
    private var isCacheExpired = true

    fun clearCache() {
        cacheStorage.remove(BMS_CONFIG_CACHE_VER)
        isCacheExpired = true
    }

    /**
     * 从 BMS 网络接口拉取广告配置，并写入本地缓存。
     * 使用 request_type=all 一次性拉取全部配置。
     */
    fun refreshConfig() {
        // Without a network the refresh returns silently and the existing stored copy stays in
        // place.
        if (!NetworkTypeUtil.isNetworkAvailable()) return
        try {
            val jsonObject = JSONObject()
            jsonObject.put("terminal_type", "android")
            jsonObject.put("is_logined", if (LoginChecker.isLoggedIn()) "1" else "0")
            jsonObject.put("app_version", AppInfo.getVersionName())
            jsonObject.put("channel", ChannelUtils.getChannel2())
            jsonObject.put("request_type", "all")
            TLogWrapper.logTagged("BMSConfigManager", jsonObject.toString())

            val response = ApiClient2.getInstance().post(
                UrlConfig.getInstance().adOperationServiceUrl,
                jsonObject.toString(),
                hashMapOf<String, String>()
            )
            response.use { result ->
                if (result.isSuccessful) {
                    result.body?.string()?.takeIf { it.isNotEmpty() }?.let { responseBody ->
                        val jsonResponse = JSONObject(responseBody)
                        // optInt yields 0 when code is missing, so such a response is ignored;
                        // getJSONObject throws when data is missing, and the catch below logs it.
                        if (jsonResponse.optInt("code") == 200) {
                            cacheStorage.putString(BMS_CONFIG_CACHE_VER, DefaultCrypt.encrypt(jsonResponse.getJSONObject("data").toString()))
                            // The cache must be marked expired first, because loadConfigFromCache
                            // returns at once while the flag is false and would otherwise keep the
                            // old maps.
                            isCacheExpired = true
                            loadConfigFromCache()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            TLogWrapper.logErrorWithThrowable("广告", "MyMoneySms", "BMSConfigManager", "拉取配置异常", e)
        }
    }

    /**
     * 按 code 获取配置对象
     */
    fun getConfig(keyCode: String): AdOperationInfo.Config? {
        // This check is cheap and unlocked; the loader checks again under the lock, so callers
        // that waited behind a successful load return without parsing again.
        if (isCacheExpired) loadConfigFromCache()
        return synchronized(this) { configMap[keyCode] }
    }

    /**
     * 获取配置值
     */
    fun getConfigValue(keyCode: String): String? = getConfig(keyCode)?.value

    /**
     * 从缓存加载数据
     */
    @Synchronized
    private fun loadConfigFromCache() {
        // This is the second half of the double check: a thread that waited on the lock while
        // another thread finished loading returns here.
        if (!isCacheExpired) return

        // A missing or empty stored value skips decryption, and an empty result returns with the
        // flag still true and the maps unchanged, so every later getConfig tries the load again.
        var cache = cacheStorage.getString(BMS_CONFIG_CACHE_VER)
        if (cache.isNullOrEmpty()) {
            cache = ""
        } else{
            cache = DefaultCrypt.decrypt(cache)
        }
        if (cache.isEmpty()) return

        val adOperationInfo = AdOperationInfo()
        val adOperationInfoJson = JSONObject(cache)

        // 解析运营位列表
        if (adOperationInfoJson.has("operation")) {
            val operations = adOperationInfoJson.optJSONArray("operation")
            mutableListOf<AdOperationInfo.Operation>().apply {
                operations?.let {
                    for (i in 0 until it.length()) {
                        val adOperation = it.optJSONObject(i)
                        val operation = AdOperationInfo.Operation().apply {
                            setAid(adOperation.optString("aid"))
                            setBusinessLocation(adOperation.optString("business_location"))
                            setTemplateType(adOperation.optString("material_type"))
                            setDirectType(adOperation.optString("direct_type"))
                            setDirectUrl(adOperation.optString("direct_url"))
                            setPicUrl(adOperation.optString("pic_url"))
                            setMainTitle(adOperation.optString("main_title"))
                            setSecondTitle(adOperation.optString("vice_title"))
                            setBeginTime(DateUtils.parseDateMillis(adOperation.optString("begin_time"), "yyyy-MM-dd HH:mm:ss"))
                            setEndTime(DateUtils.parseDateMillis(adOperation.optString("end_time"), "yyyy-MM-dd HH:mm:ss"))
                        }
                        if (operation.isValid) add(operation)
                    }
                    adOperationInfo.setOperationList(this)
                }
            }
        }

        // 解析配置列表
        if (adOperationInfoJson.has("config")) {
            val configs = mutableListOf<AdOperationInfo.Config>()
            val configsJson = adOperationInfoJson.optJSONArray("config")
            configsJson?.let {
                for (i in 0 until it.length()) {
                    val configJson = it.optJSONObject(i)
                    val config = AdOperationInfo.Config().apply {
                        setValue(configJson.optString("config_value"))
                        setLocation(configJson.optString("config_location"))
                        setEndTime(DateUtils.parseDateMillis(configJson.optString("end_time"), "yyyy-MM-dd HH:mm:ss"))
                        setBeginTime(DateUtils.parseDateMillis(configJson.optString("begin_time"), "yyyy-MM-dd HH:mm:ss"))
                        setCode(configJson.optString("config_code"))
                        setAid(configJson.optString("aid"))
                    }
                    configs.add(config)
                }
                adOperationInfo.setConfigList(configs)
            }
        }

        // 建立索引
        configMap.clear()
        operationMap.clear()
        // Configs are keyed by code, so when two entries share a code the later one in the array
        // replaces the earlier one; operations are keyed by aid in the same way.
        adOperationInfo.configList.forEach { config -> configMap[config.getCode()] = config }
        adOperationInfo.operationList.forEach { op -> operationMap[op.aid] = op }

        // The flag must be cleared before applyConfigSwitches runs, because its getConfigValue
        // calls go through getConfig and would re-enter this loader while the flag is still true.
        isCacheExpired = false

        // 应用 BMS 配置到对应模块
        applyConfigSwitches()
    }

    /**
     * 将 BMS 下发的config应用到各模块。
     */
    private fun applyConfigSwitches() {
        // JSSDK 白名单
        getConfigValue("jssdk_auth_white_list")?.let { json ->
            if (json.isNotEmpty()) {
                // The raw JSON is stored first and the URL list is then read back through
                // AppPrefs; domains go into the whitelist only when that list is non-empty.
                AppPrefs.setJssdkWhiteListJson(json)
                val urls = AppPrefs.getJssdkWhiteListUrls()
                if (urls.isNotEmpty()) {
                    DomainWhitelist.getInstance().addWhitelistDomains(urls)
                }
            }
        }

        // 卡还款开关：微信
        getConfigValue("kn_card_repay_wechat_flag")?.let { AppPrefs.setKnCardRepayWechatFlag(it) }
        // 卡还款开关：支付宝
        getConfigValue("kn_card_repay_alipay_flag")?.let { AppPrefs.setKnCardRepayAlipayFlag(it) }
        // 卡还款开关：借记卡
        getConfigValue("kn_card_repay_debit_card_flag")?.let { AppPrefs.setKnCardRepayDebitFlag(it) }
    }
}
