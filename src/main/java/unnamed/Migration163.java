package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 163: brings an older database's tables up to the base schema. */
public class Migration163 {
    public static final Migration163 INSTANCE = new Migration163();

    public void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 163);
    }
}
