/*
 * Hosts the home calendar screen: a calendar view with bill marks, plus Compose areas for the
 * header, bill content, top spacer and a bill-amount dialog, all driven by CalendarVM.
 * onViewCreated builds the views, then installs the view model's dataListener (day millis to
 * scheme), which feeds marks into the calendar and resizes its rows. It also observes
 * eventLiveData for navigation and app-wide events for reloads, and only then starts the first
 * load. onResume handles a day rollover, onStop reports how long the screen stayed visible, and
 * onDestroyView detaches the listener and binding. startImport groups stored e-bank and email
 * logins into one combined refresh request.
 */
package com.beltezo.sms.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.haibin.calendarview.CalendarView
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.databinding.LayoutMainCalendarBinding
import com.beltezo.sms.ui.cardmanagement.CardManagementActivity
import com.beltezo.sms.ui.main.HomeActivity
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.fenritra.usercenter.ui.UserCenterActivity
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppRouter
import unnamed.PageNavigator
import unnamed.AppTheme
import unnamed.BillImportFacade
import unnamed.BillImportNavigator
import unnamed.CalendarDate
import unnamed.dayOf
import unnamed.setTimeInMillis
import unnamed.statusBarHeight
import unnamed.CardImportProgressService
import unnamed.DateUtils
import unnamed.DimensionUtil
import unnamed.EventBus
import unnamed.observeEvents
import unnamed.TLogWrapper
import unnamed.LoginChecker
import unnamed.MoneyFormatUtil
import unnamed.SetBillDialogContent
import unnamed.StartupInitializer
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.WebRouter

/**
 * 卡牛首页
 */
class MainCalendarFragment : Fragment() {

    //统计停留时长用的开始时间
    private var startTimeMillis = System.currentTimeMillis()
    /**
     * Scoped to this fragment and created on first access, so the state survives view recreation
     * while the fragment lives.
     */
    private val viewModel: CalendarVM by lazy {
        ViewModelProvider(this).get(CalendarVM::class.java)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; viewBinding throws with a null-pointer
     * error if read outside that window.
     */
    private var _binding: LayoutMainCalendarBinding? = null
    private val viewBinding get() = _binding!!
    /**
     * Written by the view-change listener (true is reported as "月模式") and read only for the label
     * of the date-click tracking event.
     */
    private var monthMode = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LayoutMainCalendarBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment; data that
        // arrives before the view is created again is dropped (onViewCreated reloads it).
        viewModel.dataListener = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Restarting the timer on each resume makes onStop report only the latest visible stretch,
        // not the time since creation.
        startTimeMillis = System.currentTimeMillis()
        // Posted so the status bar style is applied after the current main-thread work instead of
        // directly inside onResume.
        viewBinding.root.post {
            StatusBarHelper.applyStatusBarStyle(requireActivity().window, requireContext())
        }
        // Only the day of month is compared: if the calendar still shows the 14th as current and
        // the screen resumes on the 15th, the month data is reloaded and the calendar's "today"
        // moves forward.
        if (viewBinding.calendarView.curDay != DateUtils.getDayOfMonth(System.currentTimeMillis())) {
            viewModel.reloadCurrentMonth()
            viewBinding.calendarView.updateCurrentDate()
        }
        //界面重新显示后重新调整日历布局
        viewBinding.calendarLayout.postInvalidate()
        viewBinding.calendarLayout.requestLayout()
    }

    override fun onStop() {
        super.onStop()
        // Duration is in milliseconds, measured from the last onResume.
        EventTracker.stay("卡牛首页_离开")
            .duration((System.currentTimeMillis() - startTimeMillis))
            .send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the listeners are installed before reloadCalendar starts loading, so that
        // the first results have a receiver.
        initUi()
        observeViewModel()
        reloadCalendar()
        EventTracker.pageView("卡牛首页_浏览").send()
    }

    private fun observeViewModel() {
        //日历绑定数据状态改变
        viewModel.dataListener = {
            val list = it.map { (key, value) ->
                CalendarDate().apply {
                    setTimeInMillis(key)
                    setDay(key.dayOf())
                    this.addAttachment(CalendarDate.Attachment().apply {
                        this.setValue(value.scheme)
                    })
                }.run { this.toString() to this }
            }.run { this.toMap() }
            viewBinding.calendarView.setSchemeDate(list)
            viewBinding.calendarView.selectedCalendar.apply {
                updateCalendarHeight(this.year, this.month)
            }
        }
        // Bound to the view lifecycle, so events stop arriving once the view is destroyed. Object
        // events are matched with ==, and events that carry data are matched with is.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            when {
                //返回上一页
                event == CalendarVM.CalendarEvent.NavHome -> requireActivity().onBackPressed()
                event == CalendarVM.CalendarEvent.ClickEvent -> {
                    PageNavigator.navigate(requireContext())
                }
                event is CalendarVM.CalendarEvent.StartRepay -> {
                    event.billItem.apply {
                        //新卡牛的卡，则使用卡牛的跳转链接
                        if (this.card.cardType == 4) {
                            handleNewCard(this.card)
                        } else {
                            (requireActivity() as? HomeActivity)?.handleBillItem(this)
                        }
                    }
                }
                // Despite the event name, this opens the card management screen instead of showing
                // a dialog.
                event == CalendarVM.CalendarEvent.ShowSetupDialog -> {
                    startActivity(Intent(requireContext(), CardManagementActivity::class.java))
                }
                event is CalendarVM.CalendarEvent.NavCardDetail -> {
                    // Same split as StartRepay: type 4 uses the card's web link, and any other
                    // type opens the native card detail.
                    if (event.cardType == 4) { //卡牛卡，则使用卡片的跳转链接
                        handleNewCard(event.newCardVo)
                    } else {
                        AppRouter.openNewCardDetail(
                            requireContext(),
                            event.cardId,
                            event.cardType,
                            event.newCardVo
                        )
                    }
                }
                event == CalendarVM.CalendarEvent.AddButtonClick -> startImport()
                event == CalendarVM.CalendarEvent.NavSettings -> AppRouter.openCustomSetting()
                event is CalendarVM.CalendarEvent.NavBillImport -> BillImportNavigator.navigate(
                    requireContext(), event.cardVo
                )
                event is CalendarVM.CalendarEvent.NavLoanDetail ->
                    startActivity(ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(
                        requireContext(), event.url
                    ))
                event is CalendarVM.CalendarEvent.NavAddBill -> {
                    // Types 1, 2 and 3 open the credit, loan and life reminder editors; any other
                    // value is ignored.
                    when (event.cardType) {
                        1 -> requireContext().run(AppRouter::openAddOrEditCreditRemindDefault)
                        2 -> AppRouter.openAddOrEditLoanRemindSimple(requireContext(), 1)
                        3 -> AppRouter.openAddOrEditLifeRemindSimple(requireContext(), 6)
                    }
                }
                event is CalendarVM.CalendarEvent.CalendarSelect -> {
                    event.calendar.apply {
                        // Today uses scrollToCurrent; any other date scrolls to its exact year,
                        // month and day.
                        if (DateUtils.isToday(this.toMillis())) {
                            viewBinding.calendarView.scrollToCurrent()
                        } else {
                            viewBinding.calendarView.scrollToCalendar(this.year, this.month, this.day)
                        }
                        TLogWrapper.debug("CalendarVM", "scrollToCalendar->>>$this")
                    }
                }
                event is CalendarVM.CalendarEvent.NavOnlineService -> {
                    WebRouter.open(requireContext(), event.config.value)
                }
            }
        }

        //账单更新、新增、删除、导入完成及网络恢复时重新加载
        observeEvents(*arrayOf(
                "com.beltezo.sms.billUpdateSuccess",
                "com.beltezo.sms.newBillAddSuccess",
                "com.beltezo.sms.newCardDeleteSuccess",
                "com.beltezo.sms.newBillImportFinished",
                "networkAvailable"
            )
        ) {
            // Any of these five events re-queries the visible month without resetting the loading
            // flag.
            viewModel.reloadCurrentMonth()
        }
        // On logout, the force-refresh flag is set and the old user's calendar marks and import
        // progress are wiped before the full reload, so the previous account's data doesn't stay
        // on screen.
        observeEvents(*arrayOf("com.beltezo.userLogoutSuccess")) {
            StartupInitializer.setForceRefresh(true)
            viewBinding.calendarView.clearSchemeDate()
            CardImportProgressService.clearAll()
            reloadCalendar()
        }
        observeEvents(*arrayOf("com.beltezo.userLoginSuccess")) {
            // Login does the same forced reload but does not clear existing marks first; the new
            // data replaces them.
            StartupInitializer.setForceRefresh(true)
            reloadCalendar()
        }
        observeEvents(*arrayOf("com.beltezo.sms.apiLoanCardUpdate")) {
            // Only the loan card data is refreshed; the calendar marks are left alone.
            viewModel.refreshLoanCard()
        }
    }

    private fun onLayoutScroll(isTop: Boolean) {
    }

    private fun initUi() {
        // Calendar.MONTH is zero-based while the calendar view takes 1-12, hence the +1 below.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = DateUtils.now()
        val year = calendar.get(Calendar.YEAR)
        viewBinding.calendarView.scrollToCalendar(
            year,
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Allows selection from January 1 a hundred years back to December 31 a hundred years
        // ahead of the current year.
        viewBinding.calendarView.setRange(year - 100, 1, 1, year + 100, 12, 31)
        viewBinding.bottomTransView.setContent {
            AppTheme.Theme {
                Column {
                    // Seeded once from the layout's state. After that it is flipped locally on
                    // each click, next to the layout's own toggle, so the two stay in step only if
                    // nothing else expands or shrinks the layout.
                    var expanded by remember { mutableStateOf(viewBinding.calendarLayout.isExpand()) }
                    CalendarBottom(expanded) {
                        viewBinding.calendarLayout.apply {
                            if (isExpand()) {
                                shrink()
                            } else {
                                expand()
                            }
                        }
                        expanded = !expanded
                    }
                    CalendarHeader(viewModel)
                }
            }
        }
        viewBinding.contentLayout.setContent {
            AppTheme.Theme {
                MainBottomContent(viewModel)
            }
        }
        viewBinding.toolbarView.setContent {
            BillAmountBar()
        }
        viewBinding.calendarView.setLayoutScrollListener(::onLayoutScroll)
        viewBinding.calendarView.setOnCalendarSelectListener(
            object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: CalendarDate?) {

                }

                // Null selections are ignored. The view model is updated for every selection, but
                // tracking is sent only when isClick is true.
                override fun onCalendarSelect(calendar: CalendarDate?, isClick: Boolean) {
                    calendar?.also {
                        viewModel.onCalendarSelect(it)
                        if (isClick) {
                            EventTracker.click("卡牛首页_日期选中")
                                .label(if (monthMode) "月模式" else "周模式")
                                .send()
                        }
                    }
                }

            })
        // A month swipe recomputes row height from the bill map and requests that month's data
        // (flag true).
        viewBinding.calendarView.setOnMonthChangeListener { year, month ->
            TLogWrapper.debug("CalendarVM", "setOnMonthChangeListener: $year-$month")
            updateCalendarHeight(year, month)
            viewModel.loadMonthData(year, month, true)
        }
        // Captured by the listener below; the first view-change callback only records the mode, so
        // the setup pass doesn't shift the layout.
        var isInit = true
        viewBinding.calendarView.setOnViewChangeListener {
            monthMode = it
            // When no loan card is shown, the mode is still recorded but the layout isn't moved.
            if (isInit || viewModel.uiState.value.loanCardData == null) {
                isInit = false
                return@setOnViewChangeListener
            }
            // translationYBy is relative: entering month mode (true) moves the layout up 150dp,
            // and leaving moves it down 150dp, so alternating calls cancel out. A null context
            // skips the animation.
            context
                ?.run {
                    viewBinding.calendarLayout.apply {
                        animate().translationYBy(
                            DimensionUtil.dpToPx(
                                this@run,
                                if (it) (-150.0) else 150.0
                            ).toFloat()
                        )
                            .setDuration(300)
                            .start()
                    }
                }
        }
        viewBinding.dialogView.setContent {
            AppTheme.Theme {
                CardDialogHost()
            }
        }
    }

    private fun reloadCalendar() {
        // Scrolls back to today, resets the view model's loading state, then loads data for the
        // current login state.
        viewBinding.calendarView.scrollToCurrent()
        viewModel.setLoadingFlag()
        refreshCalendarData()
    }

    private fun refreshCalendarData() {
        // The header's background is kept per user; setLoadingFlag has just reset it.
        viewModel.loadBackground()
        // Logged-in users get remote bills and loan data; guests get the guest data set only.
        if (LoginChecker.isLoggedIn()) {
            viewModel.loadRemoteData()
            viewModel.loadLoanData()
        } else {
            viewModel.loadGuestData()
        }
    }

    /**
     * 刷新已导入的网银和邮箱账单
     */
    private fun startImport() {
        val services = CardImportProgressService
        // Any card still importing blocks a new refresh, so two imports never run at once from
        // here.
        if (services.importingCardIds.value.isNotEmpty()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.")
            return
        }
        val loginList = services.getAllLoginInfos()
        // With no stored e-bank or email logins there is nothing to refresh, so only an
        // explanatory tip is shown.
        if (loginList.isEmpty()) {
            UserCenterActivity.showTipDialog(
                requireContext(),
                "您好，通过邮箱或者网银导入信用卡账单后，即可刷新每期账单金额哦～"
            )
        } else {
            if (!LoginChecker.isLoggedIn()) { //跳登陆页面
                requireContext().run(AppRouter::openUserLogin)
            } else {
                // Logins are split by class; entries of any other class are ignored.
                val loginParam = ConvergeLoginParam()
                loginList.forEach {
                    if (it is EbankLoginInfoVo) {
                        loginParam.ebankInfo.add(it)
                    } else if (it is EmailLoginInfoVo) {
                        loginParam.emailInfo.add(it)
                    }
                }
                // type is 3 when both e-bank and email logins exist, 2 for e-bank only and 1 for
                // email only. If neither list got entries, type keeps its default.
                if (loginParam.ebankInfo.isNotEmpty()) {
                    if (loginParam.emailInfo.isNotEmpty()) {
                        loginParam.type = 3
                    } else {
                        loginParam.type = 2
                    }
                } else if (loginParam.emailInfo.isNotEmpty()) {
                    loginParam.type = 1
                }
                BillImportFacade.startConvergeImport(loginParam)
                // After the import starts, a startRefresh event is broadcast and startup data is
                // refreshed.
                EventBus.send("com.beltezo.sms.startRefresh")
                StartupInitializer.refresh()
            }
        }
    }

    /**
     * 卡牛的卡片跳转
     * @param vo NewCardVo
     */
    private fun handleNewCard(vo: NewCardVo) {
        // Acts only on type 4 cards; a null or empty jumpUrl shows a toast instead of opening the
        // browser.
        if (vo.cardType == 4
        ) {
            if (vo.jumpUrl.isNullOrEmpty()) {
                ToastUtils.show("暂时无法操作，请稍后再试")
            } else {
                requireContext()
                    .run {
                        startActivity(ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(this, vo.jumpUrl))
                    }
            }
        }
    }

    /**
     * 更新高度
     */
    private fun updateCalendarHeight(year: Int, month: Int) {
        // The context is taken on the main thread before the background launch, and that captured
        // value is used for the dp conversion off the main thread.
        val ctx = requireContext()
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed, before
        // the Main-thread block could touch a null binding.
        viewLifecycleOwner.lifecycleScope
            .launch(Dispatchers.Default) {
                // Points to day 1 of the requested month; month is 1-12 here, while Calendar.MONTH
                // is zero-based.
                val mCalendar = Calendar.getInstance().apply {
                    this.set(Calendar.DAY_OF_MONTH, 1)
                    this.set(Calendar.MONTH, month - 1)
                    this.set(Calendar.YEAR, year)
                }
                val timeInMillis = mCalendar.timeInMillis
                //查找当月第一个需要加高显示的日期
                val selectedDayTime =
                    (DateUtils.getMonthStartOfMillis(timeInMillis)..DateUtils.getMonthEndMillis(timeInMillis) step 86400000L)
                        .firstOrNull { viewModel.dayBillMap[it]?.scheme?.needTallItem == true }
                // One tall day makes every row 70dp; otherwise rows are 59dp.
                val targetHeight = selectedDayTime?.run {
                    DimensionUtil.dpToPx(ctx, 70.0)
                } ?: run {
                    DimensionUtil.dpToPx(ctx, 59.0)
                }
                withContext(Dispatchers.Main) {
                    viewBinding.calendarView.setCalendarItemHeight(targetHeight)
                }
            }
    }

    /**
     * 日历上方留白，有贷款卡片数据时底部带白色圆角
     */
    @Composable
    private fun BillAmountBar() {
        // Recomposes whenever the view model's UI state changes.
        val uiState by viewModel.uiState.collectAsState()
        val statusBarHeight = LocalContext.current.statusBarHeight().value.toInt()
        // Remembered per loanCardData. With a status bar of 24, the height is 24+54=78 without a
        // loan card and 24+194=218 with one; a change in status bar height alone doesn't recompute
        // it.
        val topHeight by remember(uiState.loanCardData) {
            mutableStateOf(
                if (uiState.loanCardData == null) {
                    statusBarHeight + 6 + 44 + 10 - 6
                } else {
                    statusBarHeight + 6 + 44 + 10 + 118 + 16
                }
            )
        }
        if (uiState.loanCardData != null) {
            // With loan data, the spacer is padded down and draws a 10dp white strip with rounded
            // top corners under the loan card area.
            Spacer(
                modifier = Modifier
                    .padding(top = topHeight.dp)
                    .height(10.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            )
        } else {
            Spacer(modifier = Modifier.height(topHeight.dp))
        }
    }

    /**
     * 弹窗
     */
    @Composable
    private fun CardDialogHost() {
        // Only SetBillDialogType shows anything; any other dialog type renders nothing.
        val uiState by viewModel.uiState.collectAsState()
        val dialog = uiState.calendarDialogType
        when (dialog) {
            is CalendarVM.DialogType.SetBillDialogType -> {
                // Back press dismisses through the view model, so the state clears too; taps
                // outside are ignored.
                Dialog(
                    onDismissRequest = { viewModel.dismissDialog() },
                    properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
                ) {
                    dialog.billItem.run {
                        val originMoney: BigDecimal? = this.bill.billMoney
                        // Holds the input text with its parsed value: a known bill money starts as
                        // its fixed format, while no money starts as empty text and zero.
                        val amountWrapper: MutableState<Pair<String, BigDecimal>> =
                            remember {
                                mutableStateOf(
                                    originMoney?.let {
                                        MoneyFormatUtil.formatFixed(it) to it
                                    } ?: run {
                                        "" to BigDecimal.ZERO
                                    })
                            }
                        SetBillDialogContent(
                            title = if (this.bill.isKnownBillMoney) "修改账单金额" else "设置账单金额",
                            inputValue = amountWrapper.value.first,
                            icon = this.card.showLogo,
                            nameWithNum = this.card.nameWithNum.ifEmpty { this.card.showBillName },
                            monthNum = DateUtils.getMonth(this.bill.billDate.toLong()) + 1,
                            showAutoRefresh = this.card.isCreditCard,
                            onBillValueChange = { usedAmount ->
                                runCatching {
                                    // Clearing the field resets to zero. Text that fails
                                    // isValidAmount is ignored, so the previous value stays;
                                    // runCatching absorbs a parse failure from BigDecimal.
                                    if (usedAmount.isEmpty()) {
                                        amountWrapper.value = "" to BigDecimal.ZERO
                                    } else if (MoneyFormatUtil.isValidAmount(usedAmount)) {
                                        amountWrapper.value = usedAmount to BigDecimal(usedAmount)
                                    }
                                }
                            },
                            onSaveClick = {
                                String.format("账单卡片设置金额弹窗_%s", "保存")
                                    .run {
                                        EventTracker.click(this)
                                            .page("卡牛首页")
                                            .send()
                                    }
                                if (amountWrapper.value.first.isNotEmpty()) {
                                    viewModel.saveBillMoney(this.cardType, this.bill, amountWrapper.value.second)
                                } else {
                                    ToastUtils.show("请输入账单金额")
                                }
                            },
                            onAutoRefreshClick = {
                                String.format("账单卡片设置金额弹窗_%s", "自动更新账单")
                                    .run {
                                        EventTracker.click(this)
                                            .page("卡牛首页")
                                            .send()
                                    }
                                viewModel.autoUpdateBill(this.card)
                            },
                            onCloseDialog = {
                                EventTracker.click("账单卡片设置金额弹窗_关闭")
                                    .page("卡牛首页")
                                    .send()
                                viewModel.dismissDialog()
                            }
                        )
                        // The key stays the same while the dialog is shown, so the view event is
                        // sent once each time the dialog enters composition.
                        LaunchedEffect(viewModel.hashCode()) {
                            EventTracker.display("账单卡片设置金额弹窗_浏览")
                                .page("卡牛首页")
                                .send()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Factory that returns a new fragment with no arguments.
     */
    companion object {

        /**
         * 创建fragment
         * @return Fragment
         */
        fun newInstance(): Fragment = MainCalendarFragment()
    }
}
