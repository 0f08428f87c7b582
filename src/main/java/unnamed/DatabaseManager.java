package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the open database for a key; each key's helper opens (and creates) it once.
 */
public class DatabaseManager {

    /** Names one database; equal keys share one helper. */
    public abstract static class DbKey {
        public String databaseDir;

        public abstract String getKey();
    }

    public static final Map<String, DatabaseHelper> helpers = new HashMap<>();

    public static synchronized DatabaseHelper getHelper(DbKey key) {
        DatabaseHelper helper = helpers.get(key.getKey());
        if (helper == null) {
            DatabaseHelper.Config config = (DatabaseHelper.Config) key;
            helper = new DatabaseHelper(new File(config.databaseDir, DatabaseHelper.DATABASE_NAME), config.maintainer);
            helpers.put(key.getKey(), helper);
        }
        return helper;
    }

    public static SQLiteDatabase getDatabase(DbKey key) {
        return getHelper(key).getDatabase(false, null);
    }

    public static synchronized void close(DbKey key) {
        DatabaseHelper helper = helpers.remove(key.getKey());
        if (helper != null) {
            helper.close();
        }
    }
}
