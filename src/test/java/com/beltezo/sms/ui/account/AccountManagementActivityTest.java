package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CardAccountItem;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountManagementActivityTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // the list loads and saves on the IO scheduler, which a busy machine can hold up for seconds
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A card is listed under its card-type header, a deleted one is not; hidden in the hide-cards mode and left
     * with back, it is saved hidden.
     */
    @Test
    public void cardHiddenHereIsSavedHidden() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cardId = provider.addCreditCardAccountByManual("7301", "广发银行", "", new BigDecimal("5000"), 7, 1, 27, 1, null).second;
        // a card deleted (as the card settings page deletes it) is not listed
        long deletedId = provider.addCreditCardAccountByManual("7302", "广发银行", "", new BigDecimal("5000"), 7, 1, 27, 1, null).second;
        provider.deleteCard(deletedId, false);
        AccountManagementActivity page = Robolectric.buildActivity(AccountManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountManagementActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.account_management_lv);
        idleUntil(() -> list.getAdapter() != null);

        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CardAccountItem item = (CardAccountItem) list.getAdapter().getItem(i);
            if (item.getHeaderTitle() == null && item.getId() == cardId) row = i;
            assertTrue(item.getHeaderTitle() != null || item.getId() != deletedId);
        }
        assertTrue(row > 0);
        assertTrue(((CardAccountItem) list.getAdapter().getItem(0)).getHeaderTitle().startsWith("信用卡"));
        Screenshots.save(page, "account_management_list");

        page.findViewById(R.id.set_hidden_card_btn).performClick();
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_set_hidden_btn).performClick();
        page.findViewById(R.id.back_btn).performClick();
        idleUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        assertTrue(provider.getCardAccountById(cardId).isHidden());
        // the test database is shared by the tests run after this one
        provider.deleteCard(cardId, true);
    }
}
