package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Upgrade step 160: brings an older database's tables up to the base schema. */
public class Migration160 {
    public static final Migration160 INSTANCE = new Migration160();

    public void migrate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db, 160);
    }
}
