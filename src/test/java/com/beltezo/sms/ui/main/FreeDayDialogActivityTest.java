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
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class FreeDayDialogActivityTest {

    /**
     * The free-period sheet lists the credit cards, the card with the longest free period today first, each with its
     * available limit; a card whose bill day is today counts its free days to the due date of today's bill (the next 7th).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cardsAreListedLongestFreePeriodFirst() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        Calendar day = Calendar.getInstance();
        long first = provider.addCreditCardAccountByManual("8101", "中国银行", "", new BigDecimal("10000"),
                day.get(Calendar.DAY_OF_MONTH), 1, 7, 1, null).second;
        int freeDays = 0;
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
            freeDays++;
        } while (day.get(Calendar.DAY_OF_MONTH) != 7);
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
        com.beltezo.sms.Screenshots.save(sheet, "free_day_sheet_bill_day");
        // a card with no spending has its whole limit available
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("8102".equals(((CreditCardDisplayAccountVo) list.getAdapter().getItem(i)).getLastNum())) {
                TextView limit = list.getAdapter().getView(i, null, list).findViewById(R.id.mini_card_limit_tv);
                assertEquals("可用额度 20,000.00", limit.getText().toString());
            }
            if ("8101".equals(((CreditCardDisplayAccountVo) list.getAdapter().getItem(i)).getLastNum())) {
                TextView days = list.getAdapter().getView(i, null, list).findViewById(R.id.mini_card_free_days_tv);
                assertEquals(freeDays + "天", days.getText().toString());
            }
        }
        sheet.finish();
        // the test database is shared by the tests run after this one
        provider.deleteCard(first, true);
        provider.deleteCard(second, true);
    }
}
