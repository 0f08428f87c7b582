package com.ixterio.billimport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.widget.menu.FloatViewEngine;
import com.beltezo.sms.pro.huawei.R;
import com.ixterio.billimport.login.secondverify.NetLoanDialogLoginActivity;
import com.ixterio.billimport.login.service.NetLoanImportService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AccountDatabaseService;
import unnamed.BillImportFacade;
import unnamed.CardAccount;
import unnamed.CreditBillData;
import unnamed.MonthlyCreditcardBillDao;

/**
 * A loan-site login sent from the loan login page runs the net-loan import service against the
 * server, and the loan's account with last month's bill is stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetLoanImportTest {

    @Test
    public void loanSiteLoginStoresTheLoanAccountAndItsBill() throws Exception {
        Screens.hostServices();
        // the import centre opens the loan site's login page through the import SDK's facade
        ActivityController<Activity> centre = Robolectric.buildActivity(Activity.class).setup();
        BillImportFacade.openNetLoanLogin(centre.get(), "测试贷", "TESTLOAN", null);
        ActivityController<NetLoanLoginActivity> screen =
                Robolectric.buildActivity(NetLoanLoginActivity.class, shadowOf(centre.get()).getNextStartedActivity()).setup();
        WebView page = screen.get().findViewById(R.id.webView);

        ServiceController<NetLoanImportService> service = submitLogin(page, "secret");
        // logged in, the login page gives way to the import's progress page, which ends on the result page
        Intent progress = nextStarted(screen.get());
        assertEquals(ImportProgressActivity.class.getName(), progress.getComponent().getClassName());
        ActivityController<ImportProgressActivity> progressPage = Robolectric.buildActivity(ImportProgressActivity.class, progress).setup();
        ActivityController<ImportResultActivity> result = Robolectric.buildActivity(ImportResultActivity.class, nextStarted(progressPage.get())).setup();
        Screenshots.save(result.get(), "netloan_import_result");
        assertEquals("成功导入1份账单", ((TextView) result.get().findViewById(R.id.resultDescTv)).getText().toString());
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        CreditBillData bill = lastMonthBill(lastMonth);
        assertNotNull(bill);
        assertEquals(0, new BigDecimal("1200.00").compareTo(bill.getCurrentBalance()));
        assertTrue(screen.get().isFinishing());
        service.destroy();
        result.destroy();
        progressPage.destroy();
        screen.destroy();
        centre.destroy();
    }

    /**
     * A loan login typed with a password the loan site refuses (1102) has NetLoanImportEngine
     * open the second-step dialog over the loan's login page (from the app's screen beneath it): the
     * loan's login form; the name and password typed again are confirmed, the dialog closes and the
     * import goes on: left on its progress page for home, it ends with the ball naming the loan.
     */
    @Test
    public void wrongPasswordDialogAsksForTheLoginAgain() throws Exception {
        Screens.hostServices();
        // the app's screen under the import pages (the one the import engine starts its screens from)
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        BillImportFacade.openNetLoanLogin(home.get(), "测试贷", "TESTLOAN", null);
        ActivityController<NetLoanLoginActivity> page =
                Robolectric.buildActivity(NetLoanLoginActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        ServiceController<NetLoanImportService> service = submitLogin(page.get().findViewById(R.id.webView), "wrong");
        Intent opened = nextStarted(home.get());
        assertEquals(NetLoanDialogLoginActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<NetLoanDialogLoginActivity> dialog = Robolectric.buildActivity(NetLoanDialogLoginActivity.class, opened).setup();
        NetLoanDialogLoginActivity screen = dialog.get();
        assertEquals("测试贷登录", ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        Screenshots.save(screen, "netloan_wrong_password_dialog");
        List<EditText> fields = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), fields);
        assertEquals(2, fields.size());
        fields.get(0).setText("13800138000");
        fields.get(1).setText("secret");
        Screens.tap(screen.findViewById(R.id.confirmBtn));
        assertTrue(screen.isFinishing());
        dialog.pause().stop().destroy();

        ActivityController<ImportProgressActivity> progressPage = Robolectric.buildActivity(ImportProgressActivity.class, nextStarted(page.get())).setup();
        progressPage.get().onBackPressed(); // the user leaves it for home
        progressPage.pause().stop().destroy();
        page.pause().stop().destroy();
        home.pause().resume();
        String[] ball = new String[1];
        waitFor(() -> "成功导入1个贷款账单".equals(ball[0] = FloatViewEngine.getInstance().getFloatLayout() == null ? ball[0]
                : String.valueOf(FloatViewEngine.getInstance().getFloatLayout().getFloatView().getRefreshSwitchTextView().getText())));
        Screenshots.save(home.get(), "netloan_import_ball");
        service.destroy();
        home.pause().stop().destroy();
    }

    /**
     * Confirmed while the phone is offline, the second-step dialog stays open; when it is then
     * closed without a confirm, the import is cancelled and its service ends.
     */
    @Test
    public void dialogClosedAfterAnOfflineConfirmEndsTheImport() throws Exception {
        Screens.hostServices();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        BillImportFacade.openNetLoanLogin(home.get(), "测试贷", "TESTLOAN", null);
        ActivityController<NetLoanLoginActivity> page =
                Robolectric.buildActivity(NetLoanLoginActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        ServiceController<NetLoanImportService> service = submitLogin(page.get().findViewById(R.id.webView), "wrong");
        ActivityController<NetLoanDialogLoginActivity> dialog = Robolectric.buildActivity(NetLoanDialogLoginActivity.class, nextStarted(home.get())).setup();
        NetLoanDialogLoginActivity screen = dialog.get();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            Screens.tap(screen.findViewById(R.id.confirmBtn));
            assertFalse(screen.isFinishing());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
        dialog.pause().stop().destroy();
        waitFor(() -> !NetLoanImportService.Companion.isRunning());
        service.destroy();
        page.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Types the loan login on the login page (what the page sends when the user submits it) and runs the import service it starts. */
    private static ServiceController<NetLoanImportService> submitLogin(WebView page, String password) throws Exception {
        JSONObject info = new JSONObject().put("loanname", "测试贷").put("loancode", "TESTLOAN")
                .put("userName", "13800138000").put("password", password).put("loginType", 1);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "fenritra://app/getNetLoanLoginInfo?info=" + Uri.encode(info.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        return Robolectric.buildService(NetLoanImportService.class, started).create().startCommand(0, 1);
    }

    private static Intent nextStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void collect(View v, List<EditText> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Last month's bill of the loan account stored for the login (by loan name and the login's last four digits). */
    private static CreditBillData lastMonthBill(Calendar lastMonth) {
        CardAccount loan = AccountDatabaseService.getInstance().findAccountByKey("测试贷", "8000", -1L);
        return loan == null ? null : MonthlyCreditcardBillDao.getInstance().queryBill(loan.getAccountId(), lastMonth.getTimeInMillis());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
