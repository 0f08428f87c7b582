package com.beltezo.sms.ui.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.assets.adapter.CategoryRecyclerAdapter;
import com.beltezo.sms.ui.assets.adapter.viewholder.AssetsItemChildViewHolder;
import com.beltezo.sms.ui.assets.fragment.AssetAccountFragment;
import com.beltezo.sms.ui.assets.fragment.TransactionFragment;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.dao.model.Category;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AccountDatabaseService;
import unnamed.CardAccount;
import unnamed.CategoryDao;
import unnamed.ProviderLocator;
import unnamed.TransactionService;

@RunWith(RobolectricTestRunner.class)
public class AssetsActivityTest {

    private static TransactionFragment transactionPage(AssetsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionFragment && f.getView() != null) return (TransactionFragment) f;
        }
        return null;
    }

    /** A card added by hand with two meals booked on it today: 88.50 and 11.50. */
    private static void addTwoMealsToday() {
        Screens.hostServices();
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cardId = provider.addCreditCardAccountByManual("5678", "招商银行", "", new BigDecimal("10000"), 5, 1, 25, 1, null).second;
        Category parent = new Category();
        parent.setCategoryPoid(9001);
        parent.setName("其他杂项");
        parent.setDepth(2);
        parent.setPath("/9001/");
        CategoryDao.getInstance().insertCategory("t_category", parent);
        CardAccount sub = new CardAccount();
        sub.setAccountId(AccountDatabaseService.getInstance().getPrimaryAccountId(cardId));
        long now = System.currentTimeMillis();
        TransactionService.getInstance().addExpenseTransaction(now, now, "午餐", sub, 88.5, null, 0, false);
        TransactionService.getInstance().addExpenseTransaction(now, now, "晚餐", sub, 11.5, null, 0, false);
    }

    private static TransactionFragment openTransactionPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsActivity.class).putExtra("assetIndexPage", 1);
        AssetsActivity activity = (AssetsActivity) Screens.start(intent);
        TransactionFragment page = transactionPage(activity);
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = transactionPage(activity);
        }
        assertNotNull(page);
        return page;
    }

    /** The assets screen opens on the card accounts: a credit card is listed with its debt, and the header totals the debts. */
    @Test
    public void cardAccountsPageListsTheCardWithItsDebt() throws Exception {
        Screens.hostServices();
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("2468", "招商银行", "", new BigDecimal("10000"), 5, 1, 25, 1, new BigDecimal("1234.5"));
        AssetsActivity activity = (AssetsActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), AssetsActivity.class));
        AssetAccountFragment page = null;
        AssetsItemChildViewHolder row = null;
        for (int i = 0; i < 100 && (row == null || page.headerAdapter.headerHolder.debtValue.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AssetAccountFragment && f.getView() != null) page = (AssetAccountFragment) f;
            }
            row = null;
            for (int c = 0; page != null && c < page.recyclerView.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = page.recyclerView.getChildViewHolder(page.recyclerView.getChildAt(c));
                if (holder instanceof AssetsItemChildViewHolder
                        && ((AssetsItemChildViewHolder) holder).bankNameText.getText().toString().contains("2468")) {
                    row = (AssetsItemChildViewHolder) holder;
                }
            }
        }
        // A card added by hand has no bank figure for its available limit: the computed one counts (less the amount due entered).
        assertNotNull(row);
        assertEquals("招行 2468", row.bankNameText.getText().toString());
        assertEquals("1,234.50", row.balanceText.getText().toString());
        assertEquals("1,234.50", page.headerAdapter.headerHolder.debtValue.getText().toString());
    }

    /**
     * The assets screen's transaction tab lists the month's bill group; switched to categories, it sums this
     * month's spending of the cards by category.
     */
    @Test
    public void transactionTabSumsSpendingByCategory() throws Exception {
        addTwoMealsToday();
        TransactionFragment page = openTransactionPage();
        for (int i = 0; i < 100 && (page.billAdapter == null || page.billAdapter.getGroupCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, page.billAdapter.getGroupCount());
        page.getView().findViewById(R.id.asset_date_switch_chart_switch_img).performClick();
        for (int i = 0; i < 100 && page.categoryRecyclerView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("100.00", page.debtValueText.getText().toString());
        CategoryRecyclerAdapter categories = (CategoryRecyclerAdapter) page.categoryRecyclerView.getAdapter();
        assertEquals(1, categories.getItemCount());
        CategoryRecyclerAdapter.CategoryViewHolder row = categories.onCreateViewHolder(new FrameLayout(page.getContext()), 0);
        categories.onBindViewHolder(row, 0);
        assertEquals("其他支出", row.nameText.getText().toString());
        assertEquals("100.00", row.amountText.getText().toString());
        assertEquals("2笔", row.countText.getText().toString());
        assertEquals("100.00%", row.percentText.getText().toString());
    }

    /**
     * Two cards of one bank are both listed, each amount at the row's right, clear of the bank icon, and a tap on
     * each card row opens that card (the chart header row is not a card).
     */
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void eachCardRowOpensItsOwnCard() throws Exception {
        Screens.hostServices();
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long first = provider.addCreditCardAccountByManual("6688", "招商银行", "", new BigDecimal("10000"), 5, 1, 25, 1, null).second;
        long second = provider.addCreditCardAccountByManual("8899", "招商银行", "", new BigDecimal("20000"), 6, 1, 26, 1, null).second;
        AssetsActivity activity = (AssetsActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), AssetsActivity.class));
        Map<String, RecyclerView.ViewHolder> rows = new HashMap<>();
        for (int i = 0; i < 100 && rows.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f instanceof AssetAccountFragment && f.getView() != null ? ((AssetAccountFragment) f).recyclerView : null;
                for (int c = 0; list != null && c < list.getChildCount(); c++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                    if (holder instanceof AssetsItemChildViewHolder) {
                        rows.put(((AssetsItemChildViewHolder) holder).bankNameText.getText().toString(), holder);
                    }
                }
            }
        }
        com.beltezo.sms.Screenshots.save(activity, "assets_same_bank_cards");
        Map<String, Long> opened = new HashMap<>();
        for (Map.Entry<String, RecyclerView.ViewHolder> row : rows.entrySet()) {
            AssetsItemChildViewHolder holder = (AssetsItemChildViewHolder) row.getValue();
            int[] icon = new int[2];
            int[] amount = new int[2];
            holder.bankIcon.getLocationInWindow(icon);
            holder.balanceText.getLocationInWindow(amount);
            assertTrue(amount[0] > icon[0] + holder.bankIcon.getWidth() + holder.bankNameText.getWidth());
            Screens.tap(holder.itemView);
            opened.put(row.getKey(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("keyCardAccountId", 0));
        }
        assertEquals(Map.of("招行 6688", first, "招行 8899", second), opened);
    }
}
