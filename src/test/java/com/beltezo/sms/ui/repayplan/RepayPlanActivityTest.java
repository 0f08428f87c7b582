package com.beltezo.sms.ui.repayplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.adapter.NetLoanCardRowTest;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.ui.remind.AddRemindActivity;
import com.beltezo.sms.ui.repayplan.widget.calendarview.CalendarView;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateUtils;
import unnamed.LoanAccountDao;
import unnamed.ProviderLocator;
import unnamed.RemindSetting;
import unnamed.RepayDate;
import unnamed.SpecialAccountManager;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class RepayPlanActivityTest {

    /**
     * The repay plan (opened as the 7-day repay entry opens it) shows two credit cards added
     * by hand (neither in a server group) on their repay day: the calendar marks the day and the
     * plan list shows both cards under it.
     */
    @Test
    public void handAddedCardsShowOnTheirRepayDay() throws Exception {
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(today + TimeUnit.DAYS.toMillis(2));
        Calendar bill = Calendar.getInstance();
        bill.setTimeInMillis(due.getTimeInMillis() - TimeUnit.DAYS.toMillis(20));
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long id = provider.addCreditCardAccountByManual("6222020000003579", "招商银行", "", new BigDecimal("30000"),
                bill.get(Calendar.DAY_OF_MONTH), 1, due.get(Calendar.DAY_OF_MONTH), 1, BigDecimal.ZERO).second;
        long id2 = provider.addCreditCardAccountByManual("6222020000002468", "中国银行", "", new BigDecimal("20000"),
                bill.get(Calendar.DAY_OF_MONTH), 1, due.get(Calendar.DAY_OF_MONTH), 1, BigDecimal.ZERO).second;
        ActivityController<RepayPlanActivity> controller = Robolectric.buildActivity(RepayPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepayPlanActivity.class)).setup();
        try {
            RepayPlanActivity plan = controller.get();
            RecyclerView list = plan.findViewById(R.id.recyclerView);
            for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = plan.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            shadowOf(Looper.getMainLooper()).idle();

            CalendarView calendar = plan.findViewById(R.id.calendarView);
            assertTrue(calendar.getDelegate().getSchemeMap().containsKey(new RepayDate(due.getTimeInMillis()).toString()));
            assertEquals("7天内待还总额", ((TextView) plan.findViewById(R.id.tv_repay_sum_title)).getText().toString());
            java.util.Set<String> shown = new java.util.HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView bank = list.getChildAt(i).findViewById(R.id.card_bank_name_tv);
                TextView number = list.getChildAt(i).findViewById(R.id.card_num_tv);
                if (bank != null && number != null) shown.add(bank.getText() + " " + number.getText());
            }
            assertTrue(shown.toString(), shown.contains("招商银行 尾号3579") && shown.contains("中国银行 尾号2468"));
        } finally {
            controller.pause().stop().destroy();
            provider.deleteCard(id, true);
            provider.deleteCard(id2, true);
        }
    }

    /**
     * The plan reads the home card list's cards (NewBillFragment): an unpaid net-loan term
     * (花呗 650.00 due in 5 days, stored as the loan import stores it) and a bill reminder saved on
     * the add-remind screen (水费 120.00 due in 4 days) each show under their day unpaid (not struck
     * through), and the 7-day total counts both.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loanTermAndBillReminderShowUnpaid() throws Exception {
        Screens.hostServices();
        Application app = RuntimeEnvironment.getApplication();
        Activity add = Robolectric.buildActivity(AddRemindActivity.class, new Intent(app, AddRemindActivity.class)
                .putExtra("templateTypeName", "水费")).setup().get();
        ((EditText) add.findViewById(R.id.add_remind_amount_et)).setText("120");
        add.findViewById(R.id.add_remind_date_tv).performClick();
        Calendar remindDay = Calendar.getInstance();
        remindDay.add(Calendar.DAY_OF_MONTH, 4);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(remindDay.get(Calendar.YEAR), remindDay.get(Calendar.MONTH), remindDay.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.add_remind_save_btn).performClick();
        String loanId = NetLoanCardRowTest.storeLoan("花呗", 0, 5, 650);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(app)).setup();
        NewBillFragment cards = new NewBillFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        for (int i = 0; i < 300 && (cards.getCards() == null || cards.getCards().size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ActivityController<RepayPlanActivity> controller = Robolectric.buildActivity(RepayPlanActivity.class,
                new Intent(app, RepayPlanActivity.class)).setup();
        try {
            RepayPlanActivity plan = controller.get();
            RecyclerView list = plan.findViewById(R.id.recyclerView);
            TextView sum = plan.findViewById(R.id.tv_repay_sum);
            for (int i = 0; i < 300 && !"770.00".contentEquals(sum.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = plan.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            shadowOf(Looper.getMainLooper()).idle();
            Screenshots.save(plan, "repay_plan_loan_and_reminder");
            java.util.Set<String> shown = new java.util.HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView bank = list.getChildAt(i).findViewById(R.id.card_bank_name_tv);
                TextView money = list.getChildAt(i).findViewById(R.id.card_repay_money_tv);
                if (bank != null && money != null) {
                    boolean struck = (money.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
                    shown.add(bank.getText() + " " + money.getText() + (struck ? " 已还" : ""));
                }
            }
            assertTrue(shown.toString(), shown.contains("花呗 650.00") && shown.contains("水费 120.00"));
            assertEquals("770.00", sum.getText().toString());

            // 标为已还 on each row: the rows, the total, the budget left and the day marks change at once
            for (String name : new String[] {"花呗", "水费"}) {
                String before = sum.getText().toString();
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView bank = list.getChildAt(i).findViewById(R.id.card_bank_name_tv);
                    if (bank != null && name.contentEquals(bank.getText())) Screens.tap(list.getChildAt(i).findViewById(R.id.card_paystate_btn));
                }
                for (int i = 0; i < 300 && before.contentEquals(sum.getText()); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 4000);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Screenshots.save(plan, "repay_plan_marked_repaid");
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView bank = list.getChildAt(i).findViewById(R.id.card_bank_name_tv);
                TextView button = list.getChildAt(i).findViewById(R.id.card_paystate_btn);
                if (bank != null && button != null) shown.add(bank.getText() + " " + button.getText());
            }
            assertTrue(shown.toString(), shown.contains("花呗 已还清") && shown.contains("水费 已还清"));
            assertEquals("0.00", sum.getText().toString());
            assertEquals(String.format("%,.2f", (double) UserPreferences.getRepayBudgetAmount()),
                    ((TextView) plan.findViewById(R.id.tv_remain_budget)).getText().toString());
            Calendar loanDay = Calendar.getInstance();
            loanDay.add(Calendar.DAY_OF_MONTH, 5);
            CalendarView calendar = plan.findViewById(R.id.calendarView);
            assertEquals("已还", calendar.getDelegate().getSchemeMap().get(new RepayDate(loanDay.getTimeInMillis()).toString()).getScheme());
            assertEquals("已还", calendar.getDelegate().getSchemeMap().get(new RepayDate(remindDay.getTimeInMillis()).toString()).getScheme());
        } finally {
            controller.pause().stop().destroy();
            home.pause().stop().destroy();
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {loanId});
            for (RemindSetting setting : SpecialAccountManager.getInstance().getRemindSettings()) {
                SpecialAccountManager.getInstance().deleteTemplate(setting.getRemindTime(), false);
            }
        }
    }

    /** The budget row opens the budget page; the budget saved there is what the calendar's budget left shows. */
    @Test
    public void budgetSetOnItsPageIsWhatIsLeft() throws Exception {
        ActivityController<RepayPlanActivity> controller = Robolectric.buildActivity(RepayPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepayPlanActivity.class)).setup();
        try {
            RepayPlanActivity plan = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            plan.findViewById(R.id.rl_remain_budget).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EditText budget = plan.findViewById(R.id.et_repay_budget);
            assertEquals("3000", budget.getText().toString());
            budget.setText("5000");
            plan.findViewById(R.id.btn_save_repay_budget).performClick();
            TextView left = null;
            for (int i = 0; i < 300 && (left == null || !"5,000.00".contentEquals(left.getText())); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                left = plan.findViewById(R.id.tv_remain_budget);
                Thread.sleep(20);
            }
            assertEquals(5000, UserPreferences.getRepayBudgetAmount());
            assertEquals("5,000.00", left.getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
