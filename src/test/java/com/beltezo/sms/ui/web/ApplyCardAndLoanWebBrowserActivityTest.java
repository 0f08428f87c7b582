package com.beltezo.sms.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.AddCreditCardActivity;
import com.beltezo.sms.ui.account.AddCreditCardFragment;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.MainPageRepayDialogActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import com.beltezo.sms.ui.feedback.UserQuickFeedbackActivity;
import com.beltezo.sms.ui.help.QiDianContactActivity;
import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.fenritra.usercenter.UserCenterTest;

import appserver.AppServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfigManager;
import unnamed.ApplyCardPageHelper;
import unnamed.HostConfig;
import unnamed.JsInjectRules;
import unnamed.ProviderLocator;
import unnamed.AppRouter;
import unnamed.UrlConfig;
import unnamed.UserPreferences;

/** The in-app browser (/app/applycard), opened with a page of the app's server, starts and loads it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardAndLoanWebBrowserActivityTest {

    @Test
    public void browserStartsAndLoadsTheServerPage() {
        String page = UrlConfig.getInstance().getKaniuRootUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCardAndLoanWebBrowserActivity.class).putExtra("url", page);
        ApplyCardAndLoanWebBrowserActivity activity = Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        WebView web = webView(activity.getWindow().getDecorView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * JS bridge: the page's fenritra:// commands reach native code through the browser's own
     * WebView client: a toast shows, the signed-in user's card comes back to the page's callback,
     * the card's detail opens, a bank page's rules come from the server (getCurrentBankName); a command the bridge does not know is left to the page.
     */
    @Test
    public void pageCommandsReachTheBridge() throws Exception {
        UserPreferences.setCurrentUserId("u-bridge");
        long cardId = addCardByHand("招商银行", "7788");
        try {
            ApplyCardAndLoanWebBrowserActivity activity = open(UrlConfig.getInstance().getKaniuRootUrl());
            WebView web = webView(activity.getWindow().getDecorView());
            WebViewClient client = shadowOf(web).getWebViewClient();

            assertTrue(client.shouldOverrideUrlLoading(web, "fenritra://app/toast?msg=%E5%B7%B2%E6%8F%90%E4%BA%A4"));
            assertEquals("已提交", ShadowToast.getTextOfLatestToast());

            assertTrue(client.shouldOverrideUrlLoading(web, "fenritra://api/getCardInfo?from=apply"));
            waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:window.onGetCardInfo("));
            String answer = shadowOf(web).getLastEvaluatedJavascript();
            assertTrue(answer, answer.contains("\"cardNum\":\"7788\"") && answer.contains("\"bankName\":\"招商银行\"")
                    && answer.contains("\"limit\":\"30000.00\""));

            assertTrue(client.shouldOverrideUrlLoading(web, "fenritra://app/goToCardDetail?bankName=招商银行&bankNum=6225000000007788"));
            waitFor(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && CardAccountViewPagerActivity.class.getName().equals(next.getComponent().getClassName());
            });
            assertEquals(cardId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("keyCardAccountId", 0));

            // the bank page's rules come from the server's site list
            AppServer.startDefault().putPage("sites", JsonParser.parseString("{\"sites\":[{\"siteCode\":\"CMB\","
                    + "\"pages\":[{\"enable\":true,\"siteUrl\":\".*apply\",\"pageCode\":\"p1\",\"formControlConfigList\":\"fill()\"}],"
                    + "\"pattern\":\"apply\",\"script\":\"parse()\"}]}").getAsJsonObject());
            assertTrue(client.shouldOverrideUrlLoading(web, "fenritra://api/getCurrentBankName?currentBankCode=CMB"));
            waitFor(() -> "parse()".equals(JsInjectRules.getScriptByDomain("CMB")));
            assertEquals("fill()", JsInjectRules.matchScript("CMB", "https://bank.example/apply"));

            assertFalse(client.shouldOverrideUrlLoading(web, "fenritra://app/noSuchCommand"));
            activity.finish();
        } finally {
            AppServer.startDefault().putPage("sites", null);
            ProviderLocator.getAccountProvider().deleteCard(cardId, true);
            UserPreferences.prefsEditor.clear().commit();
        }
    }

    /** JS bridge: a page's js2native call without callback and args is taken by the bridge; the browser stays open. */
    @Test
    public void bridgeCallWithoutCallbackKeepsTheBrowser() {
        ApplyCardAndLoanWebBrowserActivity activity = open(UrlConfig.getInstance().getKaniuRootUrl());
        WebView web = webView(activity.getWindow().getDecorView());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js2native-call:ready"));
        assertFalse(activity.isFinishing());
        activity.finish();
    }

    /** JS bridge: the page asks for the status of a card the user has hidden; its callback still answers, "not found". */
    @Test
    public void hiddenCardStatusAnswersThePage() throws Exception {
        long cardId = addCardByHand("招商银行", "6611");
        try {
            ProviderLocator.getAccountProvider().updateAccountHiddenStatusById(true, cardId);
            ApplyCardAndLoanWebBrowserActivity activity = open(UrlConfig.getInstance().getKaniuRootUrl());
            WebView web = webView(activity.getWindow().getDecorView());
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "fenritra://api/getBankCardStatus?bankName=招商银行&bankNum=6225000000006611&cb=onStatus"));
            waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:window.onStatus("));
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"alreadyExist\":false"));
            activity.finish();
        } finally {
            ProviderLocator.getAccountProvider().deleteCard(cardId, true);
        }
    }

    /**
     * Loan browser: signed in on the login page, with the home started (it fetches the configs), a quick
     * loan's repay sheet opens the loan's page in LoanWebBrowserActivity; the page gets the signed-in user's
     * cards from getCardInfo, and its helpfeedback/contact command opens the contact page that the help
     * centre's config names.
     */
    @Test
    public void loanBrowserAnswersCardInfoAndOpensContact() throws Exception {
        UserCenterTest.smsLogin("13800138061");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        waitFor(() -> AdConfigManager.INSTANCE.getConfig("kaniu_helpcenter_onlineservice_new") != null);
        long cardId = addCardByHand("招商银行", "6677");
        try {
            NetLoanDisPlayVo quickLoan = new NetLoanDisPlayVo();
            quickLoan.setLoanType(1);
            MainPageRepayDialogActivity.start(home.get(), quickLoan);
            MainPageRepayDialogActivity sheet = Robolectric.buildActivity(MainPageRepayDialogActivity.class,
                    shadowOf(home.get()).getNextStartedActivity()).setup().get();
            Screens.tap(sheet.findViewById(R.id.loan_item_rl)); // 去还款
            LoanWebBrowserActivity loan = Robolectric.buildActivity(LoanWebBrowserActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            WebView web = webView(loan.getWindow().getDecorView());
            WebViewClient client = shadowOf(web).getWebViewClient();
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(UrlConfig.getInstance().getLoanItemsUrl())); // signed in: the loan list

            assertTrue(client.shouldOverrideUrlLoading(web, "fenritra://api/getCardInfo?from=loan"));
            waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:window.onGetCardInfo("));
            String answer = shadowOf(web).getLastEvaluatedJavascript();
            assertTrue(answer, answer.contains("\"cardNum\":\"6677\"") && answer.contains("\"bankName\":\"招商银行\""));

            assertTrue(client.shouldOverrideUrlLoading(web, "fenritra://app/helpfeedback/contact"));
            Intent contact = routed();
            assertEquals(QiDianContactActivity.class.getName(), contact.getComponent().getClassName());
            assertEquals(HostConfig.server() + "kefu", contact.getStringExtra("url"));
            loan.finish();
        } finally {
            home.pause().stop().destroy();
            ProviderLocator.getAccountProvider().deleteCard(cardId, true);
            UserPreferences.prefsEditor.clear().commit();
        }
    }

    /** Share: on the card application page the title bar's share image shares the page through the share chooser; elsewhere the bar offers no share. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rightButtonSharesTheApplicationPage() throws Exception {
        String page = ApplyCardPageHelper.PAGE_URL;
        ApplyCardAndLoanWebBrowserActivity activity = open(page);
        WebView web = webView(activity.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        shadowOf(Looper.getMainLooper()).idle();
        View share = activity.findViewById(R.id.right_img);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screenshots.save(activity, "browser_share_page");

        Screens.tap(share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));

        String other = UrlConfig.getInstance().getLoanFrontCommonUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, other, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, other);
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(activity, "browser_other_page");
        assertEquals(View.GONE, share.getVisibility());
        assertFalse("分享".contentEquals(((TextView) activity.findViewById(R.id.right_btn)).getText()));
    }

    /** The browser's own page starts an Alipay payment through the page bridge; after the user follows a link to another site, that site's page cannot. */
    @Test
    public void paysOnlyFromTheAppsOwnPages() throws Exception {
        ApplyCardAndLoanWebBrowserActivity activity = open(UrlConfig.getInstance().getKaniuRootUrl());
        WebView web = webView(activity.getWindow().getDecorView());
        ApplyCardAndLoanWebBrowserActivity.HzinsJsInterface pay =
                (ApplyCardAndLoanWebBrowserActivity.HzinsJsInterface) shadowOf(web).getJavascriptInterface("hzins");

        pay.aliPay("{\"data\":\"order-1\"}"); // Alipay (its stand-in) answers cancelled
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        web.loadUrl("https://shop.elsewhere.example/"); // the user follows a link to another site
        shadowOf(Looper.getMainLooper()).idle();
        pay.aliPay("{\"data\":\"order-2\"}");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ShadowToast.shownToastCount());
        activity.finish();
    }

    /** A browser closed and destroyed is not kept in memory once nothing of the app's own refers to it. */
    @Test
    public void closedBrowserIsReleased() throws Exception {
        WeakReference<ApplyCardAndLoanWebBrowserActivity> closed = openAndClose(UrlConfig.getInstance().getKaniuRootUrl());
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(closed.get());
    }

    private static WeakReference<ApplyCardAndLoanWebBrowserActivity> openAndClose(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCardAndLoanWebBrowserActivity.class).putExtra("url", page);
        ActivityController<ApplyCardAndLoanWebBrowserActivity> browser =
                Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        browser.get().finish();
        browser.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return new WeakReference<>(browser.get());
    }

    private static ApplyCardAndLoanWebBrowserActivity open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCardAndLoanWebBrowserActivity.class).putExtra("url", page);
        ApplyCardAndLoanWebBrowserActivity activity = Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A credit card added on the add-card screen, as the user adds one; its id. */
    private static long addCardByHand(String bankName, String lastDigits) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class).putExtra("from", 6);
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("bankName", bankName));
        Fragment form = activity.getSupportFragmentManager().getFragments().get(0);
        ((AddCreditCardFragment) form).onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("extraKeyBillDay", 5).putExtra("extraKeyBillDayType", 1));
        ((AddCreditCardFragment) form).onActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("extraKeyRepaymentDay", 25).putExtra("extraKeyRepaymentDayType", 1));
        ((EditText) activity.findViewById(R.id.line_of_credit_et)).setText("30000");
        ((EditText) activity.findViewById(R.id.bank_num_et)).setText(lastDigits);
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber(bankName, lastDigits, 0).getId();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Feedback (/app/feedback, as the help page opens it) loads the suggestion page; once loaded, 我的反馈 opens the user's own page. */
    @Test
    public void feedbackLoadsSuggestionsAndOpensMine() throws Exception {
        Activity help = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openFeedback(help);
        UserQuickFeedbackActivity feedback = Robolectric.buildActivity(UserQuickFeedbackActivity.class, routed()).setup().get();
        WebView web = webView(feedback.getWindow().getDecorView());
        assertEquals(UrlConfig.getInstance().suggestUrl, shadowOf(web).getLastLoadedUrl());

        feedback.onPageFinished(web, UrlConfig.getInstance().suggestUrl); // what its web client reports
        assertEquals("我的反馈", feedback.titleBar.getRightButton().getText().toString());
        feedback.titleBar.getRightButton().performClick();
        assertEquals(UrlConfig.getInstance().getMeUrl(), routed().getStringExtra("url"));
    }

    /** The next page a route started (routes pass ARouter's interceptors on its threads first). */
    private static Intent routed() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
