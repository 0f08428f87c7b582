package com.beltezo.sms.ui.cardaccount.netloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.SecondAccountEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.LoanAccountDao;
import unnamed.LoanDetail;
import unnamed.LoanInfo;
import unnamed.LoanManager;
import unnamed.NetLoanInstallmentInfo;
import unnamed.SuiXinLoanService;

/** A net loan saved through LoanManager opens in its detail screen with its bills listed; a note saved on its 设置 is kept; a lender's loan shows as 已还金额 what the lender says was paid. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class NetLoanAccountDetailActivityTest {
    @Test
    public void detailListsTheLoansBills() throws Exception {
        Screens.hostServices();
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLabel(accountId);
        info.setPhone("测试贷");
        info.setAccountNo("mashangjinrong"); // its lender; no holder
        LoanDetail detail = new LoanDetail();
        detail.setTitle(accountId);
        detail.setSessionInfo(info);
        List<NetLoanInstallmentInfo> bills = new ArrayList<>();
        // two unpaid terms (status 1) and one repaid (status 2)
        int[] statuses = {2, 1, 1};
        for (int i = 0; i < 3; i++) {
            NetLoanInstallmentInfo bill = new NetLoanInstallmentInfo();
            bill.setId(accountId + i);
            bill.setCurrIndex(i + 1);
            bill.setCount(3);
            bill.setPayment(100 + i);
            bill.setRepayStatus(statuses[i]);
            bill.setRepayDate("2030-0" + (i + 1) + "-15 00:00:00");
            bill.setExtraInfo(detail);
            bill.setRepayPlan(info);
            bills.add(bill);
        }
        detail.setItems(bills);
        detail.setCount(bills.size());
        info.setConfig(detail);
        assertEquals(3, LoanManager.getInstance().clearAccountData(info));

        ActivityController<NetLoanAccountDetailActivity> controller = open(accountId);
        try {
            NetLoanAccountDetailActivity screen = controller.get();
            ListView unpaid = screen.notPayFragment.getListView();
            assertEquals(2, unpaid.getAdapter().getCount());
            unpaid.measure(0, 0);
            unpaid.layout(0, 0, 1080, 1920);
            assertEquals(1, ((NetLoanInstallmentInfo) unpaid.getAdapter().getItem(0)).getRepayStatus());
            TextView money = unpaid.getAdapter().getView(0, null, unpaid).findViewById(R.id.bill_money_tv);
            assertEquals(true, money.getText().toString().contains("101"));
            assertEquals(3, screen.allBillFragment.getListView().getAdapter().getCount());
            // a loan of type 0 keeps the header's labels as the layout gives them, over their figures
            com.beltezo.sms.Screenshots.save(screen, "net_loan_detail");
            assertEquals("测试贷 ", screen.bankNameView.getText().toString()); // the header names no holder
            assertEquals("剩余未还", screen.thirdTopView.getText().toString());
            assertEquals("203.00", screen.thirdBottomView.getText().toString());
            assertEquals("当前期数", screen.fourTopView.getText().toString());
            // each bill row shows its term, due date and year beside its amount
            View row = screen.allBillFragment.getListView().getChildAt(0);
            for (int id : new int[] {R.id.term_tv, R.id.time_tv, R.id.year_tv, R.id.bill_money_tv}) {
                assertTrue(row.findViewById(id).getWidth() > 0);
            }
            assertEquals("第01期 01月15日 2030年", ((TextView) row.findViewById(R.id.term_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.time_tv)).getText() + " " + ((TextView) row.findViewById(R.id.year_tv)).getText());

            // 设置 opens the loan's settings under its name
            Screens.tap(screen.settingButton);
            Activity setting = Screens.start(shadowOf(screen).getNextStartedActivity());
            assertEquals(SecondAccountEditActivity.class, setting.getClass());
            com.beltezo.sms.Screenshots.save(setting, "net_loan_setting");
            assertEquals("测试贷", ((TextView) setting.findViewById(R.id.bank_name_tv)).getText().toString());

            // a note typed on 设置 and saved is kept: the loan's memo holds it and the page reopens with it
            ((TextView) setting.findViewById(R.id.card_base_info_note_et)).setText("月底前还清");
            Screens.tap(setting.findViewById(R.id.save_btn));
            for (int i = 0; i < 100 && !setting.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("月底前还清", LoanManager.getInstance().resolveAccount(accountId).getExtraInfo());
            Screens.tap(screen.settingButton);
            Activity reopened = Screens.start(shadowOf(screen).getNextStartedActivity());
            com.beltezo.sms.Screenshots.save(reopened, "net_loan_setting_note");
            assertEquals("月底前还清", ((TextView) reopened.findViewById(R.id.card_base_info_note_et)).getText().toString());
        } finally {
            controller.destroy();
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {accountId});
        }
    }

    @Test
    public void lenderLoanShowsWhatTheLenderSaysWasPaid() throws Exception {
        Screens.hostServices();
        String id = "lender" + System.nanoTime();
        // a lender's loan of 3000 with 500 paid, its 3 terms of 1000 summing to more; another with nothing paid
        JSONArray loans = new JSONArray();
        for (String[] loan : new String[][] {{id + "a", "500"}, {id + "b", "0"}}) {
            JSONArray bills = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                bills.put(new JSONObject().put("bill_id", loan[0] + i).put("current_amount", 1000).put("current_period", i)
                        .put("current_remain", 1000).put("due_date", System.currentTimeMillis() + i * 30L * 86400000L).put("repay_status", 0));
            }
            loans.put(new JSONObject().put("loan_id", loan[0]).put("loan_name", "随心贷").put("apply_date", System.currentTimeMillis()).put("loan_amount", 3000)
                    .put("paid_amount", Double.parseDouble(loan[1])).put("remain", 3000 - Double.parseDouble(loan[1]))
                    .put("current_repay_period", 1).put("exceed", 3).put("bills", bills));
        }
        SuiXinLoanService service = SuiXinLoanService.Companion.getLazyInstance();
        service.removeLoans(service.parseLoanList(new JSONObject().put("loans", loans).put("user_name", "张三"), 4));

        String[][] expected = {{id + "a", "500.0"}, {id + "b", "0.0"}};
        for (String[] loan : expected) {
            ActivityController<NetLoanAccountDetailActivity> controller = open(loan[0]);
            try {
                NetLoanAccountDetailActivity screen = controller.get();
                if (loan == expected[0]) com.beltezo.sms.Screenshots.save(screen, "net_loan_lender_detail_paid");
                assertEquals("已还金额", screen.thirdTopView.getText().toString());
                assertEquals(loan[0], loan[1], screen.thirdBottomView.getText().toString());
            } finally {
                controller.destroy();
                LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {loan[0]});
            }
        }
    }

    /** A lender's loan kept with no user name (an empty holder) opens, its header naming no holder after the *. */
    @Test
    public void lenderLoanWithNoUserNameOpens() throws Exception {
        Screens.hostServices();
        String id = "lender" + System.nanoTime();
        JSONArray bills = new JSONArray().put(new JSONObject().put("bill_id", id + "1").put("current_amount", 1000).put("current_period", 1)
                .put("current_remain", 1000).put("due_date", System.currentTimeMillis() + 30L * 86400000L).put("repay_status", 0));
        JSONArray loans = new JSONArray().put(new JSONObject().put("loan_id", id).put("loan_name", "随心贷").put("apply_date", System.currentTimeMillis())
                .put("loan_amount", 1000).put("paid_amount", 0).put("remain", 1000).put("current_repay_period", 1).put("exceed", 1).put("bills", bills));
        SuiXinLoanService service = SuiXinLoanService.Companion.getLazyInstance();
        service.removeLoans(service.parseLoanList(new JSONObject().put("loans", loans).put("user_name", ""), 4));
        ActivityController<NetLoanAccountDetailActivity> controller = open(id);
        try {
            assertTrue(controller.get().bankNameView.getText().toString().endsWith("借 | *"));
        } finally {
            controller.destroy();
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {id});
        }
    }

    /** The loan's detail page opened as the app opens it, once it has shown its bills. */
    private static ActivityController<NetLoanAccountDetailActivity> open(String accountId) throws InterruptedException {
        NetLoanDisPlayVo vo = LoanManager.getInstance().toDisplayVo(LoanManager.getInstance().resolveAccount(accountId));
        ActivityController<NetLoanAccountDetailActivity> controller = Robolectric.buildActivity(NetLoanAccountDetailActivity.class,
                NetLoanAccountDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), vo)).setup();
        for (int i = 0; i < 100 && controller.get().notPayFragment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
