package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 141: brings an older database's tables up to the base schema. */
public class Migration141 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 141);
    }
}
