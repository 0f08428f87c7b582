package com.fenritra.account.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class AccountProviderImplTest {

    private static boolean listed(AccountProvider provider, long id) {
        for (CardAccount card : provider.listCardAccount(false, false)) {
            if (card.getId() == id) return true;
        }
        return false;
    }

    /** J18: a card already there is reported as added; a deleted card leaves the list, and adding it again recovers it. */
    @Test
    public void deletedCardLeavesTheListAndIsRecovered() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        Pair<Integer, Long> added = provider.addCreditCardAccountByManual("6789", "招商银行", "",
                new BigDecimal("20000"), 5, 1, 25, 1, new BigDecimal("150.5"));
        assertEquals(2, (int) added.first);
        assertTrue(listed(provider, added.second));

        assertEquals(4, (int) provider.addCreditCardAccountByManual("6789", "招商银行", "", null, 5, 1, 25, 1, null).first);

        assertTrue(provider.deleteCard(added.second, false));
        assertFalse(listed(provider, added.second));
        Pair<Integer, Long> again = provider.addCreditCardAccountByManual("6789", "招商银行", "", null, 5, 1, 25, 1, null);
        assertEquals(3, (int) again.first);
        provider.recoveryCard(again.second);
        assertTrue(listed(provider, added.second));
    }
}
