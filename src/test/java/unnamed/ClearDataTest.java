package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Clearing all data (ClearDataHelper's clear, reset, init of the store) leaves empty tables at the current version. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {
    @Test
    public void clearingDataEmptiesTheTables() {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        DatabaseManager.getDatabase(config).execSQL(
                "INSERT INTO t_account (accountPOID, name, accountGroupPOID) VALUES (?, ?, ?)", new Object[]{5, "中信银行信用卡", 3});

        DataStore.clear();
        DataStore.reset();
        DataStore.init(RuntimeEnvironment.getApplication());

        SQLiteDatabase db = DatabaseManager.getDatabase(config);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM t_account", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        assertEquals(163, db.getVersion());
    }
}
