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

import com.fenritra.base.dao.model.Category;

import unnamed.AccountDatabaseService;
import unnamed.CategoryDao;
import unnamed.CardAccount;
import unnamed.DateUtils;
import unnamed.TransactionService;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class AccountProviderImplTest {

    private static boolean listed(AccountProvider provider, long id) {
        for (CardAccount card : provider.listCardAccount(false, true)) {
            if (card.getId() == id) return true;
        }
        return false;
    }

    /** A card already there is reported as added; a deleted card leaves the list, and adding it again recovers it. */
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

    /** A transaction booked on a manually added card is counted in the card's payout total of its day. */
    @Test
    public void addedTransactionShowsInThePeriodTotals() {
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
        long dayStart = DateUtils.getDayStart(now);
        assertEquals(0, new BigDecimal("88.5").compareTo(provider.getPayoutTransactionSumAmountByCardAccountId(cardId, dayStart, DateUtils.addDays(dayStart, 1))));
        assertEquals(1, provider.getPayoutTransactionCountByCardAccountId(cardId, dayStart, DateUtils.addDays(dayStart, 1)));
    }
}
