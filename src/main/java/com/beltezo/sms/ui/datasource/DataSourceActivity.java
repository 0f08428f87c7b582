/*
 * Shows the user's mail and online-bank data-source accounts, with a summary of parsed
 * transactions and linked cards, and lets the user refresh, add, open or delete them. onCreate
 * injects the route parameter, binds views and listeners, then calls setupAdapters, which makes
 * fresh adapters and calls reloadAccounts. reloadAccounts loads counts and both account lists in
 * an Observable, stores the lists in fields and calls refreshContent, which shows either the empty
 * view or both filled lists. Item taps pass through checkAuth and then either start auto import or
 * build login info with matching cards and hand it to JobHelper.startSingleCardLogin. Long presses
 * offer deletion, and a successful delete triggers another reload.
 */
package com.beltezo.sms.ui.datasource;

import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.analytis.count.EbankRefreshNavInstance;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.pro.huawei.R;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;
import com.ixterio.billimport.login.vo.EbankLogonVo;
import com.ixterio.billimport.login.vo.EmailLoginInfoVo;
import com.ixterio.billimport.login.vo.EmailLogonVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AlertDialog2;
import unnamed.BankAccount;
import unnamed.BankNameHelper;
import unnamed.BillImportFacade;
import unnamed.BillPageDelegate;
import unnamed.CardAccountManager;
import unnamed.CollectionUtils2;
import unnamed.DataSource;
import unnamed.DataSourceManager;
import unnamed.DialogUtils2;
import unnamed.EbankAccountAdapter;
import unnamed.DeleteEbankAccountTask;
import unnamed.ImportHistory;
import unnamed.ImportHistoryManager;
import unnamed.ImportTaskQueue;
import unnamed.JobHelper;
import unnamed.LoginVoConverter;
import unnamed.MailAccountAdapter;
import unnamed.DeleteMailBoxTask;
import unnamed.MainPageSyncer;
import unnamed.NetworkTypeUtil;
import unnamed.NewDataSourceChecker;
import unnamed.ProviderLocator;
import unnamed.RxSchedulersKt;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

@Route(path = "/app/dataSource")
public class DataSourceActivity extends BaseRefreshActivity implements
        View.OnClickListener, MailListView.MailItemClickListener,
        MailListView.MailItemLongClickListener, EbankListView.EbankItemClickListener,
        EbankListView.EbankItemLongClickListener {

    /**
     * The view fields are filled by bindViews from the layout set in onCreate and are null before
     * that call.
     */
    public ScrollView scrollView;
    public View emptyView;
    public TextView billSmsCountView;
    public TextView smsStateTipView;
    public MailListView mailListView;
    public LinearLayout mailAddLayout;
    public LinearLayout initViews;
    public EbankListView ebankListView;
    public LinearLayout ebankAddLayout;
    public LinearLayout ebankRefreshLayout;
    public LinearLayout billSmsCountLayout;
    public LinearLayout emailLayout;
    public LinearLayout ebankLayout;

    /**
     * 拉取的流水
     */
    public int transactionCount;

    /**
     * 关联的卡片
     */
    public int cardAccountCount;

    /**
     * The activity itself, kept as the Context passed to adapters, dialogs, tasks and navigation
     * helpers.
     */
    public Context context = this;

    /**
     * Replaced wholesale by each reload; mail row positions and the adapter's data refer to this
     * list.
     */
    public List<DataSource> mailAccounts = new ArrayList<>();

    /**
     * Replaced wholesale by each reload; onEbankItemClick and onEbankItemLongClick index into it
     * with the tapped row position, which matches because the adapter gets the same list.
     */
    public List<BankAccount> ebankAccounts = new ArrayList<>();

    public MailAccountAdapter mailAdapter;

    public EbankAccountAdapter ebankAdapter;

    /**
     * onCreate already loads the data through setupAdapters, so the first onResume skips reloading
     * to avoid a second load; each later resume reloads to pick up changes made on other screens.
     */
    public boolean isFirstResume = true;

    public CardAccountManager accountManager = CardAccountManager.getInstance();

    /**
     * Supplies the online-bank account list through queryAll in reloadAccounts; despite the name
     * it is unrelated to the bindListeners() method.
     */
    public ImportHistoryManager bindListeners = ImportHistoryManager.getInstance();

    /**
     * Filled by ARouter injection in onCreate before setupAdapters reads it. The values 1 and 2
     * hide page sections and make item taps start auto import and finish; any other value,
     * including 0, shows every section.
     */
    @Autowired(name = "requestFrom")
    public int requestFrom;

    /**
     * Set by each ebank long press, replacing any earlier value, and read by deleteEbankAccount
     * once the user confirms.
     */
    private BankAccount pendingDeleteEbankAccount;

    /**
     * Tags analytics page properties with this activity's name.
     */
    @Override
    public void initPageParams(Map<String, String> superProperty) {
        superProperty.put("ActivityName", "DataSourceActivity");
    }

    /**
     * These are the broadcast actions delivered to handleEvent.
     */
    @Override
    public String[] getExtraEventNames() {
        return new String[]{"com.beltezo.sms.addTransaction",
                "com.beltezo.sms.deleteTransaction",
                "com.beltezo.sms.updateAccount", "com.beltezo.sms.deleteAccount",
                "com.beltezo.sms.ebankImportFinish",
                "com.beltezo.sms.loan.closeImportPage"};
    }

    /**
     * The close-import-page action finishes the screen. Any other listed action, such as an added
     * transaction or a finished ebank import, rebuilds the adapters and reloads all counts and
     * lists.
     */
    @Override
    public void handleEvent(String action, Bundle bundle) {
        if ("com.beltezo.sms.loan.closeImportPage".equals(action)) {
            finish();
            return;
        }
        setupAdapters();
    }

    /**
     * Creates new adapters on every call, both using the same row layout, before starting the
     * reload. The adapters must exist before the async result arrives because refreshContent calls
     * setData on them. Setting the title and hiding views again on repeat calls gives the same
     * result.
     */
    public final void setupAdapters() {
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle("数据账号管理");
        mailAdapter = new MailAccountAdapter(
                context, R.layout.mailbill_account_manager_lv_item);
        ebankAdapter = new EbankAccountAdapter(context, R.layout.mailbill_account_manager_lv_item);

        // 刷新布局状态
        reloadAccounts();
        // With requestFrom 1 only the ebank list and its add entry remain. With 2 only the mail
        // list and its add entry remain, since initViews is bound to the mail refresh row.
        if (requestFrom == 1) {
            ViewUtils.hide(billSmsCountLayout);
            ViewUtils.hide(emailLayout);
            ViewUtils.hide(ebankRefreshLayout);
        } else if (requestFrom == 2) {
            ViewUtils.hide(billSmsCountLayout);
            ViewUtils.hide(ebankLayout);
            ViewUtils.hide(initViews);
        }
    }

    /**
     * The work runs inside Observable.create and the result is delivered through
     * RxSchedulersKt.mainThreadTransformer, where the subscriber updates fields and views. The
     * emitter sends one onNext per call and no onComplete. The Boolean is true only when all four
     * sources are empty; for example, 0 transactions, 0 cards, one mailbox and no bank accounts
     * gives false, so the lists are shown.
     */
    @SuppressLint({"CheckResult"})
    public final void reloadAccounts() {
        Observable.<Pair<Boolean, Pair<List<DataSource>, List<BankAccount>>>>create(emitter -> {
            // Counts transactions from time 0 up to now. The counts are written to fields before
            // onNext, so refreshContent reads the values from this load.
            transactionCount = ProviderLocator.getAccountProvider().getTransactionCount(0, System.currentTimeMillis());
            cardAccountCount = ProviderLocator.getAccountProvider().getCardAccountNumber();
            List<DataSource> loadedMailAccounts = accountManager.listAccountsWithStatus();
            List<BankAccount> loadedEbankAccounts = bindListeners.queryAll();

            boolean noAnyAccounts = transactionCount == 0 && cardAccountCount == 0 && loadedMailAccounts.isEmpty() && loadedEbankAccounts.isEmpty();
            emitter.onNext(new Pair<>(noAnyAccounts, new Pair<>(loadedMailAccounts, loadedEbankAccounts)));
        }).compose(RxSchedulersKt.mainThreadTransformer()).subscribe(result -> {
            // The lists are swapped only here on the result path, so the click handlers and the
            // adapters always see the same lists.
            mailAccounts = result.second.first;
            ebankAccounts = result.second.second;
            refreshContent(result.first);
        });

    }

    /**
     * Empty data hides the scroll view and shows the empty view, whose tap opens the import page.
     * Otherwise the summary texts are filled and both list views are rebuilt from their adapters.
     */
    private void refreshContent(Boolean isAccountsEmpty) throws Exception {
        if (isAccountsEmpty) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // With 12 transactions and 3 cards, the two texts carry 12, and then 3 and 12.
            billSmsCountView.setText(String.format("已经解析流水(%s条)", transactionCount));
            smsStateTipView.setText(String.format("关联%s个卡片，生成%s条流水", cardAccountCount, transactionCount));

            mailAdapter.setData(mailAccounts);
            // setAdapter rebuilds every row view, so each reload recreates all rows rather than
            // updating them.
            mailListView.setAdapter(mailAdapter);
            TLogWrapper.logTagged("DataSourceActivity", "refreshMailListView ,list size is " + mailAccounts.size());

            ebankAdapter.setData(ebankAccounts);
            ebankListView.setAdapter(ebankAdapter);
            TLogWrapper.logTagged("DataSourceActivity", "ebankListView ,list size is " + ebankAccounts.size());
        }
    }

    /**
     * Must run after setContentView and before bindListeners and any reload, since those use these
     * fields.
     */
    public final void bindViews() {
        scrollView = (ScrollView) findView(R.id.data_source_scrollview);
        emptyView = findView(R.id.empty_ll);
        billSmsCountView = (TextView) findViewById(R.id.bill_sms_count_tv);
        smsStateTipView = (TextView) findViewById(R.id.sms_state_tip_tv);
        mailListView = (MailListView) findViewById(R.id.email_lv);
        mailAddLayout = (LinearLayout) findViewById(R.id.mail_add_ly);
        initViews = (LinearLayout) findViewById(R.id.mail_refresh_ly);
        ebankListView = (EbankListView) findViewById(R.id.ebank_lv);
        ebankAddLayout = (LinearLayout) findViewById(R.id.ebank_add_ly);
        ebankRefreshLayout = (LinearLayout) findViewById(R.id.ebank_refresh_ly);
        billSmsCountLayout = (LinearLayout) findViewById(R.id.bill_sms_count_ll);
        emailLayout = (LinearLayout) findViewById(R.id.email_ll);
        ebankLayout = (LinearLayout) findViewById(R.id.ebank_ll);
    }

    /**
     * Plain views route to onClick, which switches on the view id. The list views report row taps
     * and long presses to the item listener methods below.
     */
    public final void bindListeners() {
        emptyView.setOnClickListener(this);
        billSmsCountView.setOnClickListener(this);
        mailAddLayout.setOnClickListener(this);
        initViews.setOnClickListener(this);
        ebankAddLayout.setOnClickListener(this);
        ebankRefreshLayout.setOnClickListener(this);

        mailListView.setOnItemClickListener(this);
        mailListView.setOnItemLongClickListener(this);
        ebankListView.setOnItemClickListener(this);
        ebankListView.setOnItemLongClickListener(this);
    }

    /**
     * The order matters: injection fills requestFrom before setupAdapters reads it, and views are
     * bound before listeners are attached and before the reload result touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.data_source_activity);
        ARouter.getInstance().inject(this);
        bindViews();
        bindListeners();
        setupAdapters();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            reloadAccounts();
        }
    }

    /**
     * Records the refresh button as the navigation source before the shared mail refresh logic
     * runs.
     */
    private void refreshMailAccounts() {
        ImportNavInstance.Companion.getInstance().setPNav("refresh_datasource_refreshbutton");
        startMailRefresh();
    }

    /**
     * Sets both navigation tags and then starts the ebank refresh.
     */
    private void refreshEbankAccounts() {
        ImportNavInstance.Companion.getInstance().setPNav("refresh_datasource_refreshbutton");
        EbankRefreshNavInstance.getInstance().setpNav("Data_Refresh");
        startEbankRefresh();
    }

    /**
     * Blocks with a toast while an import is running. With saved bank accounts, it switches the
     * main page to position 1 and closes this screen. With none, it opens the import home so the
     * user can add one.
     */
    public final void startEbankRefresh() {
        if (ImportTaskQueue.INSTANCE.isImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
        } else if (ebankAccounts.size() > 0) {
            BillPageDelegate.getInstance().navigateToMainPage(context);
            ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(false);
            BillPageDelegate.getInstance().scrollToPosition(1);
            finish();
        } else {
            BillImportFacade.openImportMainHome(context);
        }
    }

    /**
     * Works like startEbankRefresh but scrolls the main page to position 2 and does not finish
     * this screen. With no mailboxes it falls back to the add-mailbox flow.
     */
    public final void startMailRefresh() {
        if (ImportTaskQueue.INSTANCE.isImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
        } else if (mailAccounts.size() > 0) {
            ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(false);
            BillPageDelegate.getInstance().navigateToMainPage(context);
            BillPageDelegate.getInstance().scrollToPosition(2);
        } else {
            startAddEmailAccount();
        }
    }

    /**
     * id is the adapter item id of the tapped row, used to look the account up again. requestFrom
     * 2 hands the mailbox to auto import and finishes. Otherwise its stored user name and password
     * start an email load.
     */
    private void openMailAccount(long id) {
        NewDataSourceChecker.getInstance().setChecked(true);

        ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(false);
        DataSource accountVo = accountManager.findAccountById(id);

        if (requestFrom == 2) {
            BillImportFacade.openAutoImport(context, LoginVoConverter.Companion.fromMailBox(accountVo));
            finish();
        } else {
            startEmailLoad(accountVo.getUserName(), accountVo.getPassword());
        }
    }

    /**
     * requestFrom 1 hands the account to auto import and finishes; every other value starts an
     * ebank load here.
     */
    private void openEbankAccount(BankAccount bankAccount) {
        if (requestFrom == 1) {
            BillImportFacade.openAutoImport(context, LoginVoConverter.Companion.fromSourceEbank(bankAccount));
            finish();
        } else {
            startEbankLoad(bankAccount);
        }
    }


    /**
     * Builds the login pair through TaskScheduler.fromCallable. The subscription is registered
     * with addDisposable, and the result and error go to the two handlers below.
     */
    public final void startEbankLoad(@NonNull final BankAccount bankAccount) {
        addDisposable(TaskScheduler.fromCallable(() -> buildEbankLoginPair(bankAccount))
                .subscribe(this::onEbankLoadSuccess, DataSourceActivity::onEbankLoadError));
    }

    /**
     * The login info is made from the encrypted user name, password, bank code looked up from the
     * bank name, and login type. Cards are taken from BillPageDelegate only when their import
     * history source key is among this account's keys. For example, keys A and B with cards keyed
     * A and C yield only the A card. With no keys the card list stays empty and the cards are not
     * read.
     */
    public static Pair<EbankLoginInfoVo, List<CardAccountDisplayVo>> buildEbankLoginPair(BankAccount bankAccount) throws Exception {
        List<String> importHistorySourceKeys = DataSourceManager.getInstance()
                .getImportHistorySourceKeys(bankAccount);

        List<CardAccountDisplayVo> cardAccountDisplayVoList = new ArrayList<>();
        EbankLogonVo ebankLogonVo = new EbankLogonVo(bankAccount.getEncryptedUserName(), bankAccount.getPassword(), BankNameHelper.getBankCodeByBankName(bankAccount.getBankName()));
        EbankLoginInfoVo ebankLoginInfoVo = new EbankLoginInfoVo(ebankLogonVo, bankAccount.getLoginType());
        if (CollectionUtils2.isCollectionNotEmpty(importHistorySourceKeys)) {
            List<CardAccountDisplayVo> cardAccountDisplayVos = BillPageDelegate.getInstance().getCards();
            if (CollectionUtils2.isCollectionNotEmpty(cardAccountDisplayVos)) {
                for (CardAccountDisplayVo cardAccountDisplayVo : cardAccountDisplayVos) {
                    if (cardAccountDisplayVo != null) {
                        if (importHistorySourceKeys.contains(cardAccountDisplayVo.getImportHistorySourceKey())) {
                            TLogWrapper.logTagged("DataSourceActivity", "Add cardView, cardAccountId: " + cardAccountDisplayVo.getCardAccountId());
                            cardAccountDisplayVoList.add(cardAccountDisplayVo);
                        }
                    }
                }
            }
        }
        return new Pair<>(ebankLoginInfoVo, cardAccountDisplayVoList);
    }

    /**
     * requestFrom other than 0 closes this screen; 0 switches to the main page. The login job is
     * started by the JobHelper call inside the log message, so removing that log line would also
     * drop the refresh.
     */
    private void onEbankLoadSuccess(Pair<EbankLoginInfoVo, List<CardAccountDisplayVo>> tuple) throws Exception {
        ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(false);

        if (requestFrom != 0) {
            finish();
        } else {
            BillPageDelegate.getInstance().navigateToMainPage(context);
        }

        TLogWrapper.logTagged("DataSourceActivity", "Start refreshEbank, refreshState: " + JobHelper.startSingleCardLogin(tuple));
    }

    /**
     * Failures are only logged; the user sees nothing.
     */
    public static void onEbankLoadError(Throwable throwable) throws Exception {
        TLogWrapper.logThrowableOnly("旧账单导入", "MyMoneySms", "DataSourceActivity",
                throwable);
    }

    /**
     * An empty user name returns at once, with no load and no message.
     */
    public final void startEmailLoad(String user,
                                     String password) {
        if (StringUtils.isEmpty(user)) {
            return;
        }
        addDisposable(TaskScheduler.fromCallable(() -> buildEmailLoginPair(user, password))
                .subscribe(this::onEmailLoadSuccess, DataSourceActivity::onEmailLoadError));
    }

    /**
     * Unlike the ebank case, cards are matched by card account id from the mailbox's import
     * history rather than by source key. An empty id list gives an empty card list.
     */
    public static Pair<EmailLoginInfoVo, List<CardAccountDisplayVo>> buildEmailLoginPair(String user,
                                                                                         String password) throws Exception {
        List<Long> importHistoryCardIds = DataSourceManager.getInstance().getImportHistoryCardIds(user);
        EmailLogonVo emailLogonVo = new EmailLogonVo(user, password);
        EmailLoginInfoVo emailLoginInfoVo = new EmailLoginInfoVo(emailLogonVo);
        List<CardAccountDisplayVo> cardAccountDisplayVoList = new ArrayList<>();
        if (CollectionUtils2.isCollectionNotEmpty(importHistoryCardIds)) {
            List<CardAccountDisplayVo> cardAccountDisplayVos = BillPageDelegate.getInstance().getCards();
            if (CollectionUtils2.isCollectionNotEmpty(cardAccountDisplayVos)) {
                for (CardAccountDisplayVo cardAccountDisplayVo : cardAccountDisplayVos) {
                    if (cardAccountDisplayVo != null) {
                        if (importHistoryCardIds.contains(cardAccountDisplayVo.getCardAccountId())) {
                            TLogWrapper.logTagged("DataSourceActivity", "Add cardView, cardAccountId: " + cardAccountDisplayVo.getCardAccountId());
                            cardAccountDisplayVoList.add(cardAccountDisplayVo);
                        }
                    }
                }
            }
        }
        return new Pair<>(emailLoginInfoVo, cardAccountDisplayVoList);
    }

    /**
     * Same flow as onEbankLoadSuccess: close or navigate by requestFrom, then start the
     * single-card login inside the log call.
     */
    private void onEmailLoadSuccess(Pair<EmailLoginInfoVo, List<CardAccountDisplayVo>> tuple) throws Exception {
        ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(false);
        if (requestFrom != 0) {
            finish();
        } else {
            BillPageDelegate.getInstance().navigateToMainPage(context);
        }

        TLogWrapper.logTagged("DataSourceActivity", "Start refreshEmail, refreshState: " + JobHelper.startSingleCardLogin(tuple));
    }

    public static void onEmailLoadError(Throwable throwable) throws Exception {
        TLogWrapper.logThrowableOnly("旧账单导入", "MyMoneySms", "DataSourceActivity",
                throwable);
    }

    /**
     * The ebank add entry checks isBillImporting from the main provider, while the mail paths
     * check ImportTaskQueue. Both refresh rows first require a network, then run their refresh
     * only through the checkAuth callback. The empty view opens the import page without any import
     * check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_add_ly:// 数据账户管理-添加邮箱
                ImportNavInstance.Companion.getInstance().setPNav("import_datasource_addemail");
                startAddEmailAccount();
                break;
            case R.id.ebank_add_ly://网银添加入口
                if (ProviderLocator.getMainProvider().isBillImporting()) {
                    ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
                    break;
                }
                ImportNavInstance.Companion.getInstance().setPNav("import_datasource_addebank");
                EbankRefreshNavInstance.getInstance().setpNav("Dataadd_Manual");
                BillImportFacade.openImportMainDefaults(context);
                break;
            case R.id.ebank_refresh_ly://网银刷新
                if (NetworkTypeUtil.isNetworkAvailable()) {
                    MainPageSyncer.Companion.getInstance().checkAuth(mContext, null, this::refreshEbankAccounts);
                } else {
                    ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.");
                }
                break;
            case R.id.mail_refresh_ly://刷新
                if (NetworkTypeUtil.isNetworkAvailable()) {
                    MainPageSyncer.Companion.getInstance().checkAuth(mContext, null, this::refreshMailAccounts);
                } else {
                    ToastUtils.show("你好像还没连上网络哦，请打开网络后重试.");
                }
                break;
            case R.id.empty_ll:
                BillImportFacade.openImportMainDefaults(context);
                break;
        }
    }

    /**
     * Shared by the add-mailbox row and startMailRefresh; it blocks while an import is running.
     */
    public void startAddEmailAccount() {
        if (ImportTaskQueue.INSTANCE.isImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
        } else {
            BillImportFacade.openImportMainTab(context);
        }
    }


    /**
     * pos indexes ebankAccounts, the list the adapter shows. The tap is silently ignored for banks
     * matched by isLegacyLoanApp or isFenqileApp, for accounts whose import history has source 6,
     * and for bank names with no bank code, which EbankLogonVo needs.
     */
    @Override
    public void onEbankItemClick(EbankListView parent, View v, int pos, long id) {
        BankAccount bankAccount = ebankAccounts.get(pos);
        String bankName = bankAccount.getBankName();
        String loginName = bankAccount.getEncryptedUserName();
        ImportHistory importHistory = DataSourceManager.getInstance()
                .findImportHistory(bankName, loginName);

        if (BankNameHelper.isLegacyLoanApp(bankName)
                || BankNameHelper.isFenqileApp(bankName)
                || (importHistory != null && importHistory
                .getImportSource() == 6)) {
            return;
        } else if (StringUtils.isEmpty(BankNameHelper
                .getBankCodeByBankName(bankName))) {
            return;
        }

        MainPageSyncer.Companion.getInstance().checkAuth(mContext, null, () -> openEbankAccount(bankAccount));
    }

    /**
     * Blocks during an import before asking for auth; the mailbox is then looked up by adapter
     * item id, not by position.
     */
    @Override
    public void onMailItemClick(MailListView parent, View v, int pos, long id) {
        if (ImportTaskQueue.INSTANCE.isImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
            return;
        }

        MainPageSyncer.Companion.getInstance().checkAuth(mContext, null, () -> openMailAccount(id));
    }

    /**
     * Returns true even when blocked, so the long press is consumed either way. The chosen account
     * is stored before the dialog opens, because the later dialog callbacks carry only the
     * position.
     */
    @Override
    public boolean onEbankItemLongClick(EbankListView parent, View v, final int pos, long id) {
        if (ImportTaskQueue.INSTANCE.isImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
            return true;
        }
        pendingDeleteEbankAccount = ebankAccounts.get(pos);
        final String[] selections = {"删除"};
        DialogUtils2.createListDialog(context,
                selections, "网银账户管理", (dialog1, which) -> {
                    confirmDeleteEbank(pos, dialog1, which);
                }).show();
        return true;
    }

    /**
     * Only the first list entry, the single delete option, opens the confirmation dialog. The list
     * dialog is dismissed only in that case.
     */
    private void confirmDeleteEbank(final int pos,
                                    DialogInterface dialogInterface, int which) {
        if (which == 0) {
            AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(
                    context);
            builder.setTitle("温馨提示");
            builder.setMessage("您确定要删除该账户吗?");
            builder.setDialogStyle();
            builder.setPositiveButton("确定", (dialog, which1) -> {
                deleteEbankAccount(pos, dialog, which1);
            });
            builder.setNegativeButton("取消", null).create().show();
            dialogInterface.dismiss();
        }
    }

    /**
     * The account was captured at long-click time and is deleted once the user confirms. The
     * task takes the login name and, in bankCardNum, the bank name.
     */
    private void deleteEbankAccount(int pos, DialogInterface dialog,
                                    int which) {
        BankAccount bankAccount = pendingDeleteEbankAccount;
        String bankLoginName = bankAccount.getEncryptedUserName();
        String bankCardNum = bankAccount.getBankName();
        DeleteEbankAccountTask deleteTask = new DeleteEbankAccountTask(context,
                bankLoginName, bankCardNum);
        // The task reports back through onEbankDeleteResult, which reloads on success.
        deleteTask.setOnResultListener(this::onEbankDeleteResult);
        deleteTask.execute();
    }

    /**
     * Success reloads the lists and shows a success toast; failure only shows a retry toast.
     */
    private void onEbankDeleteResult(boolean result) {
        if (result) {
            reloadAccounts();
            ToastUtils.show("网银账号删除成功");
        } else {
            ToastUtils.show("网银账号删除失败,请重试");
        }
    }

    /**
     * The mailbox id is captured in the dialog callback, so no field is needed, unlike the ebank
     * flow.
     */
    @Override
    public boolean onMailItemLongClick(MailListView parent, View v, final int pos, final long id) {
        if (ImportTaskQueue.INSTANCE.isImporting()) {
            ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.");
            return true;
        }
        final String[] selections = {"删除"};
        DialogUtils2.createListDialog(context,
                selections, "邮箱账户管理", (dialog1, which) -> {
                    confirmDeleteMail(id, dialog1, which);
                }).show();
        return true;
    }

    /**
     * Choosing the delete entry removes the mailbox at once, with no second confirmation, and the
     * list dialog is dismissed for any choice.
     */
    private void confirmDeleteMail(final long id,
                                   DialogInterface dialogInterface, int which) {
        if (which == 0) {
            DeleteMailBoxTask mailDeleteTask = new DeleteMailBoxTask(context,
                    id);
            mailDeleteTask.setOnResultListener(this::onMailDeleteResult);
            mailDeleteTask.execute();
        }
        dialogInterface.dismiss();
    }

    /**
     * Only success reloads the lists; neither outcome shows a message.
     */
    private void onMailDeleteResult(boolean result) {
        if (result) {
            reloadAccounts();
        }

    }
}
