package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.convergebill.vo.BankCardData;
import com.fenritra.convergebill.vo.PopupDailyCardData;
import com.fenritra.convergebill.vo.TransactionData;


import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountDao;
import unnamed.AccountDatabaseService;
import unnamed.BillImportEngine;
import unnamed.EventBus;
import unnamed.HostConfig;
import unnamed.SavedStateStore;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DailyCardMatchDialogActivityTest {

    private static PopupDailyCardData card(String session, long group, String bank, String title) {
        PopupDailyCardData d = new PopupDailyCardData();
        d.setSessionId(session);
        d.setServerGroupId(group);
        d.setBankName(bank);
        d.setCombineCardNumTitle(title);
        TransactionData t = new TransactionData();
        t.setTransDate("2026-12-01");
        t.setDescription("超市");
        d.getTransactions().add(t);
        return d;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The matched cards are listed; confirming needs a ticked card, then asks, starts the match of that card and closes. */
    @Test
    public void ticksACardAndStartsItsMatch() throws Exception {
        Screens.hostServices();
        List<String> events = new ArrayList<>();
        SavedStateStore observer = new SavedStateStore() {
            public String getName2() { return ""; }
            public String[] getKeys() {
                return new String[] {"com.beltezo.sms.dailyCardStartMatch", "com.beltezo.sms.updateAccount", "com.beltezo.sms.dailyCardMatchFail"};
            }
            public void saveState(String key, Bundle bundle) { events.add(key); }
        };
        EventBus.register(observer);
        ArrayList<PopupDailyCardData> cards = new ArrayList<>();
        cards.add(card("s1", 901, "招商银行", "1111"));
        cards.add(card("s2", 902, "招商银行", "2222"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyCardMatchDialogActivity.class)
                .putParcelableArrayListExtra("dailyCardDataList", cards)
                .putExtra("serverGroupId", 77L);
        ActivityController<DailyCardMatchDialogActivity> controller = Robolectric.buildActivity(DailyCardMatchDialogActivity.class, intent).setup();
        DailyCardMatchDialogActivity activity = controller.get();
        try {
            com.beltezo.sms.Screenshots.save(activity, "daily_card_match");
            RecyclerView rv = activity.findViewById(R.id.dailyCardBillRv);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            assertEquals(4, rv.getChildCount()); // each card, then its recent transactions
            assertEquals("请选择日账单对应的卡片", ((TextView) activity.findViewById(R.id.dailyCardBillSubtitleTv)).getText().toString());
            assertEquals("确定", ((TextView) activity.findViewById(R.id.dailyCardBillCheckBtnTv)).getText().toString());
            assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.dailyCardBillCloseIv)).getDrawable());
            assertNotNull(findText(rv.getChildAt(1), "超市"));
            assertNotNull(findText(rv.getChildAt(2), "2222"));

            activity.findViewById(R.id.dailyCardBillCheckBtnTv).performClick();
            assertEquals("未选中任何日账单数据", ShadowToast.getTextOfLatestToast());
            assertEquals(null, ShadowDialog.getLatestDialog());

            rv.getChildAt(2).findViewById(R.id.popupWindowDailyCardBillItemCheckerIv).performClick();
            activity.findViewById(R.id.dailyCardBillCheckBtnTv).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            View root = ask.getWindow().getDecorView();
            assertNotNull(findText(root, "是否确定本账单对应的卡片尾号为(2222)？"));
            findText(root, "确认无误").performClick();
            assertTrue(activity.isFinishing());
            for (int i = 0; i < 100 && events.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(List.of("com.beltezo.sms.dailyCardStartMatch", "com.beltezo.sms.updateAccount"), events);
        } finally {
            EventBus.unregister(observer);
            controller.destroy();
        }
    }

    /** A card of 招商银行 ending 6789 (server group 555) with one bill period of its type, in CNY. */
    private static String bankCard(int cardType, int billType, String balance, String begin, String end, String repay) {
        return "{\"card_type\":" + cardType + ",\"bank_name\":\"招商银行\",\"bankCode\":\"CMB\",\"card_num\":\"6789\",\"account_id\":555,"
                + "\"currencies\":[{\"bill_type\":" + billType + ",\"currency\":\"CNY\",\"balance\":" + balance
                + ",\"statement_cycle_begin_date\":\"" + begin + "\",\"statement_cycle_end_date\":\"" + end
                + "\",\"repay_day\":\"" + repay + "\"}]}";
    }

    /** The card as an earlier import stored it: its id. */
    private static long storedCard(String card) {
        BillImportEngine.Companion.getInstance().importBankCards(
                new ArrayList<>(List.of(new com.google.gson.Gson().fromJson(card, BankCardData.class))), false);
        return AccountDatabaseService.getInstance().findAccountByKey("招商银行", "6789", 555L).getAccountId();
    }

    /** The stand-in's daily-fetch bank data, published through its port (the server may be another sandbox's). */
    private static void publishDailyFetch(String cards) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(HostConfig.server() + "stub/page/dailyFetch").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"bank_data\":[" + cards + "]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Ticks the daily bill of card 6789 in the dialog and confirms it; the stand-in answers with this card: the
     * event the match ended with.
     */
    private static String matchDailyBill(String card) throws Exception {
        publishDailyFetch(card);
        List<String> events = new ArrayList<>();
        SavedStateStore observer = new SavedStateStore() {
            public String getName2() { return ""; }
            public String[] getKeys() { return new String[] {"com.beltezo.sms.updateAccount", "com.beltezo.sms.dailyCardMatchFail"}; }
            public void saveState(String key, Bundle bundle) { events.add(key); }
        };
        EventBus.register(observer);
        ArrayList<PopupDailyCardData> cards = new ArrayList<>();
        cards.add(card("s3", 903, "招商银行", "6789"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyCardMatchDialogActivity.class)
                .putParcelableArrayListExtra("dailyCardDataList", cards)
                .putExtra("serverGroupId", 78L);
        ActivityController<DailyCardMatchDialogActivity> controller = Robolectric.buildActivity(DailyCardMatchDialogActivity.class, intent).setup();
        DailyCardMatchDialogActivity activity = controller.get();
        try {
            RecyclerView rv = activity.findViewById(R.id.dailyCardBillRv);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            rv.getChildAt(0).findViewById(R.id.popupWindowDailyCardBillItemCheckerIv).performClick();
            activity.findViewById(R.id.dailyCardBillCheckBtnTv).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认无误").performClick();
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return events.isEmpty() ? null : events.get(0);
        } finally {
            publishDailyFetch("");
            EventBus.unregister(observer);
            controller.destroy();
        }
    }

    /**
     * A deposit card imported with a balance of 2000.00; its daily bill, matched in the dialog, brings the next
     * period with 3500.00: the card's balance is then 3500.00.
     */
    @Test
    public void matchedDepositCardBillUpdatesItsBalance() throws Exception {
        Screens.hostServices();
        long cardId = storedCard(bankCard(0, 0, "2000.00", "2026-11-01", "2026-11-30", "2026-12-20"));
        assertEquals(2000.0, AccountDao.getInstance().findAccountWithSummary(cardId).getBalance(), 0.001);
        assertEquals("com.beltezo.sms.updateAccount",
                matchDailyBill(bankCard(0, 0, "3500.00", "2026-12-01", "2026-12-31", "2027-01-20")));
        assertEquals(3500.0, AccountDao.getInstance().findAccountWithSummary(cardId).getBalance(), 0.001);
    }

    /**
     * A credit card with its November statement; its daily bill (not a statement: bill type 1), matched in the
     * dialog, is saved and the accounts are updated; the match does not fail.
     */
    @Test
    public void matchedCreditCardDailyBillIsSaved() throws Exception {
        Screens.hostServices();
        long cardId = storedCard(bankCard(1, 0, "-99999.99", "2026-11-01", "2026-11-30", "2026-12-20"));
        assertEquals("com.beltezo.sms.updateAccount",
                matchDailyBill(bankCard(1, 1, "-99999.99", "2026-12-01", "2026-12-31", "2027-01-20")));
        try (android.database.Cursor c = unnamed.DatabaseManager.getDatabase(unnamed.DatabaseConfig.getConfig()).rawQuery(
                "SELECT COUNT(*) FROM t_import_source_monthly_creditcard_bill WHERE accountId = ?", new String[] {String.valueOf(cardId)})) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0)); // the statement and the daily bill
        }
    }
}
