package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.fenritra.base.ui.base.BaseResultActivity;
import com.fenritra.encrypt.DefaultCrypt;
import com.fenritra.usercenter.ThirdPartyLoginHandler;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pay.PayParam;
import com.beltezo.sms.pay.result.PayResult;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 协议中第三方账号绑定、卡片与数据源查询及支付相关的处理
 */
public class ThirdPartyProtocolHandler {

    /**
     * Each bind outcome is a (code, message) pair: 0 bound now or earlier, 1 unsupported type, 2
     * not logged in, 3 cancelled, 4 server refused, 5 request failed, 6 client missing or too old,
     * 7 unknown login error.
     */
    public static Observable<Pair<Integer, String>> bindAccountObservable(Activity webActivity, String targetName) {
        return Observable.create(emitter ->
                bindThirdPartyAccount(webActivity, targetName, emitter));
    }

    public static Observable<String> queryCardAccountsObservable() {
        return Observable.<String>create(ThirdPartyProtocolHandler::queryCardAccounts)
                .compose(RxSchedulersKt.mainThreadTransformer());
    }

    public static Observable<Pair<String, CardAccount>> checkBankCardObservable(String bankCode, String cardNumber) {
        return Observable.<Pair<String, CardAccount>>create(emitter -> queryBankCardExistence(bankCode, cardNumber, emitter))
                .compose(RxSchedulersKt.mainThreadTransformer());
    }

    public static Observable<String> getDataSourcesObservable(String loginNameTypeArray) {
        return Observable.<String>create(emitter -> queryDataSources(loginNameTypeArray, emitter))
                .compose(RxSchedulersKt.mainThreadTransformer());
    }

    public static Observable<String> dataSourceCallbackObservable(WebView webView, Intent data) {
        return Observable.<String>create(emitter ->
                reportDataSourceResult(webView, data, emitter))
                .compose(RxSchedulersKt.mainThreadTransformer());
    }

    /**
     * The arguments reach reportManualImportResult reordered: type arrives as requestId,
     * dataSource as importType, and extraMsg as the account.
     */
    public static Observable<String> manualImportCallbackObservable(
            WebView webView, boolean isSuccess,
            String extraMsg, String type, String dataSource) {
        return Observable.<String>create(emitter ->
                reportManualImportResult(
                        webView, type, dataSource, isSuccess, extraMsg, emitter))
                .compose(RxSchedulersKt.mainThreadTransformer());
    }

    public static Observable<String> supportStatusObservable() {
        return Observable.create(ThirdPartyProtocolHandler::reportSupportStatus);
    }

    public static Observable<PayResult> payObservable(
            String modules, String returnUrl, String payParamParam) {
        return Observable.create(emitter -> payThroughChannel(payParamParam, modules, emitter));
    }

    public static void bindThirdPartyAccount(
            Activity webActivity, String accountType, ObservableEmitter<Pair<Integer, String>> emitter)
            throws Exception {
        // webActivity must be a BaseResultActivity, or this cast throws ClassCastException.
        BaseResultActivity webBridgeActivity = (BaseResultActivity) webActivity;
        if (!LoginChecker.isLoggedIn()) {
            // if not logged, no need to call native behavior
            emitter.onNext(new Pair<>(2, "当前用户未登录，绑定第三方账号需要先登录示例账号"));
            emitter.onComplete();
            return;
        }

        final String thirdListString = UserPreferences.getCurrentUserBindThirdList();
        // A stored list that is not a valid JSON array throws JSONException out of this method.
        JSONArray thirdBindArray = new JSONArray(thirdListString);
        if (thirdBindArray.length() > 0) {
            for (int idx = 0; idx < thirdBindArray.length(); idx++) {
                JSONObject thirdItem = thirdBindArray.optJSONObject(idx);
                String tpType = thirdItem.optString("account_from");
                if ("sinaWeiBo".equals(tpType)) tpType = "sina";  // 不同平台标识不一致
                if (StringUtils.equals(tpType, accountType)) {
                    emitter.onNext(new Pair<>(0, "用户已绑定第三方平台账号"));
                    emitter.onComplete();
                    return;
                }
            }
        }

        ThirdPartyLoginHandler.LoginCallback loginCallback = new ThirdPartyBindCallback(emitter, webActivity);
        // The helper is installed only once per activity. A helper set earlier is reused, and its
        // getResult must return a ThirdPartyLoginHandler for the casts below.
        if (webBridgeActivity.getJsBridgeHelper() == null) {
            ThirdPartyLoginHandler loginHandler = new ThirdPartyLoginHandler(webActivity);
            // 仅用于持有登录处理器
            webBridgeActivity.setJsBridgeHelper(new ActivityResultCallback() {
                @Override
                public ThirdPartyLoginHandler getResult() {
                    return loginHandler;
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {}

                @Override
                public void release() {}
            });
        }
        // accountType must not be null, because switching on a null String throws
        // NullPointerException.
        switch (accountType) {
            case "wechat":
                ((ThirdPartyLoginHandler) webBridgeActivity.getJsBridgeHelper().getResult()).loginWechat(loginCallback);
                break;
            case "qq":
                ((ThirdPartyLoginHandler) webBridgeActivity.getJsBridgeHelper().getResult()).loginQq(loginCallback);
                break;
            case "sina":
                ((ThirdPartyLoginHandler) webBridgeActivity.getJsBridgeHelper().getResult()).loginSina(loginCallback);
                break;
            default:
                emitter.onNext(new Pair<>(1, "不支持的第三方类型"));
                emitter.onComplete();
        }
    }

    /**
     * Produces a JSON array string of card entries and then loan entries. An empty display list
     * gives "[]".
     */
    public static void queryCardAccounts(ObservableEmitter<String> emitter)
            throws Exception {
        // Without the bill page delegate, the call fails before any account is read.
        if (BillPageDelegate.getInstance() == null) {
            emitter.onError(new IllegalArgumentException());
            return;
        }

        JSONArray results = new JSONArray();
        CardAccountService cardAccountService = CardAccountService.getInstance();
        List<CardAccountDisplayVo> displayAccounts = CardAccountService.getInstance().getDisplayCards();
        if (CollectionUtils2.isCollectionEmpty(displayAccounts)) {
            emitter.onNext(results.toString());
            emitter.onComplete();
            return;
        }

        List<CardAccountDisplayVo> flattenDisplays = new ArrayList<>(displayAccounts);
        // Sub-cards are collected into a second list and appended after the loop, because adding
        // to flattenDisplays while iterating it would throw ConcurrentModificationException. Only
        // one level is expanded: sub-cards of sub-cards are not.
        List<CardAccountDisplayVo> tmpSubs = new ArrayList<>();
        for (CardAccountDisplayVo displayVo : flattenDisplays) {
            if (displayVo instanceof CreditCardDisplayAccountVo) {
                List<CardAccountDisplayVo> subItems = ((CreditCardDisplayAccountVo) displayVo).getSubVos();
                if (subItems == null || subItems.isEmpty()) continue;
                tmpSubs.addAll(subItems);
            }
        }
        flattenDisplays.addAll(tmpSubs);
        for (CardAccountDisplayVo accountVo : flattenDisplays) {
            CardAccount cardAcct = ProviderLocator.getAccountProvider()
                    .getCardAccountById(accountVo.getCardAccountId());
            if (cardAcct == null) continue; // 数据异常忽略后续逻辑
            cardAccountService.fillImportHistoryTime(accountVo);
            String lastSync = DateUtils.formatDateTimeSeconds(accountVo.getImportHistoryTime());

            String bankName = cardAcct.getCreditCardAccount().getBankName();
            String bankCode = BankNameHelper.getBankCodeByBankName(bankName);
            String cardNumber = cardAcct.getCreditCardAccount().getLastDigitsOfCardNumber();
            int bankImportType = CardAccount.toBankImportType(cardAcct.getAccountInfo().getType());
            int importCode = CardDataHelper.getAccountTypeCode(accountVo);
            String importSource = DataSourceManager.getInstance().getDataSourceName(
                    cardAcct.getCreditCardAccount().getImportHistorySourceKey());
            BankAccount bankAccount = ImportHistoryManager.getInstance().findBySourceKey(accountVo.getImportHistorySourceKey());
            String thirdPartyId = (bankAccount != null) ? bankAccount.getUserName() : "";
            String accountOwner = cardAcct.getCreditCardAccount().getHouseHolder();
            String creditLimit = "0", billAmount = "0", dueAmount = "0";
            int billDay = 0, paymentDay = 0;
            // Only import type 1 gets limit, unbilled sum and bill/repay days. Other types keep
            // "0" and 0. The due amount is also taken only from credit-card display items.
            if (bankImportType == 1) {
                creditLimit = MoneyFormatUtil.formatFixed(cardAcct.getCreditCardAccount().getCreditLimit());
                billAmount = MoneyFormatUtil.formatFixed(
                        CardDataHelper.getPayoutTransactionSum(cardAcct));
                billDay = cardAcct.getCreditCardAccount().getBillDay();
                paymentDay = cardAcct.getCreditCardAccount().getRepayDay();
                if (accountVo instanceof CreditCardDisplayAccountVo)
                    dueAmount = ((CreditCardDisplayAccountVo) accountVo).getRealNeedPayment();
            }

            JSONObject cardInfo = new JSONObject();
            // On a JSONException the partly filled object is still appended.
            try {
                cardInfo.put("bankCode", bankCode);
                cardInfo.put("bankName", bankName);
                cardInfo.put("cardNum", cardNumber);
                cardInfo.put("cardType", bankImportType);       // 与 bankImportType 保持一致
                cardInfo.put("bankImportType", bankImportType);
                cardInfo.put("importType", importCode);
                cardInfo.put("limit", creditLimit);
                cardInfo.put("notBill", billAmount);
                cardInfo.put("repayment", dueAmount);
                cardInfo.put("billDay", billDay);
                cardInfo.put("repaymentDay", paymentDay);
                cardInfo.put("dataSource", importSource);
                cardInfo.put("smsRecord", "smsRecord");
                // userId and thirdPartyId both pass through DefaultCrypt.encrypt. A missing bank account
                // gives thirdPartyId "" before that call.
                cardInfo.put("userId", DefaultCrypt.encrypt(UserPreferences.getCurrentUserId()));
                cardInfo.put("thirdPartyId", DefaultCrypt.encrypt(thirdPartyId));
                cardInfo.put("lastUpdateTime", lastSync);
                cardInfo.put("houseHolder", accountOwner);
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
            }
            results.put(cardInfo);
        }

        // process loan accounts
        for (CardAccountDisplayVo accountVo : flattenDisplays) {
            BankAccount bankAccount = ImportHistoryManager.getInstance().findBySourceKey(accountVo.getImportHistorySourceKey());
            String thirdPartyId = (bankAccount != null) ? bankAccount.getUserName() : "";
            if (accountVo instanceof NetLoanDisPlayVo) {
                String bankName = accountVo.getBankName();
                String bankCode = BankNameHelper.getBankCodeByBankName(bankName);
                String cardNumber = "";
                if (accountVo instanceof NetLoanDisPlayVo) {
                    int loanType = ((NetLoanDisPlayVo) accountVo).getLoanType();
                    // Loan type 4 shows the apply date followed by "借" instead of an account id.
                    if (loanType == 4) {
                        cardNumber = ((NetLoanDisPlayVo) accountVo).getApplyTimeWithoutHours() + "借";
                    } else {
                        cardNumber = ((NetLoanDisPlayVo) accountVo).getStringAccountId();
                    }
                }
                cardAccountService.fillImportHistoryTime(accountVo);
                String lastSync = DateUtils.formatDateTimeSeconds(accountVo.getImportHistoryTime());

                JSONObject cardInfo = new JSONObject();
                try {
                    cardInfo.put("bankCode", bankCode);
                    cardInfo.put("bankName", bankName);
                    cardInfo.put("cardNum", cardNumber);
                    cardInfo.put("cardType", accountVo.getCardType());
                    cardInfo.put("bankImportType", accountVo.getCardType());
                    // Loan entries always report import type 9.
                    cardInfo.put("importType", 9);
                    // 贷款信息没有的字段
                    cardInfo.put("limit", "");
                    cardInfo.put("notBill", "");
                    cardInfo.put("repayment", "");
                    cardInfo.put("billDay", "");
                    cardInfo.put("repaymentDay", "");
                    cardInfo.put("dataSource", "");
                    cardInfo.put("smsRecord", "");
                    cardInfo.put("userId", DefaultCrypt.encrypt(UserPreferences.getCurrentUserId()));
                    cardInfo.put("thirdPartyId", DefaultCrypt.encrypt(thirdPartyId));
                    cardInfo.put("lastUpdateTime", lastSync);
                } catch (JSONException e) {
                    TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
                }
                results.put(cardInfo);
            }
        }

        TLogWrapper.logTagged("ProtocolHandler", "获取卡信息结果：" + results.toString());
        emitter.onNext(results.toString());
        emitter.onComplete();
    }

    /**
     * Both non-error outcomes set result "1"; alreadyExist tells them apart. A missing card pairs
     * the JSON with a null account.
     */
    public static void queryBankCardExistence(String bankNameOrCode, String bankCardNo,
                                              ObservableEmitter<Pair<String, CardAccount>> emitter) throws Exception {
        JSONObject accountInfo = new JSONObject();
        // WARN: 此处仅能根据银行名称判断是否为网银
        // 若后续有遇到银行名称不一致(别称)情况时需要再做处理
        boolean isBankNoSupport = BillImportFacade.getBankNameList().contains(bankNameOrCode);
        CardAccount cardAccount = ProviderLocator.getAccountProvider()
                .getCardAccountByBankNameAndLastDigitsOfCardNumber(
                        bankNameOrCode, bankCardNo, -1L);
        // 仅当卡未删除且状态正常时表示为已添加的卡
        if (cardAccount == null) {
            try {
                accountInfo.put("result", "1");
                accountInfo.put("supportEbankImport", isBankNoSupport);
                accountInfo.put("alreadyExist", false);
                accountInfo.put("msg", "未找到卡片");
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
            }
            emitter.onNext(new Pair<>(accountInfo.toString(), null));
            emitter.onComplete();
            return;
        }

        CreditCardAccount creditCard = cardAccount.getCreditCardAccount();
        // A card that is found but deleted, has no credit-card part, or has a status other than 0
        // fails the call instead of being reported as absent.
        if (cardAccount.isDeleted() || creditCard == null || creditCard.getCardStatus() != 0) {
            emitter.onError(new IllegalArgumentException("Bank card not found, " + bankNameOrCode + "-" + bankCardNo));
            return;
        }

        try {
            accountInfo.put("result", "1");
            accountInfo.put("supportEbankImport", isBankNoSupport);
            accountInfo.put("alreadyExist", true);
            accountInfo.put("msg", "成功");
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
        }

        emitter.onNext(new Pair<>(accountInfo.toString(), cardAccount));
        emitter.onComplete();
    }

    public static void queryDataSources(String loginNameTypeArray, ObservableEmitter<String> emitter) throws Exception {
        JSONArray loginNameTypes;
        // Input starting with "[" is parsed as a JSON array; anything else becomes a one-element
        // array. For example, "ebank" becomes ["ebank"], and "[0,1]" asks for both kinds because
        // optString turns the numbers into "0" and "1". An empty string becomes [""] and fails.
        // Leading whitespace before "[" means the input is treated as a single value.
        if (loginNameTypeArray.startsWith("[")) {
            loginNameTypes = new JSONArray(loginNameTypeArray);
        } else {
            loginNameTypes = new JSONArray();
            loginNameTypes.put(loginNameTypeArray);
        }

        JSONArray dataSources = new JSONArray();
        for (int idx = 0; idx < loginNameTypes.length(); idx++) {
            String loginNameType = loginNameTypes.optString(idx, "");
            if (StringUtils.equals("0", loginNameType) ||
                    StringUtils.equals("ebank", loginNameType)) {
                // process external bank account master
                List<BankAccount> externBankAccounts = EbankImportSourceDao.getInstance().findAll();
                for (BankAccount externBankAccount : externBankAccounts) {
                    JSONObject accountJsonObject = new JSONObject();
                    try {
                        accountJsonObject.put("bankCode", BankNameHelper.getBankCodeByBankName(externBankAccount.getBankName()));
                        accountJsonObject.put("bankName", externBankAccount.getBankName());
                        accountJsonObject.put("dataSource", externBankAccount.getUserName());
                    } catch (JSONException e) {
                        TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
                    }
                    dataSources.put(accountJsonObject);
                }
            } else if (StringUtils.equals("1", loginNameType) ||
                    StringUtils.equals("mail", loginNameType)) {
                // process mail account master
                List<DataSource> mailDataSources = CardAccountManager.getInstance().listAccountsWithStatus();
                for (DataSource displayVo : mailDataSources) {
                    JSONObject emailAccountJsonObject = new JSONObject();
                    try {
                        emailAccountJsonObject.put("bankCode", "");
                        emailAccountJsonObject.put("bankName", "");
                        emailAccountJsonObject.put("dataSource", displayVo.getEmail());
                    } catch (JSONException e) {
                        TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
                    }
                    dataSources.put(emailAccountJsonObject);
                }
            } else {
                TLogWrapper.logPrefixed("DemoApp", "ProtocolHandler", "无法处理 loginNameType=" + loginNameType);
                emitter.onError(new IllegalArgumentException());
                return;
            }
        }

        emitter.onNext(dataSources.toString());
        emitter.onComplete();

        // Logged only after the emitter has completed.
        TLogWrapper.logTagged("ProtocolHandler", "根据导入方式选择数据源>>>" + dataSources.toString());
    }

    public static void reportDataSourceResult(WebView webView, Intent data,
                                              ObservableEmitter<String> emitter) throws Exception {
        // Returns without passing anything to the emitter and without completing it.
        if (webView == null || data == null) {
            TLogWrapper.logPrefixed("DemoApp", "ProtocolHandler", "webView or data is null...");
            return;
        }
        try {
            final JSONObject importResultJson = new JSONObject();
            Serializable resultObj = data.getSerializableExtra("extraDataParam");
            if (resultObj instanceof ImportResult) {
                ImportResult result = (ImportResult) resultObj;
                // Type 1 uses the bank code, falling back to the bank name when no code is found,
                // and sets no type if the bank name is empty. Type 4 gives MANUAL, and every other
                // type gives MAIL.
                if (result.getImportType() == 1) {
                    if (StringUtils.isNotEmpty(result.getBankName())) {
                        String bankCode = BankNameHelper.getBankCodeByBankName(result.getBankName());
                        if (TextUtils.isEmpty(bankCode)) {
                            importResultJson.put("type", BankCardDisplayHelper.normalizeBankCode(result.getBankName()));
                        } else {
                            importResultJson.put("type", BankCardDisplayHelper.normalizeBankCode(bankCode));
                        }
                    }
                } else if (result.getImportType() == 4) {
                    importResultJson.put("type", "MANUAL");
                } else {
                    importResultJson.put("type", "MAIL");
                }

                importResultJson.put("importSuccess", result.isSuccess());
                importResultJson.put("account", result.getAccount());
            }
            // If the extra is not an ImportResult, the JSON carries only this flag.
            boolean isNewDataSource = !NewDataSourceChecker.getInstance().isLegacyDataSource();
            importResultJson.put("isNewDataSource", isNewDataSource);

            TLogWrapper.logTagged("ProtocolHandler", "h5CallDataSourceBack: " + importResultJson.toString());
            emitter.onNext(importResultJson.toString());
            emitter.onComplete();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "DemoApp", "ProtocolHandler", e);
            // Any failure is logged and replaced by an IllegalArgumentException that does not keep
            // the original cause.
            emitter.onError(new IllegalArgumentException());
        }
    }

    public static void reportManualImportResult(WebView webView, String requestId,
                                                String importType, boolean importSuccess, String bankCardNo,
                                                ObservableEmitter<String> emitter) throws Exception {
        // Returns without passing anything to the emitter and without completing it.
        if (webView == null) {
            TLogWrapper.logSimple("H5协议", "DemoApp", "webView is null...");
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject();

            // "manual" and "mail" take priority; otherwise the type comes from importType, and is
            // left out when importType is empty.
            if (StringUtils.equals(requestId, "manual")) {
                jsonObject.put("type", "MANUAL");
            } else if (StringUtils.equals(requestId, "mail")) {
                jsonObject.put("type", "MAIL");
            } else {
                if (StringUtils.isNotEmpty(importType)) {
                    jsonObject.put("type", BankCardDisplayHelper.normalizeBankCode(importType));
                }
            }
            jsonObject.put("importSuccess", importSuccess);
            jsonObject.put("account", bankCardNo);
            boolean isNewDataSource = !NewDataSourceChecker.getInstance().isLegacyDataSource();
            jsonObject.put("isNewDataSource", isNewDataSource);

            TLogWrapper.logTagged("ProtocolHandler", "h5CallDataSourceBack: " + jsonObject.toString());
            emitter.onNext(jsonObject.toString());
            emitter.onComplete();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("H5协议", "DemoApp", "ProtocolHandler", e);
            emitter.onError(new IllegalArgumentException());
        }
    }

    /**
     * Always reports support with a fixed JSON string.
     */
    public static void reportSupportStatus(ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext("{\"isSupport\":true}");
        emitter.onComplete();
    }

    public static void payThroughChannel(String payParamParam, String groupName,
                                         ObservableEmitter<PayResult> emitter) throws Exception {
        // Order: the channel's pay runs first, then onPayStart for the same group.
        PayParam payParam = new Gson().fromJson(payParamParam, PayParam.class);
        PayChannelManager.getInstance().pay(groupName, payParam);
        PayStateManager.getInstance().onPayStart(groupName);
        // Whatever pay did, the emitter always receives -9001 with this message.
        emitter.onNext(new PayResult(-9001, "支付渠道不存在"));
        emitter.onComplete();
    }
}
