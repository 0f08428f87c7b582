package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.app.repay.ui.RepayCreditCardActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AccountDatabaseService;
import unnamed.CardAccount;
import unnamed.ProviderLocator;

/**
 * The card settings screen, opened for a card as AppRouter.openSecondAccountEdit opens it, saves a new limit,
 * bill day and note, which show again when it opens again; the number row opens the card number screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondAccountEditActivityTest {

    private static SecondAccountEditActivity open(long cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondAccountEditActivity.class)
                .putExtra("cardAccountId", cardId).putExtra("bankName", "招商银行")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SecondAccountEditActivity activity = Robolectric.buildActivity(SecondAccountEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void editedSettingsAreSavedOnTheCard() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("5566", "招商银行", "",
                new BigDecimal("8000"), 6, 1, 24, 1, null).second;
        SecondAccountEditActivity activity = open(cardId);

        EditText limit = activity.findViewById(R.id.credit_limit_et);
        assertEquals(0, new BigDecimal("8000").compareTo(new BigDecimal(limit.getText().toString().replace(",", ""))));
        limit.setText("12000");
        ((EditText) activity.findViewById(R.id.card_base_info_note_et)).setText("还房贷用");
        activity.findViewById(R.id.bill_day_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult dayScreen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(dayScreen.intent, Activity.RESULT_OK,
                new Intent().putExtra("extraKeyBillDay", 12).putExtra("extraKeyBillDayType", 1));
        activity.findViewById(R.id.card_base_info_detail_ll).performClick();
        ShadowActivity.IntentForResult numberScreen = null;
        for (int i = 0; i < 50 && numberScreen == null; i++) { // the route is resolved off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            numberScreen = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(RepayCreditCardActivity.class.getName(), numberScreen.intent.getComponent().getClassName());
        assertEquals(4, numberScreen.requestCode);
        activity.findViewById(R.id.save_btn).performClick();

        CardAccount card = null;
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            card = ProviderLocator.getAccountProvider().getCardAccountById(cardId);
            if (card.getBankCard().getBillDay() == 12) { // written after the limit
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(0, new BigDecimal("12000").compareTo(card.getBankCard().getCreditLimit()));
        assertEquals(12, card.getBankCard().getBillDay());
        SecondAccountEditActivity reopened = open(cardId);
        // the name row shows the card's name as the card is read (bank and last digits)
        assertEquals("招商银行 5566", ((EditText) reopened.findViewById(R.id.card_base_info_name_et)).getText().toString());
        assertEquals("还房贷用", ((EditText) reopened.findViewById(R.id.card_base_info_note_et)).getText().toString());
        ProviderLocator.getAccountProvider().deleteCard(cardId, true);
    }

    /** A card with a fixed annual fee saved on its fee page shows it in its settings' annual fee row. */
    @Test
    public void annualFeeRowShowsTheSavedFee() throws Exception {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("7788", "招商银行", "",
                new BigDecimal("8000"), 6, 1, 24, 1, null).second;
        try {
            AccountDatabaseService.getInstance().updateAccountInfo(cardId, "06-01", 4, 0, BigDecimal.ZERO,
                    BigDecimal.ZERO, "", false, true);
            SecondAccountEditActivity activity = open(cardId);
            TextView fee = activity.findViewById(R.id.card_base_info_annual_fee_value_tv);
            for (int i = 0; i < 50 && !"固定年费".contentEquals(fee.getText()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("固定年费", fee.getText().toString());
        } finally {
            ProviderLocator.getAccountProvider().deleteCard(cardId, true);
        }
    }
}
