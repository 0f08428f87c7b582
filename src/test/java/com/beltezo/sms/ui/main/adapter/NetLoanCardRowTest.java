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
import com.beltezo.sms.ui.main.MainPageRepayDialogActivity;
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

import unnamed.CardTheme;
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
     * Net loans stored the way the loan import stores them (LoanManager) are rows of the home card
     * list whose texts are the ones their value provider, NetLoanStatusFormatter, gives: a loan with
     * a term ahead and one with a term overdue and no name of its own.
     */
    @Test
    public void netLoanRowsShowTheirFormattersTexts() throws Exception {
        Screens.hostServices();
        storeLoan("测试贷", 0, 5, 350.5);
        storeLoan("", 0, -3, 1200);

        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View ahead = null;
        View overdue = null;
        for (int i = 0; i < 300 && (ahead == null || overdue == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView tv = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
                if (tv != null && "测试贷".contentEquals(tv.getText())) ahead = rv.getChildAt(c);
                // no name of its own: the name the account store falls back to
                if (tv != null && "示例借款".contentEquals(tv.getText())) overdue = rv.getChildAt(c);
            }
            if (ahead == null || overdue == null) Thread.sleep(20);
        }
        assertNotNull(ahead);
        assertNotNull(overdue);
        shadowOf(Looper.getMainLooper()).idle();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 5);
        // a user-entered loan (type 0) with its first term ahead (stage 2): "current term/terms",
        // the term's amount, the days left and the repay day
        assertEquals("1/2期", textOf(ahead, "card_repay_action_info"));
        assertEquals("350.50", textOf(ahead, "common_money"));
        assertEquals("5", textOf(ahead, "common_left_day"));
        assertEquals("天还款", textOf(ahead, "common_left_day_tail"));
        assertEquals(DateUtils.formatDate(due.getTime(), "MM月dd日"), textOf(ahead, "common_end_date"));
        assertEquals("还款", ((TextView) ahead.findViewById(R.id.card_paystate_btn)).getText().toString());
        // its first term three days past (stage 3): the days overdue
        assertEquals("1,200.00", textOf(overdue, "common_money"));
        assertEquals("3", textOf(overdue, "common_left_day"));
        assertEquals("天逾期", textOf(overdue, "common_left_day_tail"));
        fragment.viewBinding.cardRecyclerView.scrollBy(0, Math.min(ahead.getTop(), overdue.getTop()) - 100);
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(controller.get(), "net_loan_card_row");

        // its 还款 (no import job to run) goes to the loan's handling: a user-entered loan's repay sheet
        Screens.tap(ahead.findViewById(R.id.card_paystate_btn));
        assertEquals(MainPageRepayDialogActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A loan of this type and name with two unpaid terms, the first due in dueInDays, stored as the loan import stores it. */
    public static String storeLoan(String name, int loanType, int dueInDays, double payment) {
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLabel(accountId);
        info.setPhone(name);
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
            bill.setPayment(payment);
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
     * A loan of another kind (type 1) whose terms are all past counts as ended (stage 1): it shows
     * the days since its last repay day, read back from the stored "yyyy-MM-dd HH:mm:ss" and the
     * card's "MM月dd日" text (DateUtils.parseDate), as MM-dd.
     */
    @Test
    public void endedLoanShowsItsLastRepayDayAsMonthDay() throws Exception {
        Screens.hostServices();
        String accountId = storeLoan("测试贷", 1, -40, 350.5);
        NetLoanDisPlayVo vo = LoanManager.getInstance().toDisplayVo(LoanManager.getInstance().resolveAccount(accountId));
        CardTheme theme = CardThemeManager.getInstance().getTheme(vo.getName());
        Object endDate = theme.getValue(vo, "common_end_date", null);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, -40);
        last.add(Calendar.MONTH, 1);
        assertEquals(1, vo.getCurrentStage());
        assertEquals(DateUtils.formatDate(last.getTime(), "MM-dd"), endDate);
        assertEquals(String.valueOf(-DateUtils.getDaysBetween(System.currentTimeMillis(), last.getTimeInMillis())),
                theme.getValue(vo, "common_left_day", null));
        assertEquals("天已到期", theme.getValue(vo, "common_left_day_tail", null));
    }

    private static String textOf(View row, String tag) {
        return ((TextView) row.findViewWithTag(tag)).getText().toString();
    }
}
