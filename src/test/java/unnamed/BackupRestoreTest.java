package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A local backup (.kbf in the default folder) restored later brings back the card saved before it. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private static String cardName(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT name FROM t_account WHERE accountPOID = 77", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void backupThenRestoreBringsCardBack() throws Exception {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        DatabaseManager.getDatabase(config).execSQL(
                "INSERT INTO t_account (accountPOID, name, accountGroupPOID) VALUES (?, ?, ?)", new Object[]{77, "招商银行信用卡", 3});

        SettingsBackupService service = SettingsBackupService.getInstance();
        String archive = service.backupDatabase(BackupPaths.getDefaultBackupPath());
        assertTrue(archive.endsWith(".kbf"));
        assertEquals(1, service.listBackupFiles().size());

        DatabaseManager.getDatabase(config).execSQL("DELETE FROM t_account WHERE accountPOID = 77");
        assertEquals(null, cardName(DatabaseManager.getDatabase(config)));

        PreRestoreHandler.prepare();
        assertTrue(service.restoreBackup(service.listBackupFiles().get(0).getAbsolutePath()));
        PostRestoreHandler.onRestored();
        assertEquals("招商银行信用卡", cardName(DatabaseManager.getDatabase(config)));
        assertFalse(new File(BackupPaths.rootPath, "rollback").exists());
    }
}
