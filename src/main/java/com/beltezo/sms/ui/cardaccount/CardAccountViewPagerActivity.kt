/*
 * Shows one card account's detail page. It works out which account to show from intent extras or
 * router parameters, hands loading to CardDetailViewModel, and turns the view model's LiveData
 * into view changes: the progress strip, the notice banner, the bottom bar and a shared choice
 * dialog. Import progress arrives through the CardProgressListener and JobPercentListener
 * callbacks, which drive a ProgressTextView whose own listener locks and unlocks refreshing.
 * App-wide events trigger reloads, toasts or closing the page. onCreate must inject router fields
 * and parse the intent before inflating, and it finishes without a layout when no account id
 * resolves.
 */
package com.beltezo.sms.ui.cardaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.ui.base.BaseRefreshActivity
import com.fenritra.base.widget.ProgressTextView
import com.beltezo.core.vo.BankCardDisPlayVo
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.sms.databinding.ActivityCardDetailBinding
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.widget.FadeScaleToast
import java.io.Serializable
import unnamed.AddDetailBubbleGuideLayout
import unnamed.AppContextHolder
import unnamed.AppPrefs
import unnamed.AppRouter
import unnamed.BankNameHelper
import unnamed.BillImportFacade
import unnamed.BottomFloatHelper
import unnamed.CardAccountService
import unnamed.CardChoiceDialog
import unnamed.CardListenerManager
import unnamed.CardProgressListener
import unnamed.DimensionUtil
import unnamed.EbankImportNavigator
import unnamed.JobPercentListener
import unnamed.MainPageRouter
import unnamed.MainPageSyncer
import unnamed.ProviderLocator
import unnamed.RepayHelper
import unnamed.RouterHelper
import unnamed.StringUtils
import unnamed.TLogWrapper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.TimeRange
import unnamed.UserPreferences
import unnamed.ViewUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.NetLoanUtil

/**
 * Registered with ARouter at this path. The cardNum and bankCode route parameters are injected
 * into mRouterCardNum and mRouterBankCode in onCreate, and parseIntent uses them only when the
 * intent carried no account id.
 */
@Route(path = "/app/cardDetail")
class CardAccountViewPagerActivity : BaseRefreshActivity(), JobPercentListener,
    View.OnClickListener, CardProgressListener {
    /**
     * 记录上次通知的事件
     */
    private var lastEventType = ""
    /**
     * Created in showBubbleGuide each time the view model asks for the settings bubble.
     */
    private lateinit var mBubbleGuideLayout: AddDetailBubbleGuideLayout

    /**
     * Inflated in onCreate only after an account id has resolved, so every view access below
     * depends on onCreate having passed that check.
     */
    private lateinit var binding: ActivityCardDetailBinding

    /**
     * Loaded from the NOTICE_COLORS resource in bindCardInfo just before getNoticeColor reads it;
     * getNoticeColor expects it to be non-null and to hold at least one color.
     */
    private var noticeColors: IntArray? = null
    /**
     * Built once in setupListeners and reused for every choice dialog the page shows. Its
     * styleResId tells the shared close and button listeners which event names to send;
     * showCompleteInfoDialog sets style 0, and that style stays on the builder for later shows.
     */
    private var dialogBuilder: CardChoiceDialog.Builder? = null

    /**
     * 卡账单页面底部栏（还款、刷新）
     */
    private var bottomBar: BottomFloatHelper.BottomViewHolder? = null

    /**
     * True between onResume and onPause, and cleared again in closeActivity; progress updates and
     * toasts are dropped while it is false.
     */
    private var isResumed = false


    /**
     * 获取 ViewModel 实例
     */
    val viewModel: CardDetailViewModel by lazy {
        // Resolved through Koin on first access, which is parseIntent's first call in onCreate,
        // after super.onCreate has run.
        getViewModel<CardDetailViewModel>()
    }

    /**
     * Last event name recorded by handleEvent; empty until the first event arrives.
     */
    val eventType: String
        get() = lastEventType

    /**
     * Null while the view model has no page task.
     */
    val transInfo: TimeRange?
        get() = viewModel.getPageTaskVo()?.mTransInfo


    /**
     * Builds the suffix that callers append to the numeric percent. Only exactly 20 and exactly 40
     * get their own stage texts, and every other value gets the importing text. For example, 40
     * becomes "40%  登录成功" and 30 becomes "30%  正在导入中".
     */
    fun getProgressText(progress: Int): String {
        return when (progress) {
            20 -> "%  正在登录中"
            40 -> "%  登录成功"
            else -> "%  正在导入中"
        }
    }



    /**
     * Shows or hides the progress strip to match whether refreshing is allowed. When refreshable
     * and the strip is visible, it schedules resetProgress. When not refreshable and the strip is
     * hidden, it seeds the bar and text from the card's current progress before showing it. A call
     * that finds the strip already in the matching state does nothing, so repeated calls neither
     * re-seed the text nor reschedule the hide.
     */
    private fun updateProgressState(refreshable: Boolean) {
        if (refreshable) {
            // 可刷新
            if (ViewUtils.isVisible(binding.progressBinding.root)) {
                resetProgress()
            }
        } else {
            // 不可刷新
            if (!ViewUtils.isVisible(binding.progressBinding.root)) {
                val vo = viewModel.getCardVo()
                if (vo != null) {
                    val progress = vo.getCurrentProgress()
                    binding.progressBinding.progressBar.setProgress(progress)
                    // 记录数据
                    binding.progressBinding.progressText.setPauseStage(progress)
                    // For example, a current progress of 20 shows as "20%  正在登录中".
                    binding.progressBinding.progressText.setText(
                        progress.toString() + getProgressText(
                            progress
                        )
                    )
                }
                // Shown even when the card vo is null; in that case the bar and text keep whatever
                // they held last.
                ViewUtils.show(binding.progressBinding.root)
            }
        }
    }

    /**
     * 延迟重置进度
     */
    private fun resetProgress() {
        // Hides the strip one second later and then resets the bar to 0 and the text to the idle
        // wording, so the final percent stays on screen for a moment. The no-argument Handler
        // posts to the calling thread's looper.
        Handler().postDelayed({
            ViewUtils.hide(binding.progressBinding.root)
            //隐藏结束停留进度
            binding.progressBinding.progressBar.setProgress(0)
            binding.progressBinding.progressText.setText("正在更新中")
        }, 1000)
    }

    /**
     * 按位置取通知栏颜色，越界时取第一个
     */
    private fun getNoticeColor(pos: Int): Int {
        // Falls back to the first color when pos is past the end. For example, pos 7 with five
        // colors returns colors[0], while pos 2 returns colors[2].
        var returnC = noticeColors!![0]
        if (noticeColors!!.size > pos) {
            returnC = noticeColors!![pos]
        }
        return returnC
    }

    /**
     * 页面刷新
     */
    private fun refreshPanel(refreshable: Boolean) {
        // These three guards leave both the bottom button and the progress strip untouched while
        // the page is closing, while a bill import runs, or while the page is still loading.
        if (isFinishing || isDestroyed) return
        if (viewModel.isBillImporting()) return
        if (viewModel.isPageLoading()) return

        setRefreshEnabled(refreshable)
        updateProgressState(refreshable)
    }

    /**
     * Only the first bottom slot, the one clicked through bottom_one_ll, is toggled, with 0.4
     * alpha marking it disabled. Nothing happens while no bottom bar exists, which is the case for
     * card types other than 1 until initBottomFloat fires.
     */
    private fun setRefreshEnabled(enabled: Boolean) {
        bottomBar?.let { bottom ->
            if (enabled) {
                bottom.oneLayout.isEnabled = true
                bottom.oneLayout.alpha = 1.0f
            } else {
                bottom.oneLayout.isEnabled = false
                bottom.oneLayout.alpha = 0.4f
            }
        }
    }

    /**
     * 还款按钮点击
     */
    private fun onRepayClick() {
        // Picks one of three outcomes for the repay button. If its label reads "更新账单", it locks
        // refreshing and starts a refresh. Otherwise, if the bank has a repay app, it opens that
        // app. Otherwise it opens in-app repayment and records a click. Nothing happens when the
        // card vo is null.
        val vo = viewModel.getCardVo()
        if (vo != null) {
            // The bottom bar has to exist here, because this click only comes from its repay
            // button.
            val bottom = bottomBar!!
            if (StringUtils.equals("更新账单", bottom.repayButton.text.toString())) {
                setRefreshEnabled(false)
                viewModel.startRefresh(true, false)
            } else if (BankNameHelper.hasRepayApp(viewModel.getBankName())) {
                NetLoanUtil.goToRepayApp(this, viewModel.getBankName())
            } else {
                // A card outside any group repays by its account id, and a grouped card repays by
                // its server group id.
                if (vo.isNoneGroupCard) {
                    AppRouter.openCardRepay(this, viewModel.getCardAccountId(), "original")
                } else {
                    AppRouter.openGroupRepay(this, vo.serverGroupId, "original")
                }
                // The click is recorded only when both the card type name and the bank name are
                // non-empty.
                if (StringUtils.isNotEmpty(vo.cardTypeName) && StringUtils.isNotEmpty(vo.bankName)) {
                    EventTracker.click("CardDetail_paynow")
                        .setLabel(BankNameHelper.getBankCodeByBankName(vo.bankName))
                        .setValue(vo.cardTypeName).send()
                }
            }
        }
    }

    /**
     * 解析页面参数
     */
    private fun parseIntent() {
        // Resolves the account in priority order. First comes the intent's id, then a serialized
        // vo from the intent, then a load by that id. Only when the id is still 0 and both router
        // fields are set does it look the account up by bank name and card-number digits. After
        // that it reads the request source and the nav tag.
        val intent = intent
        //cardAccountID
        viewModel.setCardAccountId(intent.getLongExtra("keyCardAccountId", 0L))


        // Skipped when the view model already holds a vo.
        if (viewModel.getCardVo() == null) {
            //cardAccountVo
            TLogWrapper.logTagged("CardAccountViewPagerActivity", "card account vo from intent")
            // A missing extra, or one of another class, becomes null through the as? cast.
            viewModel.setCardVo(
                intent.getSerializableExtra("keyCardAccountVo") as? BankCardDisPlayVo)

            if (viewModel.getCardVo() == null) {
                // Runs with id 0 as well when the intent carried no id; the loaded account is cast
                // to BankCardDisPlayVo? and may still be null.
                viewModel.setCardVo(
                    CardAccountService.getInstance().loadCardAccountById(
                        true,
                        viewModel.getCardAccountId()
                    ) as BankCardDisPlayVo?)
            }
        }

        //路由跳转进来
        if (viewModel.getCardAccountId() == 0L
            && StringUtils.isNotEmpty(mRouterBankCode) && StringUtils.isNotEmpty(mRouterCardNum)
        ) {
            // Router entry: the bank code is mapped to a bank name, and the account is searched by
            // that name plus the card-number digits. If nothing matches, the id stays 0 and
            // onCreate finishes the page.
            val bankName: String = BankNameHelper.getBankNameByBankCode(mRouterBankCode)
            TLogWrapper.logTagged(
                "CardAccountViewPagerActivity",
                "mRouterBankCode:$mRouterBankCode,mRouterCardNum:$mRouterCardNum,bankName:$bankName"
            )
            val cardAccount = ProviderLocator.getAccountProvider()
                .getCardAccountByBankNameAndLastDigitsOfCardNumber(
                    bankName,
                    mRouterCardNum,
                    -1L
                )
            if (cardAccount != null) {
                viewModel.setCardAccountId(cardAccount.id)
            }
        }


        //页面来源
        viewModel.requestFrom = intent.getIntExtra("keyRequestFrom", 0)

        // The nav tag is later compared with "refreshCard" in onPullRefresh to start an e-bank
        // import. requestFrom, read just above, defaults to 0. A value of 0 lets bindCardInfo
        // refresh at once, 2 sends a failed launch to the main page, and 3 makes closeActivity go
        // to the main page.
        viewModel.setNavTag(intent.getStringExtra("key_do_action"))

        TLogWrapper.logTagged(
            "CardAccountViewPagerActivity",
            "cardAccountID = " + viewModel.getCardAccountId()
        )
        TLogWrapper.logTagged("CardAccountViewPagerActivity", "page====>cardAccountPage")
    }


    /**
     * Forwards to the header fragment's async setter; it needs binding, so it works only after
     * onCreate has inflated the layout.
     */
    fun setHeaderTitle(text: String) {
        binding.cardDetailView.mHeaderFragment.updateSecondTopTextAsync(text)
    }

    override fun handleEvent(eventType: String, bundle: Bundle?) {
        // The event is recorded before the finishing check, so eventType also reports events that
        // arrive while the page is closing. "com.beltezo.sms.dailyCardMatchUpdate" is subscribed
        // in getEventTypes but has no branch, so it is only recorded.
        lastEventType = eventType
        TLogWrapper.logTagged("CardAccountViewPagerActivity", "dataRefresh,eventType=$eventType")
        if (isFinishing || isDestroyed) return

        when (eventType) {
            "com.beltezo.sms.dailyCardMatchFail" -> {
                //匹配失败
                dismissMessage()
                ToastUtils.showShort("更新失败，请稍后重试")
            }

            "com.beltezo.refreshTrans" -> {
                // Reuses the builder as it was last configured, so the style, texts and hidden
                // options from an earlier dialog carry over to this one.
                dialogBuilder!!.build().show()
                EventTracker.view("cardinside_syncpop").send()
            }

            "com.beltezo.sms.billEbankImportHasTransFinish",
            "com.beltezo.sms.addTransaction",
            "com.beltezo.sms.ebankImportFinish",
            "com.beltezo.sms.deleteTransaction",
            "com.beltezo.sms.batch_import_finish" -> {
                // All transaction and import changes share this single refresh path through the
                // view model.
                viewModel.handleRefreshEvent(false)
            }

            "com.beltezo.sms.changeCardType" -> {
                // Shows a wait-and-reopen toast, opens the main page and finishes this one.
                ToastUtils.showShort("更改卡片类型中，请等待刷新完成后重新打开")
                ProviderLocator.getMainProvider().navigateToMainPage(
                    this
                )
                finish()
            }

            "com.beltezo.sms.updateTransaction" -> {
                // Only updates whose bundle has activity_type 0 refresh the page; a null bundle or
                // any other value is ignored.
                if (bundle != null && bundle.getInt("activity_type") == 0) {
                    viewModel.handleRefreshEvent(false)
                }
            }

            "com.beltezo.sms.billEbankImportFailFinish" -> {
                //导入失败
                if (viewModel.isRefreshing()) {
                    // A failed import resets the page only when this page had a refresh running.
                    // reloadData clears that flag and unregisters the progress listener.
                    TLogWrapper.logTagged("CardAccountViewPagerActivity", "isCurrent Refresh")
                    reloadData()
                } else {
                    TLogWrapper.logTagged(
                        "CardAccountViewPagerActivity",
                        "isCurrent not Refresh"
                    )
                }
            }

            "com.beltezo.sms.dailyCardStartMatch" -> {
                //开始匹配
                showMessage("正在更新数据")
            }

            "com.beltezo.sms.updateAccount" -> {
                // Reloads the display vo with (true, false), unlike the (false, true) that
                // onCreate passes when it has no vo.
                viewModel.getDisplayVoAndInitPage(true, false)
            }
        }
    }

    /**
     * Lists the thirteen event names this page subscribes to. Every name handled in handleEvent
     * appears here, so a new branch there needs its name added to this list as well.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.sms.batch_import_finish", "com.beltezo.sms.addTransaction",
            "com.beltezo.sms.updateTransaction", "com.beltezo.sms.changeCardType",
            "com.beltezo.sms.deleteTransaction", "com.beltezo.sms.updateAccount", "com.beltezo.refreshTrans",
            "com.beltezo.sms.billEbankImportFailFinish", "com.beltezo.sms.dailyCardStartMatch",
            "com.beltezo.sms.dailyCardMatchUpdate", "com.beltezo.sms.dailyCardMatchFail",
            "com.beltezo.sms.billEbankImportHasTransFinish", "com.beltezo.sms.ebankImportFinish"
        )
    }

    /**
     * Ends a refresh cycle. It clears the view model's refreshing flag, resets the animated text,
     * stops progress callbacks for the current card vo, which must be non-null, and asks
     * refreshPanel to unlock refreshing, subject to its guards. It is called from the
     * import-failure event and from both the stop and complete callbacks.
     */
    private fun reloadData() {
        viewModel.setRefreshing(false)
        binding.progressBinding.progressText.reset()
        CardListenerManager.requireInstance()
            .unregisterCardProgressListener(viewModel.getCardVo()!!, this)
        refreshPanel(true)
    }


    /**
     * Makes the notice close on tap, sends the page-view event and builds the shared choice
     * dialog. Each option provider records the picked option into the captured locals below. The
     * second button then uses that pick both as the event value and to choose the destination.
     * Note that the provider named three sets 1 ("ebank") and the one named two sets 2 ("handed").
     */
    private fun setupListeners() {
        binding.noticeBinding.closeLayout.setOnClickListener { ViewUtils.hide(binding.noticeBinding.root) }
        EventTracker.pageEvent("CardDetail_Bill").send()
        // These locals outlive this call as the dialog's selection state. They start at option 0
        // and "mail", so a press without any pick behaves as if the first option was chosen.
        var selectItem = 0
        var selectItemStr = "mail"
        dialogBuilder = CardChoiceDialog.Builder(this)
            .setOptionOneProvider(fun(): Int {
                selectItemStr = "mail"
                selectItem = 0
                return 0
            })
            .setOptionThreeProvider(fun(): Int {
                selectItemStr = "ebank"
                selectItem = 1
                return 1
            })
            .setOptionTwoProvider(fun(): Int {
                selectItemStr = "handed"
                selectItem = 2
                return 2
            })
            .setCloseListener {
                // Style 0 sends the complete-popup event and style 1 the sync-popup event; any
                // other style sends nothing.
                when (dialogBuilder!!.styleResId) {
                    0 -> EventTracker.click("cardinside_completepop_close")
                        .send()
                    1 -> EventTracker.click("cardinside_syncpop_close")
                        .send()
                }
            }
            .setFirstButtonListener { _ ->
                when (dialogBuilder!!.styleResId) {
                    0 -> EventTracker.click("cardinside_completepop_later").send()
                    1 -> EventTracker.click("cardinside_syncpop_later")
                        .send()
                }
            }
            .setSecondButtonListener { _ ->
                when (dialogBuilder!!.styleResId) {
                    0 -> EventTracker.click("cardinside_completepop_gocomplete")
                        .setValue(selectItemStr).send()
                    1 -> EventTracker.click("cardinside_syncpop_gosync")
                        .setValue(selectItemStr).send()
                }
                // Navigation runs for every style, unlike the events above. Option 0 opens mail
                // import login, 1 opens bank login with this card's bank code, and 2 opens account
                // editing.
                when (selectItem) {
                    0 -> BillImportFacade.openImportLogin(activityContext)
                    1 -> BillImportFacade.loginBankWithOptions(
                        activityContext,
                        BankNameHelper.getBankCodeByBankName(
                            viewModel.getBankName()
                        )
                    )
                    2 -> AppRouter.openSecondAccountEdit(
                        activityContext,
                        viewModel.getCardAccountId(), viewModel.getBankName()
                    )
                }
            }
    }


    /**
     * Binds the page once a card vo is known. It colors the notice by bank type, creates the
     * bottom bar for card type 1, initializes the detail view and toolbar, then asks the view
     * model to refresh. The refresh is immediate only when requestFrom is 0 and delayRefresh is
     * false; for example, requestFrom 1 always passes false. It runs from onCreate when the vo
     * came with the intent, and otherwise from each loading value.
     */
    private fun bindCardInfo(delayRefresh: Boolean) {
        ViewUtils.hide(binding.noticeBinding.root) //初始隐藏
        val pos = BankNameHelper.getBankTypeByName(viewModel.getBankName())
        noticeColors = resources.getIntArray(R.array.NOTICE_COLORS)
        // The bank type index picks the color, and getNoticeColor falls back to the first color
        // for types past the array's end.
        binding.noticeBinding.backgroundView.setBackgroundColor(getNoticeColor(pos))

        //设置底部栏
        if (viewModel.getCardType() == 1) {
            // Only card type 1 gets a bottom bar here; other types can still get one later through
            // initBottomFloat.
            bottomBar = BottomFloatHelper.createBottomView(this, viewModel.getCardVo(), this)
        }

        binding.cardDetailView.initView()

        //设置页面信息
        binding.toolbar.bind(
            viewModel.getCardType(),
            viewModel.getCardAccountId(),
            viewModel.getBankName(),
            viewModel.getDisplayTitle()
        )

        //初始化数据
        viewModel.refreshPage(
            viewModel.requestFrom == 0 && !delayRefresh
        )

        checkBubbleTip()
        // The bottom slot text is loaded only when a bar exists.
        if (bottomBar != null) {
            viewModel.loadBottomName()
        }
    }

    /**
     * Shows the complete-info dialog only when the pending refresh type is 4 and the first-open
     * flag is still set. The flag is cleared before the one-second delayed show, so a later call
     * does not schedule the dialog again.
     */
    private fun checkBubbleTip() {
        if (4 == viewModel.getPendingRefreshType()
            && AppPrefs.isCreditCardFirstOpen()
        ) {
            AppPrefs.setCreditCardFirstOpen(false)
            Handler().postDelayed({
                EventTracker.view("cardinside_completepop").send()
                showCompleteInfoDialog()
            }, 1000)
        }
    }

    /**
     * 展示设置按钮气泡
     */
    private fun showBubbleGuide(cardAccountId: Long) {
        // Anchors the bubble to the toolbar's settings action; card type 1 also gets the
        // repayment-day and bill-day text.
        val targetView = binding.toolbar.findViewById<View>(R.id.action_setting)
        mBubbleGuideLayout = AddDetailBubbleGuideLayout(this, targetView, cardAccountId)
        if (viewModel.getCardType() == 1) {
            mBubbleGuideLayout.setBubbleText("补充还款日、账单日")
        }
    }

    /**
     * Sets style 0 and the complete-info texts on the shared builder, and hides the middle option
     * when the bank is not maintained for import, checking a null bank name as the empty string.
     * Any exception from building or showing is logged and the page carries on. The style and
     * texts stay on the builder for later dialogs.
     */
    private fun showCompleteInfoDialog() {
        if (dialogBuilder != null) {
            dialogBuilder!!
                .setStyleResId(0)
                .setTitleText("请完善卡片信息")
                .setAlertText("为便于管理，请通过以下方式完善卡片信息：")
                .setSecondButtonText("去完善")
            val bankName = viewModel.getBankName()
            if (!BillImportFacade.isBankMaintained(bankName ?: "")) {
                dialogBuilder!!.hideMiddleOption()
            }
            try {
                dialogBuilder!!.build().show()
            } catch (e: Exception) {
                TLogWrapper.logThrowableOnly("卡片内页", "MyMoneySms", "CardAccountViewPagerActivity", e)
            }
        }
    }

    /**
     * Routes bottom-bar clicks by view id; BottomFloatHelper creates the bar with this activity
     * passed as the listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bottom_one_ll -> viewModel.onBottomRefreshClick()
            R.id.bottom_repay_bt -> onRepayClick()
            R.id.bottom_three_ll -> {
                // The third slot needs a non-null card vo. It records a click only when both names
                // are present, then always routes to the view model's bottom URL.
                if (StringUtils.isNotEmpty(viewModel.getCardVo()!!.cardTypeName) &&
                    StringUtils.isNotEmpty(viewModel.getCardVo()!!.bankName)
                ) {
                    EventTracker.click("CardDetail_repay")
                        .setLabel(viewModel.getCardVo()!!.bankName)
                        .setValue(viewModel.getCardVo()!!.cardTypeName).send()
                }
                RouterHelper.routeUrl(activityContext, viewModel.getBottomUrl())
            }
            // The settings click is recorded only for credit cards whose repayStatus is not 1, but
            // account editing with request 1 opens for any non-null card vo.
            R.id.bottom_two_ll -> {
                if (viewModel.getCardVo() != null) {
                    if (viewModel.getCardVo() is CreditCardDisplayAccountVo) {
                        val vo = viewModel.getCardVo() as CreditCardDisplayAccountVo
                        if (vo.repayStatus != 1) {
                            EventTracker.click("CardDetail_set")
                                .setLabel(viewModel.getCardVo()!!.bankName)
                                .setValue(viewModel.getCardVo()!!.cardTypeName).send()
                        }
                    }
                    AppRouter.openSecondAccountEditWithRequest(activityContext, viewModel.getCardAccountId(), 1)
                }
            }
        }
    }

    /** The import's overall percent goes to the same progress bar as the card's own progress. */
    override fun onJobPercentChange(percent: Int) = onProgressUpdate(percent)

    /**
     * Both endings of a refresh, stopped or completed, run the same reset.
     */
    override fun onRefreshStop() {
        reloadData()
    }

    override fun onRefreshComplete() {
        reloadData()
    }

    /**
     * 信用卡卡账单导入进度
     */
    override fun onProgressUpdate(progress: Int) {
        // Progress is dropped while paused or when no refresh is running. The text animation is
        // started only from idle, and each update posts the new target percent. Every call
        // replaces the listener with one that captures this call's suffix. For example, after an
        // update of 40, animated steps read "35%  登录成功".
        if (isResumed) {
            if (!viewModel.isRefreshing()) {
                return
            }
            val strPercent = getProgressText(progress)
            binding.progressBinding.progressText.setVisibility(View.VISIBLE)
            if (binding.progressBinding.progressText.isIdle()) {
                binding.progressBinding.progressText.post { binding.progressBinding.progressText.startProgressAnimation() }
            }
            binding.progressBinding.progressText.post { binding.progressBinding.progressText.setProgress(progress) }
            binding.progressBinding.progressText.setOnProgressChangeListener(object :
                ProgressTextView.ProgressListener {
                // The animation start locks refreshing and shows the strip through refreshPanel,
                // subject to its guards.
                override fun onStart() {
                    //开始导入，禁用操作
                    refreshPanel(refreshable = false)
                }

                // Clearing the refreshing flag here means later progress updates in this cycle are
                // dropped by the check above.
                override fun onComplete() {
                    //导入完成
                    binding.progressBinding.progressText.setText(
                        "100%  导入完成，正在准备数据请稍等"
                    )
                    viewModel.setRefreshing(false)
                }

                // Each animated step updates the text and the bar together, so the two stay in
                // step.
                override fun onProgressChanged(progress: Int) {
                    // 进度条向前走动时候回调
                    binding.progressBinding.progressText.setText(
                        progress.toString() + strPercent
                    )
                    binding.progressBinding.progressBar.setProgress(progress)
                }
            })
        }
    }

    /**
     * Shows the notice for five seconds; a null or empty text keeps the notice's previous wording.
     */
    private fun showDelayedHint(alertText: String?) {
        ViewUtils.show(binding.noticeBinding.root)
        if (StringUtils.isNotEmpty(alertText)) {
            binding.noticeBinding.noticeText.setText(alertText)
        }
        Handler().postDelayed({ ViewUtils.hide(binding.noticeBinding.root) }, 5000)
    }

    /**
     * 初次进入卡内页 显示下拉刷新的提示
     */
    private fun onPullRefresh() {
        // While isKeyCardFirstEnterTips is false, the call only shows the pull-to-refresh hint
        // (skipped when the pending refresh type is 4), marks the tip as shown and returns without
        // importing. On later calls with a card vo, it needs the page task to be non-null, and it
        // starts an e-bank import only when that task is bound to e-banking and the nav tag is
        // "refreshCard".
        if (!UserPreferences.isKeyCardFirstEnterTips()) {
            if (4 != viewModel.getPendingRefreshType()) {
                showDelayedHint("下拉页面可以刷新网银哦")
            }
            // 标记已展示下拉刷新的引导
            UserPreferences.markKeyCardFirstEnterTipsShown()
            return
        }
        if (viewModel.getCardVo() == null || !viewModel.getPageTaskVo()!!.mIsBindEbank) {
            return
        }
        val bankCode =
            BankNameHelper.getBankCodeByBankName(viewModel.getCardVo()!!.bankName)
        if (StringUtils.equals("refreshCard", viewModel.getNavTag())) {
            importEbankBill(bankCode)
        }
    }

    /**
     * Passes the notice text, notice root and toolbar views to the navigator, along with the
     * account id as a string and the card's import history key; it needs a non-null card vo.
     */
    private fun importEbankBill(bankCode: String) {
        EbankImportNavigator.getInstance().importBill(
            this, bankCode, viewModel.getCardAccountId().toString(), binding.noticeBinding.noticeText ,binding.noticeBinding.root, binding.toolbar ,viewModel.getCardVo()!!.importHistorySourceKey
        )
    }


    /**
     * Every tip is logged, but the toast appears only while resumed. The length factor comes from
     * the view model, with a null tip treated as empty, and the last argument is 22.5dp converted
     * to pixels.
     */
    private fun showToast(tips: String?) {
        val tipsLen = viewModel.getTipLengthFactor(tips ?: "")

        TLogWrapper.logTagged("CardAccountViewPagerActivity", tips)
        if (isResumed) {
            FadeScaleToast.make(this, binding.fadeToastLayout,
                    tips,
                    tipsLen,
                    DimensionUtil.dpToPx(AppContextHolder.getContext() ,22.5))
                .show()
        }
    }

    /**
     * Makes the progress text visible even for an empty tip, which keeps its previous text.
     */
    private fun showProgressText(tips: String?) {
        binding.progressBinding.progressText.setVisibility(View.VISIBLE)
        if (StringUtils.isNotEmpty(tips)) {
            binding.progressBinding.progressText.setText(tips)
        }
    }


    /**
     * Order matters. ARouter injection fills the router fields that parseIntent reads, and the id
     * check comes before inflation, so an unresolved page finishes without a layout. With no vo,
     * the view model loads it and the loading LiveData later calls bindCardInfo. With a vo,
     * display fields load and binding happens at once. Observers are attached last, after every
     * other step in this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注入参数
        ARouter.getInstance().inject(this)
        parseIntent()

        //重要参数不能为空
        if (viewModel.getCardAccountId() == 0L) {
            // A launch from source 2 that cannot resolve an account opens the main page before
            // finishing.
            if (viewModel.requestFrom == 2) {
                ProviderLocator.getMainProvider().navigateToMainPage(
                    this
                )
            }
            finish()
            return
        }

        binding = ActivityCardDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (viewModel.getCardVo() == null) {
            viewModel.getDisplayVoAndInitPage(false, true)
        } else {
            viewModel.loadDisplayFields()
            bindCardInfo(delayRefresh = false)
        }

        viewModel.initRepayData()

        // 设置事件监听
        setupListeners()
        // 观察ViewModel数据变化
        observeViewModel()
    }


    /**
     * Unregisters progress callbacks for the current vo, if there is one, and has the view model
     * mark transactions as read before the base teardown.
     */
    override fun onDestroy() {
        if (viewModel.getCardVo() != null) {
            CardListenerManager.requireInstance()
                .unregisterCardProgressListener(viewModel.getCardVo()!!, this)
        }
        viewModel.markTransactionAsReadedState()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    @JvmField
    @Autowired(name = "cardNum")
    var mRouterCardNum: String? = null

    /**
     * Filled the same way from the bankCode route parameter, which parseIntent maps to a bank
     * name.
     */
    @JvmField
    @Autowired(name = "bankCode")
    var mRouterBankCode: String? = null

    /**
     * Each builder pushes its extras through the same type dispatch to the matching putExtra
     * overload. A value of an unlisted type is only logged and left out of the intent.
     */
    companion object {
        /**
         * Carries the account id and a nav tag under key_do_action; a tag of "refreshCard" makes
         * onPullRefresh start an e-bank import. It returns the intent without starting it.
         */
        fun createActionIntent(ctx: Context, cardAccountId: Long, doParams: String): Intent {
            val extras = listOf("keyCardAccountId" to cardAccountId, "key_do_action" to doParams)
            val intent = Intent(ctx, CardAccountViewPagerActivity::class.java)
            for ((name, value) in extras) {
                when (value) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value as CharSequence)
                    is Parcelable -> intent.putExtra(name, value as Parcelable)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value as Bundle)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                    else -> TLogWrapper.logTagged("KotlinExt", "unsupported type!")
                }
            }
            return intent
        }

        /**
         * Stores fromPage under keyRequestFrom; parseIntent reads it back as requestFrom, where 0,
         * 2 and 3 change the page's behavior.
         */
        fun createIntent(
            context: Context,
            cardAccountId: Long,
            fromPage: Int
        ): Intent {
            val extras = listOf("keyCardAccountId" to cardAccountId, "keyRequestFrom" to fromPage)
            val intent = Intent(context, CardAccountViewPagerActivity::class.java)
            for ((name, value) in extras) {
                when (value) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value as CharSequence)
                    is Parcelable -> intent.putExtra(name, value as Parcelable)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value as Bundle)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                    else -> TLogWrapper.logTagged("KotlinExt", "unsupported type!")
                }
            }
            return intent
        }

        /**
         * Starts the page with only the id, so parseIntent loads the vo by that id.
         */
        fun start(context: Context, cardAccountId: Long) {
            val extras = arrayListOf("keyCardAccountId" to cardAccountId)
            val intent = Intent(context, CardAccountViewPagerActivity::class.java)
            for ((name, value) in extras) {
                when (value as Any) {
                    is Int -> intent.putExtra(name, value as Int)
                    is Byte -> intent.putExtra(name, value as Byte)
                    is Char -> intent.putExtra(name, value as Char)
                    is Short -> intent.putExtra(name, value as Short)
                    is Boolean -> intent.putExtra(name, value as Boolean)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value as Float)
                    is Double -> intent.putExtra(name, value as Double)
                    is String -> intent.putExtra(name, value as String)
                    is CharSequence -> intent.putExtra(name, value as CharSequence)
                    is Parcelable -> intent.putExtra(name, value as Parcelable)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value as Serializable)
                    is BooleanArray -> intent.putExtra(name, value as BooleanArray)
                    is ByteArray -> intent.putExtra(name, value as ByteArray)
                    is ShortArray -> intent.putExtra(name, value as ShortArray)
                    is CharArray -> intent.putExtra(name, value as CharArray)
                    is IntArray -> intent.putExtra(name, value as IntArray)
                    is LongArray -> intent.putExtra(name, value as LongArray)
                    is FloatArray -> intent.putExtra(name, value as FloatArray)
                    is DoubleArray -> intent.putExtra(name, value as DoubleArray)
                    is Bundle -> intent.putExtra(name, value as Bundle)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                    else -> TLogWrapper.logTagged("KotlinExt", "unsupported type!")
                }
            }
            context.startActivity(intent)
        }

        /**
         * Passes the vo so parseIntent can skip loading. parseIntent reads it back with
         * getSerializableExtra and an as? cast to BankCardDisPlayVo, so a vo of any other class
         * ends up null and is then loaded by id.
         */
        fun startWithVo(
            context: Context,
            cardAccountId: Long,
            cardAccountVo: CardAccountDisplayVo
        ) {
            val extras = ArrayList(listOf("keyCardAccountId" to cardAccountId, "keyCardAccountVo" to cardAccountVo))
            val intent = Intent(context, CardAccountViewPagerActivity::class.java)
            for ((name, value) in extras) {
                when (value) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value as CharSequence)
                    is Parcelable -> intent.putExtra(name, value as Parcelable)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value as Bundle)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                    else -> TLogWrapper.logTagged("KotlinExt", "unsupported type!")
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Source 3 goes to the main page without setting a result and without calling the base close.
     * Every other source returns RESULT_OK with the card vo, a new empty
     * CreditCardDisplayAccountVo and the account id, clears isResumed, then closes.
     */
    override fun closeActivity() {
        if (viewModel.requestFrom == 3) {
            ProviderLocator.getMainProvider().navigateToMainPage(
                this
            )
        } else {
            val intent = Intent()
            intent.putExtra("keyCardAccountVo", viewModel.getCardVo())
            intent.putExtra("CreditCardDisplayAccountVo", CreditCardDisplayAccountVo())
            intent.putExtra("extraKeyCardAccoutId", viewModel.getCardAccountId())
            setResult(RESULT_OK, intent)
            isResumed = false
            super.closeActivity()
        }
    }


    /**
     * Turns three LiveData streams into view changes. In actionModel, each command is applied only
     * when its isFresh flag is set, and commands run in the order below within one emission.
     */
    private fun observeViewModel() {
        // Every loading value rebinds the whole page, using the value as delayRefresh, so
        // bindCardInfo can run more than once.
        viewModel.stateHolder.loading.observe(this) { v ->
            bindCardInfo(v)
        }

        viewModel.stateHolder.actionModel.observe(this) {
            // 关闭页面
            if (it.finish) {
                // finish does not stop the rest of this emission from being applied.
                finish()
            }

            if (it.loadingState.isFresh) {
                // A true value shows the blocking message; a false value dismisses it and toasts
                // any non-empty text.
                if (it.loadingState.value) {
                    showMessage(it.loadingState.text)
                } else {
                    dismissMessage()
                    if (StringUtils.isNotEmpty(it.loadingState.text)) {
                        ToastUtils.showShort(it.loadingState.text)
                    }
                }
            }

            if (it.enableRefreshBtn.isFresh) {
                setRefreshEnabled(it.enableRefreshBtn.value)
            }

            // 刷新页面
            if (it.statusBtnEnableState.isFresh) {
                refreshPanel(it.statusBtnEnableState.value)
            }

            if (it.showToast.isFresh) {
                showToast(it.showToast.text)
            }

            if (it.showTip.isFresh) {
                showProgressText(it.showTip.text)
            }
            if (it.registerCardProgressListener.isFresh) {
                // Starts progress callbacks for the given vo; reloadData and onDestroy later
                // unregister using the view model's current vo.
                CardListenerManager.requireInstance().registerCardProgressListener(
                    it.registerCardProgressListener.view!!,
                    this@CardAccountViewPagerActivity
                )
            }
            if (it.showBubbleTextView.isFresh) {
                showBubbleGuide(viewModel.getCardAccountId())
            }
            if (it.navigateEbankImport.isFresh) {
                viewModel.getCardVo()?.let { cardVo ->
                    ProviderLocator.getMainProvider().ebankImportNavigate(
                        activityContext,
                        cardVo.bankName,
                        cardVo.cardType
                    )
                }
            }
            if (it.showNoticeAfterGetData.isFresh) {
                onPullRefresh()
            }
            if (it.initBottomFloat.isFresh) {
                // Creates the bottom bar whatever the card type, replacing any bar that
                // bindCardInfo made.
                bottomBar = BottomFloatHelper.createBottomView(this, viewModel.getCardVo(), this)
            }
            if (it.userRetentionDialog.isFresh) {
                // On confirm, the retention dialog hands this emission's click and show flags back
                // to the view model.
                MainPageSyncer.getInstance().showRetentionDialog(this, null, object : MainPageSyncer.SyncCallback {
                    override fun onConfirm() {
                        viewModel.onRetentionConfirm(
                            it.userRetentionDialog.isOnClick,
                            it.userRetentionDialog.showDialog
                        )
                    }

                })
            }
            // 展示弹框
            if (it.showSynchronizedDialog.isFresh) {
                dialogBuilder?.let { builder ->
                    val style = builder.styleResId
                    if (style != -1) {
                        builder.setStyleResId(style)
                    }
                    // A blank title, button text or alert text keeps the builder's previous one.
                    if (it.showSynchronizedDialog.title.isNotBlank()) {
                        builder.setTitleText(it.showSynchronizedDialog.title)
                    }
                    if (it.showSynchronizedDialog.btn2Text.isNotBlank()) {
                        builder.setSecondButtonText(it.showSynchronizedDialog.btn2Text)
                    }
                    if (it.showSynchronizedDialog.alertText.isNotBlank()) {
                        builder.setAlertText(it.showSynchronizedDialog.alertText)
                    }
                    // ShowItemNone hides all options, ShowItemDefault hides the top one, and any
                    // other item leaves the options as last configured.
                    when (it.showSynchronizedDialog.showItem) {
                        is CardAccountViewModel.CardDetailActionModel.SynchronizedDialogModel.SynchronizedDialogShowItem.ShowItemNone ->
                            builder.hideAllOptions()
                        is CardAccountViewModel.CardDetailActionModel.SynchronizedDialogModel.SynchronizedDialogShowItem.ShowItemDefault ->
                            builder.hideTopOption()
                        else -> {}
                    }
                    builder.build().show()
                }
            }
        }


        // A visibility of -1 leaves the notice's visibility unchanged, and blank texts leave their
        // views as they are. The first-slot text applies only when a bottom bar exists.
        viewModel.stateHolder.uiModel.observe(this) { uiModel ->
            if (uiModel.updateBottomThreeTv) {
                binding.bottomFloatLayout.bottomThreeText.setText(viewModel.getBottomText())
            }
            val noticeState = uiModel.noticeVisibility
            if (noticeState.visibility != -1) {
                ViewUtils.setVisibility(binding.noticeBinding.root, noticeState.visibility)
            }
            if (noticeState.text.isNotBlank()) {
                binding.noticeBinding.noticeText.setText(noticeState.text)
            }
            if (uiModel.bottomOneTvModel.text.isNotBlank()) {
                bottomBar?.oneTv?.setText(uiModel.bottomOneTvModel.text)
            }
        }
    }
}
