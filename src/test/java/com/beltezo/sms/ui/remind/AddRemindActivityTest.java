package com.beltezo.sms.ui.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RemindSetting;
import unnamed.SpecialAccountManager;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class AddRemindActivityTest {

    @After
    public void clear() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        UserPreferences.prefsEditor.clear().commit();
        for (RemindSetting setting : SpecialAccountManager.getInstance().getRemindSettings()) {
            SpecialAccountManager.getInstance().deleteTemplate(setting.getRemindTime(), false);
        }
    }

    /** A rent reminder added on the add-remind screen is kept, handed back to the caller, and shown by its detail screen. */
    @Test
    public void addedReminderIsKeptAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        Activity add = Robolectric.buildActivity(AddRemindActivity.class, new Intent(app, AddRemindActivity.class)
                .putExtra("templateTypeName", "房租").putExtra("requestFrom", 1)).setup().get();
        assertEquals("房租", ((EditText) add.findViewById(R.id.add_remind_name_et)).getText().toString());
        ((EditText) add.findViewById(R.id.add_remind_amount_et)).setText("3000");
        add.findViewById(R.id.add_remind_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("房租", shadowOf(add).getResultIntent().getStringExtra("templateTypeName"));
        List<RemindSetting> kept = SpecialAccountManager.getInstance().getRemindSettings();
        assertEquals(1, kept.size());
        assertEquals(3000.0, kept.get(0).getAmount(), 0.001);

        Activity detail = Robolectric.buildActivity(RemindDetailActivity.class, new Intent(app, RemindDetailActivity.class)
                .putExtra("transTemplateId", kept.get(0).getRemindId())).setup().get();
        assertEquals("房租", ((TextView) detail.findViewById(R.id.remind_detail_name_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.remind_detail_amount_tv)).getText().toString().contains("3,000.00"));
    }
}
