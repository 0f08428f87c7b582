/*
 * Implements the MainProvider service registered with the router at /mainProvider/main, so other
 * modules reach main-app features through that interface. Almost every method forwards to a
 * singleton: BillPeriodCalculator for period dates, RefreshEngine and EventBus for import
 * progress, and CardAccountService and the DAOs for cards and history. The class keeps no instance
 * state, so its methods can be called in any order. The card-list methods carry most of the logic
 * of their own: they pick a source list, filter it by bank name and card type, and convert each
 * kept entry to a view object.
 */
package com.beltezo.sms.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.model.CreditCardInfoVo;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.router.provider.MainProvider;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.bankcard.model.BankCardInfo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.help.HelpAndFeedbackActivity;
import com.beltezo.sms.ui.password.model.SafeSettingProfile;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;
import com.beltezo.sms.widget.menu.FloatViewEngine;
import com.ixterio.billimport.login.model.BillImportResult;
import com.ixterio.billimport.login.model.ConvergeLoginParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityMonitor;
import unnamed.AccountBalanceVo;
import unnamed.AccountDatabaseService;
import unnamed.AdConfigManager;
import unnamed.CacheManager;
import unnamed.AppInfoHelper;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.BankAccount;
import unnamed.BankBinDao;
import unnamed.BankCardScanResultHolder;
import unnamed.BankNameHelper;
import unnamed.BaseWebClient;
import unnamed.BillDateUtils;
import unnamed.BillImportFacade;
import unnamed.BillPageDelegate;
import unnamed.BillPeriodCalculator;
import unnamed.CardAccountManager;
import unnamed.CardAccountService;
import unnamed.FenritraSchemeProcessor;
import unnamed.FenritraWebViewClient;
import unnamed.CategoryApiService;
import unnamed.ClearDataHelper;
import unnamed.CollectionUtils2;
import unnamed.CreditCardInfoConverter;
import unnamed.DataSource;
import unnamed.ImportHistoryDao;
import unnamed.LoanManager;
import unnamed.DeleteEbankAccountTask;
import unnamed.DeleteMailBoxTask;
import unnamed.EventBus;
import unnamed.ExternalAppHandler;
import unnamed.FileCacheUtils;
import unnamed.GeneralFenritraClientServer;
import unnamed.RequestHeaders;
import unnamed.HttpSchemeProcessor;
import unnamed.ImportHistory;
import unnamed.ImportHistoryManager;
import unnamed.ImportJobEngine;
import unnamed.ImportTaskQueue;
import unnamed.ImportResult;
import unnamed.JsBridgeSchemeProcessor;
import unnamed.JsCallbackListener;
import unnamed.LiveBillCreator;
import unnamed.LoanInstallmentDao;
import unnamed.LoginChecker;
import unnamed.MessageInfoService;
import unnamed.MonthlyCreditcardBillDao;
import unnamed.ProviderLocator;
import unnamed.RefreshEngine;
import unnamed.RepayBankHelper;
import unnamed.RouterParam;
import unnamed.SafeLockHelper;
import unnamed.ScanCardIntentFactory;
import unnamed.SchemeProcessor;
import unnamed.SettingsBackupService;
import unnamed.SkinEngine;
import unnamed.SkinPersistence;
import unnamed.SmsBodyActionHelper;
import unnamed.StorageConstants;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.ThreadUtil;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import unnamed.UrlConstants;
import unnamed.UserHeaderCache;
import unnamed.UserPreferences;
import unnamed.VirtualCardDao;

@Route(path = "/mainProvider/main")
public class MainProviderImpl implements MainProvider {

    /**
     * Log tag used by clearLockIfNeed and setImportResult.
     */
    private static final String TAG = "MainProviderImpl";

    /**
     * Copies one savings display account into an AccountBalanceVo. The type id is read from the
     * nested bank card, so getBankCard() must not return null. Called only from getSavingCardVos,
     * for entries already filtered to card type 0.
     */
    @NonNull
    private AccountBalanceVo generateSavingCardInfoVo(SavingsCardDisplayAccountVo savingsCardDisplayAccountVo) {
        AccountBalanceVo savingCardInfoVo = new AccountBalanceVo();
        savingCardInfoVo.setBankName(savingsCardDisplayAccountVo.getBankName());//所属银行账户名
        savingCardInfoVo.setLastFourCardNum(savingsCardDisplayAccountVo.getLastNum());//卡尾号
        savingCardInfoVo.setBalance(savingsCardDisplayAccountVo.getBalance());
        savingCardInfoVo.setTypeId(savingsCardDisplayAccountVo.getBankCard().getSubAccountType());

        savingCardInfoVo.setCardAccountId(savingsCardDisplayAccountVo.getCardAccountId());
        savingCardInfoVo.setAmount(savingsCardDisplayAccountVo.getCardAccountId()); // the bank-card list's account id
        savingCardInfoVo.setOriginCardNum(savingsCardDisplayAccountVo.getOriginalCompleteCardnum());
        savingCardInfoVo.setLastFourCardNum(savingsCardDisplayAccountVo.getLastNum());//卡尾号
        savingCardInfoVo.setHouseHolder(savingsCardDisplayAccountVo.getHouseHolder());//账户名称
        savingCardInfoVo.setAnnualCardName(savingsCardDisplayAccountVo.getAnnualCardName());
        return savingCardInfoVo;
    }

    /**
     * Left empty: nothing is prepared at start-up, since each method fetches its collaborator
     * singleton when it is called.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public HashMap<String, String> getRequestParams(BaseWebClient url) {
        return RequestHeaders.getCommonParams();
    }

    @Override
    public BaseWebClient getGeneralFenritraClientServer(FenritraWebViewClient webViewClient) {
        return new GeneralFenritraClientServer(webViewClient);
    }


    /**
     * This and the next three period methods pass billDay and isSavingCard unchanged to
     * BillPeriodCalculator and return its timestamp as is.
     */
    @Override
    public long getCurrentPeriodEndTime(int billDay, boolean isSavingCard) {
        return BillPeriodCalculator.INSTANCE.getCurrentPeriodEndTime(billDay, isSavingCard);
    }

    @Override
    public long getCurrentPeriodBeginTime(int billDay, boolean isSavingCard) {
        return BillPeriodCalculator.INSTANCE.getCurrentPeriodBeginTime(billDay, isSavingCard);
    }

    @Override
    public long getPreviousPeriodEndTime(int billDay, boolean isSavingCard) {
        return BillPeriodCalculator.INSTANCE.getPreviousPeriodEndTime(billDay, isSavingCard);
    }

    @Override
    public long getPreviousPeriodBeginTime(int billDay, boolean isSavingCard) {
        return BillPeriodCalculator.INSTANCE.getPreviousPeriodBeginTime(billDay, isSavingCard);
    }

    /**
     * Token lookup and logoff both go to the one PushClientManager instance.
     */
    @Override
    public String getPushToken() {
        return PushClientManager.getInstance().getToken();
    }

    @Override
    public void pushClientManagerLogoff() {
        PushClientManager.getInstance().logoff();
    }

    @Override
    public Activity getActivity() {
        // May return null when BillPageDelegate holds no activity; manualAddCard relies on that to
        // decide whether to act.
        return BillPageDelegate.getInstance().getActivity();
    }

    /**
     * Both repay config flags come straight from AppPrefs as strings, with no parsing here.
     */
    @Override
    public String getCardRepayWechatConfig() {
        return AppPrefs.getKnCardRepayWechatFlag();
    }

    @Override
    public String getCardRepayAlipayConfig() {
        return AppPrefs.getKnCardRepayAlipayFlag();
    }

    /**
     * Delegates to sumPaymentBetween with the loan id and the time string exactly as received.
     */
    @Override
    public BigDecimal getDebtAmountByTime(String loanId, String nextRepaymentTime) {
        return LoanInstallmentDao.INSTANCE.sumPaymentBetween(loanId, nextRepaymentTime);
    }

    /**
     * Push signing is started before the user center's own post-login tasks run with the same
     * activity.
     */
    @Override
    public void execTaskAfterLoginSuccess(Activity activity) {
        PushClientManager.getInstance().asyncSign(true);
        ProviderLocator.getUserCenterProvider().execTaskAfterLoginSuccess(activity);
    }

    @Override
    public void execTaskAfterLogout() {
        // Logout cleanup here only deletes what lies at USER_CACHE_PATH.
        FileCacheUtils.deletePath(StorageConstants.USER_CACHE_PATH);
    }

    /**
     * Any result of the category query is not returned to the caller.
     */
    @Override
    public void getCategory(String ledgerId) {
        CategoryApiService.Companion.getOrCreateInstance().queryCategories(ledgerId);
    }

    /**
     * Both lookups here go by key: the mail source by email address, and the bank account by
     * import-history source key.
     */
    @Override
    public DataSource getMailBillImportEmailByEmail(String email) {
        return CardAccountManager.getInstance().findAccount(email);
    }

    @Override
    public BankAccount getImportSourceEbankByCardAccountImportHistorySourceKey(String importHistorySourceKey) {
        return ImportHistoryManager.getInstance().findBySourceKey(importHistorySourceKey);
    }

    //删除网银列表
    @Override
    public void deleteEbankAccount(BankAccount bankAccount) {
        // Only the account's bank code and source key are handed to the task, which does the
        // deleting once execute() is called.
        new DeleteEbankAccountTask(null, bankAccount.getBankCode(), bankAccount.getSourceKey(), true).execute();
    }

    //删除邮箱列表
    @Override
    public void deleteMailBox(DataSource mailBoxAccount) {
        // Same pattern as deleteEbankAccount, keyed by the mailbox's email and source key.
        new DeleteMailBoxTask(null, mailBoxAccount.getEmail(), mailBoxAccount.getSourceKey()).execute();
    }

    @Override
    public String getImportHistorySourceKeyByImportHistoryId(long id) {
        // The source key comes from LoanManager, not from the ImportHistoryDao used by
        // getImportSourceImportHistoryBySourceKey.
        return LoanManager.getInstance().getImportSourceKey(id);
    }

    /**
     * Each of the four scheme getters hands the url to a different processor's obtain factory; the
     * Feidee one is served by ExternalAppHandler.
     */
    @Override
    public SchemeProcessor getFenritraSchemeProcessor(String url) {
        return FenritraSchemeProcessor.obtain(url);
    }

    @Override
    public SchemeProcessor getHttpSchemeProcessor(String url) {
        return HttpSchemeProcessor.obtain(url);
    }

    @Override
    public SchemeProcessor getFeideeSchemeProcessor(String url) {
        return ExternalAppHandler.obtain(url);
    }

    @Override
    public SchemeProcessor getJsBridgeSchemeProcessor(String url) {
        return JsBridgeSchemeProcessor.obtain(url);
    }


    @Override
    public void contactWithKeFu(Context context) {
        HelpAndFeedbackActivity.start(context);
    }

    @Override
    public String getUpgradeCheckUrl() {
        return UrlConstants.UPGRADE_CHECK_URL;
    }

    @Override
    public String getSmsBodyAction(int stateCode, String bodyContent) {
        return SmsBodyActionHelper.getSmsBodyAction(stateCode, bodyContent);
    }

    /**
     * A bank number counts as supported when BankNameHelper resolves it to a non-empty name; a
     * null or empty name gives false.
     */
    @Override
    public boolean checkIsSupportThisBankByBankNum(String bankNumber) {
        String bankName = BankNameHelper.getBankNameByNumber(bankNumber);
        return !TextUtils.isEmpty(bankName);
    }

    /**
     * Turns RefreshEngine on or off; closeTheSuspensionBall later switches it off again.
     */
    @Override
    public void isImportFromLogin(boolean isImportFromLogin) {
        RefreshEngine.INSTANCE.setEnabled(isImportFromLogin);
    }


    @Override
    public void onCardProgressChange(String bankId, String progress) {
        // Progress strings are forwarded per bank id without any parsing.
        RefreshEngine.INSTANCE.onProgressChange(bankId, progress);
    }


    /**
     * RefreshEngine is told first, and then the outcome is broadcast as the newBillImportFinished
     * event. Both success and convergeImportResult must be non-null: putBoolean unboxes the first,
     * and the second is read for the bill count.
     */
    @Override
    public void onImportFinished(Boolean success, String bankId, BillImportResult convergeImportResult, ConvergeLoginParam mLoginParam) {
        RefreshEngine.INSTANCE.onImportFinished(success, bankId, convergeImportResult);
        Bundle data = new Bundle();
        data.putParcelable("keyLoginParam", mLoginParam);
        data.putBoolean("keySuccess", success);
        // The keyMessage entry carries the bank id, not message text.
        data.putString("keyMessage", bankId);
        data.putInt("keyBillNumber", convergeImportResult.getBillImportNumber());
        EventBus.send("com.beltezo.sms.newBillImportFinished", data);
    }


    /**
     * Unlike onImportFinished, a net-loan result only reaches RefreshEngine; no event is
     * broadcast.
     */
    @Override
    public void onNetLoanImportFinished(boolean success, String convergeApi, BillImportResult convergeImportResult) {
        RefreshEngine.INSTANCE.onImportFinished(success, convergeApi, convergeImportResult);
    }

    @Override
    public void manualAddCard(long bankAccountId) {
        // Without a current bill-page activity the request is dropped silently.
        if (getActivity() != null) {
            BillPageDelegate.getInstance().manualAddCard(bankAccountId);
        }
    }


    @Override
    public void clearData() {
        // Clearing needs a live activity; when ActivityMonitor tracks none, nothing is cleared.
        if (ActivityMonitor.getCurrentActivity() != null) {
            ClearDataHelper.clearAllData(ActivityMonitor.getCurrentActivity());
        }
    }

    //是否存在对应的卡片
    @Override
    public boolean checkIsSpecificCardExist(String bankName, String cardNumInput) {
        // The bank name is normalized first. The result is true if a stored account matches that
        // name alone, or if a virtual card matches it together with cardNumInput; cardNumInput is
        // used only by the virtual-card check.
        String cardName = BankNameHelper.getBankName(bankName);
        boolean isHasCard = AccountDatabaseService.getInstance().hasAccountByNo(cardName);
        boolean isVirtualCardExist = VirtualCardDao.getInstance().existsByBankAndLastFour(cardName, cardNumInput);
        return isHasCard || isVirtualCardExist;
    }

    //清除对应的缓存id
    @Override
    public void cleanSpecificCardCacheId(long accountId, long mirrorId, String cardName, int cardType) {
        // Drops the cached card view identified by all four values together.
        CardAccountService.getInstance().removeCardViewCache(accountId, mirrorId, cardName, cardType);
    }


    @Override
    public String getGitSHA() {
        return "Git_SHA";
    }

    @Override
    public long getRepayDayTime(CreditCardInfoVo vo) {
        boolean isCurrentMonth = vo.isCurrentMonth();//最近一次还款日是否在当月
        int billDay = vo.getBillDay();
        int showDay = vo.getShowDay();
        int repaymentDay = vo.getRepaymentDay();
        // Both branches make the same call: for type 1 the literal 1 equals getRepayDayType(). So
        // every type resolves to getCurrentRepayDay(billDay, repaymentDay, type, isCurrentMonth).
        // For example, type 2 with bill day 5 and repayment day 25 calls getCurrentRepayDay(5, 25,
        // 2, isCurrentMonth).
        if (vo.getRepayDayType() == 1) {
            return BillPeriodCalculator.INSTANCE.getCurrentRepayDay(billDay, repaymentDay, 1, isCurrentMonth);
        } else {
            return BillPeriodCalculator.INSTANCE.getCurrentRepayDay(billDay, repaymentDay, vo.getRepayDayType(), isCurrentMonth);

        }
    }

    @Override
    public boolean isShowRepayVo(CreditCardInfoVo vo) {
        // Despite the variable name, this holds the bank code derived from the name, and repay
        // support is checked against that code.
        String bankName = BankNameHelper.getBankCodeByBankName(vo.getBankName());
        return RepayBankHelper.isSupportRepay(bankName);
    }

    @Override
    public AdOperationInfo.Config getBmsConfig(String position) {
        // Returns the advert configuration stored for the given position.
        return AdConfigManager.INSTANCE.getConfig(position);
    }


    @Override
    public void closeTheSuspensionBall() {
        // A fresh Timer fires the task once after 2000 ms. The task disables RefreshEngine on the
        // timer thread and then posts removal of the floating view to the main thread, where view
        // changes have to happen.
        Timer t = new Timer();
        TimerTask task = new TimerTask() {
            public void hideSuspensionBall() {
                FloatViewEngine.getInstance().removeFloatViewAsync();
            }

            @Override
            public void run() {
                RefreshEngine.INSTANCE.setEnabled(false);
                ThreadUtil.runOnMain(() -> hideSuspensionBall());
            }
        };
        t.schedule(task, 2000);
    }

    @Override
    public boolean createLivingBill(Context context, int typeCode, String orderId, double amount, long orderTime, int shoppingTypeCode) {
        return LiveBillCreator.INSTANCE.createLiveBill(context, typeCode, orderId, amount, orderTime, shoppingTypeCode);
    }

    @Override
    public void guideLogin(WebView webView, String entrance, String params, String account, boolean isH5) {
        //已登录的话跳转到处理链接
        if (LoginChecker.isLoggedIn()) {
            webView.loadUrl(LoginChecker.buildLoginResultUrl(true));
        } else {//未登录跳转登录
            // A missing entrance is recorded as other before the login screen opens.
            if (StringUtils.isEmpty(entrance)) {
                entrance = "other";
            }
            ImportNavInstance.Companion.getInstance().setPNav(entrance);
            // params must not be null, since switching on a null String throws. Only
            // quickLoginWithBackEvent opens the login-with-tips screen carrying the account, and
            // any other value opens the default login. The web view's context must be an Activity
            // for either cast to succeed.
            switch (params) {
                case "quickLoginWithBackEvent":
                    AppRouter.openUserLoginWithTips((Activity) webView.getContext(), account, 5, 9000, isH5);
                    break;
                default:
                    AppRouter.openUserLoginShieldThirdParty((Activity) webView.getContext(), 9000, isH5);
                    break;
            }
        }
    }

    @Override
    public void forbidCheckLockOnce() {
        // Asks SafeLockHelper to skip only the next lock check.
        SafeLockHelper.setSkipNextCheck();
    }

    @Override
    public ImportHistory getImportSourceImportHistoryBySourceKey(String importHistorySourceKey) {
        return ImportHistoryDao.getInstance().findBySourceKey(importHistorySourceKey);
    }

    @Override
    public boolean deleteMessageInfoByCardAccountId(long id, boolean isSavingsCard) {
        return MessageInfoService.getInstance().deleteByCardAccountId(id, isSavingsCard);
    }

    /**
     * isCreditCard is a String and is passed on unchanged; the returned long is whatever
     * VirtualCardDao produces.
     */
    @Override
    public long insertVirtualCard(String cardKey, String isCreditCard, String bankName) {
        return VirtualCardDao.getInstance().insertVirtualCard(cardKey, isCreditCard, bankName);
    }

    @Override
    public boolean deleteAccountPeriodByAccountId(long cardAccount) {
        return MonthlyCreditcardBillDao.getInstance().deleteByAccountId(cardAccount);
    }

    @Override
    public int billDayWithTypeToRealBillDay(int billDayWithType) {
        return BillPeriodCalculator.INSTANCE.billDayWithTypeToRealBillDay(billDayWithType);
    }

    /**
     * Month-begin time comes from BillDateUtils, unlike the period boundaries above, which use
     * BillPeriodCalculator.
     */
    @Override
    public long getMonthBeginTimeByBillDayWithType(int billDayWithType, int year, int month, boolean isSavingCard) {
        return BillDateUtils.getMonthBeginTime(billDayWithType, year, month, isSavingCard);
    }

    @Override
    public void openWebUrl(Context context, String url) {
        // Opens the url in ApplyCardAndLoanWebBrowserActivity through its new-task entry point.
        ApplyCardAndLoanWebBrowserActivity.openInNewTask(context, url);
    }

    @Override
    public SkinInfo getSkinInfo() {
        return SkinEngine.getInstance().getCurrentSkin();
    }

    @Override
    public boolean isBillImporting() {
        // Reports whether ImportTaskQueue currently has an import running.
        return ImportTaskQueue.INSTANCE.isImporting();
    }

    /**
     * Has no body, so calling it changes nothing here.
     */
    @Override
    public void autoLogout() {
    }

    @Override
    public void navigateToMainPage(Context context) {
        BillPageDelegate.getInstance().navigateToMainPage(context);
    }

    @Override
    public CreditCardInfoVo getCardDisplayAccountVoByCardAccountId(long cardAccountId) {
        // The loaded account is cast to CreditCardDisplayAccountVo, so the id must belong to a
        // credit card display account or the cast throws.
        return CreditCardInfoConverter.convert((CreditCardDisplayAccountVo) CardAccountService.getInstance().loadCardAccountById(true, cardAccountId));
    }

    @Override
    public void ebankImportNavigate(Context context, String bankName, int type) {
        // type is not read. A null or empty bank name opens the import home, and any other name
        // opens the login for that bank's code.
        if (TextUtils.isEmpty(bankName)) {
            BillImportFacade.openImportMainHome(context);
        } else {
            BillImportFacade.loginBank(context, BankNameHelper.getBankCodeByBankName(bankName));
        }
    }

    @Override
    public List<CreditCardInfoVo> getImportCreditCardVos() {
        // Defaults to the filtered list rather than all cards.
        return getImportCreditCardVos(false);
    }

    @Override
    public List<CreditCardInfoVo> getImportCreditCardVos(boolean isShowAll) {
        // isFull is false, so every matching card is converted; the Boolean in the pair is then
        // always false and is discarded.
        List<CardAccountDisplayVo> cardAccountDisplayVos = getCardVos(isShowAll);

        Pair<Boolean, List<CreditCardInfoVo>> creditCardVoData = getCreditCardVos(cardAccountDisplayVos, false);
        return creditCardVoData.second;
    }

    /**
     * Keeps entries with a known bank name that are credit display accounts of card type 1. With
     * isFull false it converts all of them and reports false; with isFull true it stops at the
     * first match, reports true and returns an empty list. For [unknown bank, known type 1, known
     * type 1], that gives (false, two items) or (true, none).
     */
    private Pair<Boolean, List<CreditCardInfoVo>> getCreditCardVos(List<CardAccountDisplayVo> cardDisplayVosToJson, boolean isFull) {
        boolean hasRepayment = false;
        List<CreditCardInfoVo> creditCardVosToJson = new ArrayList<>();
        for (CardAccountDisplayVo temp : cardDisplayVosToJson) {
            if (BankNameHelper.isKnownBankName(temp.getBankName())
                    && temp instanceof CreditCardDisplayAccountVo
                    && ((CreditCardDisplayAccountVo) temp).getCardType() == 1) {
                if (!isFull) {
                    creditCardVosToJson.add(CreditCardInfoConverter.convert(((CreditCardDisplayAccountVo) temp)));
                } else {
                    // the flag is only reported when the search stops at the first match
                    hasRepayment = true;
                    break;
                }
            }
        }
        return new Pair<>(hasRepayment, creditCardVosToJson);
    }

    /**
     * Tries the first query. When isShowAll is set, or that query yields an empty collection, the
     * result of the second query, with its first flag false, is used instead. For example,
     * isShowAll false with an empty first result still returns the second list.
     */
    private List<CardAccountDisplayVo> getCardVos(boolean isShowAll) {
        List<CardAccountDisplayVo> cardDisplayVos = CardAccountService.getInstance().getCreditCardsFiltered(true, false);
        if (isShowAll || CollectionUtils2.isCollectionEmpty(cardDisplayVos)) {
            cardDisplayVos = CardAccountService.getInstance().getCreditCardsFiltered(false, false);
        }
        return cardDisplayVos;
    }

    @Override
    public List<AccountBalanceVo> getSavingCardVos(boolean isShowAll) {
        List<AccountBalanceVo> savingCardInfoVos = new ArrayList<>();
        // getSavingsCards receives the inverse of isShowAll; only savings display accounts of card
        // type 0 are converted.
        for (CardAccountDisplayVo temp : CardAccountService.getInstance().getSavingsCards(!isShowAll)) {
            if (temp instanceof SavingsCardDisplayAccountVo && ((SavingsCardDisplayAccountVo) temp).getCardType() == 0) {
                savingCardInfoVos.add(generateSavingCardInfoVo(((SavingsCardDisplayAccountVo) temp)));
            }
        }
        return savingCardInfoVos;
    }

    @Override
    public void startScanForResult(Activity activity, int requestCode) {
        // The result of this intent comes back through the activity's onActivityResult under
        // requestCode; getScanResult reads BankCardScanResultHolder rather than this intent.
        Intent intent = ScanCardIntentFactory.create(activity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reports failure when there is no stored result or its number is empty. Exactly one callback
     * is made: notifyStart with the card number, or notifyEnd on failure.
     */
    @Override
    public void getScanResult(JsCallbackListener callback) {
        BankCardInfo cardInfo = BankCardScanResultHolder.Companion.getScanResult();
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getCardNumber())) {
            callback.notifyEnd("识别失败");
        } else {
            callback.notifyStart(cardInfo.getCardNumber());
        }
    }

    @Override
    public void brokenDataBase(Context context) {
        // The database is overwritten first, then a toast confirms it and the closeAllActivity
        // event is sent; context is not read.
        SettingsBackupService.getInstance().overwriteDatabase();
        ToastUtils.show("数据库损坏成功！");
        EventBus.send("com.beltezo.sms.closeAllActivity");
    }

    @Override
    public String userAvatarUrl() {
        return UserPreferences.getCurrentUserAvatarUrl();
    }

    //清理用户头像信息
    @Override
    public void clearHeaderCache() {
        UserHeaderCache.getInstance().clear();
    }

    @Override
    public void clearLockIfNeed() {
        // When the last and current user names differ, the lock profile is reset: fingerprint off,
        // pattern password cleared and path shown. With no saved profile, nothing is reset.
        if (StringUtils.equals(UserPreferences.getLastUserName(), UserPreferences.getCurrentUserName())) {
            TLogWrapper.logTagged(TAG, "Same user, not need clear lock info..");
        } else {
            TLogWrapper.logTagged(TAG, "Not Same user, clearLock..");
            SafeSettingProfile safeSettingProfile = SafeLockHelper.getSafeSettingProfile();
            if (safeSettingProfile == null) {
                return;
            }
            safeSettingProfile.setFingerEnable(false);
            safeSettingProfile.setLocusPwd(null);
            safeSettingProfile.setShowPath(true);
            // The reset profile is written both to the in-memory cache under key_main_safe_setting
            // and through SkinPersistence, so both copies agree.
            CacheManager.Companion.getInstance().put("key_main_safe_setting",
                    safeSettingProfile);
            SkinPersistence.save(safeSettingProfile);
        }
    }

    @Override
    public void setImportResult(ImportResult importResult) {
        // importResult must be non-null: its import type is read for the log before it is stored
        // as the current job.
        TLogWrapper.logTagged(TAG, "MainProviderImpl#setImportResult success: " +
                "导入类型为：" + importResult.getImportType());
        ImportJobEngine.Companion.getInstance().setCurrentJob(importResult);
    }

    @Override
    public ImportResult getImportResult() {
        // Returns whatever setImportResult last stored in ImportJobEngine.
        return ImportJobEngine.Companion.getInstance().getCurrentJob();
    }

    @Override
    public RouterParam getRouterParam() {
        // A new object is built on each call. The host is a fixed string, while root url, lock
        // state and app info are read again on every getter call rather than captured when the
        // object is made.
        return new RouterParam() {
            @Override
            public String getHost() {
                return "t.app.example";
            }

            @Override
            public String getRootUrl() {
                return UrlConfig.getInstance().getKaniuRootUrl();
            }

            @Override
            public boolean isLockEnabled() {
                return SafeLockHelper.isLockEnabled();
            }

            @Override
            public String getAppInfo() {
                return AppInfoHelper.getAppInfo();
            }
        };
    }


    @Override
    public Intent generateLoginSuccessDataIntent(String key) {
        // The returned intent holds one boolean extra, true, under the caller's key; no action or
        // component is set.
        Intent intentData = new Intent();
        intentData.putExtra(key, true);
        return intentData;
    }

    @Override
    public String getBankNameByBin(String bin) {
        // Looks up the bank name for the given BIN through BankBinDao.
        return BankBinDao.INSTANCE.findBankNameByBin(bin);
    }

}
