/*
 * Supplies data for the "mine" page. requestPageInfo posts a parameter map to a page-management
 * endpoint through a Retrofit API built when the repository is constructed. defaultPageInfo builds
 * a local fallback with the same MinePageEntryInfo shape. The fallback has four modules in this
 * order: a top area and a recommended area, both empty, then a main-feature area and a settings
 * area, each with two entries that link a URL to a bundled asset icon.
 */
package unnamed

import io.reactivex.Observable
import androidx.annotation.MainThread
import com.beltezo.core.model.MinePageEntryInfo
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.*

class MinePageRepository {

    // Built once per repository instance against ApiUrls.API_URL.
    private val api: MinePageApi =
        NetworkServiceFactory.getInstance().baseUrl(ApiUrls.API_URL).create(MinePageApi::class.java)

    /**
     * 几个默认入口，用作兜底数据
     */
    @MainThread
    fun defaultPageInfo(): MinePageEntryInfo {
        val entryInfo = MinePageEntryInfo()
        // The code "200" makes the fallback carry the same success code as a normal response.
        entryInfo.code = "200"
        entryInfo.msg = "default data"

        val dataBean = MinePageEntryInfo.DataBean()
        entryInfo.data = dataBean

        val modules = ArrayList<MinePageEntryInfo.DataBean.ListBeanX>()
        dataBean.list = modules

        val topArea = MinePageEntryInfo.DataBean.ListBeanX()
        topArea.name = "顶部区域"
        // Empty lists, not null, so readers of the fallback can iterate every module.
        topArea.list = ArrayList()
        modules.add(topArea)

        val rcmArea = MinePageEntryInfo.DataBean.ListBeanX()
        rcmArea.name = "主推功能区"
        rcmArea.list = ArrayList()
        modules.add(rcmArea)

        val aceArea = MinePageEntryInfo.DataBean.ListBeanX()
        aceArea.name = "卡牛主功能"
        aceArea.list = ArrayList()

        MinePageEntryInfo.DataBean.ListBeanX.ListBean().apply {
            title = "我的账户"
            skipUrl = "https://t.app.example/assetsActivity"
            iconUrl= "file:///android_asset/mine/img/ic_asset.png"
            // Each apply block appends its entry to aceArea.list, so entries keep the order in
            // which they are written.
            aceArea.list.add(this)
        }

        MinePageEntryInfo.DataBean.ListBeanX.ListBean().apply {
            title = "我的银行卡"
            skipUrl = "https://t.app.example/myDepositCard"
            iconUrl= "file:///android_asset/mine/img/ic_bank_card.png"
            aceArea.list.add(this)
        }

        // aceArea is added after its entries are filled, which places it third in modules.
        modules.add(aceArea)

        val settingArea = MinePageEntryInfo.DataBean.ListBeanX()
        settingArea.name = "设置"
        settingArea.list = ArrayList()

        MinePageEntryInfo.DataBean.ListBeanX.ListBean().apply {
            title = "帮助中心"
            skipUrl = "https://t.app.example/helpFeedback"
            iconUrl= "file:///android_asset/mine/img/ic_help_feedback.png"
            settingArea.list.add(this)
        }

        MinePageEntryInfo.DataBean.ListBeanX.ListBean().apply {
            title = "设置"
            skipUrl = "https://t.app.example/mineSettings"
            iconUrl= "file:///android_asset/mine/img/ic_setting.png"
            settingArea.list.add(this)
        }

        // settingArea is added last, making it the fourth module.
        modules.add(settingArea)


        return entryInfo
    }

    // The map is rebuilt on every call, and the timestamp makes each request body different.
    fun requestPageInfo(): Observable<MinePageEntryInfo> {
        val parameters: HashMap<String, String> = HashMap<String, String>().apply {
            put("platform", "Android")
            put("version", AppInfo.getVersionName())
            put("channel", ChannelUtils.getChannel2())
            put("appName", ProviderLocator.getAppProvider().appName)
            put("entry", "我的页面")
            put("timestamp", System.currentTimeMillis().toString())
        }

        // With Retrofit's RxJava adapter, the request is sent on subscription, not when this
        // method returns.
        return this.api.getPageInfo(parameters)
    }

    interface MinePageApi {

        @POST("page-management/v1/template/getInfo")
        fun getPageInfo(@Body data: HashMap<String, String>): Observable<MinePageEntryInfo>
    }
}
