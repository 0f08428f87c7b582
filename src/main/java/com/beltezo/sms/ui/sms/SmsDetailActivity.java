package com.beltezo.sms.ui.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;

/**
 * The detail of one imported transaction (t_mycard_transaction): amount, trade time, where it came
 * from and its memo and notes.
 */
public class SmsDetailActivity extends Activity {
    private static final String EXTRA_TRANS_ID = "transId";
    private static final String EXTRA_ACCOUNT_ID = "accountId";

    public static void navigateTo(Context context, long transId, long accountId) {
        Intent intent = new Intent(context, SmsDetailActivity.class);
        intent.putExtra(EXTRA_TRANS_ID, transId);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        context.startActivity(intent);
    }

    /** groupIndex, childDataPos, position and sourceType place the row in the caller's list. */
    public static void launch(Activity activity, long transId, long accountId, int groupIndex, int childDataPos,
                              int position, int sourceType) {
        navigateTo(activity, transId, accountId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        long transId = getIntent().getLongExtra(EXTRA_TRANS_ID, 0);
        try (Cursor c = DatabaseManager.getDatabase(DatabaseConfig.getConfig()).rawQuery(
                "SELECT money, tradeTime, sourceAccountName, memo, notes FROM t_mycard_transaction WHERE transactionPOID = ?",
                new String[]{String.valueOf(transId)})) {
            if (!c.moveToFirst()) {
                finish();
                return;
            }
            addLine(root, c.getString(0));
            addLine(root, DateFormat.format("yyyy-MM-dd HH:mm", c.getLong(1)));
            for (int i = 2; i < 5; i++) {
                addLine(root, c.getString(i));
            }
        }
    }

    private void addLine(LinearLayout root, CharSequence text) {
        TextView line = new TextView(this);
        line.setText(text);
        root.addView(line);
    }
}
