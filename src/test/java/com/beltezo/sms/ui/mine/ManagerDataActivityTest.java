package com.beltezo.sms.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;
import unnamed.ProviderLocator;
import unnamed.UserPreferences;

/** 清空全部数据 on the data management screen, confirmed, empties the card tables. */
@RunWith(RobolectricTestRunner.class)
public class ManagerDataActivityTest {

    @After
    public void tearDown() {
        // the wipe resets preferences (card layout, preset categories) that later tests read
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void confirmedClearEmptiesTheCardTables() throws Exception {
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("2468", "中信银行", "",
                new BigDecimal("5000"), 3, 1, 21, 1, null);
        assertTrue(count("t_bank_card") > 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerDataActivity.class);
        ManagerDataActivity activity = Robolectric.buildActivity(ManagerDataActivity.class, intent).setup().get();
        activity.findViewById(R.id.mine_clear_all_data_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), "确定").performClick();

        for (int i = 0; i < 50 && !"数据已清空".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("数据已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("t_bank_card"));
        assertEquals(0, count("t_account"));
    }

    /** The backup row opens the backup screen (/app/backup) under its own title. */
    @Test
    public void backupRowOpensBackupScreen() throws Exception {
        com.beltezo.sms.Screens.hostServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerDataActivity.class);
        ManagerDataActivity activity = Robolectric.buildActivity(ManagerDataActivity.class, intent).setup().get();
        activity.findViewById(R.id.mine_backup_and_update_rl).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) { // the route passes ARouter's interceptors off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        android.app.Activity backup = com.beltezo.sms.Screens.start(next);
        assertEquals("com.beltezo.sms.ui.set.SettingDataAndUpgradeActivity", backup.getClass().getName());
        assertEquals("本地备份与升级", ((android.widget.TextView) backup.findViewById(R.id.title_tv)).getText().toString());
    }

    private static int count(String table) {
        try (Cursor c = DatabaseManager.getDatabase(DatabaseConfig.getConfig()).rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
