package com.beltezo.sms.ui.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CardThemeManager;
import unnamed.DateUtils;
import unnamed.LoanDetail;
import unnamed.LoanInfo;
import unnamed.LoanManager;
import unnamed.NetLoanInstallmentInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetLoanCardRowTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * A net loan stored the way the loan import stores it (LoanManager) is a row of the home card
     * list whose texts are the ones its value provider, NetLoanStatusFormatter, gives.
     */
    @Test
    public void netLoanRowShowsItsFormattersTexts() throws Exception {
        Screens.hostServices();
        storeLoan(0, 5);

        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; c < rv.getChildCount() && row == null; c++) {
                TextView tv = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
                if (tv != null && "测试贷".contentEquals(tv.getText())) row = rv.getChildAt(c);
            }
            if (row == null) Thread.sleep(20);
        }
        assertNotNull(row);
        // a user-entered loan (type 0) with its term unpaid: "current term/terms", the reminder
        // days and their tail, as the formatter gives them for stage 1
        assertEquals("1/0期", textOf(row, "card_repay_action_info"));
        assertEquals("0", textOf(row, "common_left_day"));
        assertEquals("天提醒", textOf(row, "common_left_day_tail"));
        fragment.viewBinding.cardRecyclerView.scrollBy(0, row.getTop() - 100);
        Screenshots.save(controller.get(), "net_loan_card_row");
    }

    /** A loan of this type with two unpaid terms, the first due in dueInDays, stored as the loan import stores it. */
    private static String storeLoan(int loanType, int dueInDays) {
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLabel(accountId);
        info.setPhone("测试贷");
        info.setLoanType(loanType);
        LoanDetail detail = new LoanDetail();
        detail.setTitle(accountId);
        detail.setSessionInfo(info);
        List<NetLoanInstallmentInfo> bills = new ArrayList<>();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, dueInDays);
        for (int i = 0; i < 2; i++) {
            NetLoanInstallmentInfo bill = new NetLoanInstallmentInfo();
            bill.setId(accountId + i);
            bill.setCurrIndex(i + 1);
            bill.setCount(2);
            bill.setPayment(350.5);
            bill.setRepayStatus(1);
            bill.setRepayDate(DateUtils.formatDate(due.getTime(), "yyyy-MM-dd 00:00:00"));
            bill.setExtraInfo(detail);
            bill.setRepayPlan(info);
            bills.add(bill);
            due.add(Calendar.MONTH, 1);
        }
        detail.setItems(bills);
        detail.setCount(bills.size());
        info.setConfig(detail);
        LoanManager.getInstance().clearAccountData(info);
        return accountId;
    }

    /**
     * A loan of another kind (type 1) in stage 1 shows its next repay day, read back from the
     * stored "yyyy-MM-dd HH:mm:ss" and the card's "MM月dd日" text (DateUtils.parseDate), as MM-dd.
     */
    @Test
    public void loanShowsItsNextRepayDayAsMonthDay() throws Exception {
        Screens.hostServices();
        String accountId = storeLoan(1, 40);
        NetLoanDisPlayVo vo = LoanManager.getInstance().toDisplayVo(LoanManager.getInstance().resolveAccount(accountId));
        Object endDate = CardThemeManager.getInstance().getTheme(vo.getName()).getValue(vo, "common_end_date", null);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 40);
        assertEquals(1, vo.getCurrentStage());
        assertEquals(DateUtils.formatDate(due.getTime(), "MM-dd"), endDate);
    }

    private static String textOf(View row, String tag) {
        return ((TextView) row.findViewWithTag(tag)).getText().toString();
    }
}
