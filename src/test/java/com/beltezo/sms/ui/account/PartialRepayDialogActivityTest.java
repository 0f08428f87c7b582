package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccount;
import unnamed.CardPrefs;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class PartialRepayDialogActivityTest {

    @After
    public void clearPrefs() {
        CardPrefs.clearAll();
    }

    /** A repaid amount set from the home card (source 1) that covers the month payment marks the card repaid and keeps the total. */
    @Test
    public void repaidAmountIsSavedOnTheCard() {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long cardId = provider.addCreditCardAccountByManual("3344", "中信银行", "", new BigDecimal("8000"), 8, 1, 26, 1, null).second;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartialRepayDialogActivity.class)
                .putExtra("accountId", cardId).putExtra("requestFrom", 1);
        PartialRepayDialogActivity dialog = Robolectric.buildActivity(PartialRepayDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the repay-channel choices are asked only from the repay page (source 2)
        assertTrue(!dialog.findViewById(R.id.rg_rapay_channel).isShown());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.left_tv)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_part_pay)).setText("200");
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CardAccount card = provider.getCardAccountById(cardId);
        assertEquals(1, card.getCreditCardAccount().getRepayState());
        assertEquals(0, new BigDecimal("200").compareTo(card.getCreditCardAccount().getRepayAmount()));
        assertEquals(1, CardPrefs.getBankCardEditType(cardId));
        assertTrue(dialog.isFinishing());
        // the test database is shared by the tests run after this one
        provider.deleteCard(cardId, true);
    }
}
