package com.beltezo.sms.ui.banksms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.MyCardServicePhone;
import unnamed.MyCardServicePhoneDao;

/**
 * Route /app/sendSmsToBankActivity: looks up the bank's SMS service number and message for the
 * service ("ServiceType") and carrier ("CarrierType") and hands them to the SMS app, then closes.
 */
public class SendSmsToBankActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        MyCardServicePhone servicePhone = MyCardServicePhoneDao.getInstance().queryOne(
                "mycardBankPOID =? AND serviceType =? AND carrierType =?",
                new String[]{String.valueOf(in.getLongExtra("BankId", 0)),
                        String.valueOf(in.getIntExtra("ServiceType", 0)),
                        String.valueOf(in.getIntExtra("CarrierType", 0))}, null);
        if (servicePhone == null) {
            Toast.makeText(this, "该银行暂不支持短信办理此业务", Toast.LENGTH_SHORT).show();
        } else {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + servicePhone.getPhone()));
            sms.putExtra("sms_body", servicePhone.getContent());
            startActivity(sms);
        }
        finish();
    }
}
