package com.beltezo.sms.ui.ebank;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Route /app/ebankImportNewResultActivity: the end page of an online-bank import; "requestFrom"
 * names the screen that started the import and is not shown.
 */
public class EbankImportNewResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("网银账单导入完成");
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(done);
        setContentView(root);
    }
}
