package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's local data as a whole (the mymoney.sqlite database): wiped when the user clears all
 * data, then opened afresh.
 */
public class DataStore {

    /** Removes the stored data: the database file and its journals are deleted. */
    public static void clear() {
        DatabaseHelper.Config config = DatabaseConfig.getConfig();
        DatabaseManager.close(config);
        File db = new File(config.databaseDir, DatabaseHelper.DATABASE_NAME);
        db.delete();
        new File(db.getPath() + "-journal").delete();
        new File(db.getPath() + "-wal").delete();
        new File(db.getPath() + "-shm").delete();
    }

    /** Drops the open database, so the next access opens it again. */
    public static void reset() {
        DatabaseManager.close(DatabaseConfig.getConfig());
    }

    /** Opens the database, creating an empty one at the current version if there is none. */
    public static void init(Context context) {
        DatabaseManager.getDatabase(DatabaseConfig.getConfig());
    }
}
