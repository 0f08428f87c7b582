package com.beltezo.sms.ui.account.annualfee;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import unnamed.AccountDatabaseService;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class AnnualFeeManageActivityTest {

    /** The annual-fee page lists each credit card with what is left to have its fee waived. */
    @Test
    public void listsCardsWithTheirWaiverState() {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6789", "招商银行", "",
                new BigDecimal("20000"), 5, 1, 25, 1, null).second;
        AccountDatabaseService.getInstance().updateAccountInfo(cardId, "06-15", 5, 3, new BigDecimal("1000"),
                BigDecimal.ZERO, "", false, true);

        ActivityController<AnnualFeeManageActivity> controller = Robolectric.buildActivity(AnnualFeeManageActivity.class).setup();
        AnnualFeeManageActivity page = controller.get();
        assertEquals(1, page.cardListView.getAdapter().getCount());
        assertEquals(cardId, page.cards.get(0).getId());
        assertEquals("招商银行 6789  还差3次或者1,000.00元消费即可获免年费", page.cardListView.getAdapter().getItem(0));
        controller.destroy();
    }
}
