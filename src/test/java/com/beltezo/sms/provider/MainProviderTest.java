package com.beltezo.sms.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenritra.base.model.CreditCardInfoVo;
import com.fenritra.base.router.provider.MainProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProviderLocator;

/** The main provider is found through the app's provider table and answers from the card tables. */
@RunWith(RobolectricTestRunner.class)
public class MainProviderTest {

    @Test
    public void mainProviderResolvesAndReadsACard() {
        MainProvider provider = ProviderLocator.getMainProvider();
        assertTrue(provider instanceof MainProviderImpl);

        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("4321", "招商银行", "",
                new BigDecimal("8000"), 7, 1, 26, 1, null).second;
        CreditCardInfoVo card = provider.getCardDisplayAccountVoByCardAccountId(cardId);
        assertEquals("招商银行", card.getBankName());
        assertEquals("4321", card.getLastDigitsOfCardNumber());
        ProviderLocator.getAccountProvider().deleteCard(cardId, true);
    }
}
