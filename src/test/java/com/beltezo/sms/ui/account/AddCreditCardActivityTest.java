package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class AddCreditCardActivityTest {

    /** J16: a card entered by hand (bank picked, last four digits, limit) is saved and read back through the account provider. */
    @Test
    public void cardAddedByHandIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class).putExtra("from", 6);
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("bankName", "招商银行"));
        ((EditText) activity.findViewById(R.id.line_of_credit_et)).setText("30000");
        ((EditText) activity.findViewById(R.id.bank_num_et)).setText("5566");
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CardAccount card = ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber("招商银行", "5566", 0);
        assertEquals(0, card.getCreditCardAccount().getCreditLimit().compareTo(new java.math.BigDecimal("30000")));
        assertTrue(activity.isFinishing());
    }
}
