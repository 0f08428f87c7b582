/*
 * Turns custom-scheme URLs that a WebView page navigates to into native actions, and answers the
 * page by running JavaScript in the same WebView. doShouldOverrideUrlLoading parses the URL and,
 * for the "fenritra" scheme, picks a handler by host; handleApiRequest, handleAppRequest and
 * handleFinanceRequest then pick a per-feature method by path and report whether they consumed it.
 * Most feature methods read query parameters, do their work inline, on RxJava schedulers or on a
 * task runner, and reply by calling a named window function with a JSON string. One shared
 * instance comes from getInstance, and handlers keep no per-page state, so every method takes the
 * WebView it must answer. The two static path lists only decide which incoming URLs get an extra
 * trace log line.
 */
package unnamed;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;
import com.alipay.sdk.app.PayTask;
import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.base.ui.base.BaseResultActivity;
import com.fenritra.billimport_ui.importguide.ImportOtherBillActivity;
import com.fenritra.encrypt.AES;
import com.fenritra.encrypt.Base64;
import com.fenritra.encrypt.DefaultCrypt;
import com.fenritra.encrypt.Md5Digest;
import com.fenritra.encrypt.SimpleAES;
import com.beltezo.sms.pay.PayParam;
import com.beltezo.sms.pay.result.PayResult;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.adapter.ApplyCardRecommendAdapter;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import com.google.gson.Gson;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;





/**
 * Every handler receives the WebView and Uri it works on, so the one shared instance can serve any
 * number of pages; the only fields are static.
 */
@SuppressLint("CheckResult")
public class MainJsBridgeHandler {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    public static volatile MainJsBridgeHandler instance;
    //app
    public static final List<String> appPaths = java.util.Arrays.asList(new String[]{
            "/requestLogin",
            "/refreshOrAddDataSource",
            "/navigate",
            "/toast",
            "/addLifeBill",
            "/setBackBehavior",
            "/loginStatusRequest",
            "/helpfeedback/contact",
            "/helpfeedback/getfeedbackstatus",
            "/shebaoQueryResult",
            "/refreshSuixinyong",
            "/webview/syncCookies"
    });
    //api
    public static final List<String> apiPaths = java.util.Arrays.asList(new String[]{
            "/getCardInfo",
            "/getCurrentBankName",
            "/getEncryptedData",
            "/fetchExtraData",
            "/getLoadInfo",
            "/feedbackSuccess",
            "/webview/syncCookies"
    });

    /**
     * Body of the Single built in queryCardAccountObservable, so it runs on an io thread. A card
     * counts as usable only when it exists, is not hidden, has a credit-card detail and that
     * detail's status is 0; a hidden card, a missing detail or any other status ends in the "not
     * available" error, and no match ends in the "not found" error. Both messages carry bank name
     * and digits, e.g. "Bank card not found, X-1234". queryBankCardStatus treats either error the
     * same way, as a card that is not present.
     */
    public static void queryCardAccount(String bankName, String lastDigits, SingleEmitter<CardAccount> emitter) throws Exception {
        CardAccount cardAccount = ProviderLocator.getAccountProvider()
                .getCardAccountByBankNameAndLastDigitsOfCardNumber(bankName, lastDigits, -1L);
        if (cardAccount != null) {
            CreditCardAccount detail = cardAccount.getCreditCardAccount();
            if (!cardAccount.isHidden() && detail != null && detail.getCardStatus() == 0) {
                emitter.onSuccess(cardAccount);
            } else {
                emitter.onError(new IllegalArgumentException("Bank card not available, " + bankName + "-" + lastDigits));
            }
        } else {
            emitter.onError(new IllegalArgumentException("Bank card not found, " + bankName + "-" + lastDigits));
        }
    }

    /**
     * Static so the Runnable posted by buildJsResult can log the result string from the task
     * thread.
     */
    public static void logMessage(String message) {
        TLogWrapper.log(message);
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so this runs from requireAlipay on a
     * TaskScheduler thread, not on the main thread. The order string comes from the "data" query
     * parameter. When the WebView's context is not a BaseActivity, mActivity is null and no result
     * is posted back, so the page gets no toast and no payState call.
     */
    private void payWithAlipay(Uri uri, WebView view) {
        String data = uri.getQueryParameter("data");
        Activity mActivity = view.getContext() instanceof BaseActivity ? (BaseActivity) view.getContext() : null;
        String result = new PayTask(mActivity).pay(data, true);
        unnamed.PayResult payResult = new unnamed.PayResult(result);
        // The raw result string is parsed by the local PayResult type, not the com.beltezo one
        // used by the /pay path; only its status string is used below.
        final String resultstatus = payResult.getResultStatus();
        if (mActivity != null) {
            // Toasts and WebView.loadUrl have to run on the main thread, while this method is on a
            // worker thread, so the reply is posted through the activity.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Status 4000 shows a toast asking the user to install the latest payment app
                    // and 6001 shows a cancelled toast; both stop there and the page is not told.
                    if ("4000".equals(resultstatus)) {
                        ToastUtils.show("支付未成功,请确保安装了最新版支付宝APP");
                    } else if ("6001".equals(resultstatus)) {
                        ToastUtils.show("支付取消");
                    } else {
                        // Every other status goes to the page's payState function. It is formatted
                        // in without quotes, so the JavaScript receives it as a literal, e.g.
                        // payState(9000).
                        view.loadUrl(String.format("javascript:payState(%s)", resultstatus));
                    }
                }
            });
        }
    }

    /**
     * Builds the browser-activity intent first and passes it as the login target, so the login
     * flow knows where to send the user after signing in. The dialog and which arguments are not
     * used.
     */
    public static void onLoginDialogConfirm(Context context, DialogInterface dialog, int which) {
        Intent intent = ApplyCardAndLoanWebBrowserActivity.buildLoginIntent(context);
        ProviderLocator.getUserCenterProvider().navigateToUserLoginWithTargetIntent(context, intent);
    }

    /**
     * The Pair comes from ThirdPartyProtocolHandler.bindAccountObservable: first is an Integer
     * code, second the message. Success means code 0, e.g. (0, "ok") gives
     * {"success":true,"result":{"code":0,"message":"ok"}} passed to
     * onBindThirdPartAccountFinished.
     */
    private void onBindThirdPartAccountSuccess(WebView view, Pair result) throws Exception {
        String jsResult = buildJsResult(((Integer) result.first).intValue() == 0, (Integer) result.first, (String) result.second);
        TLogWrapper.debug("MainJsBridgeHandler", jsResult);
        WebViewUtil.callJsWithArg(view, "onBindThirdPartAccountFinished", jsResult);
    }

    /**
     * Any failure is reported to the same JS function as code 5 with "绑定失败，" followed by the
     * throwable's message; a null throwable leaves just the prefix. The page therefore gets one
     * callback whether the bind succeeds or fails.
     */
    private void onBindThirdPartAccountError(WebView view, Throwable throwable) throws Exception {
        String jsResult = buildJsResult(false, 5, "绑定失败，" + (throwable == null ? "" : throwable.getMessage()));
        TLogWrapper.debug("MainJsBridgeHandler", jsResult);
        WebViewUtil.callJsWithArg(view, "onBindThirdPartAccountFinished", jsResult);
    }

    /**
     * Forwards the card info string from queryCardAccountsObservable unchanged to the page's
     * onGetCardInfo.
     */
    public static void callbackCardInfo(WebView view, String cardInfo) throws Exception {
        JsHelper.executeJs(view, "onGetCardInfo", cardInfo);
    }

    /**
     * The error path calls the same JS function with an empty string, so the page always gets
     * exactly one onGetCardInfo call; the throwable is not logged or passed on.
     */
    public static void callbackCardInfoError(WebView view, Throwable e) throws Exception {
        JsHelper.executeJs(view, "onGetCardInfo", "");
    }

    /**
     * Mapper for the first zipped stream in loadCardsAndInfo, running on an io thread. The second
     * argument is the same bank code emitted by Observable.just and is not used. SessionTimer gets
     * a start and an end timestamp around the fetch; the value stored as end is the current time,
     * not a difference.
     */
    public static List<LoanJs> loadCardList(String bankCode, String ignored) throws Exception {
        SessionTimer.Companion.getInstance().setStartTime(System.currentTimeMillis());
        List<LoanJs> loanJsList = LoanJsWebService.getInstance().fetchSiteDataList(UserPreferences.getCurrentUserId(), bankCode);
        long duration = System.currentTimeMillis();
        SessionTimer.Companion.getInstance().setEndTime(duration);
        return loanJsList;
    }

    /**
     * Mapper for the second zipped stream; same shape as loadCardList but it stores its timestamps
     * in SessionTimer's elapsed fields, so the two concurrent fetches do not overwrite each
     * other's timing.
     */
    public static SmsRecord loadCardInfo(String bankCode, String ignored) throws Exception {
        SessionTimer.Companion.getInstance().setElapsedStart(System.currentTimeMillis());
        SmsRecord smsRecord = LoanJsWebService.getInstance().requestJsParser(UserPreferences.getCurrentUserId(), bankCode);
        long duration = System.currentTimeMillis();
        SessionTimer.Companion.getInstance().setElapsedEnd(duration);
        return smsRecord;
    }

    /**
     * Zip combiner: pairs the site list with the parser record so loadCardsAndInfo's observer can
     * cache both together under one bank code.
     */
    public static Pair<List<LoanJs>, SmsRecord> zipCardResult(List<LoanJs> list, SmsRecord smsRecord) throws Exception {
        return new Pair<>(list, smsRecord);
    }

    /**
     * pair.second is cast to CardAccount, so checkBankCardObservable must emit a CardAccount
     * there; a null second shows the not-found toast and nothing opens.
     */
    public static void openCardDetail(WebView view, Pair pair) throws Exception {
        if (pair.second != null) {
            CardAccountViewPagerActivity.Companion.start(view.getContext(), ((CardAccount) pair.second).getId());
        } else {
            ToastUtils.show("未找到卡片");
        }
    }

    /**
     * Error consumer for goToCardDetail: the user sees the same not-found toast as a null card,
     * and the throwable is logged.
     */
    public static void onCardNotFound(Throwable throwable) throws Exception {
        ToastUtils.show("未找到卡片");
        TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", throwable);
    }

    /**
     * Runs only from the permission callback in requestCameraPermission after the camera
     * permission is granted.
     */
    public static void startBankCardScan(WebView view, Uri url) {
        BankCardScanHelper.startScan(view, url);
    }

    /**
     * Instance wrapper so a lambda in handleAppRequest can call refreshNativeDataSource once
     * MainPageSyncer's refresh finishes.
     */
    private void onRefreshDataSource(WebView view, Uri url) {
        refreshNativeDataSource(view, url);
    }

    /**
     * Method reference target for TaskScheduler in the /refreshSuixinyong branch, so the sync
     * starts off the calling thread.
     */
    public static void refreshBillPage() {
        SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
    }

    /**
     * Method reference target for TaskScheduler in the /refreshFuDai branch; the importer only
     * syncs if a user is logged in.
     */
    public static void refreshLoanPage() {
        LoanBillImporter.Companion.getLazyInstance().syncIfLoggedIn();
    }

    /**
     * Completion callback for the /refreshEBankBill refresh; goes home only after MainPageSyncer
     * has run its refresh.
     */
    private void refreshAfterImport(WebView view) {
        navigateHomeAfterImport(view);
    }

    /**
     * Static helper that takes the handler explicitly; the anonymous card-select listener in
     * showApplyCardRecommend uses it with MainJsBridgeHandler.this.
     */
    public static void invokeHandleBankName(MainJsBridgeHandler handler, WebView view, String bankName, String bankCode) {
        handler.handleCurrentBankName(view, bankName, bankCode);
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static MainJsBridgeHandler getInstance() {
        if (instance == null) {
            synchronized (MainJsBridgeHandler.class) {
                if (instance == null) {
                    instance = new MainJsBridgeHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless the activity is alive and a BaseResultActivity; in that case the page
     * gets no onBindThirdPartAccountFinished call at all. The "type" query parameter selects which
     * account to bind, and both outcomes end in onBindThirdPartAccountFinished.
     */
    public final void bindThirdPartAccount(WebView view, Activity activity, Uri url) {
        if (activity != null && !activity.isFinishing() && activity instanceof BaseResultActivity) {
            ThirdPartyProtocolHandler.bindAccountObservable(activity, url.getQueryParameter("type")).subscribe(
                    pair -> onBindThirdPartAccountSuccess(view, pair),
                    throwable -> onBindThirdPartAccountError(view, throwable));
        }
    }

    /**
     * An explicit bank code wins; only when it is empty is one looked up from the bank name. When
     * neither gives a code nothing is stored or fetched. Example: code "" and a known name resolve
     * to that bank's code, which is saved in AppConfig before loadCardsAndInfo starts fetching
     * scripts for it.
     */
    public final void handleCurrentBankName(WebView view, String currentBankName, String currentBankCode) {
        final String bankCode;
        if (StringUtils.isNotEmpty(currentBankCode)) {
            bankCode = currentBankCode;
        } else {
            bankCode = BankNameHelper.getBankCodeByBankName(currentBankName);
        }

        if (StringUtils.isNotEmpty(bankCode)) {
            AppConfig.getInstance().setValue(bankCode);
            loadCardsAndInfo(view, bankCode);
        }
    }

    /**
     * Stores the page's feedbackTraceLogId; an absent parameter stores null.
     */
    public final void onFeedbackSuccess(Uri uri) {
        FeedbackTracer.getInstance().setTraceLogId(uri.getQueryParameter("feedbackTraceLogId"));
    }

    /**
     * The JSON string from collectSensorData is handed to the page's onFetchExtraDataDone.
     */
    public final void callbackExtraData(WebView view) {
        JsHelper.executeJs(view, "onFetchExtraDataDone", collectSensorData());
    }

    /**
     * 查询银行卡状态
     */
    public final void queryBankCardStatus(final WebView view, String bankName, String lastDigits,
                                          final String callbackName) {
        // The response object is shared by both observer branches; only one of them runs for a
        // Single. "result" is "1" in both cases, and only alreadyExist and msg tell the page
        // whether the card was found.
        final JSONObject response = new JSONObject();
        // Computed once on the calling thread, before the lookup starts: whether the bank name is
        // in the import facade's bank list.
        final boolean supported = BillImportFacade.getBankNameList().contains(bankName);
        // queryCardAccountObservable subscribes on io and observes on the main thread, so both
        // callbacks below may call loadUrl directly.
        queryCardAccountObservable(bankName, lastDigits).subscribe(new SingleObserver<CardAccount>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(CardAccount cardAccount) {
                try {
                    response.put("result", "1");
                    response.put("supportEbankImport", supported);
                    response.put("alreadyExist", true);
                    response.put("msg", "成功");
                    // The JSON is wrapped in single quotes inside the script, so the page's
                    // callback receives it as a string, not an object, and has to parse it.
                    view.loadUrl("javascript:window." + callbackName + "('" + response.toString()
                            + "')");
                } catch (Exception e) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every lookup error, not only "not found", is reported as alreadyExist false.
                try {
                    response.put("result", "1");
                    response.put("supportEbankImport", supported);
                    response.put("alreadyExist", false);
                    response.put("msg", "未找到卡片");
                    view.loadUrl("javascript:window." + callbackName + "('" + response.toString()
                            + "')");
                } catch (Exception ex) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", ex);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void getCardInfo(WebView view) {
        // Only a LifecycleOwner context gets an answer; any other context makes this a silent
        // no-op.
        if (view.getContext() instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) view.getContext();
            // AutoDispose with AndroidLifecycleScopeProvider disposes the subscription at the
            // matching lifecycle end event, so no onGetCardInfo call reaches a WebView whose
            // activity is already torn down.
            ThirdPartyProtocolHandler.queryCardAccountsObservable().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                    .subscribe(
                            cardInfo -> callbackCardInfo(view, cardInfo),
                            throwable -> callbackCardInfoError(view, throwable)
                    );
        }
    }

    /**
     * Fetches the site list and the parser record for one bank at the same time and caches them
     * through JsInjectRules. Observable.zip emits only when both fetches succeed, so a failure in
     * either one caches nothing and goes to onError.
     */
    public final void loadCardsAndInfo(WebView view, final String bankCode) {
        // The URL is read here on the calling thread because WebView methods must be called on the
        // thread the view was created on; it is used later for failure and timing reports on other
        // threads.
        final String url = view.getUrl();
        Observable.zip(
                Observable.just(bankCode).observeOn(Schedulers.io()).map(s -> loadCardList(bankCode, s)),
                Observable.just(bankCode).observeOn(Schedulers.io()).map(s -> loadCardInfo(bankCode, s)),
                (list, card) -> zipCardResult(list, card)
        ).subscribe(new Observer<Pair<List<LoanJs>, SmsRecord>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Pair<List<LoanJs>, SmsRecord> result) {
                // Both results are cached under the bank code, and JsInjectRules reads them later.
                JsInjectRules.cacheRules(bankCode, result.first, result.second);
            }

            @Override
            public void onError(Throwable e) {
                TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
                // Failures are sorted into script-fetch or JSON-fetch reports. For the two wrapper
                // types the wrapped cause's message is reported instead of the wrapper's. Any
                // other exception type is reported as a JSON failure.
                if (e instanceof JsFetchException) {
                    LoanJsWebService.getInstance().reportPullSiteJsFailure(bankCode, url, e.getLocalizedMessage());
                } else if (e instanceof WrappedException2) {
                    LoanJsWebService.getInstance().reportPullSiteJsonFailure(bankCode, url, e.getLocalizedMessage());
                } else if (e instanceof WrappedException) {
                    LoanJsWebService.getInstance().reportPullSiteJsonFailure(bankCode, url, ((WrappedException) e).getWrapped().getLocalizedMessage());
                } else if (e instanceof WrappedJsException) {
                    LoanJsWebService.getInstance().reportPullSiteJsFailure(bankCode, url, ((WrappedJsException) e).getWrapped().getLocalizedMessage());
                } else {
                    LoanJsWebService.getInstance().reportPullSiteJsonFailure(bankCode, url, e.getLocalizedMessage());
                }
            }

            @Override
            public void onComplete() {
                // Runs only after a successful zip, so timing is reported only for complete
                // fetches.
                LoanJsWebService.getInstance().reportPullTiming(bankCode, url);
            }
        });

    }

    /**
     * Decrypts every query parameter and returns them as one JSON object to
     * onReceiveDecryptedData. Mode comes from the "crypeType" parameter: empty means AES.decrypt;
     * "1" means Base64.decode then SimpleAES.decrypt. Any other value answers with an empty
     * object. A key that fails to decrypt is logged and left out while the others are still sent.
     */
    public void getDecryptedData(WebView view, Uri url) {
        JSONObject resultJson = new JSONObject();

        Set<String> paramsSet = url.getQueryParameterNames();
        String cryptType = url.getQueryParameter("crypeType");

        if (TextUtils.isEmpty(cryptType)) {
            for (String key : paramsSet) {
                try {
                    String encodeStr = AES.decrypt(url.getQueryParameter(key));
                    // Plaintext is URL-encoded as UTF-8 before it goes into the JSON, so quotes
                    // and other special characters cannot break the single-quoted JavaScript
                    // string built below.
                    resultJson.put(key, URLEncoder.encode(encodeStr, "UTF-8"));
                } catch (Exception ex) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", ex);
                }
            }
        } else if ("1".equalsIgnoreCase(cryptType)) {
            for (String key : paramsSet) {
                //跳过crypType字段
                if ("crypeType".equalsIgnoreCase(key)) {
                    continue;
                }
                try {
                    String eString = Base64.decode(url.getQueryParameter(key));
                    resultJson.put(key, URLEncoder.encode(SimpleAES.decrypt(eString), "UTF-8"));
                } catch (Exception ex) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", ex);
                }
            }
        }

        // A null view skips the reply but the decryption above still runs.
        if (view != null) {
            view.loadUrl("javascript:window.onReceiveDecryptedData('" + resultJson.toString() + "')");
        }
    }

    /**
     * Encrypts or signs query parameters according to "crypeType" and sends the JSON to
     * onReceiveEncryptedData. Each input value is URL-decoded as UTF-8 first. Per-key failures are
     * logged and that key is left out. An unlisted mode answers with an empty object.
     */
    public void getEncryptedData(WebView view, Uri url) {
        JSONObject resultJson = new JSONObject();

        Set<String> paramsSet = url.getQueryParameterNames();
        String cryptType = url.getQueryParameter("crypeType");

        if (TextUtils.isEmpty(cryptType)) {
            for (String key : paramsSet) {
                try {
                    // Mode empty: every parameter, the mode key included when it is present, is
                    // AES-encrypted.
                    String encodeStr = AES.encrypt(URLDecoder.decode(url.getQueryParameter(key), "UTF-8"));
                    resultJson.put(key, encodeStr);
                } catch (Exception ex) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", ex);
                }
            }
        } else if ("1".equalsIgnoreCase(cryptType)) {
            for (String key : paramsSet) {
                //跳过crypType字段
                if ("crypeType".equalsIgnoreCase(key)) {
                    continue;
                }
                try {
                    // Mode "1": SimpleAES output is Base64-encoded, the reverse of the "1" branch
                    // in getDecryptedData.
                    String eString = Base64.encode(SimpleAES.encrypt(URLDecoder.decode(url.getQueryParameter(key), "UTF-8")));
                    resultJson.put(key, eString);
                } catch (Exception ex) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", ex);
                }
            }
        } else if ("2".equalsIgnoreCase(cryptType)) {
            // Mode "2" signs instead of encrypting. The "data" parameter must be JSON holding
            // clientId and clientVersion; those are joined with "_" to choose the sign key, e.g.
            // clientId "web_zyxjd" and clientVersion "v1" give "web_zyxjd_v1". ApiUrls.isDebug
            // picks between the two key tables.
            try {
                Map<String, String> signKeyMap = new HashMap<String, String>();
                if (ApiUrls.isDebug) {
                    signKeyMap.put("sjj_pf_webservice_v1", "YOUR_PF_WEBSERVICE_SIGN_KEY");
                    signKeyMap.put("web_zyxjd_v1", "YOUR_ZYXJD_DEBUG_SIGN_KEY");
                } else {
                    signKeyMap.put("sjj_pf_webservice_v1", "YOUR_PF_WEBSERVICE_SIGN_KEY");
                    signKeyMap.put("web_zyxjd_v1", "YOUR_ZYXJD_SIGN_KEY");
                }
                String data = url.getQueryParameter("data");
                JSONObject dataObj = new JSONObject(data);
                String keyString = dataObj.optString("clientId") + "_" + dataObj.optString("clientVersion");
                if (signKeyMap.containsKey(keyString)) {
                    String key = signKeyMap.get(keyString);
                    // One millisecond timestamp goes into the digest and is also returned as
                    // signTime, so the receiver can recompute MD5(data + key + signTime) and
                    // compare it with signParam.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String signParam = Md5Digest.digest(data + key + timestamp);
                    resultJson.put("signParam", signParam);
                    resultJson.put("signTime", timestamp);
                } else {
                    // An unknown client/version pair is only logged, and the page gets an empty
                    // JSON object.
                    TLogWrapper.warn("MyMoneySms", "MainJsBridgeHandler", "Not found key!");
                }
            } catch (JSONException e) {
                // Malformed data JSON is logged and also ends in an empty reply.
                TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
            }
        } else if ("3".equalsIgnoreCase(cryptType)) {
            // Mode "3": each parameter, the mode key included, goes through AES.encryptWithKey as
            // given, without URL-decoding.
            for (String key : paramsSet) {
                try {
                    String eString = AES.encryptWithKey(url.getQueryParameter(key), "");
                    resultJson.put(key, eString);
                } catch (Exception ex) {
                    TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", ex);
                }
            }
        }

        if (view != null) {
            view.loadUrl("javascript:window.onReceiveEncryptedData('" + resultJson.toString() + "')");
        }
    }

    public final void getImageRequest(WebView view, String paramsVal) {
        H5RequestHelper.getImage(view, paramsVal);
    }

    /**
     * Collects device and app details for the page. The push token, the "feedback" marker and the
     * udid are passed through DefaultCrypt.encrypt before sending. phone_model is fixed at "0" and
     * phone_os holds Build.DEVICE; the OS version gets an "Android" prefix, e.g. "Android13".
     */
    public void getLoadInfo(WebView view) {
        JSONObject loadInfo = new JSONObject();
        String token = DefaultCrypt.encrypt(PushClientManager.getInstance().getToken());
        String phone_model = "0";
        String phone_os = Build.DEVICE;
        String phone_osversion = "Android" + Build.VERSION.RELEASE;
        String screenSize = TimeUtil.getScreenSize();
        String version = AppInfo.getVersionName();
        String mcheck = DefaultCrypt.encrypt("feedback");
        String udid = DefaultCrypt.encrypt(FastAppData.Companion.getUdid());
        try {
            loadInfo.put("token", token);
            loadInfo.put("phone_model", phone_model);
            loadInfo.put("phone_os", phone_os);
            loadInfo.put("phone_osversion", phone_osversion);
            loadInfo.put("phone_screen", screenSize);
            loadInfo.put("version", version);
            loadInfo.put("mcheck", mcheck);
            loadInfo.put("udid", udid);
        } catch (JSONException e) {
            TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
        }
        TLogWrapper.debug("MainJsBridgeHandler", "获取结果： " + loadInfo.toString());
        if (view != null) {
            // The JSON is formatted in without quotes, so onGetLoadInfo receives an object
            // literal, unlike the quoted-string callbacks elsewhere in this class.
            view.loadUrl(String.format("javascript:window.onGetLoadInfo(%s);", loadInfo.toString()));
        }
    }

    /**
     * 获取本地有数据源卡
     */
    public final void getLocalImportSource(final WebView view) {
        // The two flags are computed on an io thread, because both managers are queried there, and
        // delivered on the main thread for loadUrl. Each flag is "1" when its collection is
        // non-empty and "0" otherwise.
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                JSONObject response = new JSONObject();
                response.put("hasEbankSource", CollectionUtils2.isCollectionNotEmpty(ImportHistoryManager.getInstance().getImportMethods()) ? "1" : "0");
                response.put("hasEmailSource", CollectionUtils2.isCollectionNotEmpty(CardAccountManager.getInstance().listAccountsWithStatus()) ? "1" : "0");
                emitter.onNext(response);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(JSONObject response) {
                view.loadUrl(String.format("javascript:window.getLocalSource(%s);", response.toString()));
            }

            // Errors are ignored, so on failure the page gets no getLocalSource call.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the card type from CardDataHelper as an object literal; a put failure skips the reply
     * and is only logged.
     */
    public final void getOwnedCardType(WebView view) {
        JSONObject response = new JSONObject();
        try {
            response.put("cardType", CardDataHelper.getLoanType());
            view.loadUrl("javascript:window.onGetOwnedCardType(" + response.toString() + ")");
        } catch (JSONException e) {
            TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
        }
    }

    public final void getRequest(WebView view, String paramsVal) {
        H5RequestHelper.get(view, paramsVal);
    }

    /**
     * The lookup's Pair decides between opening the card detail and the not-found toast; any error
     * also shows that toast.
     */
    @SuppressLint("CheckResult")
    public final void goToCardDetail(final WebView view, String bankName, String lastDigits) {
        ThirdPartyProtocolHandler.checkBankCardObservable(bankName, lastDigits)
                .subscribe(pair -> openCardDetail(view, pair), throwable -> onCardNotFound(throwable));
    }

    /**
     * Answers onHuaweiPaySupportResult with isSupport true and checks nothing.
     */
    public final void callbackHuaweiPaySupport(WebView view) {
        JsHelper.executeJs(view, "onHuaweiPaySupportResult", "{\"isSupport\":true}");
    }

    /**
     * The "code" parameter picks the action: "1" shows the login popup, "2" sends user info to
     * onGetUserInfo only when logged in, "3" shows the session-expired dialog, "4" logs out. Other
     * codes do nothing. The WebView is registered with the activity first so later callbacks from
     * the activity can reach this page.
     */
    public final void handleLoginStatus(WebView view, Uri uri) {
        String status = UrlUtils2.getParam(uri, "code");

        if (view.getContext() == null || !(view.getContext() instanceof BaseActivity)) {
            TLogWrapper.warn("MyMoneySms", "MainJsBridgeHandler", "处理登录回调异常，非BaseActivity的子类, " + view.getContext().getClass().getSimpleName());
        } else {
            BaseActivity activity = (BaseActivity) view.getContext();
            activity.setWebView(view);

            switch (status) {
                case "1":
                    activity.showPopup(true);
                    break;
                case "2":
                    if (LoginChecker.isLoggedIn()) {
                        H5BridgeEngine.getInstance().sendUserInfo(view, 0, "onGetUserInfo");
                    }
                    break;
                case "3":
                    activity.showSessionExpiredDialog();
                    break;
                case "4":
                    Context context = view.getContext();
                    //1、退出登录
                    ProviderLocator.getUserCenterProvider().startLogoutService(context);
                    //2、清除本地用户数据
                    UserCenterHelper.logout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 是否打开了推送
     */
    public final void callbackNotificationEnabled(WebView view, String paramsVal) {
        // The page names its own callback via "cb" and receives the string "true" or "false" for
        // whether notifications are enabled.
        String response = String.valueOf(NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled());
        JsHelper.executeJs(view, paramsVal, response);
    }

    /**
     * 请求体
     */
    public final void postBodyRequest(WebView view, String paramsVal) {
        H5RequestHelper.postBody(view, paramsVal);
    }

    /**
     * 编码请求
     */
    public final void postFormRequest(WebView view, String paramsVal) {
        H5RequestHelper.postForm(view, paramsVal);
    }

    /**
     * 导入后返回首页并刷新
     */
    public void navigateHomeAfterImport(WebView view) {
        // Every "import_h5" in the navigation marker is rewritten to "refresh_h5", e.g.
        // "x_import_h5" becomes "x_refresh_h5", before going home; markers without it are left
        // unchanged.
        String p_nav = ImportNavInstance.Companion.getInstance().getPNav();
        if (p_nav.contains("import_h5")) {
            // 更新PNav字段
            String refashPnv = p_nav.replace("import_h5", "refresh_h5");
            ImportNavInstance.Companion.getInstance().setPNav(refashPnv);
        }
        Context context = view.getContext();
        // Navigate first, then refresh, so the refresh applies to the main page now showing.
        BillPageDelegate.getInstance().navigateToMainPage(context);
        BillPageDelegate.getInstance().refresh();
    }

    /**
     * Only a BaseResultActivity can run the data-source check; the WebView is registered with it
     * first so the result can be returned to this page. Any other context is only logged.
     */
    public final void refreshNativeDataSource(final WebView view, Uri uri) {
        Context context = view.getContext();
        if (context instanceof BaseResultActivity) {
            BaseResultActivity activity = (BaseResultActivity) context;
            activity.setWebView(view);
            NewDataSourceChecker.getInstance().check(activity, uri);
        } else {
            TLogWrapper.warn("MyMoneySms", "MainJsBridgeHandler", "not an activity or not support refresh");
        }
    }

    /**
     * Without a network the call returns silently and nothing is saved. Otherwise ImageSaver runs
     * inside AsyncTaskRunner's observer, off the calling thread.
     */
    public final void saveImageToAlbum(@NonNull final String img) {
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            return;
        }
        TLogWrapper.debug("MainJsBridgeHandler", "保存图片到相册");
        AsyncTaskRunner.with(AppContextHolder.getContext()).execute(new BaseObserver2<String[]>() {
            @Override
            public void handleValue(String[] strings) {
                new ImageSaver(img).save();
            }
        });
    }

    // 显示申请信用卡推荐弹框
    public final void showApplyCardRecommend(final WebView view, String paramsVal) {
        final String dialogType = paramsVal;

        switch (dialogType) {
            case "1":
            case "2":
                List<String> bankCodeList = new ArrayList<>();
                bankCodeList.add(BankNameHelper.getBankCodeByBankName("光大银行"));
                bankCodeList.add(BankNameHelper.getBankCodeByBankName("浦发银行"));

                ApplyCardRecommendAdapter.OnCardSelectListener onCardSelectListener = new ApplyCardRecommendAdapter.OnCardSelectListener() {

                    // On selection the code is resolved again from the chosen bank's name and
                    // stored when known. handleCurrentBankName then gets an empty code so it
                    // derives the code from the name and preloads scripts before the apply URL
                    // loads. The retention reason is reported as a skip reason for type "1" and a
                    // dropout reason for type "2".
                    @Override
                    public void onCardSelected(String applyUrl, String bankName, String retentionReason) {
                        String bankCode = BankNameHelper.getBankCodeByBankName(bankName);
                        if (StringUtils.isNotEmpty(bankCode)) {
                            ConfigHolder2.getInstance().setValue(bankCode);
                        }

                        invokeHandleBankName(MainJsBridgeHandler.this, view, bankName, "");
                        view.loadUrl(applyUrl);
                        if (StringUtils.equals(dialogType, "1")) {
                            Options.getInstance().reportSkipReason(retentionReason);
                        } else if (StringUtils.equals(dialogType, "2")) {
                            Options.getInstance().reportDropoutReason(retentionReason);
                        }
                    }
                };
                Options.getInstance().showRecommendDialog(view.getContext(), bankCodeList, onCardSelectListener, dialogType, view);
                break;
        }
    }

    /**
     * 处理其他引导API通用协议
     */
    public final boolean handleApiRequest(WebView view, Uri url) {
        String path = url.getPath();
        Context context = view.getContext();

        // Null when the context is not an Activity; bindThirdPartAccount then does nothing.
        Activity maxActivity = context instanceof Activity ? (Activity) view.getContext() : null;

        // 根据path过滤掉不需要排查的协议
        if (!apiPaths.contains(path)) {
            TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "MainJsBridgeHandler", url.toString());
        }

        if (StringUtils.isEmpty(path)) {
            TLogWrapper.warn("MyMoneySms", "MainJsBridgeHandler", "error: request path is null");
            return false;
        }

        if ("/showApplyCardDropoutDialog".equals(path)) {
            reportPathUsage("/showApplyCardDropoutDialog");
            String p = url.getQueryParameter("p");
            String from = url.getQueryParameter("from");
            // The single-argument URLDecoder.decode uses the platform default charset.
            String decoded = URLDecoder.decode(p);
            Options.getInstance().showDropoutDialog(view, decoded, from);
        } else if ("/isOpenNotification".equalsIgnoreCase(path)) {
            reportPathUsage("/isOpenNotification");
            String paramsVal = url.getQueryParameter("cb");
            callbackNotificationEnabled(view, paramsVal);
        } else if ("/fetchExtraData".equals(path)) {
            callbackExtraData(view);
        } else if ("/getEncryptedData".equalsIgnoreCase(path)) {
            // 获取编码数据
            getEncryptedData(view, url);
        } else if ("/getDecryptedData".equalsIgnoreCase(path)) {
            getDecryptedData(view, url);
        } else if ("/getLoadInfo".equals(path)) {
            TLogWrapper.debug("MainJsBridgeHandler", "/getLoadInfo - 调用获取信息 path=" + path);
            getLoadInfo(view);
        } else if ("/getCardInfo".equals(path)) {
            reportPathUsage("/getCardInfo");
            TLogWrapper.debug("MainJsBridgeHandler", "/getCardInfo - 获取卡片信息 path=" + path);
            getCardInfo(view);
        } else if ("/sendNewActivationStatistics".equals(path)) {
            reportPathUsage("/sendNewActivationStatistics");
            reportNewActivationStatistics(view, url);
        } else if ("/feedbackSuccess".equals(path)) {
            onFeedbackSuccess(url);
        } else if ("/getCurrentBankName".equals(path)) {
            String currentBankName = UrlUtils2.getParam(url, "currentBankName");
            String currentBankCode = UrlUtils2.getParam(url, "currentBankCode");
            // The stored bank code is cleared before the page's bank name is handled, so a code
            // left over from an earlier selection does not remain.
            ConfigHolder2.getInstance().setValue("");
            handleCurrentBankName(view, currentBankName, currentBankCode);
        } else if ("/showApplyCardRecommendDialog".equals(path)) {
            reportPathUsage("/showApplyCardRecommendDialog");
            String dialogType = UrlUtils2.getParam(url, "dialogType");
            // With no dialogType the recommend dialog defaults to type "1".
            showApplyCardRecommend(view, StringUtils.isEmpty(dialogType) ? "1" : dialogType);
        } else if ("/getLocalImportSource".equals(path)) {
            reportPathUsage("/getLocalImportSource");
            getLocalImportSource(view);
        } else if ("/getOwnedCardType".equalsIgnoreCase(path)) {
            reportPathUsage("/getOwnedCardType");
            getOwnedCardType(view);
        } else if ("/getBankCardStatus".equals(path)) {
            reportPathUsage("/getBankCardStatus");
            // Only the last four digits of bankNum are used for the lookup, and the page names its
            // callback through "cb".
            queryBankCardStatus(view, UrlUtils2.getParam(url, "bankName"),
                    BankNameHelper.getLastFour(UrlUtils2.getParam(url, "bankNum")), UrlUtils2.getParam(url, "cb"));
        } else if ("/requestBindThirdPartAccount".equals(path)) {
            reportPathUsage("/requestBindThirdPartAccount");
            bindThirdPartAccount(view, maxActivity, url);
        } else if ("/scanIDCard".equalsIgnoreCase(path)) {
            // 仅视为已处理
        } else if ("/scanBankCard".equalsIgnoreCase(path)) {
            reportPathUsage("/scanBankCard");
            // The scan starts only after the camera permission is granted; a denial does nothing
            // and the page is not told.
            requestCameraPermission(context, () -> {
                startBankCardScan(view, url);
            });
        } else if ("/fetchDeviceInfo".equals(path)) {
            reportPathUsage("/fetchDeviceInfo");
        } else if ("/hasNotch".equalsIgnoreCase(path)) {
            reportPathUsage("/hasNotch");

            // Notch presence, notch height and status bar height go to onHasNotch as one JSON
            // string.
            JSONObject response = new JSONObject();
            try {
                response.put("hasNotch", NotchUtils.hasNotch(view.getContext()));
                response.put("notchHeight", NotchUtils.getNotchHeight(view.getContext()));
                response.put("statusBarHeight", DimensionUtil.getStatusBarHeight(view.getContext()));
                JsHelper.executeJs(view, "onHasNotch", response.toString());
            } catch (JSONException e) {
                TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
            }
        } else if ("/pay".equals(path)) {
            reportPathUsage("/pay");
            String channel = UrlUtils2.getParam(url, "channel");
            String payParamStr = UrlUtils2.getParam(url, "payParam");
            String callback = UrlUtils2.getParam(url, "callback");

            PayResult payResult = new PayResult();
            try {
                // Parsing and the channel call share one try block, so a bad payParam or a
                // throwing channel lands in the catch, which answers the page's callback with code
                // -9001 and an internal-error message.
                PayParam payParam = new Gson().fromJson(payParamStr, PayParam.class);
                PayChannelManager.getInstance().pay(channel, payParam);
                PayStateManager.getInstance().onPayStart(channel);
                payResult.setResultCode(-9001);
                payResult.setResultMsg("支付渠道不存在");
                JsHelper.executeJs(view, callback, payResult.toJson());
            } catch (Exception e) {
                payResult.setResultCode(-9001);
                payResult.setResultMsg("内部错误");
                JsHelper.executeJs(view, callback, payResult.toJson());
            }
        } else if ("/isSupportHuaweiPay".equals(path)) {
            reportPathUsage("/isSupportHuaweiPay");
            callbackHuaweiPaySupport(view);
        } else {
            return false;
        }
        return true;
    }

    // 处理app通用协议请求
    public final boolean handleAppRequest(WebView view, Uri url) {
        String path = url.getPath();
        if (!appPaths.contains(path)) {
            TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "MainJsBridgeHandler", url.toString());
        }

        if ("/importNetLoan".equals(path)) {
            reportPathUsage("/importNetLoan");
            String attachDataKey = UrlUtils2.getParam(url, "callback");
            String entry = UrlUtils2.getParam(url, "entry");
            if (view.getContext() instanceof BaseResultActivity) {
                BaseResultActivity context = (BaseResultActivity) view.getContext();
                // Only a BaseResultActivity can start the flow. The callback key is kept as the
                // WebView's tag and the view is registered with the activity, then the browser
                // activity is started for result with request code 9001.
                Intent intent = ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(context, NetLoanUtil.buildCallbackUrl(attachDataKey, entry));
                context.setWebView(view);
                view.setTag(attachDataKey);
                context.startActivityForResult(intent, 9001);
            }
        } else if ("/requestOpenSysSetting".equals(path)) {
            reportPathUsage("/requestOpenSysSetting");
            String p = UrlUtils2.getParam(url, "p");
            String callback = UrlUtils2.getParam(url, "cb");

            try {
                // "p" selects system settings ("0"), Wi-Fi settings ("1") or app details ("2");
                // any other value opens nothing but success is still reported. A null "p" makes
                // the String switch throw, which the catch logs, and then no callback is sent.
                int pLabel = -1;
                switch (p) {
                    case "0":
                        pLabel = 0;
                        break;
                    case "1":
                        pLabel = 1;
                        break;
                    case "2":
                        pLabel = 2;
                        break;
                    default:
                        break;
                }

                if (pLabel != -1) {
                    switch (pLabel) {
                        case 0:
                            SettingsNavigator.openSettings(view.getContext());
                            break;
                        case 1:
                            SettingsNavigator.openWifiSettings(view.getContext());
                            break;
                        case 2:
                            SettingsNavigator.openAppDetails(view.getContext());
                            break;
                        default:
                            break;
                    }
                }

                JSONObject ret = new JSONObject();
                ret.put("success", true);
                JsHelper.executeJs(view, callback, ret.toString());
            } catch (Exception e) {
                TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
            }
        } else if ("/postFormRequest".equals(path)) {
            // 编码请求
            reportPathUsage("/postFormRequest");
            String params = UrlUtils2.getParam(url, "params");
            postFormRequest(view, params);
        } else if ("/postBodyRequest".equals(path)) {
            // 请求体
            reportPathUsage("/postBodyRequest");
            String params = UrlUtils2.getParam(url, "params");
            postBodyRequest(view, params);
        } else if ("/getRequest".equals(path)) {
            reportPathUsage("/getRequest");
            String params = UrlUtils2.getParam(url, "params");
            getRequest(view, params);
        } else if ("/getImageRequest".equals(path)) {
            reportPathUsage("/getImageRequest");
            String params = UrlUtils2.getParam(url, "params");
            getImageRequest(view, params);
        } else if ("/addLifeBill".equals(path)) {
            // The callback name is kept as the view's tag before launching for result with request
            // code 9007; the cast assumes the context is an Activity.
            String callBack = url.getQueryParameter("callback");
            view.setTag(callBack);
            ImportOtherBillActivity.launchForResult((Activity) view.getContext(), 10, 9007);
        } else if ("/bankProgressQuery".equalsIgnoreCase(path)) {
            reportPathUsage("/bankProgressQuery");
            queryBankProgress(view);
        } else if ("/refreshEBankBill".equalsIgnoreCase(path)) {
            reportPathUsage("/refreshEBankBill");

            // The refresh runs first and its completion callback then goes home, so home shows the
            // refreshed data.
            MainPageSyncer.getInstance().refresh(view.getContext(), null, () -> refreshAfterImport(view));
        } else if ("/refreshOrAddDataSource".equals(path)) {
            // The data-source check runs only after MainPageSyncer's refresh completes.
            MainPageSyncer.getInstance().refresh(view.getContext(), null, () -> onRefreshDataSource(view, url));
        } else if ("/shebaoQueryResult".equals(path)) {
            reportPathUsage("/shebaoQueryResult");
            String jsonResult = UrlUtils2.getParam(url, "info");
            // The "info" parameter is passed through as a JSON string without parsing here.
            NewDataSourceChecker.getInstance().onShebaoQueryResult(jsonResult);
        } else if ("/saveToLocalAlbum".equals(path)) {
            reportPathUsage("/saveToLocalAlbum");
            String img = url.getQueryParameter("img");
            saveImageToAlbum(img);
        } else if ("/helpfeedback/contact".equals(path)) {
            AppRouter.openFeedbackContact(view.getContext());
        } else if ("/helpfeedback/loanfeedback".equals(path)) {
            reportPathUsage("/helpfeedback/loanfeedback");
            LoanWebBrowserActivity.start(view.getContext(), UrlConfig.getInstance().getMyFeedbackUrl());
        } else if ("/helpfeedback/getfeedbackstatus".equals(path)) {
            // Records that feedback was submitted and stamps the submit time in milliseconds.
            UserPreferences.setUserFeedback(true);
            AppPrefs.setMineUserFeedbackLastSubmitTime(System.currentTimeMillis());
        } else if ("/toast".equals(path)) {
            String msg = url.getQueryParameter("msg");
            String type = url.getQueryParameter("type");
            // An empty message is only logged, and the path still counts as handled.
            if (StringUtils.isEmpty(msg)) {
                TLogWrapper.log("warning: toast msg is empty!");
                return true;
            }

            // Both branches show the same toast, so "type" does not change the result.
            if ("1".equals(type)) {
                ToastUtils.show(msg);
            } else {
                ToastUtils.show(msg);
            }
        } else if ("/setBackBehavior".equalsIgnoreCase(path)) {
            setBackBehavior(view, url);
        } else if ("/goToCardDetail".equals(path)) {
            goToCardDetail(view,
                    UrlUtils2.getParam(url, "bankName"), BankNameHelper.getLastFour(UrlUtils2.getParam(url, "bankNum")));
        } else if ("/loginStatusRequest".equals(path)) {
            handleLoginStatus(view, url);
        } else if ("/navigate".equals(path)) {
            String page = UrlUtils2.getParam(url, "page");
            // Page "ThirdpartyRepayment" hands the bank name from "activityName" to the repay
            // module; "ImportCard" opens the import main screen. Any other page does nothing but
            // is still reported as handled.
            switch (page) {
                case "ThirdpartyRepayment": {
                    String bankName = UrlUtils2.getParam(url, "activityName");
                    ProviderLocator.getRepayModuleProvider().handleRepayBank(view, bankName);
                    break;
                }
                case "ImportCard": {
                    BillImportFacade.openImportMain(view.getContext());
                }
            }
        } else if ("/requireAlipay".equalsIgnoreCase(path)) {
            reportPathUsage("/requireAlipay");
            requireAlipay(view, url);
        } else if ("/phoneBinding".equals(path)) {
            reportPathUsage("/phoneBinding");
            String tips = url.getQueryParameter("tips");
            gotoPhoneBinding(view, tips);
        } else if ("/refeshSuixinyong".equals(path) || "/refreshSuixinyong".equals(path)) {
            TaskScheduler.execute(MainJsBridgeHandler::refreshBillPage);
        } else if ("/refeshFuDai".equals(path) || "/refreshFuDai".equals(path)) {
            reportPathUsage("/refeshFuDai");
            TaskScheduler.execute(MainJsBridgeHandler::refreshLoanPage);
        } else if ("/goLogin".equalsIgnoreCase(path)
                || "/guideLogin".equalsIgnoreCase(path)
                || "/requestLogin".equalsIgnoreCase(path)) {
            // Three login paths share this branch and differ only in the parameters they pass on
            // to guideLogin.
            String pNav = url.getQueryParameter("p_nav");
            String redirectType = UrlUtils2.getParam(url, "redirectType");
            String loginTips = UrlUtils2.getParam(url, "loginTips");
            String showLoanCover = UrlUtils2.getParam(url, "isNeedShieldThirdPartyLogin");
            boolean isNeedShow = false;
            try {
                // Boolean.parseBoolean is true only for "true" in any letter case, so an absent
                // parameter gives false.
                isNeedShow = Boolean.parseBoolean(showLoanCover);
            } catch (Exception e) {
                TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
            }
            ProviderLocator.getMainProvider().guideLogin(view, pNav, redirectType, loginTips, isNeedShow);
        } else {
            return false;
        }
        return true;
    }

    // 处理finance协议请求,返回 true:已处理,false:未处理
    public final boolean handleFinanceRequest(WebView view, Uri url) {
        String path = url.getPath();
        boolean ret = false;

        if ("/barStyle".equals(path)) {
            // 设置h5状态栏样式
            BarStyleHelper.setBarStyle(view, url);
            ret = true;
        }
        return ret;
    }

    /**
     * Returns a JSON string with fixed power, batterystatus and gyro keys; no sensor is read, and
     * the string is also logged.
     */
    public final String collectSensorData() {
        JSONObject sensorData = new JSONObject();
        try {
            sensorData.put("power", "");
            sensorData.put("batterystatus", "");
            sensorData.put("gyro", "");
        } catch (JSONException e) {
            TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
        }
        TLogWrapper.debugTagged("MainJsBridgeHandler", "SensorData", sensorData.toString());
        return sensorData.toString();
    }

    /**
     * Null or opaque URIs are rejected first because Uri.getQueryParameter throws on opaque URIs.
     * Values are decoded again with Uri.decode on top of the parameter decoding. The event is sent
     * only when both etype and newaction are non-empty; inner_media is optional.
     */
    public final void reportNewActivationStatistics(WebView view, Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        String etype = uri.getQueryParameter("etype");
        String newaction = uri.getQueryParameter("newaction");
        String inner_media = uri.getQueryParameter("inner_media");
        etype = Uri.decode(etype);
        newaction = Uri.decode(newaction);
        inner_media = Uri.decode(inner_media);

        if (!TextUtils.isEmpty(etype) && !TextUtils.isEmpty(newaction)) {
            EventTracker.create("").setNewAction(newaction).setEventType(etype).setInnerMedia(inner_media).send();
            TLogWrapper.log("receiveNewActivationStatistics, eType: " + etype + ",newaction: " + newaction + ",inner_media: " + (
                    TextUtils.isEmpty(inner_media) ? "" : inner_media)
            );
        }
    }

    /**
     * Wraps queryCardAccount in a Single that works on an io thread and delivers on the main
     * thread, so subscribers may touch views directly.
     */
    public final Single<CardAccount> queryCardAccountObservable(String bankName, String lastDigits) {
        return Single.<CardAccount>create(emitter -> queryCardAccount(bankName, lastDigits, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * "1" in any letter case makes back close the page; any other value, absent included, turns
     * that off. Non-BaseActivity contexts are only logged.
     */
    public final void setBackBehavior(WebView view, Uri uri) {
        try {
            String isOpenBackClose = uri.getQueryParameter("isOpenBackClose");
            Context context = view.getContext();
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setExitOnBack("1".equalsIgnoreCase(isOpenBackClose));
            } else {
                TLogWrapper.warn("MyMoneySms", "MainJsBridgeHandler", "Context cannot cast to BaseActivity");
            }
        } catch (Exception e) {
            TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
        }
    }

    public boolean doShouldOverrideUrlLoading(WebView view, String url) {
        TLogWrapper.debug("MainJsBridgeHandler", "called with: view = [" + view + "], url = [" + url + "]");
        boolean handled = false;
        if (view != null && !StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if ("fenritra".equals(scheme)) {
                if ("api".equals(host)) {
                    handled = handleApiRequest(view, uri);
                } else if ("app".equals(host)) {
                    handled = handleAppRequest(view, uri);
                } else if ("goback".equalsIgnoreCase(host)) {
                    TLogWrapper.debug("MainJsBridgeHandler", "卡牛h5通用webview返回协议 fenritra://goback");
                    // The goback host pops WebView history directly and is always reported as
                    // handled.
                    view.goBack();
                    handled = true;
                } else if ("finance".equals(host)) {
                    TLogWrapper.debug("MainJsBridgeHandler", "卡牛h5通用finance协议  fenritra://finance");
                    handled = handleFinanceRequest(view, uri);
                }
            }
            TLogWrapper.debug("MainJsBridgeHandler", "MainJsBridgeHandler 是否有处理doShouldOverrideUrlLoading: " + handled);
        }
        return handled;
    }

    /**
     * A logged-out user gets a toast. When logged in, the bind-phone screen opens only from an
     * Activity context, with the page's tips; other contexts do nothing.
     */
    public final void gotoPhoneBinding(WebView view, String tips) {
        if (LoginChecker.isLoggedIn()) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                AppRouter.openBindPhoneWithTips(activity, 5, tips);
            }
        } else {
            ToastUtils.show("你好像还没有登录哦，请登录后重试.");
        }
    }

    /**
     * Asks for the camera permission and runs the scan only when it is granted; denial does
     * nothing, and a null scan is allowed.
     */
    public final void requestCameraPermission(Context context, Runnable scan) {
        PermissionChecker.request(new PermissionRequest.Builder().with(context)
                .permission("android.permission.CAMERA")
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        if (scan != null) {
                            scan.run();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {

                    }
                }).build());
    }

    /**
     * Builds {"success":…,"result":{"code":…,"message":…}} for the page. The string is logged on a
     * TaskScheduler thread so logging does not delay the reply. On failure it returns "{}", so
     * callers always get valid JSON.
     */
    public final String buildJsResult(boolean success, int errorCode, String message) {
        //构造H5需要的Json串
        try {
            JSONObject result = new JSONObject();
            result.put("success", success);

            JSONObject errorObj = new JSONObject();
            errorObj.put("code", errorCode);
            errorObj.put("message", message);
            result.put("result", errorObj);

            final String resultStr = result.toString();

            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    logMessage(resultStr);
                }
            });
            return resultStr;
        } catch (Exception e) {
            TLogWrapper.error("其他", "MyMoneySms", "MainJsBridgeHandler", e);
        }
        return new JSONObject().toString();
    }

    /**
     * 上报协议使用情况
     */
    public final void reportPathUsage(final String path) {
        TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "MainJsBridgeHandler", "To remove path：" + path);
    }

    /**
     * Posts the Alipay call to TaskScheduler because PayTask.pay blocks and must not run on the
     * main thread.
     */
    public final void requireAlipay(final WebView view, final Uri url) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                payWithAlipay(url, view);
            }
        });
    }

    /**
     * Without a stored user name the user gets a confirm dialog, and only its confirm button
     * starts login with the progress page as target; there is no cancel listener. With a user name
     * the progress page opens directly.
     */
    public void queryBankProgress(WebView view) {
        final Context context = view.getContext();
        if (StringUtils.isEmpty(UserPreferences.getCurrentUserName())) {
            //没有任何用户，弹框
            DialogUtils3.showConfirmDialog(context, "提示", "亲,查询办卡进度需要登录卡牛账号呀~", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onLoginDialogConfirm(context, dialog, which);
                }
            }, null);
        } else {
            //有用户名，直接跳转申请进度
            Intent intent = ApplyCardAndLoanWebBrowserActivity.buildLoginIntent(context);
            context.startActivity(intent);
        }
    }
}
