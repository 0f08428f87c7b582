/*
 * Shows the personal center page: a profile header, a top section, up to four featured entries and
 * a list of grouped entries, all built from a MinePageEntryInfo. onCreate first renders the
 * repository's default info, then loadPageConfig emits the disk cache and then the network
 * response in order. Each emission whose code is "200" is stored in pageInfo2, written back to the
 * cache and rendered. renderPage first merges overrides from overrideBeans into matching entries,
 * then splits the sections by name into the top section, the featured area and the rest.
 * Subscribed events refresh the profile, reload the config, finish the page or add a feedback
 * override that re-renders from pageInfo2.
 */
package com.beltezo.sms.ui.mine

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.analytis.count.ImportNavInstance
import com.fenritra.base.ui.base.BasePageStayActivity
import com.beltezo.core.model.MinePageEntryInfo
import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX
import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean
import com.beltezo.sms.databinding.NewMineActivityBinding
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.mine.adapter.MineEntryAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import unnamed.AppContextHolder
import unnamed.AppPrefs
import unnamed.AppRouter
import com.uber.autodispose.AutoDispose
import unnamed.BaseObserver
import unnamed.BusinessMarkProcessor
import com.bumptech.glide.load.DecodeFormat
import unnamed.DefaultTypeProvider
import unnamed.DimensionUtil
import unnamed.LoginChecker
import unnamed.MineEntryItem
import unnamed.MinePagePreloader
import unnamed.MinePageRepository
import unnamed.ObjectCache
import io.reactivex.Observable
import com.bumptech.glide.request.RequestOptions
import unnamed.RouterHelper
import unnamed.RxSchedulersKt
import unnamed.StringUtils
import unnamed.TLogWrapper
import unnamed.TaskScheduler
import unnamed.TipsService
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.UserPreferences
import com.jakewharton.rxbinding3.view.clicks
import unnamed.ViewUtils
import com.bumptech.glide.Glide
import unnamed.CollectionUtils2

/**
 * 个人中心、我的页面
 */
@Route(path = "/app/mine")
@StabilityInferred(parameters = 0)
class NewMineActivity : BasePageStayActivity() {

    private val apiService: MinePageRepository = MinePageRepository()

    lateinit var binding: NewMineActivityBinding
    /**
     * Overrides keyed by entry code; onFeedbackFetched fills "helpFeedback", and
     * applyBusinessMarks reads it on every render.
     */
    private val overrideBeans = ConcurrentHashMap<String, ListBean>()
    /**
     * Last page info with code "200" from loadPageConfig; stays null until the first success, so
     * renderPage returns early when called with it before then.
     */
    var pageInfo2: MinePageEntryInfo? = null
    /**
     * Last section given to bindTopSection, kept so refreshUserInfo can rebind it after the login
     * state changes.
     */
    private var topSection: ListBeanX? = null
    /**
     * Held only weakly; showTipView creates it once, while this field is still null.
     */
    var tipHelper: WeakReference<TipsService>? = null
    lateinit var presenter: TitleBarHelper

    /**
     * Routes first, then, for click-gone marks, hides the red point and notice and stores a flag
     * keyed by extraId followed by the skipUrl hash, e.g. extraId "17" with hash 42 gives "1742";
     * a null part is written as "null".
     */
    private fun onEntryClick(bean: ListBean, view: View, img: ImageView, event: Any?) {
        RouterHelper.routeUrl(activityContext, bean.skipUrl)
        if (ListBean.MarkBean.isClickGone(bean.mark)) {
            ViewUtils.hide(view)
            ViewUtils.hide(img)
            AppPrefs.setMineNewVersionEntryRedpoint(
                true,
                "${bean.extraId}${bean.skipUrl?.hashCode()}"
            )
        }
        EventTracker.trackEvent("我的页面_" + bean.title)
    }

    private fun onUserCenterClick(click: Any?) {
        openLoginOrAccount()
        EventTracker.trackEvent("UserCenter_Men")
    }

    private fun renderInfo(info: MinePageEntryInfo?) {
        renderPage(info)
    }

    private fun cacheInfo(info: MinePageEntryInfo?) {
        this.pageInfo2 = info
    }

    private fun onHeaderClick(click: Any?) {
        openLoginOrAccount()
    }

    /**
     * Tips are requested only while the tips layout is not already visible and the weak reference
     * still resolves.
     */
    private fun showTipView() {
        if (tipHelper == null) {
            val helper = TipsService("GRZXTT")
            helper.setLayout(binding.adTipsLayout)
            tipHelper = WeakReference(helper)
        }
        val strongRef = tipHelper?.get()
        if (binding.adTipsLayout.visibility != View.VISIBLE && strongRef != null) {
            strongRef.showTips()
        }
    }

    /**
     * Flattens sections into one adapter list: each non-empty section adds one MineEntryItem per
     * entry, then a divider unless it is the last index of the whole list, e.g. sections A(2),
     * B(0), C(1) give A1, A2, divider, C1.
     */
    private fun renderEntries(list: List<ListBeanX>) {
        if (CollectionUtils2.isCollectionEmpty(list)) {
            ViewUtils.hide(binding.configEntryRecyView)
            return
        }
        ViewUtils.showIfHidden(binding.configEntryRecyView)

        val itemList = ArrayList<Any>()
        list.indices.forEach {
            if (!CollectionUtils2.isCollectionEmpty(list[it].list)) {
                list[it].list.forEach {
                    itemList.add(MineEntryItem(it))
                }
                // Here it is the section index again; the inner lambda's it is the entry.
                if (it < (list.size - 1)) {
                    itemList.add(DefaultTypeProvider())            //最后一个父级不加分割线
                }
            }
        }
        // A new layout manager and adapter are set on each render, replacing the previous ones, so
        // itemList fully defines the visible entries.
        binding.configEntryRecyView.setLayoutManager(LinearLayoutManager(activityContext))
        binding.configEntryRecyView.setHasFixedSize(true)
        binding.configEntryRecyView.setNestedScrollingEnabled(false)
        binding.configEntryRecyView.setAdapter(MineEntryAdapter(activityContext, itemList))
    }

    @SuppressLint("CheckResult")
    private fun bindTopSection(bean: ListBeanX?) {
        topSection = bean
        if (CollectionUtils2.isCollectionEmpty(bean?.list)) {
            return
        }
        val entry = bean!!.list[0]
        if (LoginChecker.isLoggedIn()) {
            binding.profileDescTv.text = ""
            ViewUtils.hide(binding.profileDescTv)
        } else {
            binding.profileDescTv.text = entry.desc2
            ViewUtils.show(binding.profileDescTv)
            ViewUtils.hide(binding.profileVipIconImg)
        }
        // throttleFirst drops taps that come within one second of the last accepted one.
        binding.profileRightAreaView.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { onUserCenterClick(it) }
        // Color "0" selects the light text color; any other value, null included, selects the dark
        // one.
        if ("0" == entry.color) {
            binding.profileDescTv.setTextColor(resources.getColor(R.color.mine_light_color))
        } else {
            binding.profileDescTv.setTextColor(resources.getColor(R.color.mine_dark_color))
        }
    }

    @SuppressLint("CheckResult")
    private fun bindTopEntries(bean: ListBeanX?) {
        if (bean == null || CollectionUtils2.isCollectionEmpty(bean.list)) {
            binding.topEntryRootView.visibility = View.GONE
        } else {
            binding.topEntryRootView.visibility = View.VISIBLE
            bindEntryView(binding.topEntry1.root, if (bean.list.size > 0) bean.list[0] else null)
            bindEntryView(binding.topEntry2.root, if (bean.list.size > 1) bean.list[1] else null)
            bindEntryView(binding.topEntry3.root, if (bean.list.size > 2) bean.list[2] else null)
            bindEntryView(binding.topEntry4.root, if (bean.list.size > 3) bean.list[3] else null)
        }
    }

    /**
     * Logged out resets the nickname, avatar and header marks to their defaults; logged in shows
     * the name, or dots when it is empty, and loads the avatar with a round fallback on error.
     */
    private fun refreshUserInfo() {
        val isLoggedIn = LoginChecker.isLoggedIn()
        if (!isLoggedIn) {
            binding.profileNicknameTv.text = "未登入"
            binding.profileAvatarImg.setImageResource(R.drawable.new_fenritra_default_icon)
            ViewUtils.show(binding.profileLogoutSubTitleTv)
            ViewUtils.hide(binding.profileVipIconImg)
            ViewUtils.hide(binding.profileDescTv)
            ViewUtils.hide(binding.profileRedpointView)
        } else {
            val name = LoginChecker.loginName()
            binding.profileNicknameTv.text =
                if (StringUtils.isNotEmpty(name)) name else "······"
            ViewUtils.hide(binding.profileLogoutSubTitleTv)
            val request = Glide.with(applicationContext)
                .load(UserPreferences.getCurrentUserAvatarUrl())
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.new_fenritra_default_icon)
                        .error(createAvatarPlaceholder())
                )
            request.into(binding.profileAvatarImg)
            ViewUtils.hide(binding.profileVipIconImg)
        }
        //顶部区域可能会被隐藏，这里进行控制
        bindTopSection(topSection)
    }

    override fun closeActivity() {
        super.closeActivity()
        EventTracker.trackEvent("我的页面_返回")
    }

    @SuppressLint("CheckResult")
    private fun setupRefreshClick() {
        binding.profileRootView.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { onHeaderClick(it) }
    }

    /**
     * userLoginSuccess reloads the whole config, while profile events only refresh the header;
     * closeAllActivity is subscribed but has no branch here, so only super.handleEvent sees it.
     */
    override fun handleEvent(event: String?, arguments: Bundle?) {
        super.handleEvent(event, arguments)
        when (event) {
            "com.beltezo.userUpdateInfo",
            "com.beltezo.sms.vip.user.info.get",
            "com.beltezo.userUpdateAvatar" -> {
                refreshUserInfo()
            }
            "com.beltezo.userLoginSuccess" -> {
                //登入状态发生变化，重新获取数据
                loadPageConfig()
            }
            "com.beltezo.clearAllData" -> {
                finish()
            }
            "com.beltezo.sms.mine.feedback.fetchStatusFinish" -> onFeedbackFetched()
        }
    }

    /**
     * Every event handled in handleEvent appears in this array.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.sms.vip.user.info.get",
            "com.beltezo.userUpdateAvatar",
            "com.beltezo.userUpdateInfo",
            "com.beltezo.sms.closeAllActivity",
            "com.beltezo.clearAllData",
            "com.beltezo.sms.mine.feedback.fetchStatusFinish",     //反馈状态获取成功
            "com.beltezo.userLoginSuccess"                         //登入成功通知
        )
    }

    override fun getPageStayName(): String {
        return "UserCenterView"
    }

    /**
     * 初始化头部
     */
    private fun initPresenter() {
        // Must run after binding is inflated, because showTipView attaches the tips helper to
        // binding.adTipsLayout.
        presenter = TitleBarHelper(this)
        presenter.showTitleShadow()
        showTipView()
    }

    /**
     * The default info is rendered before the asynchronous load, so the page has content until the
     * cache or network emits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewMineActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPresenter()
        setupRefreshClick()
        renderCachedPage()
        loadPageConfig()
        EventTracker.trackPageView("我的页面")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on each return to the page, so login or avatar changes made elsewhere show up;
     * renderPage does nothing while pageInfo2 is still null.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        renderPage(pageInfo2)
    }

    /**
     * Width and height are both 50.625 dp, so the oval is a circle, e.g. about 152 px at density
     * 3.
     */
    private fun createAvatarPlaceholder(): Drawable {
        return createRoundDrawable(
            R.color.finance_default_bg_color,
            DimensionUtil.dpToPx(AppContextHolder.appContext, 50.625),
            DimensionUtil.dpToPx(AppContextHolder.appContext, 50.625),
            DimensionUtil.dpToPx(AppContextHolder.appContext, 50.625) / 2f
        )
    }

    /**
     * The OVAL shape draws an ellipse inside width by height, so equal sizes give a circle;
     * setBounds fixes that size for the drawable.
     */
    private fun createRoundDrawable(
        colorId: Int,
        width: Int,
        height: Int,
        cornor: Float
    ): Drawable {
        val out = GradientDrawable()
        out.setColor(resources.getColor(colorId))
        out.shape = GradientDrawable.OVAL
        out.setBounds(0, 0, width, height)
        out.cornerRadius = cornor
        return out
    }

    /**
     * Render page.（渲染页面）
     */
    private fun renderPage(info: MinePageEntryInfo?) {
        // A null page or one with no sections leaves every view as it was.
        if (info == null || CollectionUtils2.isCollectionEmpty(info.data?.list)) {
            return
        }

        // Marks are merged before any binding, so entry views and the adapter see the overridden
        // marks.
        applyBusinessMarks(info)

        val list = info.data.list

        //顶部区域之外的模块
        val otherList = ArrayList<ListBeanX>()
        var hasTopEntries = false
        // Sections are matched by exact name; if several share a name, each one rebinds and the
        // last wins. Other sections keep their original order.
        list.indices.forEach {
            when (list[it].name) {
                "顶部区域" -> {
                    val bean = list[it]
                    bindTopSection(bean)
                }
                "主推功能区" -> {
                    val bean = list[it]
                    // An empty featured section does not set hasTopEntries, so the block below
                    // hides the featured row.
                    if (bean.list.size > 0) {
                        hasTopEntries = true
                        bindTopEntries(bean)
                    }
                }
                else -> {
                    //顶部区域之外的模块
                    otherList.add(list[it])
                }
            }
        }
        if (!hasTopEntries) {
            ViewUtils.hide(binding.topEntryRootView)
        }
        renderEntries(otherList)
    }

    @SuppressLint("CheckResult")
    private fun loadPageConfig() {
        //1、从本地缓存读取数据
        val cacheObservable = TaskScheduler.runAsync {
            val receiver =
                ObjectCache.open(applicationContext, "mine_page_config")
                    .get("key_mine_page_config")
            receiver ?: MinePageEntryInfo()
        }
        //2、从网络读取数据
        val networkObservable = apiService.requestPageInfo().compose(RxSchedulersKt.mainThreadTransformer())
        Observable.concat(cacheObservable, networkObservable)
            //超时时间为1分钟
            .timeout(1, TimeUnit.MINUTES)
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(value: Any) {
                    TLogWrapper.logLazy("NewMineActivity") { "我的页面配置信息：$value" }
                    val pageInfo = value as MinePageEntryInfo
                    // A non-200 response is not cached or rendered; the toast appears only when
                    // the code is non-empty, so an empty cache result is dropped silently.
                    if ("200" != pageInfo.code) {
                        if (StringUtils.isNotEmpty(pageInfo.code)) {
                            ToastUtils.show("数据请求异常 - " + pageInfo.code)
                        }
                        return
                    }
                    //更新缓存
                    TaskScheduler.runAsync {
                        ObjectCache.open(applicationContext, "mine_page_config")
                            .put("key_mine_page_config", pageInfo)
                    }
                    //渲染页面
                    cacheInfo(pageInfo)
                    renderInfo(pageInfo)
                }
            })

        // Runs right after the stream is set up, without waiting for its results.
        if (LoginChecker.isLoggedIn()) {
            //刷新用户信息
            LoginChecker.refresh()
        }

        //尝试预加载一些数据
        MinePagePreloader.preload()
    }

    /**
     * The head-tap event is tracked on both paths; pNav is set before the login page opens so the
     * login is credited to this entry point.
     */
    private fun openLoginOrAccount() {
        //用户登入，打开用户中心
        if (LoginChecker.isLoggedIn()) {
            AppRouter.openPersonalCenter(activityContext)
        } else {
            //打点信息 - 注册按钮点击位置
            ImportNavInstance.instance.pNav = "My_reg"
            AppRouter.openUserLoginForResult(this, 100)
        }
        EventTracker.trackEvent("UserCenter_Head")
    }

    /**
     * Entries are changed in place, so pageInfo2 keeps the applied marks. Only entries whose mark
     * enables business marks and whose code has an override are touched.
     */
    private fun applyBusinessMarks(info: MinePageEntryInfo?) {
        if (info == null || CollectionUtils2.isCollectionEmpty(info.data?.list)) {
            return
        }
        info.data.list.forEach {
            if (!CollectionUtils2.isCollectionEmpty(it.list)) {
                it.list.forEach { bean ->
                    BusinessMarkProcessor.run {
                        if (ListBean.MarkBean.isBusinessMarkEnable(bean.mark)) {
                            val override = overrideBeans[bean.code]
                            if (override != null) {
                                bean.applyMark(override)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only status 1 adds the override; other values, the default 0 included, leave any existing
     * override in place.
     */
    private fun onFeedbackFetched() {
        val status = UserPreferences.getUserFeedbackStatus(0)
        if (status == 1) {
            val bean = ListBean()
            val markBean = ListBean.MarkBean()
            markBean.enable = "1"
            markBean.type = "0"
            val now = AppPrefs.getMineUserFeedbackLastSubmitTime()
            // A positive submit time becomes the extraId, so each new submission gives a new
            // red-point flag key in onEntryClick; otherwise it is empty.
            bean.extraId = if(now > 0) now.toString() else ""
            bean.mark = markBean
            overrideBeans["helpFeedback"] = bean
            renderPage(pageInfo2)
        }
    }

    /**
     * Renders the repository's built-in info synchronously, before any cache or network data
     * arrives.
     */
    private fun renderCachedPage() {
        val page = apiService.defaultPageInfo()
        renderPage(page)
    }

    @SuppressLint("CheckResult")
    private fun bindEntryView(view: View, bean: ListBean?) {
        // Business-closed or missing entries hide their slot and bind no click.
        if (bean == null || bean.isBusinessCloseEntry()) {
            ViewUtils.hide(view)
            return
        }
        ViewUtils.show(view)

        val entryImg = view.findViewById<ImageView>(R.id.mineTopEntryImg)
        val entryTitle = view.findViewById<TextView>(R.id.mineTopEntryTitleTv)
        val entryRedpoint = view.findViewById<View>(R.id.mineTopEntryRedpointView)
        val entryNotice = view.findViewById<ImageView>(R.id.mineTopEntryNoticeImg)
        ViewUtils.showIfHidden(view)
        // ARGB_8888 keeps full color depth, and the round drawable stands in while loading and on
        // error.
        Glide.with(applicationContext).load(
            bean.iconUrl
        ).apply(
            RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(createAvatarPlaceholder())
                .error(createAvatarPlaceholder())
        ).into(entryImg)
        entryTitle.text = bean.title

        // A shorter 500 ms throttle than the header; each tap routes through onEntryClick with
        // this entry's red point and notice views.
        view.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onEntryClick(bean, entryRedpoint, entryNotice, it) }
        MineEntryMarks.applyMark(bean, entryRedpoint, entryNotice)
    }

    companion object
}
