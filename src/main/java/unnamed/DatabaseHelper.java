package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import java.io.File;

/**
 * Opens one database file, creating the base schema on first open and running the maintainer's
 * upgrade steps when the stored version is older.
 */
public class DatabaseHelper {

    public static final String DATABASE_NAME = "mymoney.sqlite";

    public interface RecoveryCallback {
        void onCorrupted();
    }

    /** Where a database lives and who maintains it; its directory is the key. */
    public static class Config extends DatabaseManager.DbKey {
        public Context context;
        public boolean enabled;
        public DatabaseCallback maintainer;
        public String md5FileName;
        public String backupPath;

        @Override
        public String getKey() {
            return databaseDir;
        }
    }

    public final File file;
    public final DatabaseCallback maintainer;
    public SQLiteDatabase db;
    public boolean initialized;

    public DatabaseHelper(File file, DatabaseCallback maintainer) {
        this.file = file;
        this.maintainer = maintainer;
    }

    /**
     * A helper for the database file dbName in dbDir, upgraded by the app's maintainer. A missing
     * file is first copied in from the asset database of the same name, checked against the MD5
     * asset md5AssetName (as DatabaseManager does for the app's database). The helper logs nothing,
     * so logger and debug are not used.
     */
    public static DatabaseHelper create(Context context, String dbName, String md5AssetName, String dbDir, Logger logger, boolean debug) {
        File file = new File(dbDir, dbName);
        if (SqliteHelperUtil.getDatabaseStatus(dbDir, file.getPath()) == 0) {
            SqliteHelperUtil.copyDatabaseFromAsstes(dbDir, file.getPath(), context.getResources(), dbName, md5AssetName);
        }
        return new DatabaseHelper(file, DatabaseMaintainer.getInstance());
    }

    /** The app's data directory, ending with a separator. */
    public static String getDataDir(Context context) {
        return context.getFilesDir().getParentFile().getAbsolutePath() + File.separator;
    }

    public synchronized SQLiteDatabase getDatabase(boolean readOnly, RecoveryCallback callback) {
        if (db != null && db.isOpen() && initialized) {
            return db;
        }
        try {
            open();
        } catch (SQLiteDatabaseCorruptException e) {
            close();
            if (callback == null) {
                throw e;
            }
            callback.onCorrupted();
            open();
        }
        return db;
    }

    public synchronized void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = null;
        initialized = false;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    private void open() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        int version = db.getVersion();
        int newVersion = maintainer.getVersion();
        if (version != newVersion) {
            db.beginTransaction();
            try {
                if (version == 0) {
                    DatabaseSchema.createTables(db);
                    ContentValues values = new ContentValues();
                    values.put("database_version", newVersion);
                    db.insert("t_metadata", null, values);
                } else {
                    maintainer.onUpgrade(db, version, newVersion);
                }
                db.setVersion(newVersion);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        initialized = true;
    }
}
