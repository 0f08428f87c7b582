package com.beltezo.sms.ui.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanAccountDetailActivity;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.MainPageRepayDialogActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.CardTheme;
import unnamed.CardThemeManager;
import unnamed.DateUtils;
import unnamed.LoanDetail;
import unnamed.LoanInfo;
import unnamed.LoanManager;
import unnamed.NetLoanInstallmentInfo;
import unnamed.SuiXinLoanService;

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

        // no name of its own: the name the account store falls back to
        View[] rows = homeRows("测试贷", "示例借款");
        View ahead = rows[0];
        View overdue = rows[1];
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
        ((RecyclerView) ahead.getParent()).scrollBy(0, Math.min(ahead.getTop(), overdue.getTop()) - 100);
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(controller.get(), "net_loan_card_row");

        // its 还款 (no import job to run) goes to the loan's handling: a user-entered loan's repay sheet
        Screens.tap(ahead.findViewById(R.id.card_paystate_btn));
        assertEquals(MainPageRepayDialogActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The lender's own loans (type 4, stored as its import parses and stores them): one the lender
     * still has as 还款中 three days past its repay day shows 可能逾期, whose tap opens the overdue tip;
     * one the lender has as 已逾期 shows its remaining amount, whose tap opens the bill tip, and its
     * 去查看 opens the loan's order page.
     */
    @Test
    public void lenderLoanLabelsOpenTheirTips() throws Exception {
        Screens.hostServices();
        storeLenderLoan("随心贷", 0, -3, 0, "");
        storeLenderLoan("钱先借", 3, -5, 1234.5, "https://loan.example/order/2");
        View[] rows = homeRows("随心贷", "钱先借");
        View maybe = rows[0];
        View overdue = rows[1];
        assertEquals("可能逾期", textOf(maybe, "common_left_day_tail"));
        assertEquals("已逾期", textOf(overdue, "common_left_day_tail"));
        assertEquals("1234.5", textOf(overdue, "common_money"));
        // the tappable labels show the ? after their text
        assertNotNull(((TextView) maybe.findViewWithTag("common_left_day_tail")).getCompoundDrawables()[2]);
        assertNotNull(((TextView) overdue.findViewWithTag("common_money")).getCompoundDrawables()[2]);
        Screenshots.save(controller.get(), "net_loan_lender_rows");

        // 可能逾期: the overdue tip, its tap reported
        Screens.tap(maybe.findViewWithTag("common_left_day_tail"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(shown(tip, "由于账单数据不全，可能误判逾期，请刷新账单，查看最新还款记录"));
        assertNotNull(shown(tip, "去刷新"));
        assertTrue(ShadowLog.getLogsForTag("Count").toString().contains("homePage_ruidai_statusQuestion"));
        Screenshots.save(tip, "net_loan_overdue_tip");
        Screens.tap(shown(tip, "取消"));

        // the amount of the overdue one: the bill tip, whose 去查看 opens the loan's order page
        Screens.tap(overdue.findViewWithTag("common_money"));
        Dialog bill = ShadowDialog.getLatestDialog();
        assertNotNull(shown(bill, "逾期后，账单金额每天递增，详细账单请查看瑞贷产品详情"));
        Screenshots.save(bill, "net_loan_bill_tip");
        Screens.tap(shown(bill, "去查看"));
        Intent page = null;
        for (int i = 0; i < 300 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (page == null) Thread.sleep(20);
        }
        assertEquals(ApplyCardAndLoanWebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://loan.example/order/2", page.getStringExtra("url"));
    }

    /**
     * Loans due today and unpaid are due today, not settled (stage 2): a user-entered loan reads
     * 今 天还款 with today's date, a lender's loan still 还款中 reads 今 天内还款; the user loan's row
     * opens its detail page, whose header reads 剩余应还 (a settled one's reads 下期应还).
     */
    @Test
    public void loansDueTodayReadAsDueToday() throws Exception {
        Screens.hostServices();
        storeLoan("今日贷", 0, 0, 350.5);
        storeLenderLoan("今还贷", 0, 0, 500, "");
        View[] rows = homeRows("今日贷", "今还贷");
        String today = DateUtils.formatDate(Calendar.getInstance().getTime(), "MM月dd日");
        assertEquals("今 天还款 " + today, textOf(rows[0], "common_left_day") + " "
                + textOf(rows[0], "common_left_day_tail") + " " + textOf(rows[0], "common_end_date"));
        assertEquals("今 天内还款 " + today, textOf(rows[1], "common_left_day") + " "
                + textOf(rows[1], "common_left_day_tail") + " " + textOf(rows[1], "common_end_date"));
        ((RecyclerView) rows[0].getParent()).scrollBy(0, Math.min(rows[0].getTop(), rows[1].getTop()) - 100);
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(controller.get(), "net_loan_due_today_rows");

        Screens.tap(rows[0]);
        Intent page = null;
        for (int i = 0; i < 300 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (page == null) Thread.sleep(20);
        }
        NetLoanAccountDetailActivity detail = (NetLoanAccountDetailActivity) Screens.start(page);
        for (int i = 0; i < 100 && detail.notPayFragment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(detail, "net_loan_due_today_detail");
        assertEquals("剩余应还", detail.repayDayView.getText().toString());
    }

    /** A lender's loan (type 4) with its status and one bill, as SuiXinLoanService parses and stores its reply. */
    private static void storeLenderLoan(String name, int status, int dueInDays, double remain, String orderUrl) throws Exception {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, dueInDays);
        JSONObject bill = new JSONObject().put("bill_id", name + "1").put("current_amount", 500)
                .put("current_period", 1).put("current_remain", remain).put("due_date", due.getTimeInMillis()).put("repay_status", status);
        JSONObject loan = new JSONObject().put("loan_id", name).put("loan_name", name).put("status", status)
                .put("current_repay_period", 1).put("exceed", 3).put("order_url", orderUrl).put("bills", new JSONArray().put(bill));
        SuiXinLoanService service = SuiXinLoanService.Companion.getLazyInstance();
        service.removeLoans(service.parseLoanList(new JSONObject().put("loans", new JSONArray().put(loan)), 4));
    }

    /** The home card list (NewBillFragment on HomeActivity) once it shows the rows of these names, and those rows. */
    private View[] homeRows(String... names) throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View[] rows = new View[names.length];
        List<View> found = new ArrayList<>();
        for (int i = 0; i < 300 && found.size() < names.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView tv = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
                for (int n = 0; tv != null && n < names.length; n++) {
                    if (rows[n] == null && names[n].contentEquals(tv.getText())) found.add(rows[n] = rv.getChildAt(c));
                }
            }
            if (found.size() < names.length) Thread.sleep(20);
        }
        for (View row : rows) assertNotNull(row);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** The dialog's view showing this text, null when none does. */
    private static View shown(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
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
