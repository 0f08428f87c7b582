package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 150: brings an older database's tables up to the base schema. */
public class Migration150 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 150);
    }
}
