package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccountService;
import unnamed.ProviderLocator;

/** J18: the card settings screen, opened for a card as AppRouter.openSecondAccountEdit opens it, saves a new limit. */
@RunWith(RobolectricTestRunner.class)
public class SecondAccountEditActivityTest {

    @Test
    public void editedLimitIsSavedOnTheCard() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("5566", "招商银行", "",
                new BigDecimal("8000"), 6, 1, 24, 1, null).second;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class)
                .putExtra("cardAccountId", cardId).putExtra("bankName", "招商银行")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SecondAccountEditActivity activity = Robolectric.buildActivity(SecondAccountEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText limit = activity.findViewById(R.id.credit_limit_et);
        assertEquals(0, new BigDecimal("8000").compareTo(new BigDecimal(limit.getText().toString().replace(",", ""))));
        limit.setText("12000");
        activity.findViewById(R.id.save_btn).performClick();

        BigDecimal saved = null;
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = ((CreditCardDisplayAccountVo) CardAccountService.getInstance().getCardAccountById2(cardId, true)).getCreditLimit();
            if (saved.compareTo(new BigDecimal("12000")) == 0) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(0, new BigDecimal("12000").compareTo(saved));
        ProviderLocator.getAccountProvider().deleteCard(cardId, true);
    }
}
