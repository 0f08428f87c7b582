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
import android.widget.TextView;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.wheelview.WheelDatePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;
import unnamed.EventBus;
import unnamed.LoanAccountDao;
import unnamed.LoanInfo;
import unnamed.SavedStateStore;

/** J23: completing a net loan's missing repay day: the day is required, picked on the wheel, and saving marks the loan complete. */
@RunWith(RobolectricTestRunner.class)
public class NetLoanFillInLoanInfoActivityTest {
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
            DatabaseManager.getDatabase(DatabaseConfig.getConfig()).delete("t_loan_account", "accountId = ?", new String[] {accountId});
        }
    }
}
