package com.beltezo.sms.ui.banksms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BankDao;

@RunWith(RobolectricTestRunner.class)
public class SendSmsToBankTest {

    /**
     * The bank's balance-enquiry SMS (service type 1) for the carrier chosen comes from the database template's
     * t_mycard_servicePhone, the bank looked up by its name (t_bank); the SMS app gets its number and code.
     */
    @Test
    public void carrierChoiceSendsTheBanksServiceSms() {
        long bankId = BankDao.INSTANCE.getBankId("招商银行");
        Intent route = new Intent(RuntimeEnvironment.getApplication(), DialogForCarrierActivity.class)
                .putExtra("BankId", bankId).putExtra("ServiceType", 1).putExtra("CardNo", "1234");
        DialogForCarrierActivity dialogActivity = Robolectric.buildActivity(DialogForCarrierActivity.class, route).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("CarrierType", 0));

        SendSmsToBankActivity send = Robolectric.buildActivity(SendSmsToBankActivity.class, next).setup().get();
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals("smsto:95555", sms.getDataString());
        assertEquals("YE", sms.getStringExtra("sms_body"));
    }
}
