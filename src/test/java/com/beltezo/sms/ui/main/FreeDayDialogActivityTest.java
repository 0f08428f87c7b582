package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class FreeDayDialogActivityTest {

    /** J09: the free-period sheet lists the credit cards, the card with the longest free period today first, each with its available limit. */
    @Test
    public void cardsAreListedLongestFreePeriodFirst() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long first = provider.addCreditCardAccountByManual("8101", "中国银行", "", new BigDecimal("10000"), 5, 1, 25, 1, null).second;
        long second = provider.addCreditCardAccountByManual("8102", "交通银行", "", new BigDecimal("20000"), 20, 1, 10, 1, null).second;

        FreeDayDialogActivity sheet = Robolectric.buildActivity(FreeDayDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeDayDialogActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = sheet.findViewById(R.id.mini_cards_lv);
        assertTrue(list.getAdapter().getCount() >= 2);
        for (int i = 0; i + 1 < list.getAdapter().getCount(); i++) {
            CreditCardDisplayAccountVo card = (CreditCardDisplayAccountVo) list.getAdapter().getItem(i);
            CreditCardDisplayAccountVo next = (CreditCardDisplayAccountVo) list.getAdapter().getItem(i + 1);
            assertTrue(card.getFreePeriodDays() >= next.getFreePeriodDays());
        }
        // a card with no spending has its whole limit available
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("8102".equals(((CreditCardDisplayAccountVo) list.getAdapter().getItem(i)).getLastNum())) {
                TextView limit = list.getAdapter().getView(i, null, list).findViewById(R.id.mini_card_limit_tv);
                assertEquals("可用额度 20,000.00", limit.getText().toString());
            }
        }
        sheet.finish();
        // the test database is shared by the tests run after this one
        provider.deleteCard(first, true);
        provider.deleteCard(second, true);
    }
}
