package com.beltezo.sms.ui.cardaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.dao.model.Category;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountDatabaseService;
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

    /** J22: a card added by hand with a transaction: its detail page's header shows the card, the transactions tab the transaction. */
    @Test
    public void cardDetailShowsTheCardAndItsTransaction() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cardId = provider.addCreditCardAccountByManual("4321", "工商银行", "", new BigDecimal("10000"), 5, 1, 25, 1, null).second;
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

        Intent intent = CardAccountViewPagerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), cardId, 1);
        CardAccountViewPagerActivity activity = Robolectric.buildActivity(CardAccountViewPagerActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 100 && !showsText(root, "88.50"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView cardName = activity.findViewById(R.id.card_name_last_4_num_tv);
        assertEquals("工行信用卡 4321", cardName.getText().toString());
        View transactions = activity.findViewById(R.id.viewpager);
        assertTrue(showsText(transactions, "午餐"));
        assertTrue(showsText(transactions, "88.50"));
    }
}
