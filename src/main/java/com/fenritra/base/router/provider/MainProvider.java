/*
 * Declares the services that the main module offers to other modules as an ARouter IProvider, so
 * callers get an implementation through the router rather than by a direct dependency. The methods
 * cover login and logout hooks, bank-account, mailbox and bill-import bookkeeping, web-view and
 * scheme handling, billing-period time calculations and card lookups. No method has a body here,
 * so behaviour, threading and null handling depend entirely on the implementing class.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.model.CreditCardInfoVo;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.ixterio.billimport.login.model.BillImportResult;
import com.ixterio.billimport.login.model.ConvergeLoginParam;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import unnamed.BankAccount;
import unnamed.AccountBalanceVo;
import unnamed.BaseWebClient;
import unnamed.FenritraWebViewClient;
import unnamed.DataSource;
import unnamed.ImportHistory;
import unnamed.ImportResult;
import unnamed.JsCallbackListener;
import unnamed.RouterParam;
import unnamed.SchemeProcessor;

/**
 * 主模块定义的服务接口
 */
public interface MainProvider extends IProvider {

    /**
     * 引导用户登录
     */
    void guideLogin(WebView webView, String url, String userTitle, String declareCode, boolean shouldResetTitle);

    /**
     * 按需清除锁
     */
    void clearLockIfNeed();

    /**
     * 禁止一次加锁检查
     */
    void forbidCheckLockOnce();

    /**
     * 执行登录成功后的任务
     */
    void execTaskAfterLoginSuccess(Activity webActivity);

    /**
     * 执行登出后的任务
     */
    void execTaskAfterLogout();

    /**
     * 网银导入跳转
     */
    void ebankImportNavigate(Context context, String value, int type);

    /**
     * 自动注销用户
     */
    void autoLogout();

    // <-----------------------------account manage related----------------------------->

    DataSource getMailBillImportEmailByEmail(String email);

    void deleteEbankAccount(BankAccount bankAccount);

    /**
     * Takes the DataSource type that getMailBillImportEmailByEmail returns, so a mailbox looked up
     * by address can be passed straight in.
     */
    void deleteMailBox(DataSource dataSource);

    /**
     * Takes a String key even though the parameter is named bankAccount;
     * getImportSourceImportHistoryBySourceKey below does the same lookup for an ImportHistory.
     */
    BankAccount getImportSourceEbankByCardAccountImportHistorySourceKey(String bankAccount);

    ImportHistory getImportSourceImportHistoryBySourceKey(String importHistory);

    /**
     * The card-account id must already be a long, so a caller holding a string id parses it first;
     * the outcome comes back as a boolean.
     */
    boolean deleteMessageInfoByCardAccountId(long parseLong, boolean alwaysFalse);

    /**
     * The first argument is a boxed Boolean here but a primitive boolean in
     * onNetLoanImportFinished, so only this callback can be handed null for it.
     */
    void onImportFinished(Boolean alwaysFalse, String key, BillImportResult result, ConvergeLoginParam convergeLoginParam);

    void onNetLoanImportFinished(boolean alwaysFalse, String key, BillImportResult result);

    /**
     * Read side of the ImportResult that setImportResult stores, so both calls share one value
     * held by the implementation.
     */
    ImportResult getImportResult();

    void setImportResult(ImportResult importResult);

    boolean isBillImporting();

    /**
     * Despite its is-prefix this returns nothing and records the given flag; isBillImporting is
     * the query method.
     */
    void isImportFromLogin(boolean isFromLogin);

    /**
     * The amount arrives as a double and the order time as a long, so callers convert both before
     * the call; success is reported as a boolean.
     */
    boolean createLivingBill(Context context, int typeCode, String orderId, double amount, long orderTime, int shoppingTypeCode);

    // <-----------------------------account manage funs end----------------------------->


    void getCategory(String key);

    /**
     * 联系客服
     */
    void contactWithKeFu(Context context);

    void navigateToMainPage(Context context);

    /**
     * 扫一扫
     */
    void startScanForResult(Activity activity, int requestCode);

    /**
     * 获取 pushToken
     */
    String getPushToken();

    String getSmsBodyAction(int repayReminder, String creditRemindTitle);

    /**
     * 打开指定的 WebUrl
     */
    void openWebUrl(Context context, String webUrl);

    /**
     * 使用Alipay的参数
     */
    String getCardRepayAlipayConfig();

    /**
     * 使用微信的参数
     */
    String getCardRepayWechatConfig();


    /**
     * 是否显示还款信息
     */
    boolean isShowRepayVo(CreditCardInfoVo creditCardInfoVo);

    /**
     * 查询指定银行是否支持
     */
    boolean checkIsSupportThisBankByBankNum(String bankNum);

    /**
     * 检查指定的卡是不是存在
     */
    boolean checkIsSpecificCardExist(String bankName, String cardNum);

    /**
     * 获取用户的头像
     */
    String userAvatarUrl();

    /**
     * 获取指定时间段的欠款金额
     */
    BigDecimal getDebtAmountByTime(String startCycle, String endCycle);

    /* get RepayDay Time */
    long getRepayDayTime(CreditCardInfoVo creditCardInfoVo);

    void pushClientManagerLogoff();

    void closeTheSuspensionBall();

    void clearData();

    void manualAddCard(long bankAccountId);

    /**
     * 根据url生成登录成功的数据
     *
     * @param url url
     */
    Intent generateLoginSuccessDataIntent(String url);

    /**
     * 根据url解析成具体跳链类
     *
     * @param url url
     */
    SchemeProcessor getFenritraSchemeProcessor(String url);

    /**
     * 是否是feidee://开头
     *
     * @param url url
     */
    SchemeProcessor getFeideeSchemeProcessor(String url);

    /**
     * 是否为jsbridge协议
     *
     * @param url url
     */
    SchemeProcessor getJsBridgeSchemeProcessor(String url);

    /**
     * 是否为http或https
     *
     * @param url url
     */
    SchemeProcessor getHttpSchemeProcessor(String url);

    /**
     * 获取CardniuWebviewClient
     *
     * @return FenritraWebviewClient
     */
    BaseWebClient getGeneralFenritraClientServer(FenritraWebViewClient onBindViewListener);

    /**
     * 获取Git的SHA值
     */
    String getGitSHA();

    /**
     * The period helpers all take an int bill date and return a long time value, each with a
     * trailing boolean flag that is passed through unchanged.
     */
    long getPreviousPeriodBeginTime(int billDate, boolean alwaysTrue);

    long getPreviousPeriodEndTime(int billDate, boolean alwaysTrue);

    /**
     * 获取路由参数
     */
    RouterParam getRouterParam();

    /**
     * Returns a mutable HashMap of String to String built for the given web client.
     */
    HashMap<String, String> getRequestParams(BaseWebClient clientServer);


    AdOperationInfo.Config getBmsConfig(String position);

    /**
     * Goes the other way from getImportSourceImportHistoryBySourceKey, mapping a long
     * import-history id back to its String source key.
     */
    String getImportHistorySourceKeyByImportHistoryId(long importHistoryId);

    String getBankNameByBin(String bankNum);

    /**
     * 获取升级检查地址
     */
    String getUpgradeCheckUrl();

    /**
     * The flag is spelled befor here but before in getCurrentPeriodEndTime; the two methods form a
     * begin and end pair.
     */
    long getCurrentPeriodBeginTime(int billDate, boolean befor);


    long insertVirtualCard(String cardName, String cardNum, String imageUrl);

    void clearHeaderCache();

    void onCardProgressChange(String previewStatusTitle, String status);

    long getMonthBeginTimeByBillDayWithType(int billDate, int dateType, int maxMonth, boolean alwaysTrue);


    SkinInfo getSkinInfo();

    long getCurrentPeriodEndTime(int billDate, boolean before);

    void brokenDataBase(Context irwActivity);

    /**
     * Maps one int bill date to another int.
     */
    int billDayWithTypeToRealBillDay(int billDate);

    List<AccountBalanceVo> getSavingCardVos(boolean fromAdd);

    boolean deleteAccountPeriodByAccountId(long accountId);

    void getScanResult(JsCallbackListener activityJsCallback);

    CreditCardInfoVo getCardDisplayAccountVoByCardAccountId(long cardAccountId);

    void cleanSpecificCardCacheId(long creditCard, long masterBookVoId, String contactExist, int palette);

    /**
     * 获取 activity
     */
    Activity getActivity();

    /**
     * Overload with an addCard flag; the no-argument form below leaves the choice to the
     * implementation.
     */
    List<CreditCardInfoVo> getImportCreditCardVos(boolean addCard);

    List<CreditCardInfoVo> getImportCreditCardVos();
}
