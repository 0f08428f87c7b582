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
            File file = new File(config.databaseDir, DatabaseHelper.DATABASE_NAME);
            // a new database starts from the template in the assets (the bank bins it ships with),
            // checked against its MD5; the schema is then created over it
            if (SqliteHelperUtil.getDatabaseStatus(config.databaseDir, file.getPath()) == 0 && config.context != null) {
                SqliteHelperUtil.copyDatabaseFromAsstes(config.databaseDir, file.getPath(),
                        config.context.getResources(), DatabaseHelper.DATABASE_NAME, config.md5FileName);
            }
            helper = new DatabaseHelper(file, config.maintainer);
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
