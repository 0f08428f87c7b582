package unnamed;

import java.io.File;
import java.io.IOException;

/** Base of the local data services and managers (they hold their DAOs themselves). */
public class BaseService3 {

    /** 3: external storage is mounted and writable; 0: it is not. */
    public int getStorageState() {
        return FileCacheUtils.isExternalStorageMounted() ? 3 : 0;
    }

    /** The live database file, mymoney.sqlite in the configured database folder. */
    public File getDatabaseFile() {
        return new File(DatabaseConfig.getConfig().databaseDir, DatabaseHelper.DATABASE_NAME);
    }

    /** Copies the live database to target; it is closed first so the file holds every write. */
    public void copyDatabaseTo(File target) throws IOException {
        DatabaseManager.close(DatabaseConfig.getConfig());
        PreferencesCopier.copyToFile(getDatabaseFile(), target);
    }

    /** Replaces the live database with source; the next access opens (and upgrades) the copy. */
    public void restoreDatabaseFrom(File source) throws IOException {
        DatabaseManager.close(DatabaseConfig.getConfig());
        File live = getDatabaseFile();
        new File(live.getPath() + "-journal").delete();
        new File(live.getPath() + "-wal").delete();
        new File(live.getPath() + "-shm").delete();
        PreferencesCopier.copyToFile(source, live);
    }

    /** Starts a transaction on the local database (paired with endTransaction). */
    public void beginTransaction() {
        DatabaseManager.getDatabase(DatabaseConfig.getConfig()).beginTransaction();
    }

    public void setTransactionSuccessful() {
        DatabaseManager.getDatabase(DatabaseConfig.getConfig()).setTransactionSuccessful();
    }

    public void endTransaction() {
        DatabaseManager.getDatabase(DatabaseConfig.getConfig()).endTransaction();
    }
}
