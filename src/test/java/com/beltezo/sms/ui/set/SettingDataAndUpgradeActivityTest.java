package com.beltezo.sms.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.sms.TestBaseApplication;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.set.backuprestore.DirectoryChooserActivity;
import com.fenritra.base.router.provider.AccountProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class SettingDataAndUpgradeActivityTest {

    /** A backup written to a chosen folder, restored from that folder, brings back a card deleted in between. */
    @Test
    public void restoredBackupBringsBackDeletedCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountProvider provider = ProviderLocator.getAccountProvider();
        provider.addCreditCardAccountByManual("1111", "招商银行", "", null, 5, 1, 25, 1, null);
        long card = provider.addCreditCardAccountByManual("2222", "招商银行", "", null, 5, 1, 25, 1, null).second;
        assertTrue(new File(Environment.getExternalStorageDirectory(), "mybackups").mkdirs());
        SettingDataAndUpgradeActivity page = Robolectric.buildActivity(SettingDataAndUpgradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingDataAndUpgradeActivity.class)).setup().get();

        page.findViewById(R.id.backup_data_ly).performClick();
        tapRow(ShadowDialog.getLatestDialog(), "自定义文件夹");
        choose(page, "mybackups/", null);
        String told = "";
        for (int i = 0; i < 250 && !told.contains("数据备份"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            told = text(ShadowDialog.getLatestDialog());
            Thread.sleep(20);
        }
        assertTrue(told, told.contains("数据备份成功"));
        String[] written = new File(Environment.getExternalStorageDirectory(), "mybackups").list();
        assertEquals(1, written.length);

        provider.deleteCard(card, true);
        assertTrue(provider.getCardAccountById(card).isHidden());

        page.findViewById(R.id.restore_data_ly).performClick();
        tapRow(ShadowDialog.getLatestDialog(), "从自定义文件夹恢复");
        choose(page, "mybackups/", written[0]);
        for (int i = 0; i < 500 && !"数据恢复成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("数据恢复成功", ShadowToast.getTextOfLatestToast());
        TestBaseApplication.shareOneDatabase(); // the DAOs of earlier tests, on the restored file as in one app process
        assertFalse(provider.getCardAccountById(card).isHidden());
    }

    /** A folder whose name has brackets ("mybackups(1)", as copies get named): its backup restores the card too. */
    @Test
    public void backupInBracketedFolderRestoresCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long card = provider.addCreditCardAccountByManual("3333", "招商银行", "", null, 5, 1, 25, 1, null).second;
        File folder = new File(Environment.getExternalStorageDirectory(), "mybackups(1)");
        assertTrue(folder.mkdirs());
        SettingDataAndUpgradeActivity page = (SettingDataAndUpgradeActivity) com.beltezo.sms.Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), SettingDataAndUpgradeActivity.class));

        com.beltezo.sms.Screens.tap(page.findViewById(R.id.backup_data_ly));
        com.beltezo.sms.Screens.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义文件夹"));
        choose(page, "mybackups(1)/", null);
        for (int i = 0; i < 250 && !text(ShadowDialog.getLatestDialog()).contains("数据备份"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        provider.deleteCard(card, true);

        com.beltezo.sms.Screens.tap(page.findViewById(R.id.restore_data_ly));
        com.beltezo.sms.Screens.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从自定义文件夹恢复"));
        choose(page, "mybackups(1)/", folder.list()[0]);
        for (int i = 0; i < 500 && !"数据恢复成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TestBaseApplication.shareOneDatabase();
        assertFalse(provider.getCardAccountById(card).isHidden());
    }

    /** In the folder chooser the page opened (by its route): into the folder, then its file or the folder itself. */
    private static void choose(SettingDataAndUpgradeActivity page, String folder, String file) throws Exception {
        ShadowActivity.IntentForResult asked = null;
        for (int i = 0; i < 250 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(page).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        DirectoryChooserActivity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, asked.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView entries = (ListView) root.getChildAt(root.getChildCount() - 1);
        tapEntry(entries, folder);
        if (file != null) {
            tapEntry(entries, file);
        } else {
            ((Button) root.getChildAt(1)).performClick();
        }
        assertTrue(chooser.isFinishing());
        page.onActivityResult(asked.requestCode, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static void tapEntry(ListView entries, String name) {
        for (int i = 0; i < entries.getCount(); i++) {
            if (name.equals(entries.getItemAtPosition(i))) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void tapRow(Dialog dialog, String row) {
        assertTrue("no dialog; toast: " + ShadowToast.getTextOfLatestToast(), dialog != null);
        View found = find(dialog.getWindow().getDecorView(), row);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** All the texts a dialog shows, joined. */
    private static String text(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) all.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
