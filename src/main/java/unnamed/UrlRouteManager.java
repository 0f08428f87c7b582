/*
 * Turns a link into an Intent for an in-app page. resolveIntent dispatches on scheme and host: on
 * the custom scheme, the external-launch host goes to buildExternalIntent and the app host to
 * buildAppIntent, which picks a page by path. http or https links are tried against the router
 * before falling back to an in-app web page. buildPageDirectIntent opens a loan or card account
 * detail page from a directId and a JSON param. resolveIntent then retries the router and adds the
 * caller's fromFlag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanAccountDetailActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouteManager {
    /**
     * 根据pageDirect构造intent
     */
    public static Intent buildPageDirectIntent(Context context, Uri uri) {
        // The home intent is the default result. It is returned when directId or param is missing,
        // when directId is neither 2 nor 3, or when the JSON can't be parsed.
        Intent intent = NewBillFragment.createHomeIntent(context);
        String directId = uri.getQueryParameter("directId");
        String param = uri.getQueryParameter("param");
        if (directId == null || param == null) {
            return intent;
        }
        switch (directId){
            case "2":
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // A missing loanId does not throw; optString yields a default value, which is
                    // then passed to the existence check.
                    String loanId = jsonObject.optString("loanId");
                    if(LoanManager.getInstance().isAccountExisting(loanId)){
                        LoanInfo loanInfo = LoanManager.getInstance().queryNetLoanAccount(loanId);
                        // The loan record is converted to its display form, then the detail page
                        // is opened with the clickStatuButton action.
                        intent = NetLoanAccountDetailActivity.buildIntentWithAction(context, LoanManager.getInstance().toDisplayVo(loanInfo), "clickStatuButton");
                    } else {
                        intent = NewBillFragment.createHomeIntent(context);
                    }
                } catch (JSONException e) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "URLRouteManager", e);
                    return intent;
                }
                break;
            case "3":
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    String bankCode = jsonObject.optString("bankCode");
                    String accountId = jsonObject.optString("accountId");
                    // For legacy loan bank codes, accountId is treated as a loan id string; for
                    // other codes, it is parsed as a numeric card account id.
                    if(BankNameHelper.isLegacyLoanCode(bankCode)){
                        if(LoanManager.getInstance().isAccountExisting(accountId)){
                            LoanInfo loanInfo = LoanManager.getInstance().queryNetLoanAccount(accountId);
                            intent = NetLoanAccountDetailActivity.buildIntentWithAction(context, LoanManager.getInstance().toDisplayVo(loanInfo), "refreshCard");
                        } else {
                            intent = NewBillFragment.createHomeIntent(context);
                        }
                    }else {
                        // A non-numeric accountId, such as "abc", throws NumberFormatException,
                        // which is caught below so that the home intent is returned.
                        long id = Long.parseLong(accountId);
                        CardAccount cardAccount = ProviderLocator.getAccountProvider().getCardAccountById(id);
                        if (cardAccount != null) {
                            // Hidden card accounts are not opened; the user lands on the home page
                            // instead.
                            if (!cardAccount.isHidden()) {
                                intent = CardAccountViewPagerActivity.Companion.createActionIntent(context, id, "refreshCard");
                            } else {
                                intent = NewBillFragment.createHomeIntent(context);
                            }
                        } else {
                            intent = NewBillFragment.createHomeIntent(context);
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Either parse failure logs the exception and returns the home intent, because
                    // every reassignment in this case comes after the parsing that can fail.
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "URLRouteManager", e);
                    return intent;
                }
                break;
        }
        return intent;
    }

    /**
     * 兼容处理可由路由识别的URL，跳转APP内部页面
     */
    public static Intent buildCompatIntent(Uri uri) {

        Intent intent = null;
        String url = uri.toString();

        // Returns null for any URL the router does not recognise; resolveIntent relies on that
        // null to choose its fallbacks.
        if (RouterHelper.isRouterUrl(url)) {
            TLogWrapper.logTagged("URLRouteManager", "Use compatFenritraRouter for url: " + uri.toString());
            intent = RouteChecker.toIntent(uri);
        }

        return intent;
    }

    @Deprecated
    public static Intent buildAppIntent(Context context, Uri uri, int fromFlag) {
        String pageAddress = uri.getPath();
        // url may be absent. For /applyloan an empty value is replaced by the default loan page,
        // while /applycard passes it on unchanged.
        String url = UrlUtils2.getQueryParam(uri, "url");

        TLogWrapper.logTagged("URLRouteManager", "onFenriTraAppRequest: " + uri.toString());

        Intent intent = null;

        // 申请信用卡 fenritra://app/applycard?url=xxx
        if ("/applycard".equals(pageAddress)) {
            String positionId = UrlUtils2.getQueryParam(uri, "p_nav");
            intent = ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(context, PluginCommunicatorRegistry.getInstance().appendNavParam(url, StringUtils.isEmpty(positionId) ? "Cardgeek_Community_Cahome" : positionId));
        }
        // 贷款入口 fenritra://app/applyloan?url=xxx
        else if ("/applyloan".equals(pageAddress)) {
            // 不为空直接打开，否则打开默认贷款页
            if (TextUtils.isEmpty(url)) {
                url = UrlConfig.getInstance().getLoanFrontCommonUrl();
            }
            intent = LoanWebBrowserActivity.buildIntentForUrl(context, url);
        }
        // 页面直达统一入口 fenritra://app/pageDirect
        else if("/pageDirect".equals(pageAddress)){
            intent = buildPageDirectIntent(context, uri);
        }
        return intent;
    }

    /**
     * 没有特殊情况下不要调用此接口方法
     */
    @Deprecated
    public static Intent resolveIntent(Context context, Uri uri, int fromFlag) {
        // Opaque URIs such as mailto:x don't support query lookups, so they are rejected before
        // any routing.
        if (uri == null || uri.isOpaque()) {
            return null;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();

        Intent intent = null;
        if ("fenritra".equalsIgnoreCase(scheme)) {
            if ("launch.router.example".equalsIgnoreCase(host)) {
                intent = buildExternalIntent(context, uri);
            }
            else if ("app".equalsIgnoreCase(host)) {
                intent = buildAppIntent(context, uri, fromFlag);
            }
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = buildCompatIntent(uri);

            // 未识别时用网页打开，并标记是否为贷款页面
            String url = uri.toString();
            // Every http or https link gets an intent here, so the router retry below runs only
            // for the custom scheme or other schemes.
            if (intent == null) {
                // isLoan is true when the URL contains the default loan page address anywhere in
                // it, not only as a prefix.
                boolean isLoan = StringUtils.contains(url, UrlConfig.getInstance().getLoanFrontCommonUrl());
                intent = ApplyCardAndLoanWebBrowserActivity.buildIntentWithLoanFlag(context, url, isLoan);
            }
        }
        if (intent == null) {
            intent = buildCompatIntent(uri);
        }

        // A fromFlag of 0 adds no extra; any other value is put under the fromFlag key.
        if (intent != null && fromFlag != 0) {
            intent.putExtra("fromFlag", fromFlag);
        }
        return intent;
    }

    @Deprecated
    public static Intent resolveUrl(Context context, String url, int fromFlag) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return resolveIntent(context, Uri.parse(url), fromFlag);
    }

    /**
     * 处理站外跳转链接，打开url参数指定的网页
     */
    public static Intent buildExternalIntent(Context context, Uri uri) {
        TLogWrapper.logTagged("URLRouteManager", "navigate from external, params: " + uri.toString());

        Intent intent = null;
        uri.getQueryParameter("sourceId");
        String url = UrlUtils2.getQueryParam(uri, "url");

        // With no url parameter the result is null, and resolveIntent then tries the router.
        if (!TextUtils.isEmpty(url)) {
            intent = ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(context, url);
        }

        return intent;
    }


}
