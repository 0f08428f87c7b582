/*
 * Holds the home page's card list, popup header and footer tabs as shared mutable state, which
 * starts from built-in defaults or cached tabs. refreshHomePage runs on a scheduled task and posts
 * a request built by buildRequestJson. A response with code 200 replaces the header, cards and
 * tabs. Tab lists are accepted only when isValidTabList passes, and a server-sent tab list is
 * stored in preferences so loadTabList and later refreshes can reuse it. A refresh that reaches
 * its end sends an update event, even when offline or on an error code, so listeners can re-read
 * the fields.
 */
package unnamed

import com.beltezo.core.model.VisDataConfig
import com.beltezo.sms.pro.huawei.R
import org.json.JSONObject

object HomePageRepository {

    private const val TAG = "MainPageDataFlowService"

    /**
     * Null until a refresh receives a non-header card.
     */
    var mainPageData: List<CardConfig>? = null

    /**
     * Starts as the built-in header and is replaced by the first entry of a header card's list.
     */
    var headerData : MainPagePopupHeaderData = buildHeaderConfig()

    /**
     * Initialized from cached tabs if they validate, otherwise from the two built-in tabs.
     */
    var tabList : List<MainPageFooterTabData> = loadTabList()

    //fetch data from network
    fun refreshHomePage() {
        // The fetch and the parsing run inside the scheduled task, so refreshHomePage returns
        // before any field changes.
        TaskScheduler.execute {
            // Stays empty unless the server sent a tab list; an empty value falls back to the cached tabs
            var tabListJson = ""
            if (NetworkTypeUtil.isNetworkAvailable()){
                val res = ApiClient2.getInstance().postForString("${ApiUrls.BASE_URL}page-management/v1/template/homePage",buildRequestJson(),RequestHeaders.build())
                // A body that is not a JSON object makes this constructor throw, which ends the
                // task before the update event is sent.
                val jsonRes = JSONObject(res)
                val code = jsonRes.optInt("code")
                // optInt returns 0 when code is missing, so that case takes the error branch.
                if (code == 200) {
                    val data = jsonRes.optString("data")
                    val jsonData = JSONObject(data)
                    val list = jsonData.optJSONArray("list")
                    if (null != list){
                        for (i in 0 until list.length()) {
                            // Each entry is cast to JSONObject, and a non-object entry throws
                            // here.
                            val jsonCard = list[i] as JSONObject
                            val name = jsonCard.optString("name")
                            // An empty header list keeps the previous header.
                            if (CardTypeRegistry.isHeaderCard(name)){
                                val pageHeaderData = JsonConverter.parseList(jsonCard.optString("list"),MainPagePopupHeaderData::class.java)
                                if (pageHeaderData.isNotEmpty()){
                                    headerData = pageHeaderData[0]
                                }
                            }else{
                                // Each non-header card replaces the list rather than appending to
                                // it, so with two such cards mainPageData ends up holding the
                                // second card's list.
                                mainPageData = JsonConverter.parseList(jsonCard.optString("list"),CardConfig::class.java)
                            }
                        }
                    }

                    val newTabListData = jsonData.optJSONArray("tabList")
                    if(null != newTabListData){
                        // Set before validation, so the raw server JSON is cached below even if
                        // the parsed tabs are rejected.
                        tabListJson = newTabListData.toString()
                        val newTabList = JsonConverter.parseList(tabListJson,MainPageFooterTabData::class.java)
                        if (isValidTabList(newTabList)){
                            tabList = newTabList
                        }
                    }
                } else {
                    val message = jsonRes.optString("msg")
                    // The code is read again as a string so the log shows its raw value.
                    val code2 = jsonRes.optString("code")
                    TLogWrapper.logTagged(TAG,"Error: message $message code $code2")
                }
            }
            // Empty when offline, on a non-200 code, or when the response lacks tabList; in each
            // case the cached tabs are parsed and validated again.
            if (tabListJson.isEmpty()){
                val cacheTabListData = AppPrefs.getMainTabList()
                TLogWrapper.logTagged(TAG,"Use cache tab data: $cacheTabListData")
                if (cacheTabListData.isNotEmpty()){
                    val cachedTabList = JsonConverter.parseList(cacheTabListData,MainPageFooterTabData::class.java)
                    if (isValidTabList(cachedTabList)){
                        tabList = cachedTabList
                    }
                }
            }else{
                // Stored as received, and every reader validates it again before use.
                AppPrefs.setMainTabList(tabListJson)
            }
            // Sent after all field updates, so receivers see the new values.
            EventBus.send("main_page_activity_cards_update")
        }
    }

    /**
     * The body holds platform, app version, channel, app name, a fixed entry label and the current
     * time as a string.
     */
    private fun buildRequestJson(): String {
        val requestObj = JSONObject()
        requestObj.put("platform",TimeUtil.getPlatform())
        requestObj.put("version",AppInfo.getVersionName())
        requestObj.put("channel",ChannelUtils.getChannel2())
        requestObj.put("appName",ProviderLocator.getAppProvider().getAppName())
        requestObj.put("entry","首页")
        requestObj.put("timestamp",DateUtils.now().toString())
        return requestObj.toString()
    }

    /**
     * Builds two fixed cards from local drawable resources, independent of the fetched state.
     */
    fun buildDefaultCards(): List<VisDataConfig> {
        val list : MutableList<VisDataConfig> = arrayListOf()
        list.add(
                VisDataConfig(
                        title = "我的账户",
                        picUrl = UrlResolver.getURLForResource(
                                R
                                        .drawable
                                        .popup_header_default_ad_one
                        ),
                        gotoUrl = "/app/assetsActivity"
                )
        )
        list.add(
                VisDataConfig(
                        title = "导入账单",
                        picUrl = UrlResolver.getURLForResource(
                                R
                                        .drawable
                                        .popup_header_default_ad_four
                        ),
                        gotoUrl = "/app/importCardGuide"
                )
        )
        return list
    }

    /**
     * Rejects an empty list or any tab with an empty imgCheckUrl, linkUrl or name, and does not
     * check seqNo. For example, one tab without a name rejects the whole list.
     */
    private fun isValidTabList(newTabList : List<MainPageFooterTabData>): Boolean{
        if (newTabList.isEmpty()){
            return false
        }
        newTabList.forEach {
            if (StringUtils.isEmpty(it.imgCheckUrl)
                    || StringUtils.isEmpty(it.linkUrl)
                    || StringUtils.isEmpty(it.name)){
                return false
            }
        }
        return true
    }

    /**
     * The fallback tabs have an empty imgCheckUrl, so they would not pass isValidTabList
     * themselves.
     */
    fun loadTabList(): List<MainPageFooterTabData>{
        val cacheTabListData = AppPrefs.getMainTabList()
        if (cacheTabListData.isNotEmpty()){
            val dataCache = JsonConverter.parseList(cacheTabListData,MainPageFooterTabData::class.java)
            if (isValidTabList(dataCache)){
                return dataCache
            }
        }
        val data : MutableList<MainPageFooterTabData> = arrayListOf()
        data.add(MainPageFooterTabData(
                imgCheckUrl = "",
                linkUrl = ProtocolType.Tab.BILL,
                name = "账单",
                seqNo = 0))
        data.add(MainPageFooterTabData(
                imgCheckUrl = "",
                linkUrl = ProtocolType.Tab.MINE,
                name = "我的",
                seqNo = 1))
        return data
    }

    /**
     * Returns the default header with a local logo, a local watermark and empty adItems.
     */
    fun buildHeaderConfig(): MainPagePopupHeaderData{
        return MainPagePopupHeaderData(
                name = "",
                title = "账单管理不逾期",
                subTitle = "专业信用管家",
                clickUrl = "/app/importCardGuide",
                logoUrl = UrlResolver.getURLForResource(
                        R
                                .drawable
                                .kaniu_logo
                ),
                waterMarkUrl = UrlResolver.getURLForResource(
                        R
                                .drawable
                                .popup_header_watermark
                ),
                label = "信用卡还款",
                label2 = "还款提醒",
                buttonText = "添加账单",
                adItems = mutableListOf()
        )
    }
}
