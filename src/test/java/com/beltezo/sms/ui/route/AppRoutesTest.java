package com.beltezo.sms.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.account.AddCreditCardActivity;
import com.beltezo.sms.ui.ebank.EbankImportNewResultActivity;
import com.beltezo.sms.ui.help.QiDianContactActivity;
import com.beltezo.sms.ui.main.fragment.MainCalendarFragmentTest;
import com.beltezo.sms.ui.mine.SettingActivity;
import com.fenritra.app.bankcard.BankCardListActivity;
import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.fenritra.usercenter.ui.UserLoginActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NetLoanUtil;
import unnamed.RouteChecker;
import unnamed.RouterHelper;
import unnamed.UrlConfig;

/** Pages reached only by their route: links of the app's web pages (RouterHelper, as the web client routes them) and ARouter paths. */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    /** An old add-card link becomes /app/emptyActivity with its holder path; the interceptor opens the add-card page in its place. */
    @Test
    public void accountEditLinkOpensAddCard() throws Exception {
        // ARouter starts its interceptors once a process, with the first test's application
        Field started = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        started.setAccessible(true);
        for (Object interceptor : (List<?>) started.get(null)) {
            ((IInterceptor) interceptor).init(RuntimeEnvironment.getApplication());
        }
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterHelper.routeIfPossible(page, RouteChecker.uriBuilder().path("/app/accountEdit").build().toString()));
        assertEquals(AddCreditCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Links the path replace service rewrites to their route group's host still open their pages: a
     * one-part app link (host app), a repay page (host repay) and, signed out, the user's loans
     * (sign-in first, host usercenter).
     */
    @Test
    public void rewrittenLinksOpenTheirPages() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterHelper.routeIfPossible(page, RouteChecker.uriBuilder().path("/mineSettings").build().toString()));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(RouterHelper.routeIfPossible(page, RouteChecker.uriBuilder().path("/app/myDepositCard").build().toString()));
        assertEquals(BankCardListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(RouterHelper.routeIfPossible(page, RouteChecker.uriBuilder().path("/myLoan").build().toString()));
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Signed in, the user's loans (/myLoan) and a loan's order (NetLoanUtil.openLoanOrderDetail) open in the loan browser. */
    @Test
    public void loanLinksOpenTheLoanBrowser() throws Exception {
        Screens.hostServices();
        MainCalendarFragmentTest.signIn("13800138061");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterHelper.routeIfPossible(page, RouteChecker.uriBuilder().path("/myLoan").build().toString()));
        Intent loans = nextStarted();
        assertEquals(LoanWebBrowserActivity.class.getName(), loans.getComponent().getClassName());
        assertEquals(RouteChecker.getInstance().getMyLoanUrl(), loans.getStringExtra("url"));
        NetLoanUtil.openLoanOrderDetail(page, "fql", "42");
        Intent order = nextStarted();
        assertEquals(LoanWebBrowserActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("url").endsWith("orderDetail?productCode=fql&&orderId=order_42"));
    }

    /** /app/qidianKefu opens the customer-service page of its url. */
    @Test
    public void kefuLinkOpensItsPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String kefu = UrlConfig.getInstance().getWebRootUrl() + "kefu.html";
        assertTrue(RouterHelper.routeIfPossible(page, RouteChecker.uriBuilder().path("/app/qidianKefu")
                .appendQueryParameter("from", "help").appendQueryParameter("url", kefu).build().toString()));
        Intent next = nextStarted();
        QiDianContactActivity contact = Robolectric.buildActivity(QiDianContactActivity.class, next).setup().get();
        WebView web = (WebView) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(kefu, shadowOf(web).getLastLoadedUrl());
    }

    /** /app/ebankImportNewResultActivity tells the import is done; 完成 closes it. */
    @Test
    public void ebankImportResultShowsAndCloses() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/ebankImportNewResultActivity").withInt("requestFrom", 1).navigation(page);
        EbankImportNewResultActivity result = Robolectric.buildActivity(EbankImportNewResultActivity.class, nextStarted()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("网银账单导入完成", ((TextView) root.getChildAt(0)).getText().toString());
        ((Button) root.getChildAt(1)).performClick();
        assertTrue(result.isFinishing());
    }

    /** /app/personalTaxCalculator hands the tax mini program to WeChat and closes. */
    @Test
    public void taxCalculatorGoesToWechat() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/personalTaxCalculator").navigation(page);
        Intent next = nextStarted();
        assertEquals(WechatTaxMinAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WechatTaxMinAppActivity.class, next).setup().get().isFinishing());
    }

    /** Routes pass the interceptors on ARouter's threads, then start on the main thread. */
    private static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }
}
