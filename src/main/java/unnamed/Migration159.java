package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 159: brings an older database's tables up to the base schema. */
public class Migration159 {
    public static void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 159);
    }
}
