package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 161: brings an older database's tables up to the base schema. */
public class Migration161 {
    public static final Migration161 INSTANCE = new Migration161();

    public void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 161);
    }
}
