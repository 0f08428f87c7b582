package unnamed;

import com.beltezo.sms.service.CoreService;

import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.beltezo.core.vo.CardAccountDisplayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide engine that holds the latest Activity and runs card loads on TaskScheduler.
 */
public class MainPageEngine {

    /**
     * Volatile, and written only under the class lock in getInstance; release() sets it to null so
     * the next getInstance rebuilds it and re-reads the preference.
     */
    public static volatile MainPageEngine instance;

    public boolean enabled = true;
    public boolean started = false;
    public Activity activity;

    public CardAccountService repository;

    public Disposable refreshTask;

    public Disposable mainTask;

    public MainPageEngine(Activity activity) {
        this.activity = activity;
        this.repository = CardAccountService.getInstance();
        // Mirrors the preference at construction; setEnabled keeps the field and the preference in
        // step.
        this.enabled = AppPrefs.isMainPageShowSavingCard();
    }

    /**
     * keepLatestState picks the repository read with false, otherwise getCardAccounts(true). A
     * non-empty result is cached under "mainPage"; otherwise all cached data is cleared.
     */
    private ValueHolder3 loadMainPageData(boolean keepLatestState) throws Exception {
        DisplayVoList<CardAccountDisplayVo> cards;
        if (keepLatestState) {
            cards = repository.getAllCardAccounts(false);
        } else {
            cards = CardAccountService.getInstance().getCardAccounts(true);
        }
        if (CollectionUtils2.isCollectionNotEmpty(cards)) {
            SkinPersistence.save(cards, SkinPersistence.keyOf(CardAccountDisplayVo.class), "mainPage");
        } else {
            // 数据为空时，清除全部缓存数据
            CacheHelper.clearCache();
        }
        return ValueHolder3.of(cards);
    }

    private ValueHolder3 fetchCardAccounts(long cardId) throws Exception {
        return ValueHolder3.of(repository.loadCardAccountById(true, cardId));
    }

    /**
     * Wraps the single result in a one-element list; a null result still goes in as one null
     * entry, because casting null succeeds.
     */
    public static void onCardAccountsLoaded(ValueHolder3 result3) throws Exception {
        List<CardAccountDisplayVo> cards = new ArrayList<>();
        cards.add((CardAccountDisplayVo) result3.get());
        BillPageDelegate.getInstance().insertCards(cards, 2000);
    }

    @SuppressLint("CheckResult")
    public void loadCardAccountsAsync(long cardId) {
        // The Disposable from subscribe is discarded, so this load cannot be cancelled.
        TaskScheduler.runAsync(() -> fetchCardAccounts(cardId)).subscribe((r) -> onCardAccountsLoaded(r));
    }

    public static ValueHolder3 queryCardAccounts(long cardId) throws Exception {
        return ValueHolder3.of(SpecialAccountManager.getInstance().getCardAccount(cardId));
    }

    public static void onCardAccountsQueried(ValueHolder3 result3) throws Exception {
        List<CardAccountDisplayVo> cards = new ArrayList<>();
        cards.add((CardAccountDisplayVo) result3.get());
        BillPageDelegate.getInstance().insertCards(cards, 2000);
    }

    @SuppressLint("CheckResult")
    public void queryCardAccountsAsync(long cardId) {
        TaskScheduler.runAsync(() -> queryCardAccounts(cardId)).subscribe((t) -> onCardAccountsQueried(t));
    }

    /**
     * Imports net loan data only when a current user id is set; always returns an empty ValueHolder3.
     */
    public static Object refreshSyncData() throws Exception {
        if (StringUtils.isNotEmpty(UserPreferences.getCurrentUserId())) {
            FenriTraNetLoanService.getInstance().importNetLoanData();
        }
        return ValueHolder3.of(null);
    }

    public static Disposable setMainTask(MainPageEngine task, Disposable disposable) {
        task.mainTask = disposable;
        return disposable;
    }

    public static Activity getActivity(MainPageEngine mainPageEngine) {
        return mainPageEngine.activity;
    }

    public class AccountMenu {

        public final MessageRepository dataManager = MessageRepository.getInstance();

        public List<MessageItem> accounts = new ArrayList<>();

        private ValueHolder3 loadAccounts() throws Exception {
            accounts = dataManager.queryMessages(0, MessageIntentHelper.messageTypes);
            return ValueHolder3.of(null);
        }

        public void showAccounts() {
            TaskScheduler.runAsync(this::loadAccounts)
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onNext(final Object o) {
                            // Does nothing if the engine was released before the load finished. A
                            // non-empty list shows the view, otherwise it is hidden.
                            final MainPageEngine engine = MainPageEngine.this;
                            Activity activity = MainPageEngine.getActivity(engine);
                            if (activity != null) {
                                if (accounts != null && !accounts.isEmpty()) {
                                    BillPageDelegate.getInstance().selectPosition(0);
                                    ViewHelper.show(MainPageEngine.getActivity(engine));
                                } else {
                                    BillPageDelegate.getInstance().selectPosition(8);
                                    ViewHelper.hide(MainPageEngine.getActivity(engine));
                                }
                            }
                        }
                    });
        }

        public List getAccounts(AccountMenu accountMenu) {
            return accountMenu.accounts;
        }
    }

    /**
     * The first caller's Activity creates the instance. A later non-null, different Activity
     * replaces it; null keeps the previous one.
     */
    public static synchronized MainPageEngine getInstance(Activity activity) {
        if (instance == null) {
            instance = new MainPageEngine(activity);
        } else if (activity != null && activity != instance.activity) {
            instance.activity = activity;
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Skips the load while no Activity is attached; requestCardAccounts has no such check.
     */
    public void loadCardAccountsIfAttached(long cardId) {
        if (activity != null) {
            loadCardAccountsAsync(cardId);
        }
    }

    public void requestCardAccounts(long cardId) {
        queryCardAccountsAsync(cardId);
    }

    /** Cancels the card list load still running (scheduleMainPageLoad). */
    public void cancelPendingTasks() {
        TaskScheduler.cancel(refreshTask);
    }

    public void release() {
        activity = null;
        instance = null;
    }

    /**
     * 修改是否启用
     * @param enabled true 启用，false 未启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        AppPrefs.setMainPageShowSavingCard(enabled);
    }

    /**
     * Starts CoreService once (the reminders are scheduled by it); later calls do nothing.
     */
    public void startCoreService() {
        if (!started) {
            TLogWrapper.logTagged("MainPageEngine", "start MainCoreService");
            CoreService.Companion.startInBackgroundIfNeeded(AppContextHolder.getContext());
            started = true;
        }
    }

    /**
     * Cancels the previous run first. onSubscribe stores the new Disposable so the next call can
     * cancel it.
     */
    public void startMainTask() {
        TaskScheduler.cancel(mainTask);
        TaskScheduler.runAsync(MainPageEngine::refreshSyncData)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        MainPageEngine.setMainTask(MainPageEngine.this, d);
                    }
                });
    }

    /**
     * Synchronized so cancelling and replacing refreshTask cannot interleave between callers.
     */
    public synchronized void scheduleMainPageLoad(boolean forceRefresh, boolean keepLatestState) {
        TaskScheduler.cancel(refreshTask);
        refreshTask = TaskScheduler.runAsync(() -> loadMainPageData(keepLatestState)).subscribe();
    }

    public void showAccountList() {
        new AccountMenu().showAccounts();
    }
}
