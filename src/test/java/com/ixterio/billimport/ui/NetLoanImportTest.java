package com.ixterio.billimport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.ixterio.billimport.login.service.NetLoanImportService;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.AccountDatabaseService;
import unnamed.BillImportFacade;
import unnamed.CardAccount;
import unnamed.CreditBillData;
import unnamed.MonthlyCreditcardBillDao;

/**
 * J50: a loan-site login sent from the loan login page runs the net-loan import service against the
 * server, and the loan's account with last month's bill is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class NetLoanImportTest {

    @Test
    public void loanSiteLoginStoresTheLoanAccountAndItsBill() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        // the import centre opens the loan site's login page through the import SDK's facade
        ActivityController<Activity> centre = Robolectric.buildActivity(Activity.class).setup();
        BillImportFacade.openNetLoanLogin(centre.get(), "测试贷", "TESTLOAN", null);
        ActivityController<NetLoanLoginActivity> screen =
                Robolectric.buildActivity(NetLoanLoginActivity.class, shadowOf(centre.get()).getNextStartedActivity()).setup();
        WebView page = screen.get().findViewById(R.id.webView);

        // what the login page sends when the user submits it
        JSONObject info = new JSONObject().put("loanname", "测试贷").put("loancode", "TESTLOAN")
                .put("userName", "13800138000").put("password", "secret").put("loginType", 1);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "fenritra://app/getNetLoanLoginInfo?info=" + Uri.encode(info.toString()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        ServiceController<NetLoanImportService> service =
                Robolectric.buildService(NetLoanImportService.class, started).create().startCommand(0, 1);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        waitFor(() -> lastMonthBill(lastMonth) != null);

        CreditBillData bill = lastMonthBill(lastMonth);
        assertNotNull(bill);
        assertEquals(0, new BigDecimal("1200.00").compareTo(bill.getCurrentBalance()));
        service.destroy();
        screen.destroy();
        centre.destroy();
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
