package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 158: brings an older database's tables up to the base schema. */
public class Migration158 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 158);
    }
}
