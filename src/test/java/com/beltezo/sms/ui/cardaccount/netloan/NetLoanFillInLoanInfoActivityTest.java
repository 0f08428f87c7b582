package com.beltezo.sms.ui.cardaccount.netloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.NumberInputPanel;
import com.beltezo.sms.widget.wheelview.WheelDatePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.EventBus;
import unnamed.LoanAccountDao;
import unnamed.LoanDetail;
import unnamed.LoanManager;
import unnamed.LoanInfo;
import unnamed.NetLoanInstallmentInfo;
import unnamed.SavedStateStore;

/** Completing a net loan's missing repay day or per-term amount. */
@RunWith(RobolectricTestRunner.class)
public class NetLoanFillInLoanInfoActivityTest {
    /** The missing repay day is required, picked on the wheel, and saving marks the loan complete. */
    @Test
    public void pickedRepayDayCompletesTheLoan() throws Exception {
        Screens.hostServices();
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLabel(accountId);
        info.setCount(1); // repay day still missing
        LoanAccountDao.getInstance().insert(info);
        assertEquals(1, LoanAccountDao.getInstance().queryInt(
                "select completeStatus from t_loan_account where accountId = ?", new String[] {accountId}, "completeStatus"));
        NetLoanDisPlayVo loan = new NetLoanDisPlayVo();
        loan.setAccount(accountId);
        loan.setNetLoanAccountInfo(info);

        List<String> events = new ArrayList<>();
        SavedStateStore observer = new SavedStateStore() {
            public String getName2() { return ""; }
            public String[] getKeys() { return new String[] {"com.beltezo.sms.updateAccount"}; }
            public void saveState(String key, Bundle bundle) { events.add(key); }
        };
        EventBus.register(observer);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetLoanFillInLoanInfoActivity.start(caller, loan, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NetLoanFillInLoanInfoActivity> controller = Robolectric.buildActivity(NetLoanFillInLoanInfoActivity.class, intent).setup();
        NetLoanFillInLoanInfoActivity screen = controller.get();
        try {
            assertEquals(View.GONE, screen.findViewById(R.id.fill_money_re).getVisibility());
            screen.findViewById(R.id.save_btn).performClick();
            assertEquals("请选择还款日", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());

            screen.findViewById(R.id.select_date_re).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.panel_wheel_view_container_ly).getVisibility());
            ((WheelDatePicker) screen.findViewById(R.id.add_remind_begin_time_wheelview)).setDay(15);
            assertEquals("15日", ((TextView) screen.findViewById(R.id.date_tv)).getText().toString());
            screen.findViewById(R.id.add_remind_wheelview_ok_btn).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.panel_wheel_view_container_ly).getVisibility());

            screen.findViewById(R.id.save_btn).performClick();
            assertTrue(screen.isFinishing());
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(List.of("com.beltezo.sms.updateAccount"), events);
            assertEquals(0, LoanAccountDao.getInstance().queryInt(
                    "select completeStatus from t_loan_account where accountId = ?", new String[] {accountId}, "completeStatus"));
        } finally {
            EventBus.unregister(observer);
            controller.destroy();
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {accountId});
        }
    }

    /** A loan missing its per-term amount: the amount dialog takes it from its number panel and hands it back to the form. */
    @Test
    public void amountFromTheDialogFillsTheForm() throws Exception {
        LoanInfo info = new LoanInfo();
        info.setLabel("loan" + System.nanoTime());
        NetLoanDisPlayVo loan = new NetLoanDisPlayVo();
        loan.setTotalTerm(12);
        loan.setNetLoanAccountInfo(info);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetLoanFillInLoanInfoActivity.start(caller, loan, 2);
        NetLoanFillInLoanInfoActivity form = Robolectric.buildActivity(NetLoanFillInLoanInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        form.findViewById(R.id.fill_money_re).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        NetLoanDialogActivity dialog = Robolectric.buildActivity(NetLoanDialogActivity.class, asked.intent).setup().get();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入大于０的金额", ((EditText) dialog.findViewById(R.id.et_part_pay)).getHint().toString());
        NumberInputPanel panel = dialog.findViewById(R.id.number_input);
        panel.press("5");
        panel.press("0");
        panel.press("0");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isFinishing());

        form.onActivityResult(asked.requestCode, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("500.0", ((TextView) form.findViewById(R.id.fill_money_tv)).getText().toString());
        assertEquals(6000.0, form.displayVo.getNotPayAmount(), 0.001);
    }

    /** Repay day 31 on a three-term loan: each term falls on the 31st, or on its month's last day (Jan 31, Feb 28, Mar 31). */
    @Test
    public void repayDay31KeepsThe31stAfterAShortMonth() throws Exception {
        Screens.hostServices();
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLabel(accountId);
        LoanDetail detail = new LoanDetail();
        detail.setTitle(accountId);
        detail.setSessionInfo(info);
        List<NetLoanInstallmentInfo> bills = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NetLoanInstallmentInfo bill = new NetLoanInstallmentInfo();
            bill.setId(accountId + i);
            bill.setCurrIndex(i + 1);
            bill.setCount(3);
            bill.setRepayStatus(1);
            bill.setRepayDate("2027-0" + (i + 1) + "-05 00:00:00");
            bill.setExtraInfo(detail);
            bill.setRepayPlan(info);
            bills.add(bill);
        }
        detail.setItems(bills);
        info.setConfig(detail);
        LoanManager.getInstance().clearAccountData(info);
        NetLoanDisPlayVo loan = new NetLoanDisPlayVo();
        loan.setAccount(accountId);
        loan.setNetLoanAccountInfo(info);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetLoanFillInLoanInfoActivity.start(caller, loan, 1);
        Activity screen = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Screens.tap(screen.findViewById(R.id.select_date_re));
        ((WheelDatePicker) screen.findViewById(R.id.add_remind_begin_time_wheelview)).setDay(31);
        Screens.tap(screen.findViewById(R.id.add_remind_wheelview_ok_btn));
        Screens.tap(screen.findViewById(R.id.save_btn));
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 100 && (dates.isEmpty() || dates.toString().contains("-05 ")); i++) {
            Thread.sleep(50);
            dates.clear();
            for (NetLoanInstallmentInfo bill : LoanManager.getInstance().getRepayItems(accountId)) {
                dates.add(bill.getRepayDate());
            }
        }
        java.util.Collections.sort(dates);
        assertEquals(List.of("2027-01-31 00:00:00", "2027-02-28 00:00:00", "2027-03-31 00:00:00"), dates);
    }
}
