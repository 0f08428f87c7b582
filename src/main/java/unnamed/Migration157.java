package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 157: brings an older database's tables up to the base schema. */
public class Migration157 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 157);
    }
}
