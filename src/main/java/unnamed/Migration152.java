package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 152: brings an older database's tables up to the base schema. */
public class Migration152 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 152);
    }
}
