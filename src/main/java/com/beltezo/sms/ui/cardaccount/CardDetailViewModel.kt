/*
 * Holds the state and logic behind a bank card's detail page and sends UI requests through
 * stateHolder's actionRequest and pageRequest. getDisplayVoAndInitPage loads the card's display
 * data from the repository and copies its fields into this model. refreshPage then builds
 * mPageTaskVo and the page's fragments and ends in loadPageState, which confirms the card, syncs
 * the refresh button with the import queue, checks whether the bank is disabled and may start a
 * refresh. Many methods dereference mCardVo and mPageTaskVo with !!, so setCardVo and refreshPage
 * must have run before them. startRefresh handles cards with sourceFrom 4 here, through
 * handleBindingRefresh and tryRefreshBill, and passes every other card to the UI as a StartRefresh
 * action. Two callback classes cache or clear matched daily card data under MATCH_CARD_LIST_KEY
 * plus the card's serverGroupId.
 */
package com.beltezo.sms.ui.cardaccount

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import com.fenritra.base.analytis.count.EbankRefreshNavInstance
import com.fenritra.base.analytis.count.ImportNavInstance
import com.fenritra.base.model.api.BaseViewModel
import com.fenritra.convergebill.vo.PopupDailyCardData
import com.beltezo.core.vo.BankCardDisPlayVo
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.sms.pro.huawei.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Result2
import unnamed.AppContextHolder
import unnamed.TLogWrapper
import unnamed.BankNameHelper
import unnamed.BillImportFacade
import unnamed.CacheManager
import unnamed.CardAccountService
import unnamed.CardDetailRepository
import unnamed.CardPageTaskFactory
import unnamed.CollectionUtils2
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.ImportHistoryManager
import unnamed.ImportJobEngine
import unnamed.RepayData
import unnamed.StringUtils
import unnamed.TextVisibility
import unnamed.ToastUtils
import unnamed.UiEvent
import unnamed.BottomFloatHelper
import unnamed.FetchService
import unnamed.ImportTaskQueue
import unnamed.NetworkTypeUtil
import unnamed.ProviderLocator
import unnamed.ResourceDrawables
import unnamed.SkinPersistence
import unnamed.TaskScheduler
import unnamed.TransactionService

/**
 * 卡片详情页面的viewModel
 */
class CardDetailViewModel: BaseViewModel {

    /**
     * Current card display data, replaced through setCardVo from repository results;
     * loadPageState, startRefresh, loadBottomName and others use it with !!, so it must be set
     * before them.
     */
    private var mCardVo: BankCardDisPlayVo? = null
    /**
     * Built in refreshPage by the factory's task; carries the binding flags (mIsBindEbank,
     * mIsBindEmail) and navTransGroupVoList that the refresh logic reads with !!.
     */
    private var mPageTaskVo: CardViewPageGenFragmentTaskVo? = null
    /**
     * Id used for every repository and service lookup of the card and sent in the entry-deleted
     * broadcast.
     */
    private var mCardAccountId: Long = 0
    private var mBankName: String? = null
    /**
     * Copied from the card vo in loadDisplayFields; loadPageState tests for 1 and
     * executeWhenNotConfirmedCardAccount tests for 5.
     */
    private var mCardType: Int = 0
    /**
     * Copied from the card vo in loadDisplayFields; handleBindingRefresh compares it with 4 to
     * choose the toast and the delayed reset.
     */
    private var mSourceFrom: Int = 0
    /**
     * True when BankNameHelper does not know mBankName; a null name is tested as an empty string.
     */
    private var mIsBlankBankName = false
    /**
     * Set by checkBankDisableState. Once true, it blocks automatic and binding refreshes, and
     * checkBankDisableState returns early, so this class never clears it.
     */
    private var mIsEntryDeleted = false
    /**
     * Set by checkBankDisableState from the bank-level or entry-level disable state. Like
     * mIsEntryDeleted, once true it is never cleared here and it blocks refreshes.
     */
    private var mIsBankDisabled = false
    /**
     * Written by setRefreshing, updateRefreshStatus, tryRefreshBill and handleBindingRefresh; when
     * true, handleRefreshEvent shows the success icon.
     */
    private var mIsRefreshing = false
    /**
     * Lets checkBankAndRefresh run checkBankDisableState at most once.
     */
    private var mNeedCheckBankType = true
    /**
     * When it equals "refreshCard", checkBankAndRefresh starts a refresh with bank sync.
     */
    private var mNavTag: String? = null
    /** Where the page was opened from (the intent's keyRequestFrom): 0 allows a refresh at once, 3 returns to the main page on close. */
    var requestFrom: Int = 0
    /**
     * True from the start of refreshPage until its coroutine has posted the fragment list.
     */
    private var mIsPageLoading = false
    /**
     * A value of 2 makes loadPageState start one refresh and then reset it to 0.
     */
    private var mPendingRefreshType = 0
    /**
     * Footer repay text and link; both stay empty until initRepayData gets a successful result.
     */
    private var bottomText: String = ""
    private var bottomUrl: String = ""


    private val mRepository: CardDetailRepository

    /**
     * Receives every UI request; getUiState returns stateHolder.self().
     */
    val stateHolder: CardAccountViewModel = CardAccountViewModel()
    /**
     * 还款的内容信息
     */
    suspend fun getRepayData() : Result2<RepayData> {
        // Runs the repository call on the IO dispatcher so callers on the main thread do not
        // block.
        return withContext(Dispatchers.IO) {
            mRepository.getLoanRepayData()
        }
    }

    fun getRepository() : CardDetailRepository = mRepository

    public fun getPendingRefreshType() : Int {return mPendingRefreshType}

    fun getNavTag() : String? = mNavTag

    fun getBottomText() : String = bottomText

    fun getBottomUrl() : String = bottomUrl

    fun getSourceFrom() : Int = mSourceFrom

    fun getCardAccountId() : Long = mCardAccountId


    /**
     * 判断文字的占的长度
     * @param tip 文字
     * @return 根据文字长度返回 0.8、1.2、1.5 倍，用于给toast显示时间做适配
     */
    fun getTipLengthFactor(tip: String) : Float {
        // Boundaries: up to 5 characters gives 0.8, 6 to 10 gives 1.2, and more gives 1.5, so a
        // 3-character tip gets 0.8 and an 11-character tip gets 1.5.
        return if ( tip.length <= 5) 0.8f else if ( tip.length <= 10 ) 1.2f else 1.5f
    }

    fun getPageTaskVo() : CardViewPageGenFragmentTaskVo? {
        return mPageTaskVo
    }

    constructor( repository: CardDetailRepository) : super() {
        mRepository = repository
    }

    override fun getUiState() : CardAccountViewModel = stateHolder.self()

    /**
     * 1、根据账单有无决定卡片内提示的显示。
     * 2、处理当前是否登录邮箱或绑定网银。
    */
    public fun loadPageState() {
        // Runs at the end of refreshPage's coroutine, after mPageTaskVo is set. For card type 1
        // from source 4, the in-card tip gets visibility 8 (Android's View.GONE value) when the
        // group list is empty and 0 (View.VISIBLE) otherwise.
        if (mCardType == 1) {
            if (4 == mCardVo!!.sourceFrom) {
                val tipVisibility = if (CollectionUtils2.isCollectionEmpty(mPageTaskVo!!.navTransGroupVoList)) 8 else 0
                getUiState().pageRequest(cardInsideTipVisible = TextVisibility(tipVisibility))
            }
        }
        // Runs before the refresh setup, so an unconfirmed card is marked confirmed, or shown the
        // update tip, on each page build.
        ensureConfirmedCard(mPageTaskVo!!.hasConfirmCardAccount)
        // 判断卡片状态 初始化顶部进度条
        setupRefreshStatusAndListener()

        // pageLoaded is sent before the bank check, so the UI can render before a refresh is
        // requested.
        getUiState().actionRequest(pageLoaded = UiEvent())
        checkBankAndRefresh()
        // A pending refresh of type 2 starts after checkBankAndRefresh, so the disabled state is
        // known by then. It runs without bank sync or bill check and is cleared so it fires only
        // once.
        if (mPendingRefreshType == 2) {
            ImportNavInstance.instance.pNav = "refresh_push_click"
            startRefresh(false, false)
            mPendingRefreshType = 0
        }
        // 在后台线程执行
        TaskScheduler.execute { SkinPersistence.save(getPageTaskVo(), CardViewPageGenFragmentTaskVo::class.java.name, getCardVo()?.cacheId) }
    }

    /**
     * 检查银行停用状态
     */
    public fun checkBankAndRefresh () {
        mCardVo?.let {
            val bankVo = it
            // The check runs only for bank names containing "银行", and only the first time.
            if (bankVo.bankName.contains("银行") && mNeedCheckBankType) {
                checkBankDisableState()
                mNeedCheckBankType = false
            }
        }
        // mNavTag is not cleared here, so each loadPageState with the tag "refreshCard" reaches
        // this check again.
        if ( StringUtils.equals("refreshCard", mNavTag) && !mIsEntryDeleted && !mIsBankDisabled) {
            startRefresh(true, false)
        }
    }




    /**
     * 导入广播 ,显示导入更新按钮并改变状态
     */
    public fun handleRefreshEvent(delayLongTime: Boolean) {
        // If a refresh was running, its icon turns to the success drawable before the pages are
        // rebuilt and the card vo is reloaded.
        if (mIsRefreshing) {
            getUiState().actionRequest(refreshModel = CardAccountViewModel.Action.RefreshIcon(ResourceDrawables.getDrawable2(R.drawable.card_account_top_nav_refresh_success)))
        }
        refreshPage(false)
        launchRequest({
            val result = mRepository.getCardAccountDisplayVO(mCardAccountId, delayLongTime)
            if (result is Result2.Success) {
                setCardVo(result.data)
                getUiState().actionRequest(refreshFinish = UiEvent(), listRefresh = UiEvent(), headerRefresh = UiEvent())
            }
        })
        loadBottomName()
        // The no-argument Handler uses the calling thread's Looper, so this must be called on a
        // Looper thread such as the main thread. The refresh button and progress are re-enabled
        // after 1 second.
        Handler().postDelayed({
            getUiState().actionRequest(refreshEnable = UiEvent(true), refreshProgress = UiEvent(true))
        }, 1000L)
    }

    fun markTransactionAsReadedState() {
        //标记新导入的流水为已读
        // Not in the model's scope: the page calls this from onDestroy, when that scope is
        // already cancelled. Failures are logged and swallowed, so the page continues without
        // marking the transactions read.
        TaskScheduler.execute {
            try {
                TransactionService.getInstance().hasPendingTransactions(mCardAccountId)
            } catch (e: Exception) {
                TLogWrapper.error("卡片内页", "MyMoneySms", "CardDetailViewModel", e)
            }
        }
    }

    /**
     * 1.初始化mPageTaskVo数据。
     * 2.生成fragment集合并刷新页面。
     */
    public fun refreshPage(fromAddCard: Boolean) {
        // Builds pages from the card vo held when the coroutine runs; buildTaskVo runs on IO, and
        // createFragments and the page request run back on the coroutine's own context.
        TLogWrapper.debug("CardDetailViewModel", "生成fragment集合")
        mIsPageLoading = true
        launchRequest({
            val fragmentTask = CardPageTaskFactory.getInstance().createTask(getCardVo())
            var fragments: List<Fragment>? = null
            // If the factory returns no task, a null fragment list is posted and mPageTaskVo keeps
            // its previous value.
            if (fragmentTask != null) {
                setPageTaskVo(withContext(Dispatchers.IO) { fragmentTask.buildTaskVo(fromAddCard) })
                fragments = fragmentTask.createFragments(getPageTaskVo())
            }
            getUiState().pageRequest(fragmentList = CardAccountViewModel.PageEvent.FragmentList(fragments))
            mIsPageLoading = false
            loadPageState()
        })
    }

    /**
     * 提供给外部 更新数据使用
     * set cardVo = newVo
     */
    public fun setCardVo(newVo: BankCardDisPlayVo?) {
        mCardVo = newVo
    }

    /**
     * true 更新中
     * flase 更新结束
     */
    public fun setRefreshing(refresh : Boolean) {
        mIsRefreshing = refresh
    }

    /**
     * 提供给外部更新数据使用
     * set cardAccountId = accountId
     */
    public fun setCardAccountId(accountId: Long) {
        mCardAccountId = accountId
    }

    /**
     * 提供给外部更新数据使用
     * set navTag = tag
     */
    public fun setNavTag( tag: String?) {
        mNavTag = tag
    }

    /**
     * 提供给外部更新数据使用
     * set bottomText
     */
    public fun setBottomText(text: String) {
        bottomText = text
    }
    public fun setBottomUrl(url: String) {
        bottomUrl = url
    }

    public fun setPendingRefreshType(type :Int) {
        mPendingRefreshType = type
    }

    public fun setPageTaskVo(task :CardViewPageGenFragmentTaskVo?) {
        mPageTaskVo = task
    }

    @SuppressLint("CheckResult")
    fun setupRefreshStatusAndListener() {
        // Only cards bound to online banking or email sync with the import queue. A card being
        // imported gets a disabled button, no icon and a visible progress bar; any other card gets
        // an enabled button.
        if (ImportJobEngine.instance != null && (mPageTaskVo!!.mIsBindEbank || mPageTaskVo!!.mIsBindEmail)) {
            TLogWrapper.debug("CardDetailViewModel", "Start check progress")
            launchRequest({
                val refreshStatus = updateRefreshStatus()
                if (refreshStatus) {
                    getUiState().actionRequest(refreshEnable = UiEvent(false)
                        , refreshModel = CardAccountViewModel.Action.RefreshIcon(null)
                        , refreshProgress = UiEvent(false)
                        , progressVisible = UiEvent())
                }else {
                    getUiState().actionRequest(refreshEnable = UiEvent(true)
                        , refreshProgress = UiEvent(true))
                }
            })
        }
    }

    suspend fun updateRefreshStatus() : Boolean {
        return withContext(Dispatchers.IO) {
            // First pass: if an import is running and any queued task has this card's source, the
            // UI is told to listen to progress and the card counts as refreshing.
            if (getCardVo() != null && ImportTaskQueue.isImporting()) {
                if (ImportTaskQueue.tasks.any { ImportJobEngine.instance.isSameImportSource(it, getCardVo()!!) }) {
                    TLogWrapper.debug("CardDetailViewModel", "Current is refresh, need sync progress")
                    // A child of withContext's scope, so withContext waits for this request to
                    // finish before returning.
                    launch {
                        getUiState().actionRequest(progressListener = CardAccountViewModel.Action.ListenProgress(getCardVo()))
                    }
                    setRefreshing(true)
                    return@withContext isRefreshing()
                }
            }
            // Second pass: each task overwrites mIsRefreshing until one matches. With tasks [A, B]
            // and only B matching, A sets false, B sets true and the loop breaks, giving true;
            // with no tasks the old value is returned.
            val tasks = ImportTaskQueue.tasks
            if (tasks.isNotEmpty()) {
                for (i in 0 until tasks.size) {
                    val cardVo = getCardVo()
                    if (cardVo != null) {
                        setRefreshing(ImportJobEngine.instance.isSameImportSource(tasks[i], cardVo))
                    }
                    if (isRefreshing()) {
                        break
                    }
                }
            }
            isRefreshing()
        }
    }

    /**
     * 卡片未确认时执行确认逻辑
     */
    fun ensureConfirmedCard(hasConfirmed: Boolean)  {
        // Does nothing when there is no card vo or the card is already confirmed.
        mCardVo?.let {
            if (!hasConfirmed) {
                executeWhenNotConfirmedCardAccount()
            }
        }
    }

    fun executeWhenNotConfirmedCardAccount() {
        val sourceFrom = mCardVo!!.sourceFrom
        // No update tip for source 4 or for credit cards from source 1 or 3; those are marked
        // confirmed (flag 1) in a background task instead.
        val showUpdateTip = sourceFrom != 4
                && !(mCardVo is CreditCardDisplayAccountVo && (sourceFrom == 1 || sourceFrom == 3))
        if (showUpdateTip) {
            // Of the cards that get the tip, only source 2 cards that are not type 5 see it. A
            // non-credit card from source 1 gets neither the tip nor the confirmation.
            if (mCardType != 5 && mCardVo!!.sourceFrom == 2) {
                getUiState().actionRequest(updateTip = UiEvent())
            }
        } else {
            //标记卡片账户已确认
           launchTask {
                ProviderLocator.getAccountProvider().updateAccountGroupUserHasConfirmById(mCardAccountId, 1)
            }
        }
    }

    /**
     * 获取当前的账户VO
     */
   public fun getCardVo() : BankCardDisPlayVo? { return mCardVo }

    public fun getBankName()  : String? { return mBankName }

    public fun getCardType() : Int { return mCardType } //getter

    /**
     * Shows loading, then reloads the card vo. A null vo or an Error result finishes the page; a
     * loaded vo fills the display fields and inits the page. Loading is hidden after either
     * outcome.
     */
    fun getDisplayVoAndInitPage(isFirstLoad: Boolean, forceRefresh: Boolean) {
        launchRequest({
            getUiState().actionRequest(loading = UiEvent(true, "正在更新数据"))
            val result = mRepository.getCardAccountDisplayVO(mCardAccountId, forceRefresh)
            if (result is Result2.Success) {
                setCardVo(result.data)
                if (getCardVo() == null) {
                    getUiState().actionRequest(finish = true)
                } else {
                    loadDisplayFields()
                    getUiState().initPage(isFirstLoad)
                }
            } else if (result is Result2.Error) {
                getUiState().actionRequest(finish = true)
                TLogWrapper.error("卡片内页", "MyMoneySms", "CardDetailViewModel", result.exception)
            }
            getUiState().actionRequest(loading = UiEvent(false, "更新完成"))
        })
    }

    fun loadDisplayFields() {
        mCardVo?.let {
            mBankName = it.bankName
            mCardType = it.cardType
            mSourceFrom = it.sourceFrom
            // Cards outside a group use the last digits of the card number as title; grouped cards
            // use the combined title.
            mDisplayTitle = if (it.isNoneGroupCard) {
                it.bankCard.getLastDigitsOfCardNumber()
            } else {
                it.combineCardTitleStr
            }
        }
        mIsBlankBankName = !BankNameHelper.isKnownBankName(mBankName ?: "")
        // 非空才打点，避免乱打
        if (StringUtils.isNotEmpty(mBankName) ) {
            EventTracker.view("CardDetailView").setLabel(BankNameHelper.getSimpleBankName(mBankName)).send()
        }
        matchDailyCardData()
    }

    fun matchDailyCardData() {
        // Daily card data is requested only for mail-bill banks with an email login whose card
        // returns "****" as its last digits. The two callbacks then cache or clear the match list.
        val cardDisplayVo = CardAccountService.getInstance().loadCardAccountById(true, mCardAccountId)
        if (cardDisplayVo != null && cardDisplayVo.mailLoginParam != null
            && BankNameHelper.isMailBillBank(cardDisplayVo.bankName)
            && cardDisplayVo.bankCard.getLastDigitsOfCardNumber() == "****") {
            FetchService.instanceBang.requestDailyCardData(
                cardDisplayVo.serverGroupId,
                BankNameHelper.getBankCodeByBankName(cardDisplayVo.bankName),
                cardDisplayVo.mailLoginParam!!.email,
                SaveMatchDataAction(cardDisplayVo),
                ClearMatchDataAction(cardDisplayVo)
            )
        } else if (cardDisplayVo != null) {
            // Any other loaded card has its cached match list removed, so stale matches are not
            // shown; a null vo changes nothing.
            CacheManager.getInstance().remove(MATCH_CARD_LIST_KEY + cardDisplayVo.serverGroupId)
        }
    }

    /**
     * 加载底部还款入口的文案和链接
     */
    fun initRepayData() {
        // dataPrepared is sent whether or not the repay data loads, so the footer text may stay
        // empty after an error.
        launchRequest({
            val repayData = withContext(Dispatchers.IO) { getRepayData() }
            if (repayData is Result2.Success) {
                setBottomText(repayData.data.text)
                setBottomUrl(repayData.data.url)
            } else if (repayData is Result2.Error) {
                TLogWrapper.error("卡片内页", "MyMoneySms","CardDetailViewModel", repayData.exception)
            }
            getUiState().pageRequest(dataPrepared = true)
        })
    }

    /**
     * Filled by loadDisplayFields and empty until then.
     */
    private var mDisplayTitle : String = ""
    fun getDisplayTitle() : String { return mDisplayTitle }

    fun isRefreshing() : Boolean { return mIsRefreshing }

    fun isEntryDeleted() : Boolean { return mIsEntryDeleted }

    fun isBankDisabled() : Boolean { return mIsBankDisabled }

    fun loadBottomName() {
        // Reads the last import time by the card's import history source key in a background task,
        // then posts the footer on Main: the formatted time, or "更新账单" when no time is loaded.
        launchTask {
            // 导入更新时间数据
            val result = mRepository.getLastUpdateTime(mCardVo!!.importHistorySourceKey)
            // 主线程展示内容
            withContext(Dispatchers.Main) {
                if (result is Result2.Success) {
                    val time = BottomFloatHelper.formatUpdateTime(result.data)
                    getUiState().pageRequest(footText = TextVisibility(text = time))
                } else {
                    getUiState().pageRequest(footText = TextVisibility(text = "更新账单"))
                }
            }
        }
    }

    /**
     * 监测银行的停用状态
     */
    fun checkBankDisableState() {
        // 排除没有卡片
        if (null == mCardVo || mIsEntryDeleted || mIsBankDisabled) {
            return
        }
        val bankName = mCardVo!!.bankName
        var toast = ""
        // A null bank state counts as not disabled; the bank-level state is checked before any
        // login entry.
        val bankDisableState = BillImportFacade.getBankDisableState(bankName) ?: android.util.Pair(false, "")
        mIsBankDisabled = bankDisableState.first
        if (bankDisableState.first) {
            toast = bankDisableState.second
        } else {
            // Without a login entry both flags stay false; a deleted login type skips the
            // entry-level disable check and its toast.
            val loginEntry = ImportHistoryManager.getInstance().findBySourceKey(mCardVo!!.importHistorySourceKey)
            if (loginEntry != null) {
                mIsEntryDeleted = BillImportFacade.isLoginTypeDeleted(mCardVo!!.bankName, loginEntry.getEntry())
                if (!mIsEntryDeleted) {
                    val entryDisable = BillImportFacade.getDisableStatus(mCardVo!!.bankName, loginEntry.getEntry())
                    mIsBankDisabled = entryDisable.first
                    toast = entryDisable.second
                }
            }
        }
        // 重置刷新状态
        if (mIsEntryDeleted || mIsBankDisabled) {
            // A blocked card loses its top and bottom refresh buttons and its refresh icon.
            getUiState().actionRequest( refreshEnable = UiEvent(false),
                bottomRefreshEnable = UiEvent(false),
                refreshModel = CardAccountViewModel.Action.RefreshIcon(null)
            )
            if (mIsEntryDeleted){
                // A deleted entry sends the user to the import main page and broadcasts the card
                // id so other pages can update; a disabled bank instead shows its toast text as a
                // visible bank tip.
                BillImportFacade.openImportMain(AppContextHolder.getContext())
                //通知更新数据
                val bundle = Bundle()
                bundle.putLong("cardAccountId",mCardAccountId)
                EventBus.send("com.beltezo.entryDeleted",bundle)
            } else if (StringUtils.isNotEmpty(toast)) {
                getUiState().pageRequest(bankTip = TextVisibility(0, toast))
            }
        }
    }

    /**
     * 点击底部的刷新
     */
    public fun onBottomRefreshClick() {
        // The import nav source depends on sourceFrom; the refresh always syncs with the bank and
        // checks the bill.
        if ( mCardVo!!.sourceFrom == 4) {
            ImportNavInstance.instance.pNav = "import_manualimportcarddetail_refresh"
        } else {
            ImportNavInstance.instance.pNav = "refresh_carddetail_bottomrefreshbutton"
        }
        startRefresh(true, true)
        // The click is tracked only when the card type name and bank name are both non-empty.
        if ( StringUtils.isNotEmpty(mCardVo!!.cardTypeName) && StringUtils.isNotEmpty(mCardVo!!.bankName)) {
            EventTracker.click("CardDetail_updatebill").setLabel(mCardVo!!.bankName).send()
        }
    }

    fun startRefresh(syncDataFromBank: Boolean, bCheckBill: Boolean) {
        // Source 4 cards refresh through the binding flow here; the UI handles all other cards
        // from the StartRefresh action.
        if (mCardVo!!.sourceFrom == 4) {
            handleBindingRefresh(syncDataFromBank, bCheckBill)
        } else {
            getUiState().actionRequest(refreshAction = CardAccountViewModel.Action.StartRefresh(syncDataFromBank, bCheckBill))
        }
    }

    /**
     * 刷新账单 刷新的时候判断当前刷新的状态
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun tryRefreshBill() {
        // Offline: the button comes back with the fail icon and a toast, and the card stops
        // counting as refreshing.
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            getUiState().actionRequest(
                refreshEnable = UiEvent(true),
                refreshModel = CardAccountViewModel.Action.RefreshIcon(ResourceDrawables.getDrawable2(R.drawable.card_account_top_nav_refresh_fail)),
                refreshProgress = UiEvent(true),
                toastMsg = UiEvent(message = "你好像还没连上网络哦，请打开网络后重试.")
            )
            mIsRefreshing = false
            return
        }
        // From handleBindingRefresh this check always passes, since that path is reached only with
        // a login entry, which sets mIsBindEbank, or with an email binding.
        if (!mPageTaskVo!!.mIsBindEbank && !mPageTaskVo!!.mIsBindEmail) {
            return
        }
        // Queue states: 1 shows waiting with progress and listens to it; 2 says the card was added
        // to the update queue; 3 says an import is running in the background. Any other value
        // sends nothing.
        val currentQueueState = ImportJobEngine.instance.currentJob(mCardVo)
        if (currentQueueState == 1) {
            getUiState().actionRequest(
                refreshEnable = UiEvent(false),
                refreshProgress = UiEvent(false),
                refreshTip = UiEvent(message = "等待中..."),
                progressVisible = UiEvent(),
                progressListener = CardAccountViewModel.Action.ListenProgress(mCardVo)
            )
            mIsRefreshing = true
        } else if (currentQueueState == 2) {
            getUiState().actionRequest(
                refreshEnable = UiEvent(false),
                refreshProgress = UiEvent(false),
                refreshTip = UiEvent(message = "已添加至更新队列中,请稍等")
            )
        } else if (currentQueueState == 3) {
            getUiState().actionRequest(
                refreshEnable = UiEvent(false),
                refreshTip = UiEvent(message = "后台正在为您导入账单中，请稍后再操作")
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun handleBindingRefresh(syncDataFromBank: Boolean, bCheckBill: Boolean) {
        // Disabled or deleted cards and pages without a task vo are not refreshed; past this point
        // the card counts as refreshing and the button is disabled before the lookups.
        if (mIsBankDisabled || mIsEntryDeleted) {
            return
        }
        if (mPageTaskVo == null) {
            return
        }

        mIsRefreshing = true
        getUiState().actionRequest(refreshEnable = UiEvent(false))

        val importHistorySourceKey = mCardVo!!.importHistorySourceKey
        val loginEntry = ImportHistoryManager.getInstance().findBySourceKey(importHistorySourceKey)

        // Finding a login entry means online banking is bound, so the flag is set on the page task
        // vo.
        if (loginEntry != null) {
            mPageTaskVo!!.mIsBindEbank = true
        }
        if (null == loginEntry && !mPageTaskVo!!.mIsBindEmail) {
            // With no binding and no request to sync, it returns without a dialog.
            if (!syncDataFromBank) {
                return
            }

            val synchronizedDialogModel = CardAccountViewModel.Action.SyncDialog(confirmType = 1
            , alertTitle = "请先同步信用卡账单", alertYes = "去同步"
            , alertMessage = "请通过以下方式获取并更新信用卡账单：")
            getUiState().actionRequest(
                refreshModel = CardAccountViewModel.Action.RefreshIcon(ResourceDrawables.getDrawable2(R.drawable.card_account_top_nav_refresh_fail)),
                synchronizedDialogModel = synchronizedDialogModel
            )

            mIsRefreshing = false
            var showToastTime : Long = 0
            if (4 != mSourceFrom) {
                getUiState().actionRequest( toastMsg = UiEvent(message = "先绑定网银，才能及时刷新数据"))
                // The 14-character tip gives 1.5 + 0.2 = 1.7, which toLong truncates to 1, so the
                // reset below is posted after 1000 ms.
                showToastTime = (getTipLengthFactor("先绑定网银，才能及时刷新数据") + 0.2f).toLong()
            }

            // For a supported bank, a source other than 4 resets after the toast. A source 4 card
            // opens the Supported dialog when bCheckBill is set and resets at once otherwise.
            val isSupport = BillImportFacade.isBankMaintained(mBankName ?: "")
            if (isSupport) {
                if (4 != mSourceFrom) {
                    Handler().postDelayed({
                        getUiState().actionRequest(refreshReset = UiEvent())
                    }, showToastTime * 1000L)
                    return
                }
                if (!bCheckBill) {
                    getUiState().actionRequest( refreshReset = UiEvent())
                    return
                }
                getUiState().actionRequest( synchronizedDialogModel = CardAccountViewModel.Action.SyncDialog(
                    type = CardAccountViewModel.Action.SyncDialog.Type.Supported))
                EventTracker.view("cardinside_syncpop").send()
                return
            }
            // For an unsupported bank, only a toast appears without bCheckBill; otherwise the
            // NotSupported dialog opens and is tracked like the Supported one.
            if (!bCheckBill) {
                ToastUtils.show("当前不支持该银行的导入哦～")
                return
            }
            getUiState().actionRequest( synchronizedDialogModel = CardAccountViewModel.Action.SyncDialog(
                type = CardAccountViewModel.Action.SyncDialog.Type.NotSupported))
            EventTracker.view("cardinside_syncpop").send()
            return
        }
        // The e-bank nav source becomes "Cardadd_Refresh" unless it already holds one of the two
        // message refresh tags, which are kept.
        if (StringUtils.notEquals(
                EbankRefreshNavInstance.getInstance().getpNav(),
                "Messagedebit_Refresh"
            )
            && StringUtils.notEquals(
                EbankRefreshNavInstance.getInstance().getpNav(),
                "Messagerepay_Refresh"
            )
        ) {
            EbankRefreshNavInstance.getInstance()
                .setpNav("Cardadd_Refresh")
        }
        tryRefreshBill()
    }

    /** Whether the card's pages are being made (refreshPage has not finished). */
    fun isPageLoading(): Boolean = mIsPageLoading

    /** Whether bills are being imported (an import job is queued or running). */
    fun isBillImporting(): Boolean = ImportTaskQueue.isImporting()

    /**
     * The user agreed in the retention dialog to keep the card's bills up to date: its bills are
     * refreshed (checking the bill when the dialog came from a tap).
     */
    fun onRetentionConfirm(isOnClick: Boolean, showDialog: Boolean) {
        // Refreshes only if the dialog was shown and a card is loaded; isOnClick decides whether
        // the bill is checked.
        if (showDialog && mCardVo != null) {
            startRefresh(true, isOnClick)
        }
    }

    companion object
}

/**
 * Given to requestDailyCardData by matchDailyCardData; stores the received list under the key plus
 * the card's serverGroupId.
 */
class SaveMatchDataAction(val vo: CardAccountDisplayVo) : Function1<List<PopupDailyCardData>, Unit> {
    override fun invoke(dataList: List<PopupDailyCardData>) {
        CacheManager.getInstance().put(MATCH_CARD_LIST_KEY + vo.serverGroupId, dataList) //缓存信用卡列表匹配日账单
    }
}

/**
 * Ignores the string argument and removes the same cache entry that SaveMatchDataAction fills.
 */
class ClearMatchDataAction(val vo: CardAccountDisplayVo) : Function1<String, Unit> {
    override fun invoke(it: String) {
        CacheManager.getInstance().remove(MATCH_CARD_LIST_KEY + vo.serverGroupId)//匹配不到日账单时清除缓存
    }
}

/**
 * 缓存信用卡列表匹配日账单信息
 */
val MATCH_CARD_LIST_KEY: String = "key_list_daily_card_match_data_list"
