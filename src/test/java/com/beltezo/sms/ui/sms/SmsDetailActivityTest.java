package com.beltezo.sms.ui.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class SmsDetailActivityTest {

    /** A transaction's detail shows what the DB holds for it. */
    @Test
    public void showsTheStoredTransaction() {
        DatabaseManager.getDatabase(DatabaseConfig.getConfig()).execSQL(
                "INSERT INTO t_mycard_transaction (transactionPOID, createdTime, modifiedTime, type, money, tradeTime, memo)"
                        + " VALUES (?, 0, 0, 0, ?, 0, ?)", new Object[]{42, "12.5", "supermarket"});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SmsDetailActivity.navigateTo(caller, 42, -1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SmsDetailActivity detail = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup().get();
        LinearLayout root = (LinearLayout) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("12.5", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("supermarket", ((TextView) root.getChildAt(3)).getText().toString());
    }
}
