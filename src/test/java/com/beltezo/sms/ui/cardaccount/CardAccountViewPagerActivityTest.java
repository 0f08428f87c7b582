package com.beltezo.sms.ui.cardaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screenshots;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.dao.model.Category;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountDatabaseService;
import unnamed.BillPeriodCalculator;
import unnamed.CardAccount;
import unnamed.CategoryDao;
import unnamed.ProviderLocator;
import unnamed.TransactionService;

@RunWith(RobolectricTestRunner.class)
public class CardAccountViewPagerActivityTest {

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static TextView find(View view, int id, String text) {
        if (view.getId() == id && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * /app/cardDetail with the card's bank code and last digits opens the card: a 25000 limit with 164.50 spent
     * shows the computed limit left, and the period's row its year (the period's start) and its spending.
     */
    @Test
    public void cardDetailRouteShowsTheCardsFigures() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("1234", "建设银行", "",
                new BigDecimal("25000"), 8, 1, 26, 1, null).second;
        addTransaction(cardId, 164.5, System.currentTimeMillis());
        Postcard route = ARouter.getInstance().build("/app/cardDetail").withString("bankCode", "CCB").withString("cardNum", "1234");
        LogisticsCenter.completion(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.getDestination()).putExtras(route.getExtras());
        CardAccountViewPagerActivity activity = Robolectric.buildActivity(CardAccountViewPagerActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 100 && find(root, R.id.month_money_tv, "") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screenshots.save(activity, "card_detail_by_route");
        assertEquals("建行信用卡 1234", ((TextView) activity.findViewById(R.id.card_name_last_4_num_tv)).getText().toString());
        assertEquals("25,000.00", ((TextView) activity.findViewById(R.id.account_header_second_top_value_tv)).getText().toString());
        assertEquals("164.50", find(root, R.id.month_money_tv, "").getText().toString());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(BillPeriodCalculator.INSTANCE.getPeriodStart(8, false, System.currentTimeMillis()));
        assertTrue(find(root, R.id.year_time_tv, "").getText().toString().startsWith(start.get(Calendar.YEAR) + "."));
    }

    /**
     * A card's newly stored transaction (fresh, as an import stores it) counts as read once its detail page has
     * been opened and closed.
     */
    @Test
    public void closedPageMarksItsNewTransactionsRead() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("5678", "工商银行", "",
                new BigDecimal("10000"), 5, 1, 25, 1, null).second;
        addTransaction(cardId, 12, System.currentTimeMillis());
        assertEquals(1, freshTransactions());
        Intent intent = CardAccountViewPagerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), cardId, 1);
        org.robolectric.android.controller.ActivityController<CardAccountViewPagerActivity> page =
                Robolectric.buildActivity(CardAccountViewPagerActivity.class, intent).setup();
        View root = page.get().findViewById(android.R.id.content);
        for (int i = 0; i < 100 && !showsText(root, "12.00"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        page.pause().stop().destroy();
        for (int i = 0; i < 100 && freshTransactions() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, freshTransactions());
    }

    private static int freshTransactions() {
        try (android.database.Cursor c = unnamed.DatabaseManager.getDatabase(unnamed.DatabaseConfig.getConfig())
                .rawQuery("SELECT COUNT(*) FROM t_mycard_transaction WHERE freshImported = 1", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void addTransaction(long cardId, double amount, long time) {
        Category parent = new Category();
        parent.setCategoryPoid(9001);
        parent.setName("其他杂项");
        parent.setDepth(2);
        parent.setPath("/9001/");
        CategoryDao.getInstance().insertCategory("t_category", parent);
        CardAccount sub = new CardAccount();
        sub.setAccountId(AccountDatabaseService.getInstance().getPrimaryAccountId(cardId));
        TransactionService.getInstance().addExpenseTransaction(time, time, "午餐", sub, amount, null, 0, false);
    }

    /**
     * A card added by hand with a transaction: its detail page's header shows the card, the transactions tab the
     * transaction. The bill of the 5th (50.00 on the bill day, the card's first spend) is the header's amount due and
     * the list's group, and a group's bill is due the 25th of its own month.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h900dp")
    public void cardDetailShowsTheCardAndItsTransaction() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cardId = provider.addCreditCardAccountByManual("4321", "工商银行", "", new BigDecimal("10000"), 5, 1, 25, 1, null).second;
        long now = System.currentTimeMillis();
        addTransaction(cardId, 88.5, now);
        long billDay = BillPeriodCalculator.INSTANCE.getOpenedBillDay(5, false, now);
        addTransaction(cardId, 50, billDay + 3600_000L);

        Intent intent = CardAccountViewPagerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), cardId, 1);
        CardAccountViewPagerActivity activity = Robolectric.buildActivity(CardAccountViewPagerActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 100 && !showsText(root, "88.50"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screenshots.save(activity, "card_detail_bill_day_spend");
        TextView cardName = activity.findViewById(R.id.card_name_last_4_num_tv);
        assertEquals("工行信用卡 4321", cardName.getText().toString());
        View transactions = activity.findViewById(R.id.viewpager);
        assertTrue(showsText(transactions, "午餐"));
        assertTrue(showsText(transactions, "88.50"));
        String due = BillPeriodCalculator.INSTANCE.isTodayBillDay(5) ? "138.50" : "50.00"; // on the bill day, today's spend too
        assertEquals(due, ((TextView) activity.findViewById(R.id.account_header_num_tv)).getText().toString());
        assertEquals(due, find(transactions, R.id.month_money_tv, due).getText().toString());
        long firstGroupEnd = BillPeriodCalculator.INSTANCE.getPeriodEnd(5, true, now);
        assertEquals("还款日期   " + unnamed.DateUtils.formatWithPattern(firstGroupEnd, "M月") + "25日",
                find(transactions, R.id.right_desc_tv, "").getText().toString());

        // its bank service tab lists the bank's service number (the database template's t_bank / t_bank_tel)
        ((androidx.viewpager.widget.ViewPager) transactions).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(activity, "card_detail_bank_service");
        assertTrue(showsText(transactions, "客服电话  95588"));
    }

    /**
     * A card imported through a kept online-bank login, opened to refresh it (the 'refreshCard' action): its bills are
     * imported again through that kept login (the automatic import's progress page, with the login's account and
     * bank), not through the bank's empty login form.
     */
    @Test
    public void refreshedCardImportsThroughItsKeptLogin() throws Exception {
        unnamed.UserPreferences.markKeyCardFirstEnterTipsShown();
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("2468", "建设银行", "",
                new BigDecimal("20000"), 6, 1, 26, 1, null).second;
        unnamed.ImportHistory history = new unnamed.ImportHistory();
        history.setSourceKey("TEDB01^kept-ccb");
        history.setBankName("建设银行");
        history.setEndpointAccount("6217000012342468");
        unnamed.ImportHistoryDao.getInstance().addImportHistory(history);
        unnamed.DatabaseManager.getDatabase(unnamed.DatabaseConfig.getConfig()).execSQL(
                "INSERT INTO t_import_source_ebank (FID, userName, password, bankName, entry) VALUES (1, ?, ?, ?, 1)", // 1: the bank list's login entry
                new Object[] {com.fenritra.encrypt.DefaultCrypt.encrypt("6217000012342468"),
                        com.fenritra.encrypt.DefaultCrypt.getEncryptStrWithPwdIv("secret"), "建设银行"});
        AccountDatabaseService.getInstance().updateSourceKey(cardId, "TEDB01^kept-ccb");

        Intent intent = CardAccountViewPagerActivity.Companion.createActionIntent(RuntimeEnvironment.getApplication(), cardId, "refreshCard");
        CardAccountViewPagerActivity activity = Robolectric.buildActivity(CardAccountViewPagerActivity.class, intent).setup().get();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(com.ixterio.billimport.ui.AutoImportProgressActivity.class.getName(), started.getComponent().getClassName());
        com.ixterio.billimport.login.vo.EbankLoginInfoVo login = started.getParcelableExtra("extra_base_login_info_vo");
        assertEquals("CCB", login.getLogon().getBankCode());
    }
}
