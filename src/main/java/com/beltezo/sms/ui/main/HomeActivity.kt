/*
 * Hosts the home screen, where a row of footer tabs switches a non-swipeable ViewPager2 of tab
 * fragments and a Compose bottom dialog is bound to MainVM. onCreate inflates the binding, builds
 * the views, subscribes to the view model's popup config and navigation events, then loads data
 * and starts the page tracker, which onDestroy stops. Events named in getExtraEventNames reach
 * handleEvent, which refreshes the web tabs or shows a bill-import result toast. Closing the
 * screen dismisses an open bottom dialog before anything else.
 */
package com.beltezo.sms.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BasePageStayActivity
import com.beltezo.sms.databinding.ActivityHomeBinding
import com.beltezo.sms.ui.main.adapter.HomeFragmentAdapter
import com.beltezo.sms.ui.mainPage.adapter.MainPageFooterTabAdapter
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserFragment
import com.ixterio.billimport.login.model.ConvergeLoginParam
import unnamed.ActivityMonitor
import unnamed.AppRouter
import unnamed.BillImportFacade
import unnamed.CardBillItem
import unnamed.HideKeyboardOnTouchScreen
import unnamed.HomeBottomDialog
import unnamed.HomePageRepository
import unnamed.HomePageTracker
import unnamed.HomePopupManager
import unnamed.PageNavigator
import unnamed.TLogWrapper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.UserPreferences
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/app/main")
class HomeActivity : BasePageStayActivity() {

    companion object Launcher {

        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if a HomeActivity already exists in the task, the
         * activities above it are cleared instead of a second copy being stacked.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
        }

    }

    private val mainVM: MainVM by lazy { getViewModel<MainVM>() }
    private val tracker by lazy { HomePageTracker(activityContext) }
    /**
     * A value of -1 means no tab has been selected yet, so the first onPageSelected has no
     * previous tab to deselect.
     */
    private var selectedPage = -1

    private lateinit var homeBinding: ActivityHomeBinding
    private lateinit var homeFragmentAdapter: HomeFragmentAdapter

    /**
     * The bottom dialog takes priority: while one is open, closing only dismisses it and the
     * activity stays. Otherwise the app routes home, and super.closeActivity runs only if that
     * routing throws.
     */
    override fun closeActivity() {
        // 底部弹窗打开时先关闭弹窗
        val tab = mainVM.bottomDialogState().value
        if (tab.currentDialog != null) {
            mainVM.closeBottomDialog()
        } else {
            try {
                if (!isFinishing) {
                    AppRouter.navigateToHome(this)
                }
            } catch (e: Exception) {
                TLogWrapper.logThrowableOnly("首页", "MyMoneySms", "HomeActivity", e)
                super.closeActivity()
            }
        }
    }

    private fun observeViewModel() {
        // Popups appear only from the second app open onward, so a count of 1 shows nothing. A
        // config whose planId has not been shown opens its own dialog. A null or already-shown
        // config falls back to HomePopupManager.showPopup.
        mainVM.visDataConfig().observe(this) {
            val launchCount = UserPreferences.getAppOpenCount()
            if (launchCount > 1) {
                if (it != null && HomePopupManager.hasShown(it.planId).not()) {
                    AppRouter.openMainPageDialog(it)
                } else {
                    HomePopupManager.showPopup(this)
                }
            }
        }

        mainVM.uiEvent().observe(this) {
            if (it == MainVM.UiEvent.Navigate) {
                PageNavigator.navigate(activityContext)
            }
        }
    }

    override fun getExtraEventNames(): Array<String>? {
        return arrayOf(
            "com.beltezo.userLoginSuccess",
            "com.beltezo.userLogoutSuccess",
            "com.beltezo.sms.newBillImportFinished"
        )
    }

    override fun getPageStayName(): String {
        return "HomeWithoutExampleCard"
    }

    override fun handleEvent(eventType: String, bundle: Bundle?) {
        when (eventType) {
            "com.beltezo.userLoginSuccess", "com.beltezo.userLogoutSuccess" -> {
                // A login or logout reloads every web tab fragment, so its page matches the new
                // account state.
                homeFragmentAdapter.forEachFragment {
                    if (it is ApplyCardAndLoanWebBrowserFragment) {
                        it.refreshPage()
                    }
                }
            }

            "com.beltezo.sms.newBillImportFinished" -> {
                // No toast is shown here while the current or last activity is an import activity.
                if (ActivityMonitor.getCurrentOrLastActivity()?.let {
                        BillImportFacade.isImportActivity(
                            it
                        )
                    } == true) return
                val params =
                    bundle?.getParcelable<Parcelable>("keyLoginParam") as? ConvergeLoginParam
                // A null bundle yields success false, a count of 0 and a null message, which leads
                // to the generic failure toast below.
                val success = bundle?.getBoolean("keySuccess") == true
                val totalCount = bundle?.getInt("keyBillNumber") ?: 0
                val message = bundle?.getString("keyMessage")
                TLogWrapper.logTagged(
                    "HomeActivity",
                    "NEW_BILL_IMPORT_FINISHED,success: $success, $message"
                )
                // A cancelled import ends silently, with no toast.
                if (message == "导入取消") return
                // Without a login param a generic import toast is shown, chosen by keySuccess.
                if (params == null) {
                    ToastUtils.show(if (success) "账单导入成功" else "账单导入失败，暂时无法获取新账单，请重试")
                    return
                }
                // For example, refresh true, success and a count of 3 give "账单更新成功，共导入3份账单".
                // Success with a count of 0 gives the "完成" text with a retry hint. Failure gives
                // the failure text whatever the count.
                ToastUtils.show(
                    buildString {
                        append("账单")
                        if (params.refresh) append("更新") else append("导入")
                        if (success) {
                            if (totalCount > 0) {
                                append("成功，共导入${totalCount}份账单")
                            } else {
                                append("完成，共导入0份账单，请稍后重试")
                            }
                        } else {
                            append("失败，暂时无法获取新账单，请重试")
                        }
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeBinding = ActivityHomeBinding.inflate(layoutInflater)

        setContentView(homeBinding.root)
        setStatusBarDim(true)

        initView()
        observeViewModel()
        requestData()
        tracker.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        tracker.stop()
    }

    private fun initView() {
        val footTabList = HomePageRepository.tabList
        homeBinding.apply {
            // The span count equals the number of tabs, so all tabs sit side by side in a single
            // row.
            homeFooterRv.layoutManager = GridLayoutManager(activityContext, footTabList.size, 1, false)
            val footerAdapter = MainPageFooterTabAdapter(activityContext, footTabList)
            homeFooterRv.adapter = footerAdapter
            for (tab in footTabList) {
                val event = String.format("卡牛首页_底部导航_%s_曝光", tab.name)
                EventTracker.exposure(event).send()
            }
            // The listener receives the tab index and jumps there without animation. The footer
            // highlight is not changed here; onPageSelected updates it.
            footerAdapter.clickListener = {
                viewPager.setCurrentItem(it, false)
                val clickEvent = String.format("卡牛首页_底部导航_%s_点击", footTabList[it].name)
                EventTracker.click(clickEvent).send()
            }

            homeFragmentAdapter = HomeFragmentAdapter(this@HomeActivity, footTabList)
            viewPager.apply {
                // Keeping every page offscreen stops tab fragments from being recreated on each
                // switch. With swiping disabled, the footer is the only way to change tabs.
                offscreenPageLimit = footTabList.size
                isUserInputEnabled = false
                adapter = homeFragmentAdapter
                registerOnPageChangeCallback(
                    object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            TLogWrapper.logTagged("HomeActivity", "onPageSelected: $position")
                            // Reselecting the current page only logs. Otherwise the new tab is
                            // marked and redrawn first, then the previous one is cleared, and a
                            // web tab is told that it was switched to.
                            if (position != selectedPage) {
                                footTabList[position].selected = true
                                footerAdapter.notifyItemChanged(position)
                                if (selectedPage >= 0) {
                                    footTabList[selectedPage].selected = false
                                    footerAdapter.notifyItemChanged(selectedPage)
                                }
                                (homeFragmentAdapter.getFragment(position) as? ApplyCardAndLoanWebBrowserFragment)?.onTabSwitched()
                            }
                            // This is updated on every call, so the next selection knows which tab
                            // to deselect.
                            selectedPage = position
                        }
                    }
                )
            }

            // The dialog view's Compose content reads its state from the same MainVM that
            // closeActivity checks and closes.
            homeBottomDialogView.setContent {
                HideKeyboardOnTouchScreen {
                    HomeBottomDialog(mainVM)
                }
            }
        }
    }

    private fun requestData() {
        mainVM.loadData()
    }

    /**
     * Forwards a bill item to MainVM. The activity holds no bill state of its own.
     */
    fun handleBillItem(billItem: CardBillItem) {
        mainVM.handleBillItem(billItem)
    }

    /**
     * Public wrappers around the base activity's status bar setters, so callers outside the
     * activity can change the status bar.
     */
    fun applyStatusBarColor(color: Int) {
        setStatusBarColor(color)
    }

    fun setDarkStatusBar(makeDark: Boolean) {
        setTranslucentStatus(makeDark)
    }

}
