package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.annualfee.AnnualFeeTypeSettingDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import unnamed.CreditCardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class CreditCardAnnualFeeSettingActivityTest {

    /** The fee date and waiver rule set on the card's annual-fee page (rule picked in the type dialog) are kept on the card. */
    @Test
    public void savedRuleIsKeptOnTheCard() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6789", "招商银行", "",
                new BigDecimal("20000"), 5, 1, 25, 1, null).second;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardAnnualFeeSettingActivity.class)
                .putExtra("cardAccountId", cardId);
        ActivityController<CreditCardAnnualFeeSettingActivity> controller =
                Robolectric.buildActivity(CreditCardAnnualFeeSettingActivity.class, intent).setup();
        CreditCardAnnualFeeSettingActivity page = controller.get();

        // the rule row opens the type dialog by its route; its "amount and count" row answers 3
        page.findViewById(R.id.annual_fee_type_tv).performClick();
        ShadowActivity.IntentForResult asked = null;
        for (int i = 0; i < 250 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(page).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        AnnualFeeTypeSettingDialogActivity dialog = Robolectric.buildActivity(AnnualFeeTypeSettingDialogActivity.class,
                asked.intent).setup().get();
        dialog.findViewById(R.id.amount_and_count_ll).performClick();
        assertTrue(dialog.isFinishing());
        page.onActivityResult(asked.requestCode, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("消费金额和次数都达到", page.typeText.getText().toString());

        page.dateEdit.setText("06-15");
        page.countEdit.setText("6");
        page.amountEdit.setText("3000");
        page.findViewById(R.id.annual_fee_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        CreditCardAccount saved = ProviderLocator.getAccountProvider().getCardAccountById(cardId).getCreditCardAccount();
        assertEquals("06-15", saved.getAnnualFeePayMonthDay());
        assertEquals(3, saved.getAnnualFeeMode());
        assertEquals(6, saved.getAnnualFeeMinUseCount());
        assertEquals(0, new BigDecimal("3000").compareTo(saved.getAnnualFeeMinUseAmount()));
        controller.destroy();
    }
}
