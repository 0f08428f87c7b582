package com.beltezo.sms.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.beltezo.core.web.api.ApiLoanCardData;
import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CalendarBillItem;
import unnamed.DateUtils;
import unnamed.DayColor;
import unnamed.DayRepayInfo;
import unnamed.HostConfig;
import unnamed.ProviderLocator;
import unnamed.UploadPreferences;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class CalendarVMTest {

    @After
    public void signOut() {
        UserPreferences.prefsEditor.clear().commit();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A credit card of the database (repay day two days ahead, 150.50 owed) of a signed-in
     * user is sent to the server once; the calendar month then has its repay day, with the amount left to repay, and
     * the seven-day repay total counts it; an amount set for the bill replaces it.
     */
    @Test
    public void databaseCardShowsItsRepayDayAndSevenDayTotal() throws Exception {
        Screens.hostServices();
        MainCalendarFragmentTest.signIn("13800138051");
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(today + TimeUnit.DAYS.toMillis(2));
        Calendar bill = Calendar.getInstance();
        bill.setTimeInMillis(due.getTimeInMillis() - TimeUnit.DAYS.toMillis(20));
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6222020000001357", "建设银行", "",
                new BigDecimal("30000"), bill.get(Calendar.DAY_OF_MONTH), 1, due.get(Calendar.DAY_OF_MONTH), 1,
                new BigDecimal("150.50"));

        CalendarVM vm = new CalendarVM();
        vm.checkAndUploadV8Data();
        idleUntil(UploadPreferences.INSTANCE::isV8DataUploaded);
        assertTrue(UploadPreferences.INSTANCE.isV8DataUploaded());

        vm.loadData();
        idleUntil(() -> vm.getUiState().getValue().getSevenDayRepay() != null);

        CalendarBillItem dueDay = vm.getDayBillMap().get(due.getTimeInMillis());
        assertNotNull(dueDay);
        assertEquals(1, dueDay.getItems().size());
        assertTrue(dueDay.getItems().get(0).isPayDay());
        DayRepayInfo info = dueDay.getRepayInfo();
        assertEquals("未还150.50", info.getRepayText());
        // the server may keep other tests' cards too: the total holds at least this card's bill
        BigDecimal total = vm.getUiState().getValue().getSevenDayRepay();
        assertTrue(new BigDecimal("150.50").compareTo(total) <= 0);
        assertTrue(vm.getUiState().getValue().getSevenDayBillNum() >= 1);
        // a day without bills of the month has an empty entry
        CalendarBillItem tomorrow = vm.getDayBillMap().get(DateUtils.getDayStart(today + TimeUnit.DAYS.toMillis(1)));
        assertNotNull(tomorrow);
        assertTrue(tomorrow.getItems().isEmpty());

        // setting the bill's amount in the set-bill dialog changes it on the server; the reload shows it
        vm.showSetBillDialog(dueDay.getItems().get(0));
        vm.saveBillMoney(dueDay.getItems().get(0).getCardType(), dueDay.getItems().get(0).getBill(), new BigDecimal("200"));
        idleUntil(() -> vm.getUiState().getValue().getCalendarDialogType() == null);
        assertEquals(null, vm.getUiState().getValue().getCalendarDialogType());
        vm.onTimeSelect(due.getTimeInMillis(), false);
        vm.reloadCurrentMonth(true);
        idleUntil(() -> "未还200.00".equals(vm.getDayBillMap().get(due.getTimeInMillis()).getRepayInfo().getRepayText()));
        assertEquals("未还200.00", vm.getDayBillMap().get(due.getTimeInMillis()).getRepayInfo().getRepayText());
        BigDecimal newTotal = total.add(new BigDecimal("49.50"));
        idleUntil(() -> newTotal.compareTo(vm.getUiState().getValue().getSevenDayRepay()) == 0);
        assertEquals(0, newTotal.compareTo(vm.getUiState().getValue().getSevenDayRepay()));

        // the tab's list draws the repay day with the card and its repay action (a new screen laid
        // out here: after another test has shown Compose content, Compose's frame clock is that
        // screen's, so only a first composition runs)
        ActivityController<ComponentActivity> listed = Robolectric.buildActivity(ComponentActivity.class).setup();
        try {
            CalendarTestContentKt.showBillGroup(listed.get(), vm.getDayBillMap().get(due.getTimeInMillis()), vm);
            View root = listed.get().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> list = CalendarTestContentKt.shownTexts(root);
            assertTrue(list.toString(), list.contains("未还200.00") && list.contains("建设银行") && list.contains("还款"));
            // a tap on the row's card does what the row offers (还款): the tab is asked to start the repay
            // (the home page then opens its repay sheet for the bill)
            assertTrue(CalendarTestContentKt.tapText(root, "建设银行"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(String.valueOf(vm.getEventLiveData().getValue()),
                    vm.getEventLiveData().getValue() instanceof CalendarVM.CalendarEvent.StartRepay);
        } finally {
            listed.pause().stop().destroy();
        }

        // before a month has loaded, the list offers the recommended bills
        ActivityController<ComponentActivity> empty = Robolectric.buildActivity(ComponentActivity.class).setup();
        try {
            CalendarTestContentKt.showCalendarContent(empty.get(), new CalendarVM(), true);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> recommended = CalendarTestContentKt.shownTexts(empty.get().getWindow().getDecorView());
            assertTrue(recommended.toString(), recommended.contains("贷款账单") && recommended.contains("信用卡账单")
                    && recommended.contains("生活账单"));
        } finally {
            empty.pause().stop().destroy();
        }
    }

    /**
     * The tab's loan card opens its link: a tap on its button opens the link, which no route
     * holds, in the app's browser.
     */
    @Test
    public void loanCardButtonOpensItsLink() {
        String link = HostConfig.server() + "loan/repay.html";
        ApiLoanCardData card = new ApiLoanCardData("借款", null, null, "5,000.00", "待还金额", "1001", "3天后到期",
                null, null, 3, new ApiLoanCardData.Button("去还款", link));
        ActivityController<ComponentActivity> shown = Robolectric.buildActivity(ComponentActivity.class).setup();
        try {
            CalendarTestContentKt.showLoanCard(shown.get(), new CalendarVM(), card);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(CalendarTestContentKt.tapText(shown.get().getWindow().getDecorView(), "去还款"));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ApplyCardAndLoanWebBrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(link, opened.getStringExtra("url"));
        } finally {
            shown.pause().stop().destroy();
        }
    }

    /**
     * Calendar rule: a repay day already past with its bill unpaid is drawn in the overdue colour with
     * the amount left ("逾期"), as the month the calendar pages to is loaded.
     */
    @Test
    public void pastUnpaidRepayDayIsOverdue() throws Exception {
        Screens.hostServices();
        MainCalendarFragmentTest.signIn("13800138051");
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(today - TimeUnit.DAYS.toMillis(3));
        Calendar bill = Calendar.getInstance();
        bill.setTimeInMillis(due.getTimeInMillis() - TimeUnit.DAYS.toMillis(20));
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6216610000002468", "中国银行", "",
                new BigDecimal("20000"), bill.get(Calendar.DAY_OF_MONTH), 1, due.get(Calendar.DAY_OF_MONTH), 1,
                new BigDecimal("88"));

        CalendarVM vm = new CalendarVM();
        vm.checkAndUploadV8Data();
        idleUntil(UploadPreferences.INSTANCE::isV8DataUploaded);
        vm.loadMonthData(due.get(Calendar.YEAR), due.get(Calendar.MONTH) + 1, false);
        idleUntil(() -> vm.getDayBillMap().containsKey(due.getTimeInMillis()));

        DayRepayInfo info = vm.getDayBillMap().get(due.getTimeInMillis()).getRepayInfo();
        assertNotNull(info);
        assertEquals(DayColor.OVERDUE_DAY_COLOR, info.getColor());
        assertEquals("逾期88.00", info.getOverdueText());
    }
}
