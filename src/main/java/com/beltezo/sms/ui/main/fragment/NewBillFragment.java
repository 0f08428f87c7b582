/*
 * Runs the home bill page. refreshCards loads the card accounts off the main thread, and
 * onAccountLoaded hands the sorted list to cardList on the main thread. loadCardView then shows
 * that list in one of two ways: through MainPageNewUserCardAdapter when isNewUserMode holds, or
 * through MainPageCardAdapter with a repay entry header, loan card headers and a loan ad card.
 * Broadcast events come into handleEvent, which either reloads the whole list or patches single
 * cards in place. While a bill import runs, or any card is tracked in CardRefreshStatusCache,
 * refreshes, ad changes and list rebinding are held back. Scrolling fades the header bar, and the
 * first page load starts the home tasks and background syncs.
 */
package com.beltezo.sms.ui.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.EbankRefreshNavInstance;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.model.CardIdVo;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.base.ui.base.BaseRefreshLazyFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltezo.calculator.creditcard.CreditCalculatorActivity;
import com.beltezo.core.model.VisDataConfig;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.LoanAdCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.core.web.api.ApiLoanCardData;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter;
import com.beltezo.sms.ui.main.adapter.MainPageNewUserCardAdapter;
import com.beltezo.sms.ui.main.adapter.ToolsEntryAdapter;
import com.beltezo.sms.ui.main.view.ApiLoanCardView;
import com.beltezo.sms.ui.main.view.ContainerBottomView;
import com.beltezo.sms.ui.main.view.NewGuideImportView;
import com.beltezo.sms.ui.main.view.PlaceholderView;
import com.beltezo.sms.ui.mainPage.adapter.PopupHeaderCardAdApter;
import com.beltezo.sms.ui.mainPage.view.MainPagePopupHeaderView;
import com.beltezo.sms.widget.cardlayout.AdCardView;
import com.beltezo.sms.widget.cardlayout.PullRefreshLayout;
import com.beltezo.sms.widget.cardlayout.SimpleSevenRepayEntryAView;
import com.beltezo.sms.widget.cardlayout.SimpleSevenRepayEntryBView;
import com.beltezo.sms.widget.cardlayout.SimpleSevenRepayEntryView;
import com.beltezo.sms.widget.cardlayout.StateButton;
import com.beltezo.sms.widget.menu.FloatViewEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AccountTypeChecker;
import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.BankNameHelper;
import unnamed.BatchImportEngine;
import unnamed.MainPageAddCardHolder;
import unnamed.BillImportFacade;
import unnamed.BillPageDelegate;
import unnamed.CacheManager;
import unnamed.CardAccountService;
import unnamed.CardConfig;
import unnamed.VirtualCardManager;
import unnamed.CardListView;
import unnamed.CardListenerManager;
import unnamed.CardRefreshStateController;
import unnamed.CardRefreshStatusCache;
import unnamed.CardViewFactory;
import unnamed.CategoryApiService;
import unnamed.CollectionUtils2;
import unnamed.DateUtils;
import unnamed.DialogUtils2;
import unnamed.DimensionUtil;
import unnamed.DisplayVoComparator;
import unnamed.DisplayVoList;
import unnamed.EbankImportSourceDao;
import unnamed.EventBus;
import unnamed.HomePageRepository;
import unnamed.ImportTask;
import unnamed.ImportTaskQueue;
import kotlin.Unit;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import unnamed.LoanBillImporter;
import unnamed.MailboxImportDao;
import unnamed.MainPageEngine;
import unnamed.MainPagePopupHeaderData;
import unnamed.MessageHelper;
import unnamed.LoanManager;
import unnamed.NetworkTypeUtil;
import com.uber.autodispose.AutoDispose;
import unnamed.ProviderLocator;
import unnamed.RefreshGuard;
import unnamed.RepaymentBill;
import unnamed.RepaymentSummary;
import unnamed.ValueHolder3;
import unnamed.SkinHelper;
import unnamed.SkinPersistence;
import unnamed.StartupInitializer;
import unnamed.MoneyBoxHelper;
import unnamed.StringUtils;
import unnamed.SuiXinLoanService;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.ThreadUtil;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.TransactionApiService;
import unnamed.UserPreferences;
import unnamed.ViewUtils;
import unnamed.VisAdV2Service;

public class NewBillFragment extends BaseRefreshLazyFragment
        implements CardListView, View.OnClickListener, PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener, PullRefreshLayout.OnScrollBackListener, AdCardView.OnAdCardViewClickListener {
    /**
     * Views of the fragment layout, bound in onCreateView. Every other method reaches the header,
     * refresh image, swipe layout and recycler view through this holder.
     */
    public MainPageAddCardHolder viewBinding;
    /**
     * Credit cards of the latest load, sorted by free period days with the longest first. The list
     * is filled on the background thread in loadAccountsInBackground, and the free day button
     * reads it only while loadFinished is true.
     */
    public List<CreditCardDisplayAccountVo> creditCardList;
    /**
     * Reused for every onScrolled call so that getGlobalVisibleRect does not allocate a new Rect
     * on each scroll step.
     */
    public Rect placeholderRect = new Rect();
    // Deferred card loading, run on the next onResume when the activity was not in front
    public ResumeCallback resumeCallback;
    /**
     * Adapter used in normal mode; it is null while newUserAdapter is in use. showNewUserCards and
     * showCardList each null out the other adapter, so at most one of them is attached to the
     * recycler view.
     */
    public MainPageCardAdapter cardAdapter;
    /**
     * Lets onResume skip the delayed resume work on the first resume, which comes right after
     * onActivityCreated has already started a load.
     */
    public boolean firstResume = true;
    public int pendingIndex;
    public MainPageEngine homeManager;
    public LinearLayoutManager layoutManager;
    /**
     * Set to true when scrollToPosition starts a batch refresh, and cleared when the batch import
     * finish event arrives.
     */
    public boolean refreshing;
    /**
     * Current card list shared by the views, the adapters and the event handlers. It is replaced
     * as a whole on the main thread in onAccountLoaded and edited in place by insertions, removals
     * and ad card changes.
     */
    public volatile DisplayVoList<CardAccountDisplayVo> cardList;
    /**
     * False between the start of loadAccounts and the end of onAccountLoaded; the free day button
     * does nothing in that window.
     */
    public boolean loadFinished = true;
    public Handler handler;
    public SkinHelper skinHelper;
    public CardAccountService cardRepo = CardAccountService.getInstance();
    /**
     * Adapter used in new-user mode, in which every card is a header view and not a list item.
     */
    public MainPageNewUserCardAdapter newUserAdapter;
    public boolean loadingStarted = false;
    public boolean topVisible = false;

    public boolean isHeadImgHidden = false;
    /**
     * Records whether a bill import was already running when the page was created;
     * flushPendingRefresh replays the import queue once for that case.
     */
    public boolean isPendingRefresh = false;

    /**
     * Guards the one-time layout manager and animator setup of the card recycler view in
     * loadCardView.
     */
    public boolean isFirstCardRvCreated = false;

    /**
     * Delayed resume job posted by onResume; onStop removes it when it has not run yet.
     */
    public Runnable resumePageRunnable;
    /**
     * Scroll distance added up while the top placeholder header is visible; applyScrollAlpha turns
     * it into the header bar's opacity.
     */
    public int mScrollY = 0;
    /**
     * First header view of whichever adapter is active. It is cleared whenever an adapter is
     * rebuilt and fetched again lazily in onScrolled.
     */
    public PlaceholderView placeholderView;

    /**
     * Must run before addScrollListener and the first refreshCards call, because scrollToPosition,
     * loadCardView and onResume post work to this handler.
     */
    public void createHandler() {
        handler = new RefreshHandler();
    }

    @Override
    public ViewGroup getContainerView() {
        return viewBinding.fragmentRootRl;
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // Stores the edit-mode flag in topVisible; this method changes no view.
        topVisible = isEditMode;
    }

    @Override
    public void onClose() {
        // Closing counts as a user close, so closeAdCard(true) stores the close flag and time; any
        // exception is logged and does not reach the caller.
        try {
            closeAdCard(true);
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "MainPageActivity", e);
        }
    }

    /**
     * New-user mode holds for a null or empty list, or when every card has virtual business card
     * type 0 or has a nonzero type but the name "LoanAdCardDisplayAccountVo". Example: cards with
     * types [0, 0] give true; [0, 3] where the second card has another name give false at the
     * second card. The loop sets the flag again for each card, so only a qualifying card ends the
     * scan early.
     */
    public boolean isNewUserMode() {
        if (CollectionUtils2.isCollectionEmpty(cardList)) {
            return true;
        } else {
            boolean isNewUserMode = false;
            for (CardAccountDisplayVo cardAccountDisplayVo : cardList) {
                isNewUserMode = true;
                if (cardAccountDisplayVo.getVirtualBusinessCardType() != 0) {
                    if ("LoanAdCardDisplayAccountVo".equals(cardAccountDisplayVo.getName())) {
                        continue;
                    }
                    isNewUserMode = false;
                    break;
                } else {
                    isNewUserMode = true;
                }
            }
            return isNewUserMode;
        }
    }

    @Override
    public void restoreTopOffset() {
        // offsetTopAndBottom(-top) moves the recycler view so that its top edge sits at 0 in its
        // parent. Example: a top of 40 shifts the view up by 40 pixels.
        int top = viewBinding.cardRecyclerView.getTop();
        TLogWrapper.logTagged("MainPageActivity", "top:" + top);
        viewBinding.cardRecyclerView.offsetTopAndBottom(-top);
    }

    @Override
    public void scrollToPosition(int startPosition) {
        // The refresh image spins, and is disabled, from the start of the refresh.
        notifyDataChanged();
        // With nothing to refresh, the spin is stopped after 2 seconds through the
        // MSG_STOP_ANIMATION message of RefreshHandler.
        if (cardList.isEmpty()) {
            handler.sendEmptyMessageDelayed(RefreshHandler.MSG_STOP_ANIMATION, 2000);
        } else {
            refreshing = true;
            // Rebuilds or rebinds the normal list first, so the state controllers below are tied
            // to the adapter data that is on screen.
            showCardList();
            // Only cards with an import history source key can be refreshed. Net loan cards whose
            // loan code passes isRuidaiPlatform are skipped.
            for (CardAccountDisplayVo cardAccountDisplayVo : cardAdapter.getData()) {
                if (StringUtils.isEmpty(cardAccountDisplayVo.getImportHistorySourceKey())) {
                    continue;
                }
                if (cardAccountDisplayVo instanceof NetLoanDisPlayVo && BankNameHelper
                        .isRuidaiPlatform(((NetLoanDisPlayVo) cardAccountDisplayVo).getLoanCode())) {
                    continue;
                }
                int jobStatus = cardAccountDisplayVo.getCardType();
                // Only card types 0, 1, 5 and 6 get a progress controller. Registering it in
                // CardRefreshStatusCache raises getStatusCount above zero, which blocks manual
                // refresh, ad card changes and list rebinding until those entries are gone.
                if (jobStatus == 0 || jobStatus == 1 || jobStatus == 5 || jobStatus == 6) {
                    CardRefreshStateController stateController =
                            new CardRefreshStateController(cardAccountDisplayVo, cardAdapter);
                    CardListenerManager.Companion.getInstance().registerCardProgressListener(cardAccountDisplayVo, stateController);
                    CardRefreshStatusCache.Companion.getInstance().putStatus(cardAccountDisplayVo, stateController);
                }
            }
            // Starts the batch import from startPosition, with this fragment as the CardListView
            // the engine reports to.
            BatchImportEngine.create(startPosition, cardAdapter, this).postBatchTask();
        }
    }

    @Override
    public void navigateToMainPage(Context context) {
        startHome(context);
    }

    @Override
    public List<CardAccountDisplayVo> getCards() {
        // Returns the live list, not a copy, so the caller sees later in-place edits.
        return cardList;
    }

    @Override
    public MainPageCardAdapter getCardAdapter() {
        return cardAdapter;
    }

    @Override
    public Intent createIntent(Context context) {
        return createHomeIntent(context);
    }

    /**
     * setFlags replaces any flags already on the intent, while createHomeIntent uses addFlags;
     * both end up with only FLAG_ACTIVITY_CLEAR_TOP on a new intent.
     */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Sets up the scroll listener that fades the header bar, the header padding, the tools red
     * point, a loan card sync and a one-time re-fetch of custom categories. onActivityCreated
     * calls it once.
     */
    public final void addScrollListener() {
        viewBinding.cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TLogWrapper.logTagged("MainPageActivity", "是否滑到顶部了：" + !recyclerView.canScrollVertically(-1));
                // canScrollVertically(-1) is false only at the very top of the list, so mScrollY
                // and the header bar are reset there whatever distance was added up before.
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrollY = 0;
                    setTitle(true);
                    if (viewBinding.headControlGroupRl.getAlpha() < 1.0f) {
                        viewBinding.headControlGroupRl.setAlpha(1.0f);
                        viewBinding.headControlGroupRl.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null) {
                    TLogWrapper.logTagged("MainPageActivity", "layoutManager null");
                    return;
                }
                // The placeholder is always the first header added by showCardList and
                // showNewUserCards, so child 0 of the header layout is taken as it.
                if (placeholderView == null) {
                    if (cardAdapter != null) {
                        placeholderView = (PlaceholderView) cardAdapter.getHeaderLayout().getChildAt(0);
                    } else if (newUserAdapter != null) {
                        placeholderView = (PlaceholderView) newUserAdapter.getHeaderLayout().getChildAt(0);
                    }
                }
                TLogWrapper.logTagged("MainPageActivity", "dy = " + dy);
                if (cardAdapter != null) {
                    // The first item is only partly visible and this scroll call carries no
                    // movement, so the list is smoothly scrolled back to the top and the fade is
                    // left unchanged.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0 && dy == 0 &&
                            layoutManager.findFirstVisibleItemPosition() == 0) {
                        recyclerView.smoothScrollToPosition(0);
                        return;
                    }
                }

                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    // Distance counts only while the placeholder header is still on screen. Once
                    // it has scrolled out, mScrollY keeps its last value until the list returns to
                    // the top.
                    if (placeholderView.getGlobalVisibleRect(placeholderRect)) {
                        mScrollY += dy;
                        TLogWrapper.logTagged("MainPageActivity", "visibility:" + viewBinding.headControlGroupRl.getVisibility() + "，alpha:" + viewBinding.headControlGroupRl.getAlpha() + ",placeholderViewRect.height:" + placeholderRect.height());
                        // With the first item fully visible, the header is reset to full opacity
                        // before the added-up distance is applied again.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            resetHeaderAlpha();
                            setTitle(true);
                        }
                        applyScrollAlpha(mScrollY);
                    }
                }
            }
        });
        // Top padding is the status bar height plus 6.75 dp, which keeps the header controls below
        // the status bar.
        int padingHeight = DimensionUtil.getStatusBarHeight(activity) + DimensionUtil.dipToPx(AppContextHolder.getContext(), 6.75d);
        viewBinding.headControlGroupRl.setPadding(0, padingHeight, 0, 0);

        // The red point is shown until showToolsDialog records that the tools entry has been
        // opened.
        if (AppPrefs.isMainPageToolsEntryRedpointShowed()) {
            ViewUtils.hide(viewBinding.toolsRedpointIv);
        } else {
            ViewUtils.show(viewBinding.toolsRedpointIv);
        }

        TaskScheduler.execute(NewBillFragment::syncLoanCards);

        // The custom category re-fetch runs only when the flag is set and a user id exists, and
        // the flag is then cleared, so it happens once per request.
        if (UserPreferences.isReFetchCustomCategory() && StringUtils.isNotEmpty(UserPreferences.getCurrentUserId())) {
            CategoryApiService.Companion.requireInstance().queryCategories(UserPreferences.getCurrentUserId());
            UserPreferences.setReFetchCustomCategory(false);
        }
    }

    @Override
    public void clearSelection() {
        // Opening the import screen is refused with a toast while any bill import or per-card
        // refresh is still running.
        if (ProviderLocator.getMainProvider().isBillImporting()
                || CardRefreshStatusCache.Companion.getInstance().getStatusCount() > 0) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
            return;
        }
        ImportNavInstance.Companion.getInstance().setPNav("import_homepage_topaddbill");
        BillImportFacade.openImportMainDefaults(context);
    }

    /**
     * A Long id matches any card by its numeric account id. A String id matches only a
     * NetLoanDisPlayVo by its string account id. Any other id type, or a null card, never matches.
     */
    public boolean matchesCard(Object cardAccountId, CardAccountDisplayVo vo) {
        if (vo == null) {
            return false;
        }
        if (cardAccountId instanceof Long) {
            // Unboxes the Long and compares it numerically with the card's id.
            return ((Long) cardAccountId) == vo.getCardAccountId();
        } else if (cardAccountId instanceof String && vo instanceof NetLoanDisPlayVo) {
            return cardAccountId.equals(((NetLoanDisPlayVo) vo).getStringAccountId());
        }
        return false;
    }

    @Override
    public void deleteCard(long id) {
        // Both delegations are skipped before onActivityCreated has set homeManager.
        if (homeManager != null) {
            homeManager.requestCardAccounts(id);
        }
    }

    @Override
    public void manualAddCard(long cardId) {
        if (homeManager != null) {
            homeManager.loadCardAccountsIfAttached(cardId);
        }
    }

    @Override
    public void refresh() {
        ImportTaskQueue importTaskQueue = ImportTaskQueue.INSTANCE;
        // Resets the shown-deleted-card flag of the bill import provider before each refresh.
        ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(false);
        // While the import queue is busy, no new batch is started, but the loan card sync below
        // still runs.
        if (!importTaskQueue.isImporting()) {
            EbankRefreshNavInstance.getInstance().setpNav("Homedown_Refresh");
            scrollToPosition(0);
        }

        TaskScheduler.execute(NewBillFragment::syncLoanCardsAfterRefresh);
    }

    @Override
    public void notifyDataChanged() {
        // Disabling the image makes clicks on it do nothing until clearJumpAnimation enables it
        // again.
        Animation rotate = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.progress_rotate);
        viewBinding.mRefreshImg.startAnimation(rotate);
        viewBinding.mRefreshImg.setEnabled(false);
    }

    /**
     * Stops the spin and enables the refresh image again. RefreshHandler and the import-failure
     * event both call it.
     */
    public void clearJumpAnimation() {
        viewBinding.mRefreshImg.clearAnimation();
        viewBinding.mRefreshImg.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view holder is built here so that every later method can rely on viewBinding being
        // set.
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        viewBinding = new MainPageAddCardHolder();
        viewBinding.bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TLogWrapper.logTagged("MainPageActivity", "MainPageActivity#onCreate");
        // The start time is taken on the thread clock, so the logged duration counts only CPU time
        // of the main thread.
        long startTime = SystemClock.currentThreadTimeMillis();
        setTitle(true);
        // The page state is read, and this fragment is registered as the bill page delegate,
        // before the handler, listeners and first load are set up.
        homeManager = MainPageEngine.getInstance(activity);
        // Remembers whether a bill import was already running at creation; onPageLoadFinish uses
        // this flag to replay the import queue later.
        isPendingRefresh = ProviderLocator.getMainProvider().isBillImporting();
        BillPageDelegate.getInstance().setDelegate(this);
        AppConfigManager.hideMoney = UserPreferences.isHideMoney();
        createHandler();
        addScrollListener();
        bindClickListeners();

        skinHelper = SkinHelper.create(activity, viewBinding);
        skinHelper.setEnabled(true);
        // First load shows the loading view and may use cached cards, so the page appears quickly.
        refreshCards(true, true, null);

        // Push client setup runs on the TaskScheduler and does not delay the first layout.
        TaskScheduler.execute(this::initPushClient2);
        TLogWrapper.logTagged("MainPageActivity", "onCreate耗时：" + (SystemClock.currentThreadTimeMillis() - startTime));
    }

    /**
     * Sends one tracking event when VirtualCardManager holds any virtual cards; it runs off the
     * main thread from onPageLoadFinish.
     */
    public static void reportRuidaiVirtualCard() {
        if (CollectionUtils2.isCollectionNotEmpty(VirtualCardManager.getInstance().getVirtualCards())) {
            EventTracker.startEvent("homePage_ruidaiVirtualCard").commit();
        }
    }

    public final void bindClickListeners() {
        viewBinding.freeDayBtn.setOnClickListener(this);
        viewBinding.mRefreshImg.setOnClickListener(this);
        viewBinding.mToolsImg.setOnClickListener(this);
        viewBinding.mMessageEntranceBtn.setOnClickListener(this);
        viewBinding.mSwipeLayout.setOnRefreshListener(this);
        viewBinding.mSwipeLayout.setOnLoadListener(this);
        viewBinding.mSwipeLayout.setScrollBackListener(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLogWrapper.logTagged("MainPageActivity", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (data != null) {
                        Serializable result = data.getSerializableExtra("CreditCardDisplayAccountVo");
                        if (result == null) {
                            result = data.getSerializableExtra("NetLoanDisPlayVo");
                        }
                        if (result != null) {
                            updateCardDisplay((CardAccountDisplayVo) result);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.free_day_btn:
                EventTracker.trackEvent("NewHome_float");
                // The button does nothing while a load is in progress, because creditCardList is
                // rebuilt on the background thread during that time.
                if (loadFinished) {
                    if (CollectionUtils2.isCollectionEmpty(creditCardList)) {
                        ImportNavInstance.Companion.getInstance().setPNav("import_homepage_interestfreeperiod");
                        MessageHelper.showTip(context, "你好，添加信用卡账单后，即可查看信用卡的免息期排序哦~");
                        break;
                    }
                    // A list made only of virtual cards gets the same tip as an empty list, so the
                    // free day dialog opens only when at least one real credit card exists.
                    if (isAllVirtualCards(creditCardList)) {
                        ImportNavInstance.Companion.getInstance().setPNav("import_homepage_interestfreeperiod");
                        MessageHelper.showTip(context, "你好，添加信用卡账单后，即可查看信用卡的免息期排序哦~");
                        break;
                    }
                    AppRouter.openFreeDayDialog();
                }
                break;
            case R.id.main_message_entrance_btn:
                AppRouter.openMessageCenter(context);
                EventTracker.trackEvent("NewHome_message");
                break;
            case R.id.refresh_img:
                ImportNavInstance.Companion.getInstance().setPNav("refresh_homepage_globalrefreshbutton");
                // A global refresh needs both no running bill import and no tracked per-card
                // refresh; otherwise the toast at the end of this case is shown.
                if (!ProviderLocator.getMainProvider().isBillImporting()
                        && CardRefreshStatusCache.Companion.getInstance().getStatusCount() <= 0) {
                    // When there is no e-bank source, no mailbox source and no account of type 4
                    // or 5, there is nothing to refresh, so a tip is shown in its place.
                    if (EbankImportSourceDao.getInstance().count3() <= 0
                            && MailboxImportDao.getInstance().count2() <= 0
                            && !AccountTypeChecker.hasAccountOfType(4) && !AccountTypeChecker.hasAccountOfType(5)) {
                        MessageHelper.showTip(context, "你好，添加信用卡账单后，即可更新每期的账单金额哦~");
                        break;
                    }
                    // RefreshGuard decides whether startRefreshFlow runs, which spins the refresh
                    // image and then calls refresh.
                    RefreshGuard.Companion.getInstance().runIfAllowed(activity, null, this::startRefreshFlow);
                    break;
                }
                ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
                break;
            case R.id.tools_img:
                showToolsDialog();
                EventTracker.trackEvent("KNhome_program");
                break;
            default:
                break;
        }
    }

    /**
     * Removes the ad card header. This applies only in new-user mode with a new-user adapter,
     * because in normal mode the ad is a LoanAdCardDisplayAccountVo list item.
     */
    public final void closeAdCard(final boolean isCloseClicked) {
        if (!isNewUserMode()) {
            return;
        }
        if (newUserAdapter == null) {
            return;
        }

        newUserAdapter.removeHeaderView(viewBinding.adCardView);
        viewBinding.adCardView = null;

        // A user close stores the close flag and time, and shouldShowAdCard then hides the ad for
        // the rest of that calendar day.
        if (isCloseClicked) {
            AppPrefs.setMainOperationImgClose(true);
            AppPrefs.setMainOperationLastCloseDate(System.currentTimeMillis());
            EventTracker.trackEvent("Home_operate_close");
        }
    }

    @Override
    public String[] getExtraEventNames() {
        // Event types this page handles; handleEvent compares its type argument against these
        // strings, and each type picks a full reload, an in-place card patch or a view update.
        return new String[]{
                "com.beltezo.sms.startRefresh",
                "com.beltezo.sms.addTransaction",
                "com.beltezo.sms.deleteTransaction",
                "com.beltezo.sms.updateTransaction",
                "com.beltezo.sms.addAccount",
                "com.beltezo.sms.updateAccount",
                "com.beltezo.sms.changeCardType",
                "com.beltezo.sms.deleteAccount",
                "com.beltezo.sms.updateCardView",
                "com.beltezo.restoreData",
                "com.beltezo.sms.ebankImportFinish",
                "com.beltezo.sms.billEbankImportHasTransFinish",
                "com.beltezo.transTemplateAddOrUpdate",
                "com.beltezo.transTemplateDelete",
                "com.beltezo.sms.netLoanDataChange",
                "com.beltezo.sms.batch_import_finish",
                "com.beltezo.sms.changeskin",
                "com.beltezo.userLoginSuccess",
                "com.beltezo.userLogoutSuccess",
                "com.beltezo.sms.mainOperationImgDataChange",
                "com.beltezo.sms.mainTopVisAdUpdate",
                "com.beltezo.sms.closeAllActivity",
                "com.beltezo.entryDeleted",
                "com.beltezo.sms.billEbankImportFailFinish",
                "com.beltezo.sms.apiLoanCardUpdate",
        };
    }

    @Override
    public void handleEvent(String type, final Bundle arg) {
        TLogWrapper.logTagged("MainPageActivity", "receive refresh event," + "eventType : " + type);
        // Events that arrive after the activity is destroyed are ignored, because every branch
        // touches views.
        if (activity.isDestroyed()) {
            return;
        }

        if (TextUtils.equals(type, "com.beltezo.sms.batch_import_finish")) {
            TLogWrapper.logTagged("MainPageActivity", "BATCH_IMPORT_FINISH");
            // The batch import is over, so refreshing is cleared and the list is reloaded from the
            // database with the loading view shown.
            refreshing = false;
            refreshCards(true, false, type);
        } else if (TextUtils.equals(type, "com.beltezo.sms.changeskin")) {
            skinHelper.refresh();
            // After a skin change, the skin is reapplied and the cards are redrawn.
            skinHelper.setEnabled(false);
            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals(type, "com.beltezo.sms.updateCardView")) {
            // A card passed in the bundle replaces its entry in place. With only an id, the card
            // is read in the background and applied in onCardAccountQueried, and the full reload
            // is skipped. With neither, the list is reloaded quietly without the loading view.
            boolean doRefresh = true;
            if (arg != null) {
                final CardAccountDisplayVo displayVo = (CardAccountDisplayVo) arg
                        .getSerializable("CardAccountDisplayVo");
                final long cardAccountId = arg.getLong("cardAccountId");
                if (displayVo != null) {
                    updateCardDisplay(displayVo);
                } else if (cardAccountId != 0) {
                    // The subscription is tied to this fragment's lifecycle through AutoDispose,
                    // so the result is not delivered to a fragment that has been torn down.
                    TaskScheduler.runAsync(() -> queryCardAccount(cardAccountId)).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe((result) -> onCardAccountQueried(cardAccountId, result));
                    doRefresh = false;
                }
            }
            if (doRefresh) {
                refreshCards(false, false, type);
            }
        } else if (TextUtils.equals(type, "com.beltezo.entryDeleted")) {
            if (arg != null) {
                // An id of 0 means the bundle carried no card. Otherwise the matching card is
                // marked with job status 6 and its pay button, if it is on screen, gets the
                // re-import label.
                final long cardAccountId = arg.getLong("cardAccountId", 0);
                if (cardAccountId != 0) {
                    for (final CardAccountDisplayVo vo : cardList) {
                        if (vo.getCardAccountId() == cardAccountId) {
                            StateButton payBtn = findPayStateButton(vo);
                            vo.getJobInfo().setJobStatus(6);
                            if (payBtn != null) {
                                payBtn.setStateText("重新导入");
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            switch (type) {
                case "com.beltezo.userLoginSuccess":
                    if (homeManager != null) {
                        // After login, the home tasks are restarted and the loan and ad syncs run
                        // on the TaskScheduler.
                        homeManager.startMainTask();
                    }
                    TaskScheduler.execute(NewBillFragment::clearCachesAndRefreshAds);
                    break;
                case "com.beltezo.userLogoutSuccess":
                    LoanManager.getInstance().refreshAccountsAsync();
                    refreshCards(true, false, type);
                    StartupInitializer.INSTANCE.setForceRefresh(true);
                    break;
                case "com.beltezo.sms.ebankImportFinish":
                    // The list is reloaded only once no card refresh is tracked. While any card
                    // still reports progress, the list is left as it is.
                    if (CardRefreshStatusCache.Companion.getInstance()
                            .getStatusCount() == 0) {
                        refreshCards(true, false, type);
                    }
                    break;
                // Background and foreground switches are listed so they do not fall into the
                // default reload.
                case "app_switch_to_background":
                case "app_switch_to_foreground":
                    break;
                case "com.beltezo.sms.startRefresh":
                    notifyDataChanged();
                    break;
                case "com.beltezo.transTemplateDelete":
                case "com.beltezo.sms.addAccount":
                case "com.beltezo.sms.updateAccount":
                case "com.beltezo.restoreData":
                case "com.beltezo.transTemplateAddOrUpdate":
                    refreshCards(true, false, type);
                    break;
                case "com.beltezo.sms.deleteAccount":
                    // A nonzero card id is passed to updateItem as a Long and a net loan id as a
                    // String, which picks the matching branch of matchesCard. A bundle with
                    // neither, or no bundle at all, falls back to a full reload.
                    if (arg != null) {
                        CardIdVo cardIdVo = (CardIdVo) arg.getSerializable("cardAccountId");
                        if (cardIdVo != null && cardIdVo.getCardId() != 0) {
                            updateItem(cardIdVo.getCardId(), false);
                        } else if (cardIdVo != null && !TextUtils.isEmpty(cardIdVo.getNetloanId())) {
                            updateItem(cardIdVo.getNetloanId(), false);
                        } else {
                            TLogWrapper.logTagged("MainPageActivity", "ACCOUNT_DELETE_EVENT, bundle != null, do refresh");
                            refreshCards(true, false, type);
                        }
                    } else {
                        TLogWrapper.logTagged("MainPageActivity", "ACCOUNT_DELETE_EVENT, bundle is null, do refresh");
                        refreshCards(true, false, type);
                    }
                    break;
                case "com.beltezo.sms.mainTopVisAdUpdate":
                    refreshTopAdView();
                    break;
                case "com.beltezo.sms.mainOperationImgDataChange":
                    if (viewBinding.adCardView != null) {
                        TLogWrapper.logTagged("MainPageActivity", "AdCard exist");
                    } else {
                        TLogWrapper.logTagged("MainPageActivity", "AdCard not exist");
                    }
                    refreshAdCard();
                    break;
                case "com.beltezo.sms.billEbankImportFailFinish":
                    // The spin is stopped only when an animation is still running on the refresh
                    // image.
                    final Animation refreshAnimation = viewBinding.mRefreshImg.getAnimation();
                    if (refreshAnimation != null && !refreshAnimation.hasEnded()) {
                        clearJumpAnimation();
                    }
                    break;
                case "com.beltezo.sms.apiLoanCardUpdate":
                    // Loan card updates reload with the loading view and allow cached cards.
                    refreshCards(true, true, type);
                    break;
                default:
                    // Any other event reloads; the loading view is shown only in new-user mode.
                    if (isNewUserMode()) {
                        refreshCards(true, false, type);
                    } else {
                        refreshCards(false, false, type);
                    }
                    break;
            }
        }
    }

    @Override
    public void openCardDetail(long cardId) {
        if (cardId == 0) {
            return;
        }
        // A card already in cardAdapter.getData() needs no further action, and an id of 0 is ignored.
        for (CardAccountDisplayVo list : cardAdapter.getData()) {
            if (list.getCardAccountId() == cardId) {
                return;
            }
        }
        // A card is appended to the adapter only when it exists in cardList; an id missing from
        // cardList leaves the adapter unchanged.
        CardAccountDisplayVo smoothScrollCardVo = null;
        for (CardAccountDisplayVo cardAccountDisplayVo : cardList) {
            if (cardAccountDisplayVo.getCardAccountId() == cardId) {
                smoothScrollCardVo = cardAccountDisplayVo;
                break;
            }
        }
        if (smoothScrollCardVo == null) {
            return;
        }
        cardAdapter.addData(smoothScrollCardVo);
    }

    @Override
    public void insertCards(List<CardAccountDisplayVo> displayVos, int position) {
        // New-user mode has no list adapter to insert into, so the whole page is reloaded.
        if (isNewUserMode()) {
            refreshCards(true, false, "");
        } else {
            for (CardAccountDisplayVo vo : displayVos) {
                // contains relies on equals, so a card that is already present is not added twice.
                if (!cardList.contains(vo)) {
                    cardList.add(vo);
                }
            }
            // The sort must finish before the notifications below, because notifyCardInserted
            // looks up each card's position in the sorted list.
            Collections.sort(cardList, new DisplayVoComparator());
            for (final CardAccountDisplayVo vo : displayVos) {
                notifyCardInserted(vo);
            }
            refreshRepayEntry();
            refreshLoanAdCard();
            // Saves the updated list under the CardAccountDisplayVo key with the "mainPage" tag.
            SkinPersistence.save(cardList, new String[]{SkinPersistence.keyOf(CardAccountDisplayVo.class), "mainPage"});
        }
    }

    public StateButton findPayStateButton(final CardAccountDisplayVo display) {
        // The position comes from the adapter data; getViewByPosition gives null when that row has
        // no bound view, and the callers check for null.
        final int position = cardAdapter.getData().indexOf(display);
        return (StateButton) cardAdapter.getViewByPosition(position, R.id.card_paystate_btn);
    }

    public class RefreshHandler extends Handler {
        /**
         * Message code sent by scrollToPosition to stop the refresh spin after a delay.
         */
        static final int MSG_STOP_ANIMATION = 12;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_STOP_ANIMATION) clearJumpAnimation();
        }
    }

    public interface ResumeCallback {
        void onResume();
    }

    /**
     * Carries the options of one load: whether to show the loading view, whether cached cards may
     * be used, and the event type that caused the load, which is used for logging.
     */
    public static class AccountLoadTask {
        public boolean useCache;
        public boolean showLoading;
        public String reason;

        public AccountLoadTask(boolean showLoading, boolean fromCache, String reason) {
            useCache = fromCache;
            this.showLoading = showLoading;
            this.reason = reason;
        }
    }

    /**
     * Runs 1 second after a later resume. It cancels pending home tasks and, only with a network,
     * uploads and deletes pending categories and uploads cached transaction info.
     */
    private void onDelayedResume() {
        cancelPendingTasks();

        if (NetworkTypeUtil.isNetworkAvailable()) {
            CategoryApiService.Companion.requireInstance().uploadPendingCategories();
            CategoryApiService.Companion.requireInstance().deletePendingCategories();
            TransactionApiService.Companion.requireInstance().uploadCachedInfo();
        }
        // The field is cleared after the job has run, so onStop has nothing left to remove.
        resumePageRunnable = null;

    }

    public void cancelPendingTasks() {
        if (homeManager != null) {
            homeManager.cancelPendingTasks();
        }
    }

    private void startRefreshFlow() {
        notifyDataChanged();
        refresh();
    }

    public final void refreshTopAdView() {
        // The same top ad configs go to the popup header in new-user mode and to the repay entry
        // view in normal mode.
        List<VisDataConfig> visDataConfigs = VisAdV2Service.INSTANCE.getMainTopConfigs();
        TLogWrapper.logTagged("MainPageActivity", "refreshTopAdView>>>" + visDataConfigs);
        if (isNewUserMode()) {
            refreshPopupHeaderAd(visDataConfigs);
        } else {
            if (viewBinding.simpleRepayEntryView != null) {
                viewBinding.simpleRepayEntryView.setMessageCenterForMainPageAdv(visDataConfigs);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void updateItem(Object id, boolean isRefresh) {
        TLogWrapper.logTagged("MainPageActivity", "deleteById");
        // Only a refresh shows the wait message; onCardsChanged hides it again.
        if (isRefresh) {
            showLoadingMessage("操作中请稍等");
        }
        removeCardById(id);
        refreshRepayEntry();
        onCardsChanged();
    }

    @SuppressLint("CheckResult")
    public final void removeCardById(Object id) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (matchesCard(id, cardList.get(i))) {
                    CardAccountDisplayVo displayVo = cardList.get(i);
                    CardAccountService.getInstance().deleteCardByType(displayVo);
                    cardList.remove(i);
                    cardAdapter.notifyItemRemoved(i + cardAdapter.getHeaderLayoutCount());
                    break;
                }
            }
            SkinPersistence.save(cardList, new String[]{SkinPersistence.keyOf(CardAccountDisplayVo.class), "mainPage"});
        }
    }

    /**
     * If removing a card leaves the list empty, or with only the loan ad card, and new-user mode
     * then holds, the page switches to the new-user layout. Otherwise the loan ad card is moved to
     * its place again.
     */
    public final void onCardsChanged() {
        hideLoading();
        if (isNewUserMode() && (cardList.size() == 0 ||
                cardList.size() == 1 && hasLoanAdCard())) {
            cardList.clear();
            showNewUserCards();
        } else {
            refreshLoanAdCard();
        }
    }

    /**
     * Replaces every entry that CardAccountDisplayVo.isSameVo counts as equal to the given card,
     * then rebinds the whole list to the adapter. A null cardList means no load has finished yet,
     * so nothing happens.
     */
    public void updateCardDisplay(CardAccountDisplayVo displayVo) {
        TLogWrapper.logTagged("MainPageActivity",
                "cardType:" + displayVo.getCardType() + ",cardName:" + displayVo.getCardTypeName());
        if (cardList == null) {
            return;
        }
        for (int i = 0; i < cardList.size(); i++) {
            if (CardAccountDisplayVo.isSameVo(displayVo, cardList.get(i))) {
                cardList.set(i, displayVo);
            }
        }
        cardAdapter.setNewInstance(cardList);
    }

    /**
     * Maps the list index to an adapter position by adding the header count. Example: 3 headers
     * and a card sorted to index 2 give position 5. A card missing from the list is treated as
     * index 0.
     */
    public final void notifyCardInserted(CardAccountDisplayVo displayVo) {
        int index = cardList.indexOf(displayVo);
        if (index == -1) {
            index = 0;
        }
        cardAdapter.notifyItemInserted(index + cardAdapter.getHeaderLayoutCount());
    }

    @Override
    public void selectPosition(final int position) {
        // The position argument is passed straight to setVisibility as a View visibility constant.
        // It is ignored when the float image is missing or isHeadImgHidden is set.
        final ImageView btn = viewBinding.floatIv;
        if (btn == null || isHeadImgHidden) {
            return;
        }
        btn.setVisibility(position);
    }

    @Override
    public int indexOfCard(final CardAccountDisplayVo display) {
        boolean mainPage = true;
        StateButton payStateBtn = findPayStateButton(display);
        int currentProgress = 0;
        if (payStateBtn != null) {
            currentProgress = payStateBtn.getProgress(mainPage);
        }
        return currentProgress;
    }

    /**
     * Takes a copy of the queued import tasks, clears the queue, and queues again the job info of
     * each task whose card id is in cardList, in the original task order. Tasks for cards no
     * longer in the list are dropped. The method is synchronized, so two callers cannot interleave
     * the clear and the refill.
     */
    public synchronized void resumeCardViewQueue() {
        TLogWrapper.logTagged("MainPageActivity", "onResumeCardViewQueue");
        ImportTaskQueue queue = ImportTaskQueue.INSTANCE;
        List<ImportTask> tasks = new ArrayList(queue.getTasks());
        if (!tasks.isEmpty()) {
            queue.clear();
            for (int i = 0; i < tasks.size(); i++) {
                for (CardAccountDisplayVo vo : cardList) {
                    if (tasks.get(i).getCardAccountId() == vo.getCardAccountId()) {
                        indexOfCard(vo);
                        ImportTaskQueue.INSTANCE.addTask(vo.getJobInfo(), false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Entry point for every reload; the reason is only logged and carried in the task.
     */
    public void refreshCards(final boolean showLoading, final boolean useCache, final String reason) {
        TLogWrapper.logTagged("MainPageActivity", "refresh   " + showLoading + "  " + useCache + "    " + reason);

        loadAccounts(new AccountLoadTask(showLoading, useCache, reason));
    }

    public final void loadAccounts(final AccountLoadTask task) {
        // The loading event is sent before any state changes; onAccountLoaded later sends the
        // matching update event.
        EventBus.send("main_page_cards_loading");

        loadFinished = false;
        hideLoading();
        // Showing the loading view also resets loadingStarted and pendingIndex for the new load.
        if (task.showLoading) {
            TLogWrapper.logTagged("MainPageActivity", "begin AccountLoadTask onPreExecute");
            viewBinding.loadingView.setVisibility(View.VISIBLE);
            loadingStarted = false;
            pendingIndex = 0;
        }
        // The load runs through TaskScheduler.runAsync, and the result is delivered to
        // onAccountLoaded; the subscription is registered through addDisposable.
        addDisposable(TaskScheduler.runAsync(() -> loadAccountsInBackground(task)).subscribe((value) -> onAccountLoaded(task, value)));
    }

    private ValueHolder3 loadAccountsInBackground(final AccountLoadTask task) throws Exception {
        TLogWrapper.logTagged("MainPageActivity", "begin AccountLoadTask doInBackground");
        // The list is built here and published on the main thread in onAccountLoaded, so the page
        // never reads it while sub cards are appended to it or it is sorted.
        DisplayVoList<CardAccountDisplayVo> loadedList;
        if (task.useCache) {
            // With caching allowed, the card sources are tried in order: the in-memory list in
            // AppConfigManager, the stored main page cache, and finally a query of all card
            // accounts. The in-memory list is cleared right after it is taken, so it serves only
            // one load.
            if (CollectionUtils2
                    .isCollectionNotEmpty(AppConfigManager.getInstance().cardDisplayVos)) {
                TLogWrapper.logTagged("MainPageActivity",
                        "ApplicationContext.getInstance().mCardAccountDisplayVoList不为空");
                loadedList = AppConfigManager.getInstance().cardDisplayVos;
                AppConfigManager.getInstance().clearCardCache();
            } else {
                DisplayVoList<CardAccountDisplayVo> tmpCardList;
                tmpCardList = cardRepo.loadMainPageCache();
                if (CollectionUtils2.isCollectionEmpty(tmpCardList)) {
                    long start = SystemClock.currentThreadTimeMillis();
                    loadedList = cardRepo.getAllCardAccounts(task.useCache);
                    TLogWrapper.logTagged("MainPageActivity", "查询卡片耗时：" + (SystemClock.currentThreadTimeMillis() - start));
                } else {
                    TLogWrapper.logTagged("MainPageActivity", "cache不为空");
                    loadedList = tmpCardList;
                }
            }
        } else {
            TLogWrapper.logTagged("MainPageActivity", "不从缓存中读取卡片");
            long start = SystemClock.currentThreadTimeMillis();
            // true reads the cards again from the database.
            loadedList = cardRepo.getAllCardAccounts(true);
            TLogWrapper.logTagged("MainPageActivity", "查询卡片耗时：" + (SystemClock.currentThreadTimeMillis() - start));
        }
        // A null result becomes an empty list, so later code never has to check cardList for null
        // after a load.
        if (loadedList == null) {
            loadedList = new DisplayVoList<>();
        }
        // The credit card list is built before sub cards are appended, so it holds only the
        // top-level credit cards.
        creditCardList = getCreditCardList(loadedList);
        collectSubCards(loadedList);
        Collections.sort(loadedList, new DisplayVoComparator());
        return ValueHolder3.of(loadedList);
    }

    /**
     * Runs on the main thread. If the activity is resumed, or the load showed the loading view,
     * the cards are drawn at once. Otherwise drawing waits for the next onResume, and only the
     * latest deferred load is kept. loadFinished becomes true in both cases, even when the
     * activity is destroyed.
     */
    private void onAccountLoaded(final AccountLoadTask task, final ValueHolder3 result) throws Exception {
        TLogWrapper.logTagged("MainPageActivity", "begin AccountLoadTask onPostExecute");
        long start = SystemClock.currentThreadTimeMillis();
        // result.get() holds the list built by loadAccountsInBackground, and it replaces cardList
        // as a whole.
        cardList = (DisplayVoList<CardAccountDisplayVo>) result.get();
        EventBus.send("main_page_cards_update");
        if (!activity.isDestroyed()) {
            if (((BaseActivity) activity).isActivityResumed() || task.showLoading) {
                loadCardView(task.showLoading);
                resumeCallback = null;
            } else {
                resumeCallback = () -> loadCardsIfAlive(task);
            }
        }
        TLogWrapper.logTagged("MainPageActivity", "refresh耗时：" + (SystemClock.currentThreadTimeMillis() - start));
        loadFinished = true;
    }

    /**
     * Deferred drawing for a load that finished while the page was not in front; nothing is drawn
     * if the activity was destroyed in the meantime.
     */
    private void loadCardsIfAlive(final AccountLoadTask task) {
        TLogWrapper.logTagged("MainPageActivity", "isAttWidndows " + activity.isDestroyed());
        if (!activity.isDestroyed()) {
            loadCardView(task.showLoading);
        }
    }

    public void loadCardView(boolean fromTask) {
        TLogWrapper.logTagged("MainPageActivity", "loadCardViewForTask开始,isFirstCardRvCreated: " + isFirstCardRvCreated);
        Runnable runnable = this::onPageLoadDelayed;
        // A delay of 0 hides the loading view on a later pass of the message loop, after the
        // adapter set below has been handled.
        viewBinding.loadingView.postDelayed(runnable, 0);

        // The layout manager and animator are set only once. Change animations are turned off, so
        // changing an item redraws it in place without a crossfade.
        if (!isFirstCardRvCreated) {
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            viewBinding.cardRecyclerView.setLayoutManager(layoutManager);
            ((SimpleItemAnimator) viewBinding.cardRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
            viewBinding.cardRecyclerView.setHasFixedSize(true);
            isFirstCardRvCreated = true;
        }
        // The mode is chosen from the list that was just loaded; each branch drops the other
        // adapter.
        if (this.isNewUserMode()) {
            this.showNewUserCards();
        } else {
            showCardList();
        }
        // Each call to loadCardView posts onPageLoadFinish 2 seconds later.
        handler.postDelayed(this::onPageLoadFinish, 2000);
        TLogWrapper.logTagged("MainPageActivity", "loadCardViewForTask完毕");
    }

    private void onPageLoadDelayed() {
        viewBinding.loadingView.setVisibility(View.GONE);
    }

    public final void showNewUserCards() {
        // Leaving normal mode drops the card adapter and clears cardList.
        if (cardAdapter != null) {
            cardAdapter.removeAllHeaderView();
            cardAdapter.removeAllFooterView();
            cardAdapter = null;
            cardList.clear();
        }
        // The new-user headers are built only once. Later calls only replace the loan card headers
        // in the existing adapter.
        if (newUserAdapter == null) {
            placeholderView = null;
            newUserAdapter = new MainPageNewUserCardAdapter();
            // Order of the headers: placeholder at index 0, popup header at index 1
            // (refreshPopupHeaderAd reads it there), guide import view, loan cards, config cards
            // and bottom view.
            newUserAdapter.addHeaderView(new PlaceholderView(activity));
            HomePageRepository repository = HomePageRepository.INSTANCE;
            List<CardConfig> cardConfigs = repository.getMainPageData();
            MainPagePopupHeaderData headerData = repository.getHeaderData();
            int length = CollectionUtils2.sizeOf(cardConfigs);
            newUserAdapter.addHeaderView(CardViewFactory.INSTANCE.createHeaderView(context, headerData, headerData.getAdItems()));
            newUserAdapter.addHeaderView(new NewGuideImportView(context));
            addApiLoanHeaderCards(newUserAdapter);
            List<CardAccountDisplayVo> virtualCards = VirtualCardManager.getInstance().getVirtualCards();
            // At most 3 virtual cards are shown in the group. Example: 5 virtual cards give
            // subList(0, 3).
            int virtualCardSize = Math.min(virtualCards.size(), 3);
            if (CollectionUtils2.isCollectionNotEmpty(cardConfigs)) {
                for (int i = 0; i < length; i++) {
                    CardConfig cardConfig = cardConfigs.get(i);
                    // The virtual card group goes right before the second config card. Example:
                    // configs [A, B, C] with virtual cards give A, group, B, C. With a single
                    // config, the loop never reaches index 1 and no group is added.
                    if (i == 1) {
                        if (CollectionUtils2.isCollectionNotEmpty(virtualCards)) {
                            List<CardAccountDisplayVo> moveCards = virtualCards.subList(0, virtualCardSize);
                            newUserAdapter.addHeaderView(CardViewFactory.INSTANCE.createCardGroupView(context, moveCards));
                        }
                    }
                    newUserAdapter.addHeaderView(CardViewFactory.INSTANCE.createCardView(context, cardConfig));
                }
            } else if (CollectionUtils2.isCollectionNotEmpty(virtualCards)) {
                newUserAdapter.addHeaderView(CardViewFactory.INSTANCE.createCardGroupView(context, virtualCards.subList(0, virtualCardSize)));
            }
            newUserAdapter.addHeaderView(new ContainerBottomView(activity));
            viewBinding.cardRecyclerView.setAdapter(newUserAdapter);
            refreshTopAdView();
            refreshAdCard();
            resetHeaderAlpha();
            setTitle(true);
        } else {
            addApiLoanHeaderCards(newUserAdapter);
        }
    }

    public final void refreshAdCard() {
        // Ad changes are held back while any bill import or card refresh is running.
        if (ProviderLocator.getMainProvider().isBillImporting()
                || CardRefreshStatusCache.Companion.getInstance().getStatusCount() > 0) {
            return;
        }
        if (cardList == null) {
            return;
        }

        int cardSize = cardList.size();
        TLogWrapper.logTagged("MainPageActivity", "cardSize:" + cardSize);

        // In new-user mode, the ad is an AdCardView header that is refreshed or added; the index
        // passed to addAdCard is not used in that mode. In normal mode, it is a
        // LoanAdCardDisplayAccountVo list item.
        if (shouldShowAdCard()) {
            if (isNewUserMode()) {
                TLogWrapper.logTagged("MainPageActivity", "showAdCard at isAllGuideVirtualCard");
                if (viewBinding.adCardView != null) {
                    TLogWrapper.logTagged("MainPageActivity", "showAdCard: update");
                    viewBinding.adCardView.refresh();
                } else {
                    TLogWrapper.logTagged("MainPageActivity", "showAdCard: add");
                    addAdCard(3);
                }
            } else {
                TLogWrapper.logTagged("MainPageActivity", "showAdCard at data");
                if (hasLoanAdCard()) {
                    TLogWrapper.logTagged("MainPageActivity", "showAdCard: update");
                    // The size minus the ad card gives its place: with more than 2 other cards it
                    // sits at index 2, otherwise at the end. Example: 5 entries with the ad give
                    // cardSize 4, so the item at header count plus 2 is redrawn. 2 entries give
                    // cardSize 1, so the item at header count plus 1 is redrawn.
                    --cardSize;
                    if (cardSize > 2) {
                        cardAdapter.notifyItemChanged(cardAdapter.getHeaderLayoutCount() + 2);
                    } else {
                        cardAdapter.notifyItemChanged(cardSize + cardAdapter.getHeaderLayoutCount());
                    }
                } else {
                    TLogWrapper.logTagged("MainPageActivity", "showAdCard: add");
                    // A new ad item goes to index 2, or to the end of a shorter list. Example: 1
                    // card gives index 1.
                    addAdCard(Math.min(cardSize, 2));
                }
            }
        } else {
            // When the ad must not show, the loan ad list item is removed; otherwise an AdCardView
            // header is closed without recording a user close.
            if (hasLoanAdCard()) {
                for (int i = 0; i < cardList.size(); i++) {
                    if (cardList.get(i) instanceof LoanAdCardDisplayAccountVo) {
                        cardList.remove(i);
                        cardAdapter.notifyItemRemoved(i + cardAdapter.getHeaderLayoutCount());
                        break;
                    }
                }
            } else {
                if (viewBinding.adCardView != null) {
                    closeAdCard(false);
                }
            }
        }
    }

    /**
     * Moves an existing loan ad card to its current place: it is removed, and then added again
     * only if shouldShowAdCard allows it. A list without an ad card is left as it is.
     */
    public final void refreshLoanAdCard() {
        int removeIndex = -1;
        boolean removed = false;
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i) instanceof LoanAdCardDisplayAccountVo) {
                removed = true;
                removeIndex = i;
                break;
            }
        }

        if (!removed) {
            return;
        }

        cardList.remove(removeIndex);
        cardAdapter.notifyDataSetChanged();

        if (!shouldShowAdCard()) {
            return;
        }
        addLoanAdCard();
    }

    /**
     * Places the loan ad card as the third entry, or at the end of a list with 1 or 2 cards. An
     * empty list gets none. Example: 5 cards give an insert at index 2.
     */
    private void addLoanAdCard() {
        final int cardSize = cardList.size();
        if (cardSize == 0) {
            return;
        }
        else if (cardSize == 1 || cardSize == 2) {
            cardList.add(new LoanAdCardDisplayAccountVo());
            cardAdapter.notifyDataSetChanged();
        } else {
            cardList.add(2, new LoanAdCardDisplayAccountVo());
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In new-user mode, a single AdCardView is created and placed just before the last header
     * child, which is the bottom view. Example: 6 header children give index 5. In normal mode, a
     * loan ad item is inserted at the given index unless one is already in the list.
     */
    public final void addAdCard(final int index) {
        TLogWrapper.logTagged("MainPageActivity", "index:" + index + ",size:" + cardList.size());
        if (isNewUserMode()) {
            if (viewBinding.adCardView != null) {
                return;
            }
            viewBinding.adCardView = new AdCardView(context, this, isNewUserMode());
            viewBinding.adCardView.setPlan(2);
            viewBinding.adCardView.setBottom(false);
            viewBinding.adCardView.refresh();
            if (newUserAdapter != null) {
                // A missing header layout gives index 0.
                int indexInt = newUserAdapter.getHeaderLayout() == null ? 0 : newUserAdapter.getHeaderLayout().getChildCount() - 1;
                newUserAdapter.addHeaderView(viewBinding.adCardView, indexInt);
            }
        } else {
            if (cardAdapter != null) {
                TLogWrapper.logTagged("MainPageActivity", "adapterSize:" + cardAdapter.getData().size());
                if (!hasLoanAdCard()) {
                    cardList.add(index, new LoanAdCardDisplayAccountVo());
                    cardAdapter.notifyItemInserted(index + cardAdapter.getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * Scans the list for any LoanAdCardDisplayAccountVo; cardList must not be null here.
     */
    public final boolean hasLoanAdCard() {
        boolean hasLoanAdCard = false;
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i) instanceof LoanAdCardDisplayAccountVo) {
                hasLoanAdCard = true;
                break;
            }
        }
        return hasLoanAdCard;
    }

    public final void refreshRepayEntry() {
        // Rebuilds the repayment summary from the current list and gives it to the repay entry
        // header, when that header exists.
        RepaymentSummary repaymentDo = buildRepayEntryVo();
        if (repaymentDo != null) {
            if (viewBinding.simpleRepayEntryView != null) {
                viewBinding.simpleRepayEntryView.setVo(repaymentDo);
            }
        }
    }

    @NonNull
    public final SimpleSevenRepayEntryView createRepayEntryView() {
        // Style 0 selects the A layout, and any other value selects the B layout.
        int style = AppConfigManager.getInstance().repayEntryStyle;
        if (style == 0) {
            return new SimpleSevenRepayEntryAView(context);
        } else {
            return new SimpleSevenRepayEntryBView(context);
        }
    }

    /**
     * Collects the credit cards that need a repayment reminder, skipping cards whose bank name
     * passes isFenqileApp and cards of level 2. The summary is never null, even when the bill list
     * is empty.
     */
    public final RepaymentSummary buildRepayEntryVo() {
        List<RepaymentBill> repayment = new ArrayList<RepaymentBill>();
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i) instanceof CreditCardDisplayAccountVo) {
                CreditCardDisplayAccountVo creditCardDisplayVo = (CreditCardDisplayAccountVo) cardList.get(i);
                if (BankNameHelper.isFenqileApp(creditCardDisplayVo.getBankName())) {
                    continue;
                }
                boolean isShowVo = (creditCardDisplayVo.getCardLevel() != 2);
                if (needsRepayReminder(creditCardDisplayVo) && isShowVo) {
                    repayment.add(creditCardDisplayVo);
                }
            }
        }
        RepaymentSummary repaymentDo = new RepaymentSummary();
        repaymentDo.setBills(repayment);
        return repaymentDo;
    }

    public final boolean needsRepayReminder(RepaymentBill creditCardRepayment) {
        // A bill counts when its repay day is 0 to 7 days away or its current stage is 3, as long
        // as it is not marked with repay status 1 and its real payment is not the string "0.00".
        // Example: 3 days away, status 0, "120.00" counts; 8 days away at stage 1 does not count;
        // a payment of "0.00" never counts.
        boolean showBill = (creditCardRepayment.getRepayDayDistance() <= 7 && creditCardRepayment.getRepayDayDistance() >= 0)
                || creditCardRepayment.getCurrentStage() == 3;
        return creditCardRepayment.getRepayStatus() != 1 && showBill && !"0.00"
                .equals(creditCardRepayment.getRealNeedPayment());
    }

    /**
     * Returns a new list of just the credit cards, sorted with FreePeriodComparator so the longest
     * free period comes first; null input gives an empty list.
     */
    public List<CreditCardDisplayAccountVo> getCreditCardList(List<CardAccountDisplayVo> cards) {
        List<CreditCardDisplayAccountVo> cardList = new ArrayList<>();
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                CardAccountDisplayVo vo = cards.get(i);
                if (cards.get(i) instanceof CreditCardDisplayAccountVo) {
                    cardList.add((CreditCardDisplayAccountVo) vo);
                }
            }
        }
        if (cardList.size() > 0) {
            Collections.sort(cardList, new FreePeriodComparator());
        }
        return cardList;
    }

    /**
     * Adds the sub cards of every credit card whose card type is not 0 to the end of the same
     * list, skipping any already present. They are added after the scan, so the loop never sees
     * the growing list, and added sub cards are not scanned for sub cards of their own.
     */
    public final void collectSubCards(List<CardAccountDisplayVo> cards) {
        List<CreditCardDisplayAccountVo> subVos = new ArrayList<>();
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                CardAccountDisplayVo vo = cards.get(i);
                if (cards.get(i).getCardType() != 0
                        && vo instanceof CreditCardDisplayAccountVo) {
                    CreditCardDisplayAccountVo creditVo = (CreditCardDisplayAccountVo) vo;
                    ArrayList<CreditCardDisplayAccountVo> realVos = creditVo.getSubVos();
                    if (realVos != null) {
                        subVos.addAll(realVos);
                    }
                }
            }
            if (CollectionUtils2.isCollectionNotEmpty(subVos)) {
                for (int i = 0; i < subVos.size(); i++) {
                    if (!cards.contains(subVos.get(i))) {
                        cards.add(subVos.get(i));
                    }
                }
            }
        }

    }

    /**
     * In normal mode, any new-user adapter is dropped first. The first call builds the adapter
     * with placeholder, repay entry, top ad and loan card headers, then the add-card row and
     * bottom view as footers. Later calls only refresh those parts and rebind the list.
     */
    public final void showCardList() {

        if (newUserAdapter != null) {
            newUserAdapter.removeAllHeaderView();
            newUserAdapter.removeAllFooterView();
            newUserAdapter = null;
        }

        if (cardAdapter == null) {
            // A new adapter starts with no ad header and no cached placeholder, so both references
            // from the previous adapter are dropped.
            viewBinding.adCardView = null;
            placeholderView = null;

            cardAdapter = new MainPageCardAdapter(cardList);
            cardAdapter.addHeaderView(new PlaceholderView(activity));

            addRepayEntry();

            refreshTopAdView();

            addApiLoanHeaderCards(cardAdapter);

            // The add-card row is reused across adapters, and a view can belong to only one
            // parent, so it is detached before it is added as a footer.
            if (viewBinding.mMainPageAddRy.getParent() != null) {
                ((ViewGroup) viewBinding.mMainPageAddRy.getParent()).removeView(viewBinding.mMainPageAddRy);
            }
            cardAdapter.addFooterView(viewBinding.mMainPageAddRy);
            cardAdapter.addFooterView(new ContainerBottomView(activity));
            viewBinding.cardRecyclerView.setAdapter(cardAdapter);
            resetHeaderAlpha();
            setTitle(true);

        } else {
            refreshRepayEntry();
            addApiLoanHeaderCards(cardAdapter);
            // The list is rebound only when no card refresh is tracked, so refresh progress shown
            // on card rows is not replaced.
            if (CardRefreshStatusCache.Companion
                    .getInstance()
                    .getStatusCount() == 0) {
                cardAdapter.setNewInstance(cardList);
            }
        }
        if (CardRefreshStatusCache.Companion
                .getInstance()
                .getStatusCount() == 0) {
            refreshAdCard();
        }
    }

    public Handler getUiHandler() {
        return handler;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Runs 2 seconds after each loadCardView. It starts the home tasks and core service, loads the
     * main card ad config if none is held, schedules the main page load, and replays the import
     * queue 4 seconds later. A failure in the ad or tracking step is logged and the remaining
     * steps still run.
     */
    public void onPageLoadFinish() {
        TLogWrapper.logTagged("MainPageActivity", "onPageLoadFinish");
        TaskScheduler.execute(NewBillFragment::reportRuidaiVirtualCard);

        homeManager.startMainTask();
        homeManager.startCoreService();

        try {
            VisAdV2Service visAdService = VisAdV2Service.INSTANCE;
            if (visAdService.getMainCardConfig() == null) {
                visAdService.loadMainCardAdConfig(null);
            }

            EventTracker.startEvent("HomeView").commit();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "MainPageActivity", e);
        }

        // Pending home tasks are cancelled before a new main page load is scheduled.
        cancelPendingTasks();
        homeManager.scheduleMainPageLoad(true, true);

        handler.postDelayed(this::flushPendingRefresh, 4000);

        viewBinding.headBgIv.setVisibility(View.VISIBLE);

        // Preset categories are created once; the preference is set right after the job is queued.
        if (!UserPreferences.isCreatePresetCategory()) {
            TaskScheduler.execute(NewBillFragment::createPresetCategory2);
            UserPreferences.setCreatePresetCategory(true);
        }
    }

    // Replays the import queue that was postponed while a bill import was running at startup
    private void flushPendingRefresh() {
        // The flag is cleared after the first replay, so later calls do nothing.
        if (this.isPendingRefresh) {
            resumeCardViewQueue();
            this.isPendingRefresh = false;
        }
    }

    /**
     * Starts the loan sync and the login-based bill import, and forces the next startup refresh;
     * it is run after login on the TaskScheduler.
     */
    public static void clearCachesAndRefreshAds() {
        SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
        LoanBillImporter.Companion.getLazyInstance().syncIfLoggedIn();
        StartupInitializer.INSTANCE.setForceRefresh(true);
    }

    private void initPushClient2() {
        PushClientManager.getInstance().initPushClient(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first posts the delayed resume job for 1 second later.
        if (!firstResume) {
            resumePageRunnable = this::onDelayedResume;
            handler.postDelayed(resumePageRunnable, 1000);
        }
        firstResume = false;
        // Runs a card drawing step that was deferred while the page was not resumed, and runs it
        // only once.
        ResumeCallback callback = this.resumeCallback;
        if (callback != null) {
            callback.onResume();
            this.resumeCallback = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // A job that has not run yet is removed, so no delayed resume work runs after the page
        // stops.
        if (handler != null && resumePageRunnable != null) {
            handler.removeCallbacks(resumePageRunnable);
            resumePageRunnable = null;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the main card ad config; its callback ends the pull on the
        // main thread with the callback's flag, and the startup refresh runs alongside it.
        VisAdV2Service.INSTANCE.loadMainCardAdConfig(shouldRefresh -> scheduleRefreshUi(shouldRefresh));
        StartupInitializer.INSTANCE.refresh();
    }

    @Override
    public void onLoad() {
        // Load-more has no data to fetch; the loading state is simply cleared after 1 second.
        viewBinding.mSwipeLayout.postDelayed(() -> viewBinding.mSwipeLayout.setLoading(false), 1000);
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void setRefreshing(boolean hideMoney) {
        // Stores the hide-money setting in preferences and in the static AppConfigManager flag,
        // then redraws every card. A failure in the saving or tracking step is logged, and the
        // redraw still happens.
        try {
            UserPreferences.setHideMoney(hideMoney);
            AppConfigManager.hideMoney = hideMoney;
            EventTracker.trackEvent("Home_Eye");
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "MainPageActivity", e);
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void createPresetCategory2() {
        ProviderLocator.getAccountProvider().createPresetCategory();
    }

    /**
     * Starts the loan sync, then the bill import that runs only for a logged-in user; it is queued
     * on the TaskScheduler.
     */
    public static void syncLoanCards() {
        SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
        LoanBillImporter.Companion.getLazyInstance().syncIfLoggedIn();
    }

    public static void syncLoanCardsAfterRefresh() {
        SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
        LoanBillImporter.Companion.getLazyInstance().syncIfLoggedIn();
    }

    @Override
    public void onDestroy() {
        // Releases the skin helper, the shared cache, the home page engine and the float view
        // engine, and sends pending event reports before the base class finishes destroying the
        // fragment.
        SkinHelper.release();
        CacheManager.Companion.getInstance().clear();
        Count.sendEventReport(true);

        EventTracker.trackPageEvent("NewHome_Close");
        if (homeManager != null) {
            homeManager.release();
        }
        FloatViewEngine.getInstance().release();
        super.onDestroy();
    }

    public final void setTitle(final boolean needRefresh) {

    }

    /**
     * Full opacity and a visible header bar, with the added-up scroll distance reset to 0.
     */
    public final void resetHeaderAlpha() {
        mScrollY = 0;
        viewBinding.headControlGroupRl.setAlpha(1.0f);
        viewBinding.headControlGroupRl.setVisibility(View.VISIBLE);
    }

    // Fades the header out while the list scrolls up
    public final void applyScrollAlpha(int scrollY) {
        TLogWrapper.logTagged("MainPageActivity", "alpha:" + viewBinding.headControlGroupRl.getAlpha() + ",scrollY:" + scrollY);
        // The fade spans 62 dp of scrolling. Example: at 3 pixels per dp that is 186 pixels, so a
        // scrollY of 93 gives ratio 0.5 and alpha 0.5, and 186 or more makes the header bar
        // invisible.
        float headImgMarginTop = DimensionUtil.dpToPx(AppContextHolder.getContext(), 62.0f);
        TLogWrapper.logTagged("MainPageActivity", "headImgMarginTop:" + headImgMarginTop);
        // A scrollY of 0 leaves the current opacity unchanged.
        if (scrollY == 0) {
            return;
        }
        float ratio = Math.min(scrollY / headImgMarginTop, 1.0f);
        viewBinding.headControlGroupRl.setAlpha(1.0f - ratio);
        viewBinding.headControlGroupRl.setVisibility(ratio == 1.0f ? View.INVISIBLE : View.VISIBLE);
        // The title state switches at 90 dp of scrolling, which is past the end of the fade.
        if (scrollY >= DimensionUtil.dpToPx(AppContextHolder.getContext(), 90.0f)) {
            setTitle(false);
        } else {
            setTitle(true);
        }
    }

    public final void refreshPopupHeaderAd(@NonNull List<VisDataConfig> dataConfigs) {
        if (newUserAdapter == null) {
            return;
        }
        // Header child 1 is the popup header added by showNewUserCards; any other view there is
        // left as it is.
        View headerView = newUserAdapter.getHeaderLayout().getChildAt(1);
        if (headerView instanceof MainPagePopupHeaderView) {
            RecyclerView rv = headerView.findViewById(R.id.activityCardHeaderAdRv);
            final PopupHeaderCardAdApter adapter;
            if (rv.getAdapter() != null) {
                adapter = (PopupHeaderCardAdApter) rv.getAdapter();
                // Empty configs fall back to the default cards, but only when a top ad config
                // exists; otherwise the list keeps its current items and visibility.
                if (dataConfigs.isEmpty()) {
                    if (VisAdV2Service.INSTANCE.hasTopAdConfig()) {
                        rv.setVisibility(View.VISIBLE);
                        adapter.updateAdItems(HomePageRepository.INSTANCE.buildDefaultCards());
                    }
                } else {
                    rv.setVisibility(View.VISIBLE);
                    adapter.updateAdItems(dataConfigs);

                }
            }
        }
    }

    /**
     * Creates a new repay entry view of the configured style, fills it, and inserts it as header
     * 1, right after the placeholder.
     */
    public final void addRepayEntry() {
        RepaymentSummary repaymentDo = buildRepayEntryVo();

        if (repaymentDo != null) {
            viewBinding.simpleRepayEntryView = createRepayEntryView();
            viewBinding.simpleRepayEntryView.setVo(repaymentDo);
            if (viewBinding.simpleRepayEntryView.getParent() != null) {
                ((ViewGroup) viewBinding.simpleRepayEntryView.getParent()).removeView(viewBinding.simpleRepayEntryView);
            }
            cardAdapter.addHeaderView(viewBinding.simpleRepayEntryView, 1);
        } else if (viewBinding.simpleRepayEntryView != null) {
            cardAdapter.removeHeaderView(viewBinding.simpleRepayEntryView);
            viewBinding.simpleRepayEntryView = null;
        }
    }

    /**
     * The ad shows only when a main card config exists. After a user close, it shows again only on
     * a different calendar day, and this check then clears the close flag. Example: closed earlier
     * today gives false; on the next day the flag is reset and the result is true.
     */
    public final boolean shouldShowAdCard() {
        boolean show = false;
        boolean hasData = false;
        VisDataConfig adData = VisAdV2Service.INSTANCE.getMainCardConfig();
        hasData = adData != null;
        boolean isPreClose = AppPrefs.isMainOperationImgClose();
        if (hasData) {
            if (isPreClose) {
                if (!DateUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getMainOperationLastCloseDate())) {
                    AppPrefs.setMainOperationImgClose(false);
                    show = true;
                } else {
                    show = false;
                }
            } else {
                show = true;
            }
        }
        TLogWrapper.logTagged("AdCard", "isShowAdCard: " + show + ",hasData: " + hasData);
        return show;
    }

    /**
     * Orders credit cards by free period days with the longest first, since it compares the second
     * card against the first. Example: 20, 50, 35 sort to 50, 35, 20. Every card passed in must be
     * a CreditCardDisplayAccountVo.
     */
    public static class FreePeriodComparator implements Comparator<CardAccountDisplayVo>,
            Serializable {

        @Override
        public int compare(CardAccountDisplayVo card, CardAccountDisplayVo card1) {
            CreditCardDisplayAccountVo card2 = (CreditCardDisplayAccountVo) card;
            CreditCardDisplayAccountVo card3 = (CreditCardDisplayAccountVo) card1;
            return Integer.compare(card3.getFreePeriodDays(), card2.getFreePeriodDays());
        }
    }

    /**
     * Replaces the loan card headers with the cards cached in MoneyBoxHelper, keeping their
     * position. The insert index ends at the lowest index among removed loan cards, the bottom
     * view and the ad card, or at the end of the headers when none of these is present.
     */
    public final void addApiLoanHeaderCards(BaseQuickAdapter adapter) {
        List<ApiLoanCardData> cardList = MoneyBoxHelper.getInstance().getCache();
        TLogWrapper.logTagged("MainPageActivity", "addApiLoanHeaderCards size:" + cardList.size());
        int insertIndex = 0;
        ViewGroup header = adapter.getHeaderLayout();
        if (header != null) {
            insertIndex = header.getChildCount();
            // Scanning from the end keeps the lower indexes valid while views are removed.
            // Example: headers [placeholder, popup, guide, loan, loan, bottom] give index 5, then
            // 4, then 3, so the new cards go in at 3 and 4.
            for (int i = header.getChildCount() - 1; i >= 0; i--) {
                View child = header.getChildAt(i);
                if (child instanceof ApiLoanCardView) {
                    header.removeViewAt(i);
                    insertIndex = i;
                } else if (child instanceof ContainerBottomView || child instanceof AdCardView) {
                    insertIndex = Math.max(i, 0);
                }
            }
        }
        // Each new card is inserted after the one before it, so the cache order is kept.
        for (ApiLoanCardData c : cardList) {
            ApiLoanCardView cardView = new ApiLoanCardView(context);
            cardView.setData(c);
            adapter.addHeaderView(cardView, insertIndex);
            insertIndex++;
        }
    }

    /**
     * Also true for an empty list; the free day click checks for an empty list before calling
     * this.
     */
    public final boolean isAllVirtualCards(List<CreditCardDisplayAccountVo> cardList) {
        boolean isAllVirtualCards = true;
        for (CreditCardDisplayAccountVo vo : cardList) {
            if (!vo.isVirtualCard()) {
                isAllVirtualCards = false;
                break;
            }
        }
        return isAllVirtualCards;
    }

    /**
     * Nothing is shown while the activity is finishing. Opening the dialog records that the tools
     * red point has been seen.
     */
    public final void showToolsDialog() {
        if (activity.isFinishing()) {
            return;
        }

        AppPrefs.setMainPageToolsEntryRedpointShowed(true);
        ViewUtils.hide(viewBinding.toolsRedpointIv);

        EventTracker.trackPageEvent("KNhome_program_window");

        final Dialog dialog = new Dialog(activity, R.style.DialogNoTitle);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_page_tools, null);
        // The dialog spans the full screen width, and touches outside it do not close it.
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(DimensionUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        final View finalView = view;
        view.findViewById(R.id.close).setOnClickListener(v ->
                dismissToolsDialog(finalView, dialog, v));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The tools are laid out in a 3-column grid; each entry has an icon, a label, an optional
        // web address, a tracking event and an optional activity class.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setHasFixedSize(true);
        List<ToolsEntryAdapter.ToolEntry> items = new ArrayList<>();
        items.add(new ToolsEntryAdapter.ToolEntry(R.drawable.ic_tools_fenqi, "分期计算器", "", "KNhome_program_stages", CreditCalculatorActivity.class));
        items.add(new ToolsEntryAdapter.ToolEntry(R.drawable.ic_tools_gesui, "个税计算器", "https://tools.example/personalTaxCalculator", "KNhome_program_tax", null));
        ToolsEntryAdapter adapter = new ToolsEntryAdapter(activity, dialog, items);
        recyclerView.setAdapter(adapter);

        dialog.show();
    }

    /**
     * Fades the dialog content to 0 and dismisses the dialog only when the fade has ended.
     */
    private void dismissToolsDialog(View finalView, Dialog dialog, View v) {
        finalView.animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        DialogUtils2.dismiss(dialog);
                    }
                });
    }

    /**
     * Applies the card read by queryCardAccount to the list; a card that could not be read is only
     * logged.
     */
    private void onCardAccountQueried(final long cardAccountId, final ValueHolder3 result) throws Exception {
        CardAccountDisplayVo displayVo = (CardAccountDisplayVo) result.get();
        if (displayVo != null) {
            TLogWrapper.logTagged("MainPageActivity", "Update disPlayVo: " + displayVo.toString());
            updateCardDisplay(displayVo);
        } else {
            TLogWrapper.logPrefixed("MyMoneySms", "MainPageActivity", "Cannot get display vo, cardAccountId: " + cardAccountId);
        }
    }

    private ValueHolder3 queryCardAccount(final long cardAccountId) throws Exception {
        // Reads one card account by id off the main thread; the first argument is passed as true.
        return ValueHolder3.of(cardRepo.loadCardAccountById(true, cardAccountId));
    }

    /**
     * The callback can arrive off the main thread, so the swipe layout is updated through
     * ThreadUtil.runOnMain. The method returns null because the Kotlin callback expects Unit.
     */
    private Unit scheduleRefreshUi(Boolean shouldRefresh) {
        ThreadUtil.runOnMain(() -> viewBinding.mSwipeLayout.completeRefresh(false, false, shouldRefresh));
        return null;
    }

}
