/*
 * Shows the user's "mine" page: a profile header, up to four main-function tiles and a list of
 * configurable entries, all built from a MinePageEntryInfo. onActivityCreated first renders the
 * repository's default page, then concatenates the cached config with a network request; every
 * emission whose code is "200" is cached and rendered. renderPage dispatches sections by name to
 * the header, the tiles or the list, after applyBusinessMarks has merged overrides from beanCache
 * into matching beans. Events from handleEvent and onResume rerun these steps from the stored
 * pageInfo and topAreaBean.
 */
package com.beltezo.sms.ui.main.fragment

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenritra.base.analytis.count.ImportNavInstance
import com.fenritra.base.ui.base.BaseRefreshLazyFragment
import com.beltezo.core.model.MinePageEntryInfo
import com.beltezo.sms.databinding.FragmentMineBinding
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.mine.MineEntryMarks
import com.beltezo.sms.ui.mine.adapter.MineEntryAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import unnamed.AppRouter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import unnamed.AppContextHolder
import unnamed.AppPrefs
import com.uber.autodispose.AutoDispose
import unnamed.BaseObserver
import unnamed.CollectionUtils2
import unnamed.TLogWrapper
import com.bumptech.glide.load.DecodeFormat
import unnamed.DimensionUtil
import unnamed.EventTracker
import unnamed.TipsService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.MinePagePreloader
import unnamed.DefaultTypeProvider
import unnamed.MineEntryItem
import unnamed.BusinessMarkProcessor
import unnamed.MinePageRepository
import unnamed.TitleBarHelper
import unnamed.ObjectCache
import io.reactivex.Observable
import unnamed.RxSchedulersKt
import unnamed.TaskScheduler
import com.jakewharton.rxbinding3.view.clicks
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.RouterHelper
import unnamed.LoginChecker
import unnamed.UserPreferences
import unnamed.ViewUtils

/**
 * 我的页面
 */
class MineFragment : BaseRefreshLazyFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so `binding` throws outside that window.
     */
    private var _binding: FragmentMineBinding? = null
    /**
     * The TipsService is held weakly. Once it is collected, get() returns null and showGuideTip
     * shows nothing, because the reference is only created while the field is null.
     */
    private var guideHelper: WeakReference<TipsService>? = null
    /**
     * The last section passed to bindTopArea, kept so refreshUserInfo can rebind the header
     * description when the login state changes.
     */
    private var topAreaBean: MinePageEntryInfo.DataBean.ListBeanX? = null

    /**
     * The last config accepted with code "200". It stays null until then, and onResume and
     * showFeedbackEntry re-render from it.
     */
    private var pageInfo: MinePageEntryInfo? = null
    private val apiService = MinePageRepository()
    /**
     * Local overrides keyed by entry code, such as "helpFeedback". applyBusinessMarks applies them
     * on every render.
     */
    private val beanCache = ConcurrentHashMap<String, MinePageEntryInfo.DataBean.ListBeanX.ListBean>()
    /**
     * Valid only while the view exists.
     */
    val binding: FragmentMineBinding
        get() = _binding!!

    /**
     * The default page renders before the config request starts, so the page has content while
     * cache and network load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitleBar()
        bindRefreshClick()
        loadDefaultPage()
        loadMinePageConfig()
        EventTracker.pageView("我的页面").send()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLazyLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initTitleBar() {
        val activity = requireActivity()
        val titleBar = binding.root.findViewById<View>(R.id.common_titlebar)
        val navTitleBarHelper = TitleBarHelper(activity, titleBar)
        // 8 is the value of View.GONE, so the back button is hidden.
        navTitleBarHelper.setBackVisibility(8)
        navTitleBarHelper.setTitleBarColor(0)
        // Pixel threshold for the scroll listener. At density 3 it is 210 px.
        val threshold = DimensionUtil.dpToPx(70f)

        // 滚动超过阈值后显示标题栏背景和标题
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > threshold) {
                // Past the threshold, for example scrollY 250 against 210, the bar gets its
                // background and title. Scrolling back to 210 or less clears them again.
                navTitleBarHelper.setDefaultBackground()
                navTitleBarHelper.setTitle("我的")
            } else {
                navTitleBarHelper.setTitleBarColor(0)
                navTitleBarHelper.setTitle("")
            }
        })

        showGuideTip()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the login state and re-renders the stored config, so changes made on other
        // screens appear on return.
        refreshUserInfo()
        renderPage(pageInfo)
    }

    private fun bindRefreshClick() {
        // throttleFirst passes only the first tap in each one-second window to onAvatarClick.
        binding.profileRootLayout.clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe { onAvatarClick() }
    }

    private fun loadMinePageConfig() {
        // 1. 从缓存获取数据
        val localDataObservable = TaskScheduler.runAsync {
            // The read runs off the main thread. A cache miss emits an empty MinePageEntryInfo,
            // which onSuccess then rejects unless its code is "200".
            ObjectCache.open(requireContext(), "mine_page_config").get("key_mine_page_config") ?: MinePageEntryInfo()
        }

        // 2. 从网络获取数据
        val netWorkDataObservable = apiService.requestPageInfo().compose(RxSchedulersKt.mainThreadTransformer())

        // 3. 依次合并缓存与网络数据，并设置一分钟超时
        val observable = Observable.concat(localDataObservable, netWorkDataObservable).timeout(1L, TimeUnit.MINUTES)

        // concat subscribes to the network only after the cache observable completes. timeout
        // fails the stream if any item takes longer than a minute, and AutoDispose ends it at the
        // view's ON_DESTROY.
        observable.`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            )
        ).subscribe(object : BaseObserver<Any>() {
            // Runs once per emission: first the cached copy, then the network result. The page can
            // therefore render twice.
            override fun onSuccess(value: Any) {
                TLogWrapper.logLazy("NewMineFragment") { "我的页面配置信息：$value" }
                val data = value as MinePageEntryInfo
                // Data that is not "200" is dropped without rendering. A toast appears only when a
                // code is present, so a response with no code is dropped silently.
                if (data.code != "200") {
                    if (StringUtils.isNotEmpty(data.code)) {
                        ToastUtils.show("数据请求异常 - ${data.code}")
                    }
                    return
                }

                // 4. 执行缓存操作
                TaskScheduler.runAsync {
                    // Writes the accepted data back, so the next cache read starts from it. The
                    // cached copy is also rewritten when it is re-emitted.
                    ObjectCache.open(requireContext(), "mine_page_config").put("key_mine_page_config", data)
                }

                // 5. 更新页面UI
                pageInfo = data
                renderPage(data)
            }
        })

        if (LoginChecker.isLoggedIn()) {
            LoginChecker.refresh()
        }

        MinePagePreloader.preload()
    }

    private fun renderPage(data: MinePageEntryInfo?) {
        // Null data or an empty section list leaves the current UI unchanged.
        if (data == null || CollectionUtils2.isCollectionEmpty(data.data?.list)) {
            return
        }
        // Overrides are merged before dispatch, so tiles and list entries are built from the
        // merged beans.
        applyBusinessMarks(data)

        val list = data.data.list
        val entryList = ArrayList<MinePageEntryInfo.DataBean.ListBeanX>()
        var hasMainFunction = false

        // "顶部区域" goes to the header and a non-empty "主推功能区" goes to the tiles. Every other section
        // is kept, in order, for the list.
        list.forEach {
            when (it.name) {
                "顶部区域" -> bindTopArea(it)
                "主推功能区" -> {
                    if (it.list.size > 0) {
                        bindMainFunctions(it)
                        hasMainFunction = true
                    }
                }
                else -> entryList.add(it)
            }
        }

        if (!hasMainFunction) {
            // Only hidden here. A later render that has main functions makes the row visible again
            // in bindMainFunctions.
            ViewUtils.hide(binding.topEntryLayout)
        }

        setupEntryList(entryList)
    }

    private fun onAvatarClick() {
        // Logged-in users open the personal center. Otherwise pNav is tagged and login opens for a
        // result with request code 100. The click is logged either way.
        if (LoginChecker.isLoggedIn()) {
            AppRouter.openPersonalCenter(requireContext())
        } else {
            ImportNavInstance.instance.pNav = "My_reg"
            AppRouter.openUserLoginForResult(requireActivity(), 100)
        }
        EventTracker.click("UserCenter_Head").send()
    }

    override fun handleEvent(eventCode: String?, data: Bundle?) {
        // Profile updates repaint only the header, a login success reloads the whole config, and
        // clearing data finishes the activity.
        when (eventCode) {
            "com.beltezo.userUpdateInfo", "com.beltezo.sms.vip.user.info.get", "com.beltezo.userUpdateAvatar" -> refreshUserInfo()
            "com.beltezo.userLoginSuccess" -> loadMinePageConfig()
            "com.beltezo.clearAllData" -> requireActivity().finish()
            "com.beltezo.sms.mine.feedback.fetchStatusFinish" -> showFeedbackEntry()
        }
    }

    override fun getExtraEventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.sms.vip.user.info.get", "com.beltezo.userUpdateAvatar", "com.beltezo.userUpdateInfo",
            "com.beltezo.sms.closeAllActivity", "com.beltezo.clearAllData",
            "com.beltezo.sms.mine.feedback.fetchStatusFinish", "com.beltezo.userLoginSuccess"
        )
    }

    private fun showFeedbackEntry() {
        // Status 1 means the feedback entry is shown. Any other value, including the default 0,
        // leaves the page unchanged.
        val isShow = UserPreferences.getUserFeedbackStatus(0)
        if (isShow == 1) {
            val listBean = MinePageEntryInfo.DataBean.ListBeanX.ListBean()
            val markBean = MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean()
            markBean.setEnable("1")
            markBean.type = "0"
            // A numeric positive id is kept as text. For example, "12345" gives "12345", while
            // "abc" or "0" gives "".
            val uid: Long = UserPreferences.getCurrentUserId().toLongOrNull() ?: 0L
            listBean.extraId = if (uid > 0L) uid.toString() else ""
            listBean.setMark(markBean)
            // Stored under "helpFeedback", so the re-render below applies it to the entry whose
            // code is "helpFeedback", provided that entry's own mark enables business marks.
            beanCache["helpFeedback"] = listBean
            renderPage(pageInfo)
        }
    }

    private fun applyBusinessMarks(data: MinePageEntryInfo?) {
        if (data == null || CollectionUtils2.isCollectionEmpty(data.data?.list)) return

        // Every item of every section is checked. Only items whose mark passes
        // isBusinessMarkEnable and that have a cached override are passed to
        // BusinessMarkProcessor. The beans are the ones held in pageInfo, so later renders start
        // from them.
        data.data.list.forEach { item ->
            val topItems = item.list
            if (!CollectionUtils2.isCollectionEmpty(topItems)) {
                topItems.forEach { bean ->
                    if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isBusinessMarkEnable(bean.mark)
                        && beanCache[bean.code] != null
                    ) {
                        val cacheBean = beanCache[bean.code]!!
                        BusinessMarkProcessor.run { bean.applyMark(cacheBean) }
                    }
                }
            }
        }
    }

    private fun refreshUserInfo() {
        // Logged out: default avatar, logout subtitle, and the VIP icon, description and red point
        // hidden.
        if (!LoginChecker.isLoggedIn()) {
            binding.profileNicknameText.text = "未登入"
            binding.profileAvatarImage.setImageResource(R.drawable.new_fenritra_default_icon)
            ViewUtils.show(binding.profileLogoutSubtitleText)
            ViewUtils.hide(binding.profileVipIconImage)
            ViewUtils.hide(binding.profileDescText)
            ViewUtils.hide(binding.profileRedpointView)
        } else {
            val userName = LoginChecker.loginName()
            // An empty login name shows placeholder dots.
            binding.profileNicknameText.text = if (StringUtils.isNotEmpty(userName)) userName else "······"
            ViewUtils.hide(binding.profileLogoutSubtitleText)

            // While loading, the avatar shows the grey circle from createDefaultBackground. On
            // failure it shows the default icon.
            Glide.with(requireContext()).load(UserPreferences.getCurrentUserAvatarUrl())
                .apply(RequestOptions().error(R.drawable.new_fenritra_default_icon).placeholder(createDefaultBackground()))
                .into(binding.profileAvatarImage)
            ViewUtils.hide(binding.profileVipIconImage)
        }
        // Rebinds the header with the stored section, so the description follows the new login
        // state.
        bindTopArea(topAreaBean)
    }

    private fun setupEntryList(list: List<MinePageEntryInfo.DataBean.ListBeanX>?) {
        // A null or empty list hides the recycler entirely.
        if (CollectionUtils2.isCollectionEmpty(list)) {
            ViewUtils.hide(binding.configEntryList)
            return
        }
        ViewUtils.show(binding.configEntryList)

        // Flattens sections into one list, with a DefaultTypeProvider separator after every
        // section except the last index. For sizes [2,0,1] the result is item, item, separator,
        // item: the empty section is skipped before its separator.
        val currItems = ArrayList<Any>()
        val size = list!!.size
        for (i in 0 until size) {
            if (CollectionUtils2.isCollectionEmpty(list[i].list)) continue
            list[i].list.forEach {
                currItems.add(MineEntryItem(it))
            }
            if (i < list.size - 1) {
                currItems.add(DefaultTypeProvider())
            }
        }
        // A fresh layout manager and adapter are set on each render. Nested scrolling is off
        // because the list sits inside the NestedScrollView.
        binding.configEntryList.layoutManager = LinearLayoutManager(requireContext())
        binding.configEntryList.setHasFixedSize(true)
        binding.configEntryList.isNestedScrollingEnabled = false
        binding.configEntryList.adapter = MineEntryAdapter(requireContext(), currItems)
    }

    private fun loadDefaultPage() {
        // Uses the repository's built-in config as the first render.
        renderPage(apiService.defaultPageInfo())
    }

    private fun bindTopArea(data: MinePageEntryInfo.DataBean.ListBeanX?) {
        topAreaBean = data
        // topAreaBean is stored before the empty check. A null or empty section returns without
        // touching the header, and only the first item is used.
        val list = if (CollectionUtils2.isCollectionEmpty(data?.list)) return else data?.list
        val listItem = list!![0]
        if (LoginChecker.isLoggedIn()) {
            binding.profileDescText.text = ""
            ViewUtils.hide(binding.profileDescText)
        } else {
            binding.profileDescText.text = listItem.desc2
            ViewUtils.show(binding.profileDescText)
            ViewUtils.hide(binding.profileVipIconImage)
        }
        // A tap on the right area, throttled to one per second, goes to onNoticeClick.
        binding.profileRightArea.clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe { onNoticeClick() }
        // Color "0" selects the light text color, and any other value, including null, selects the
        // dark one.
        if ("0" == listItem.color) {
            binding.profileDescText.setTextColor(resources.getColor(R.color.mine_light_color))
        } else {
            binding.profileDescText.setTextColor(resources.getColor(R.color.mine_dark_color))
        }
    }

    private fun bindMainFunctions(data: MinePageEntryInfo.DataBean.ListBeanX?) {
        // The whole tile row is hidden when the section is null or empty.
        if (data == null || CollectionUtils2.isCollectionEmpty(data.list)) {
            binding.topEntryLayout.visibility = View.GONE
            return
        }
        binding.topEntryLayout.visibility = View.VISIBLE

        // There are four fixed slots filled by index. With two beans, slots three and four get
        // null and are hidden, and beans past index 3 are never shown.
        val bindingEntry1 = binding.topEntry1.root
        val bean1 = if (data.list.size > 0) data.list[0] else null
        bindTopEntry(bindingEntry1, bean1)

        val bindingEntry2 = binding.topEntry2.root
        val bean2 = if (data.list.size > 1) data.list[1] else null
        bindTopEntry(bindingEntry2, bean2)

        val bindingEntry3 = binding.topEntry3.root
        val bean3 = if (data.list.size > 2) data.list[2] else null
        bindTopEntry(bindingEntry3, bean3)

        val bindingEntry4 = binding.topEntry4.root
        val bean4 = if (data.list.size > 3) data.list[3] else null
        bindTopEntry(bindingEntry4, bean4)
    }

    private fun bindTopEntry(entryView: View, bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean?) {
        // A missing bean or one that isBusinessCloseEntry hides the tile.
        if (bean == null || bean.isBusinessCloseEntry()) {
            ViewUtils.hide(entryView)
            return
        }
        ViewUtils.show(entryView)
        val img = entryView.findViewById<ImageView>(R.id.mineTopEntryImg)
        val txt = entryView.findViewById<TextView>(R.id.mineTopEntryTitleTv)
        val red = entryView.findViewById<View>(R.id.mineTopEntryRedpointView)
        val notice = entryView.findViewById<ImageView>(R.id.mineTopEntryNoticeImg)
        ViewUtils.show(entryView)
        Glide.with(requireContext()).load(bean.iconUrl)
            .apply(RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(createDefaultBackground())
                .error(createDefaultBackground()))
            .into(img)
        txt.text = bean.title
        // Taps are throttled to one per 500 ms and route to skipUrl. If the mark is click-gone,
        // the red point and notice are hidden and the key extraId plus the skipUrl hash is
        // recorded. With extraId "" and skipUrl null, the key is "null".
        entryView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            RouterHelper.routeUrl(requireContext(), bean.skipUrl)
            if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isClickGone(bean.mark)) {
                ViewUtils.hide(red)
                ViewUtils.hide(notice)
                AppPrefs.setMineNewVersionEntryRedpoint(true, "${bean.extraId}${bean.skipUrl?.hashCode()}")
            }
            EventTracker.click("我的页面_${bean.title}").send()
        }

        // MineEntryMarks decides the initial visibility of the red point and the notice.
        MineEntryMarks.applyMark(bean, red, notice)
    }

    private fun createDefaultBackground(): Drawable {
        // A 50.625 dp square with a radius of half its side, used as placeholder and error image.
        return createGradientDrawable(
                R.color.finance_default_bg_color, DimensionUtil.dipToPx(AppContextHolder.getContext(), 50.625),
                DimensionUtil.dipToPx(AppContextHolder.getContext(), 50.625), DimensionUtil.dipToPx(AppContextHolder.getContext(), 50.625) / 2.0f
        )
    }

    private fun createGradientDrawable(colorId: Int, width: Int, height: Int, cornerRadius: Float): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(resources.getColor(colorId))
        // OVAL shape set on the bounds passed in by the caller.
        drawable.shape = GradientDrawable.OVAL
        drawable.setBounds(0, 0, width, height)
        drawable.cornerRadius = cornerRadius
        return drawable
    }

    private fun onNoticeClick() {
        // The right area behaves like the avatar and also logs its own click event.
        onAvatarClick()
        EventTracker.click("UserCenter_Men").send()
    }

    private fun showGuideTip() {
        if (guideHelper == null) {
            // Built only once, bound to adTipsLayout.
            guideHelper = WeakReference(TipsService("GRZXTT").apply { setLayout(binding.adTipsLayout) })
        }
        val helper = guideHelper!!.get()
        // Tips show only when the tips layout is not already visible and the helper is still
        // alive.
        if (binding.adTipsLayout.visibility != View.VISIBLE && helper != null) {
            helper.showTips()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = MineFragment()
    }
}
