package com.beltezo.sms.ui.cardmanagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class DeletedCardActivityTest {

    private static int rowOf(ListView list, long cardId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == cardId) return i;
        }
        return -1;
    }

    private static boolean shown(AccountProvider provider, long cardId) {
        for (CardAccount card : provider.listCardAccount(false, true)) {
            if (card.getId() == cardId) return true;
        }
        return false;
    }

    /** A deleted card is listed on the deleted-cards page, and 恢复 brings it back into the card list. */
    @Test
    public void deletedCardIsListedAndRecovered() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cardId = provider.addCreditCardAccountByManual("6612", "浦发银行", "", new BigDecimal("9000"), 12, 1, 2, 1, null).second;
        provider.deleteCard(cardId, false);
        assertFalse(shown(provider, cardId));

        DeletedCardActivity page = Robolectric.buildActivity(DeletedCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeletedCardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.deleted_cards_lv);
        int row = rowOf(list, cardId);
        assertTrue(row >= 0);

        list.getAdapter().getView(row, null, list).findViewById(R.id.deleted_card_recover_btn).performClick();
        assertTrue(shown(provider, cardId));
        assertTrue(rowOf(list, cardId) < 0);
        page.finish();
        // the test database is shared by the tests run after this one
        provider.deleteCard(cardId, true);
    }
}
