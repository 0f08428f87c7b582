package com.beltezo.sms.ui.banksms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

/**
 * Route /app/dialogForCarrierActivity: asks which carrier the phone uses (the bank's SMS service
 * number differs per carrier), then opens SendSmsToBankActivity with it as "CarrierType"
 * (1 China Mobile, 2 China Unicom, 3 China Telecom).
 */
public class DialogForCarrierActivity extends Activity {
    static final String[] CARRIERS = {"中国移动", "中国联通", "中国电信"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("请选择手机运营商")
                .setItems(CARRIERS, (dialog, which) -> {
                    Intent intent = new Intent(this, SendSmsToBankActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("CarrierType", which + 1);
                    startActivity(intent);
                    finish();
                })
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
