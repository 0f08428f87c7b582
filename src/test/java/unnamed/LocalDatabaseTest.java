package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database: created by the app's start at the version the maintainer names, and older ones upgraded to it. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private static int storedVersion(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT database_version FROM t_metadata", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void startPathCreatesCurrentDatabase() {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        assertTrue(new File(config.databaseDir, DatabaseHelper.DATABASE_NAME).exists());
        SQLiteDatabase db = DatabaseManager.getDatabase(config);
        assertEquals(163, db.getVersion());
        assertEquals(163, storedVersion(db));
    }

    @Test
    public void olderDatabaseIsUpgradedStepByStep() {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        DatabaseManager.close(config);
        File file = new File(config.databaseDir, DatabaseHelper.DATABASE_NAME);
        assertTrue(file.delete());
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        DatabaseSchema.createTables(old, 120);
        old.execSQL("INSERT INTO t_metadata (database_version) VALUES (?)", new Object[]{120});
        old.setVersion(120);
        old.close();

        SQLiteDatabase db = DatabaseManager.getDatabase(config);
        assertEquals(163, db.getVersion());
        assertEquals(163, storedVersion(db));
        // Columns that steps 137, 144, 156 and 162 add are there afterwards.
        db.rawQuery("SELECT siteUrlPattern, htmlCollectEnabled FROM t_loan_js", null).close();
        db.rawQuery("SELECT loanAmount, activateProgress FROM t_loan_debt_order", null).close();
        db.rawQuery("SELECT accountType, serverGroupId FROM t_account", null).close();
    }
}
