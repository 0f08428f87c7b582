package com.beltezo.sms.ui.banksms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MyCardServicePhoneDao;

@RunWith(RobolectricTestRunner.class)
public class SendSmsToBankTest {

    /** J41: the carrier chosen picks the bank's service number and message from the DB; the SMS app gets them. */
    @Test
    public void carrierChoiceSendsTheBanksServiceSms() {
        ContentValues row = new ContentValues();
        row.put("mycardBankPOID", 7L);
        row.put("serviceType", 2);
        row.put("carrierType", 2);
        row.put("phone", "95500");
        row.put("content", "ZD");
        MyCardServicePhoneDao.getInstance().insert("t_mycard_servicePhone", null, row);

        Intent route = new Intent(RuntimeEnvironment.getApplication(), DialogForCarrierActivity.class)
                .putExtra("BankId", 7L).putExtra("ServiceType", 2).putExtra("CardNo", "1234");
        DialogForCarrierActivity dialogActivity = Robolectric.buildActivity(DialogForCarrierActivity.class, route).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("CarrierType", 0));

        SendSmsToBankActivity send = Robolectric.buildActivity(SendSmsToBankActivity.class, next).setup().get();
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals("smsto:95500", sms.getDataString());
        assertEquals("ZD", sms.getStringExtra("sms_body"));
    }
}
