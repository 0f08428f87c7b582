package com.beltezo.sms.ui.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.encrypt.DefaultCrypt;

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

/** The data source screen lists the stored mailbox and online-bank login; each can be deleted from it. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceActivityTest {

    @After
    public void tearDown() {
        SQLiteDatabase db = db();
        db.delete("t_import_source_mailbox", null, null);
        db.delete("t_import_source_ebank", null, null);
        db.delete("t_import_source_import_history", null, null);
    }

    @Test
    public void listsBothSourcesAndDeletesTheMailbox() throws Exception {
        DataSourceActivity activity = openWithBothSources();
        MailListView mails = activity.findViewById(R.id.email_lv);
        EbankListView ebanks = activity.findViewById(R.id.ebank_lv);
        assertEquals("bill@example.com", ((TextView) mails.getChildAt(0).findViewById(R.id.account_name_tv)).getText().toString());
        assertEquals("招商银行 zhangsan", ((TextView) ebanks.getChildAt(0).findViewById(R.id.account_name_tv)).getText().toString());

        mails.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> mails.getChildCount() == 0);

        assertEquals(1, ebanks.getChildCount());
        assertEquals(0, count("t_import_source_mailbox"));
        assertEquals(0, count("t_import_source_import_history"));
        assertEquals(1, count("t_import_source_ebank"));
    }

    /** The e-bank delete goes by the login's plain name, which the table keeps encrypted. */
    @Test
    public void confirmedEbankDeleteRemovesTheLogin() throws Exception {
        DataSourceActivity activity = openWithBothSources();
        EbankListView ebanks = activity.findViewById(R.id.ebank_lv);

        ebanks.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> ebanks.getChildCount() == 0);

        assertEquals("网银账号删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("t_import_source_ebank"));
        assertEquals(1, count("t_import_source_mailbox"));
    }

    private static DataSourceActivity openWithBothSources() throws InterruptedException {
        SQLiteDatabase db = db();
        db.execSQL("INSERT INTO t_import_source_mailbox (FID, email, password, lastImportedTime) VALUES (7, ?, ?, 0)",
                new Object[]{"bill@example.com", DefaultCrypt.encrypt("secret")});
        db.execSQL("INSERT INTO t_import_source_ebank (FID, userName, password, bankName, lastImportedTime) VALUES (3, ?, ?, ?, 0)",
                new Object[]{DefaultCrypt.encrypt("zhangsan"), DefaultCrypt.getEncryptStrWithPwdIv("secret"), "招商银行"});
        db.execSQL("INSERT INTO t_import_source_import_history (FID, sourceKey, bankName, importEndpointAccount, importSource) VALUES (1, 'mail-key', '', ?, 3)",
                new Object[]{"bill@example.com"});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSourceActivity.class);
        intent.putExtra("requestFrom", 0);
        DataSourceActivity activity = Robolectric.buildActivity(DataSourceActivity.class, intent).setup().get();
        MailListView mails = activity.findViewById(R.id.email_lv);
        EbankListView ebanks = activity.findViewById(R.id.ebank_lv);
        waitFor(() -> mails.getChildCount() == 1 && ebanks.getChildCount() == 1);
        return activity;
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

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getDatabase(DatabaseConfig.getConfig());
    }

    private static int count(String table) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
