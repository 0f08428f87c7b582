package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 149: brings an older database's tables, with their phone columns, up to the base schema. */
public class DatabaseMigration {
    public static void migrateAddPhone(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 149);
    }
}
