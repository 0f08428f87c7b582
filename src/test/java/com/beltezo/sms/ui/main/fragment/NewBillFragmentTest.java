package com.beltezo.sms.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.account.PartialRepayDialogActivity;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class NewBillFragmentTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * A card 2 days past its repay day shows 可能逾期 on its home row; a tap on it asks 温馨提示, and 设为已还清
     * there stores the card as repaid and the row shows it; a tap on the row beside the label still opens the card.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void overdueLabelMarksTheCardRepaid() throws Exception {
        Screens.hostServices();
        Calendar bill = Calendar.getInstance();
        int days = 20;
        bill.add(Calendar.DAY_OF_MONTH, -days);
        for (; bill.get(Calendar.DAY_OF_MONTH) > 28; days++) bill.add(Calendar.DAY_OF_MONTH, -1);
        // repay type 3: due that many days after the bill day, 2 days ago here
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000003333", "招商银行", "",
                new BigDecimal("30000"), bill.get(Calendar.DAY_OF_MONTH), 1, days - 2, 3, new BigDecimal("77.00")).second;
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        listed(fragment, "3333");
        shadowOf(Looper.getMainLooper()).idle();
        View row = rowOf(fragment, "招商银行");
        TextView label = row.findViewWithTag("common_left_day_tail");
        assertEquals("可能逾期", tailOf(row));
        assertNotNull(label.getCompoundDrawables()[2]); // the ? after the label
        com.beltezo.sms.Screenshots.save(controller.get(), "card_row_overdue");

        Screens.tap(label);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), "温馨提示"));
        com.beltezo.sms.Screenshots.save(dialog, "overdue_mark_settled_dialog");
        Screens.tap(withText(dialog.getWindow().getDecorView(), "设为已还清"));
        assertEquals(1, ProviderLocator.getAccountProvider().getCardAccountById(cardId).getCreditCardAccount().getRepayState());
        for (int i = 0; i < 300 && "可能逾期".equals(tailOf(rowOf(fragment, "招商银行"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        row = rowOf(fragment, "招商银行");
        // the repaid card waits for its next bill: the row counts the days to it, with nothing due
        assertEquals("天后出账", tailOf(row));
        // rebound, the plain tail drops the ?
        org.junit.Assert.assertNull(((TextView) row.findViewWithTag("common_left_day_tail")).getCompoundDrawables()[2]);
        assertEquals("0.00", ((TextView) row.findViewById(R.id.card_repay_money_tv)).getText().toString());
        com.beltezo.sms.Screenshots.save(controller.get(), "card_row_after_mark_settled");

        // the due line's texts carry no tap now: a tap there goes to the row, which opens the card
        Screens.tap(row.findViewWithTag("common_left_day_tail"));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CardAccountViewPagerActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A web page's refreshEBankBill (after an import there, with none running) brings the home back and refreshes
     * its card list: the refresh button spins, disabled, and is back once the cards' batch (nothing to import) ends.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pageRefreshAfterImportRefreshesTheCardList() throws Exception {
        Screens.hostServices();
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000005555", "招商银行", "",
                new BigDecimal("30000"), 5, 1, 23, 1, null);
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        listed(fragment, "5555");
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = fragment.viewBinding.mRefreshImg;
        assertTrue(refresh.isEnabled());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity.class)
                .putExtra("url", unnamed.UrlConfig.getInstance().getKaniuRootUrl());
        ActivityController<com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity> browser =
                Robolectric.buildActivity(com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity.class, page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView web = webView(browser.get().getWindow().getDecorView());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fenritra://app/refreshEBankBill"));
        assertEquals(HomeActivity.class.getName(), shadowOf(browser.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the refresh spins", !refresh.isEnabled() && refresh.getAnimation() != null);
        for (int i = 0; i < 300 && !refresh.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("the refresh ends", refresh.isEnabled());
        browser.pause().stop().destroy();
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String tailOf(View row) {
        return ((TextView) row.findViewWithTag("common_left_day_tail")).getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The card list tab, on the home screen, loads a card added by hand into its list and
     * draws its row: bank name and the amount due entered (its repay day ahead or passed; **** once the eye hides
     * amounts; 30 of it set on its 还款's part-repay dialog leaves 58.00 on the row); a tap opens the card; a card added later is listed after a reload without the cache.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cardTabListsAManualCard() throws Exception {
        Screens.hostServices();
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000004321", "招商银行", "",
                new BigDecimal("30000"), 5, 1, 23, 1, new BigDecimal("88.00")).second;
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        boolean found = false;
        for (int i = 0; i < 300 && !found; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (fragment.loadFinished && fragment.cardList != null) {
                for (CardAccountDisplayVo vo : fragment.cardList) {
                    found |= "4321".equals(vo.getLastNum());
                }
            }
            if (!found) Thread.sleep(20);
        }
        assertTrue(found);

        TextView name = null;
        for (int i = 0; i < 300 && name == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; c < rv.getChildCount() && name == null; c++) {
                TextView tv = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
                if (tv != null && "招商银行".contentEquals(tv.getText())) name = tv;
            }
            if (name == null) Thread.sleep(20);
        }
        assertNotNull(name);
        View row = (View) name.getParent().getParent();
        assertEquals("88.00", ((TextView) row.findViewById(R.id.card_repay_money_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还款", ((TextView) row.findViewById(R.id.card_paystate_btn)).getText().toString());

        // The repay entry's eye hides the amounts: the row's amount (its value provider's) turns to ****, and back.
        fragment.viewBinding.simpleRepayEntryView.findViewById(R.id.show_hide_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("****", amountOf(fragment, "招商银行"));
        fragment.viewBinding.simpleRepayEntryView.findViewById(R.id.show_hide_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("88.00", amountOf(fragment, "招商银行"));

        // 还款 on a card with no import job opens its repay state (the part-repay dialog from the home card);
        // an amount set there is kept on the card
        Screens.tap(row.findViewById(R.id.card_paystate_btn));
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        for (int i = 0; i < 300 && opened == null; i++) { // the route's interceptors run on ARouter's own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(PartialRepayDialogActivity.class.getName(), opened.getComponent().getClassName());
        PartialRepayDialogActivity dialog = Robolectric.buildActivity(PartialRepayDialogActivity.class, opened).setup().get();
        ((TextView) dialog.findViewById(R.id.et_part_pay)).setText("30");
        com.beltezo.sms.Screenshots.save(dialog, "partial_repay_from_card_row");
        Screens.tap(dialog.findViewById(R.id.btn_ok));
        assertEquals(0, new BigDecimal("30").compareTo(
                ProviderLocator.getAccountProvider().getCardAccountById(cardId).getCreditCardAccount().getRepayAmount()));
        // and the row shows what is left without leaving the page
        for (int i = 0; i < 300 && !"58.00".equals(amountOf(fragment, "招商银行")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("58.00", amountOf(fragment, "招商银行"));
        com.beltezo.sms.Screenshots.save(controller.get(), "card_row_after_part_repay");

        // A tap on the row opens the card's account pages.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CardAccountViewPagerActivity.class.getName(), next.getComponent().getClassName());

        // A card added afterwards is listed once the list reloads without its cache.
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6222020000005678", "工商银行", "",
                new BigDecimal("20000"), 8, 1, 26, 1, null);
        fragment.refreshCards(false, false, "addAccount");
        boolean reloaded = false;
        for (int i = 0; i < 300 && !reloaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CardAccountDisplayVo vo : fragment.cardList) {
                reloaded |= "5678".equals(vo.getLastNum());
            }
            if (!reloaded) Thread.sleep(20);
        }
        assertTrue(reloaded);
    }

    /**
     * The next start reads the card list the page saved (loadMainPageCache): a card due today is not overdue,
     * and one due in 2 days is not counted under 今天 in the 近7日待还 entry.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void savedListCountsRepayDays() throws Exception {
        Screens.hostServices();
        Calendar bill = Calendar.getInstance();
        int days = 20;
        bill.add(Calendar.DAY_OF_MONTH, -days);
        for (; bill.get(Calendar.DAY_OF_MONTH) > 28; days++) bill.add(Calendar.DAY_OF_MONTH, -1);
        // repay type 3: due that many days after the bill day, today here
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000001111", "招商银行", "",
                new BigDecimal("30000"), bill.get(Calendar.DAY_OF_MONTH), 1, days, 3, new BigDecimal("88.00"));
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        listed(fragment, "1111");
        // one due in 2 days added as the add-card form does it; the list inserts it and saves itself
        long later = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6222020000002222", "工商银行", "",
                new BigDecimal("20000"), bill.get(Calendar.DAY_OF_MONTH), 1, days + 2, 3, new BigDecimal("66.00")).second;
        ProviderLocator.getMainProvider().manualAddCard(later);
        listed(fragment, "2222");

        // the next home page reads the saved list first
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment next = new NewBillFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, next).commitNow();
        CardAccountDisplayVo dueToday = listed(next, "1111");
        assertTrue(dueToday.isCache());
        assertEquals(2, dueToday.getCurrentStage());
        assertEquals(-1, ((CreditCardDisplayAccountVo) dueToday).getOverDue());
        shadowOf(Looper.getMainLooper()).idle();
        com.beltezo.sms.Screenshots.save(home.get(), "saved_card_list_repay_days");
        assertEquals("2笔", ((TextView) next.viewBinding.simpleRepayEntryView.findViewById(R.id.count_tv)).getText().toString());
        assertEquals("今天1笔", ((TextView) next.viewBinding.simpleRepayEntryView.findViewById(R.id.today_count)).getText().toString());
        home.pause().stop().destroy();
    }

    /**
     * Each credit card row shows its due line, on a fresh list and on the saved list read back: due today
     * 今天内还款, due in 2 days 3天内还款, 2 days overdue 可能逾期, each with its repay day; one with no bill to pay
     * waits for its next bill, its bill day the same on both.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h900dp")
    public void rowsShowTheirDueLine() throws Exception {
        Screens.hostServices();
        Calendar bill = Calendar.getInstance();
        int days = 20;
        bill.add(Calendar.DAY_OF_MONTH, -days);
        for (; bill.get(Calendar.DAY_OF_MONTH) > 28; days++) bill.add(Calendar.DAY_OF_MONTH, -1);
        int billDay = bill.get(Calendar.DAY_OF_MONTH);
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000001111", "招商银行", "",
                new BigDecimal("30000"), billDay, 1, days, 3, new BigDecimal("88.00"));
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6222020000002222", "工商银行", "",
                new BigDecimal("20000"), billDay, 1, days + 2, 3, new BigDecimal("66.00"));
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6228480000003333", "农业银行", "",
                new BigDecimal("10000"), billDay, 1, days - 2, 3, new BigDecimal("55.00"));
        bill.add(Calendar.MONTH, 1);
        String[] expected = {"今天内还款 " + date(0), "3天内还款 " + date(2), "可能逾期 " + date(-2),
                String.format("%1$tm.%1$td", bill)};
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        for (int run = 0; run < 2; run++) {
            ActivityController<HomeActivity> home = run == 0 ? controller : Robolectric.buildActivity(HomeActivity.class,
                    HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
            NewBillFragment fragment = new NewBillFragment();
            home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            if (run == 0) { // one with no bill to pay added as the add-card form does it: the list inserts it and saves itself
                listed(fragment, "1111");
                ProviderLocator.getMainProvider().manualAddCard(ProviderLocator.getAccountProvider().addCreditCardAccountByManual(
                        "6217000000004444", "建设银行", "", new BigDecimal("10000"), billDay, 1, days - 2, 3, null).second);
            }
            assertEquals(run == 1, listed(fragment, "4444").isCache());
            shadowOf(Looper.getMainLooper()).idle();
            com.beltezo.sms.Screenshots.save(home.get(), run == 0 ? "card_rows_due_line" : "saved_card_rows_due_line");
            String[] banks = {"招商银行", "工商银行", "农业银行"};
            for (int i = 0; i < 3; i++) assertEquals(banks[i], expected[i], dueLine(rowOf(fragment, banks[i])));
            assertTrue(dueLine(rowOf(fragment, "建设银行")), dueLine(rowOf(fragment, "建设银行")).endsWith("天后出账 " + expected[3]));
            if (run == 1) home.pause().stop().destroy();
        }
    }

    private static String date(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return String.format("%1$tm.%1$td", day);
    }

    private static CardAccountDisplayVo listed(NewBillFragment fragment, String lastNum) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (fragment.loadFinished && fragment.cardList != null) {
                for (CardAccountDisplayVo vo : fragment.cardList) {
                    if (lastNum.equals(vo.getLastNum())) return vo;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(lastNum + " not listed");
    }

    private static String amountOf(NewBillFragment fragment, String bank) {
        RecyclerView rv = fragment.viewBinding.cardRecyclerView;
        for (int c = 0; c < rv.getChildCount(); c++) {
            TextView tv = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
            if (tv != null && bank.contentEquals(tv.getText())) {
                return ((TextView) rv.getChildAt(c).findViewById(R.id.card_repay_money_tv)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Reminders added as the add-reminder page keeps them (LiveBillCreator) are rows of the home list: one due
     * in 3 days shows its due line (days left, tail, date), one 2 days past shows 可能逾期, whose tap opens the
     * mark-paid dialog; its 设为已还清 stores the reminder's bill repaid and the row turns repaid; the other's 还款
     * button marks it paid the same way, and its repaid row shows its days shrunk.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void remindRowsShowDueLineAndMarkPaid() throws Exception {
        Screens.hostServices();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_MONTH, 3);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -2);
        int custom = unnamed.LoanIconMapper.selfDefineOrder();
        assertTrue(unnamed.LiveBillCreator.INSTANCE.createLiveBill(RuntimeEnvironment.getApplication(), custom, "水费", 120, soon.getTimeInMillis(), 1));
        assertTrue(unnamed.LiveBillCreator.INSTANCE.createLiveBill(RuntimeEnvironment.getApplication(), custom, "物业费", 300, past.getTimeInMillis(), 1));
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View water = rowOf(fragment, "水费");
        View fee = rowOf(fragment, "物业费");
        com.beltezo.sms.Screenshots.save(controller.get(), "remind_rows_due_and_overdue");
        assertEquals("3天内还款 " + new java.text.SimpleDateFormat("MM月dd日").format(soon.getTime()), dueLine(water));
        assertEquals("可能逾期", tailOf(fee));
        assertEquals("还款", ((TextView) water.findViewById(R.id.card_paystate_btn)).getText().toString());

        Screens.tap(fee.findViewWithTag("common_left_day_tail"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.beltezo.sms.Screenshots.save(dialog, "remind_mark_paid_dialog");
        Screens.tap(withText(dialog.getWindow().getDecorView(), "设为已还清"));
        TextView tail = null;
        boolean feePaid = false;
        for (int i = 0; i < 300 && (tail == null || "可能逾期".contentEquals(tail.getText()) || !feePaid); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            tail = rowOf(fragment, "物业费").findViewWithTag("common_left_day_tail");
            feePaid = billRepaid(fragment, "物业费");
        }
        assertTrue(feePaid);
        // the repaid row's tail is the plain one again, with no tap left on it
        assertEquals("天内还款", tail.getText().toString());
        assertTrue(!tail.isClickable());

        // 水费's 还款 marks it paid too: its bill is stored repaid and its row shows the days shrunk
        float before = ((TextView) rowOf(fragment, "水费").findViewWithTag("common_left_day")).getTextSize();
        Screens.tap(rowOf(fragment, "水费").findViewById(R.id.card_paystate_btn));
        TextView days = null;
        boolean waterPaid = false;
        for (int i = 0; i < 300 && (days == null || days.getTextSize() >= before || !waterPaid); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            days = rowOf(fragment, "水费").findViewWithTag("common_left_day");
            waterPaid = billRepaid(fragment, "水费");
        }
        com.beltezo.sms.Screenshots.save(controller.get(), "remind_rows_marked_paid");
        assertTrue(waterPaid);
        assertTrue(days.getTextSize() + " < " + before, days.getTextSize() < before);
    }

    /** Whether the listed reminder's cycle bill is stored repaid. */
    private static boolean billRepaid(NewBillFragment fragment, String name) {
        for (Object vo : fragment.cardList.toArray()) {
            if (vo instanceof com.beltezo.core.vo.RemindCardAccountVo && name.equals(((CardAccountDisplayVo) vo).getBankName())) {
                unnamed.CycleRepayBill bill = unnamed.CycleRepayManager.getInstance()
                        .findRecord(((com.beltezo.core.vo.RemindCardAccountVo) vo).getRepayBillId());
                return bill != null && bill.getRepayState() == unnamed.CycleRepayBill.STATE_REPAID;
            }
        }
        return false;
    }

    private static View rowOf(NewBillFragment fragment, String name) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView tv = rv.getChildAt(c).findViewById(R.id.card_bank_name_tv);
                if (tv != null && name.contentEquals(tv.getText())) return rv.getChildAt(c);
            }
            Thread.sleep(20);
        }
        throw new AssertionError(name + " not shown");
    }

    /** The row's due line: its day count and tail, then its date. */
    private static String dueLine(View row) {
        return ((TextView) row.findViewWithTag("common_left_day")).getText() + ""
                + ((TextView) row.findViewWithTag("common_left_day_tail")).getText() + " "
                + ((TextView) row.findViewWithTag("common_end_date")).getText();
    }
}
