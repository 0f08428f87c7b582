package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 139: brings an older database's tables up to the base schema. */
public class Migration139 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 139);
    }
}
