/*
 * Manages one SQLite database file per directory. A synchronized static map caches instances by
 * absolute database directory, and each instance wraps a DatabaseHelper behind a read-write lock.
 * Writes, transactions, backup and import take the write lock. Queries take the read lock and copy
 * their results into an in-memory MemoryCursor, so the native cursor is closed before the lock is
 * released. Backup, restore and import close the database, copy files, can check an MD5 written
 * beside a backup, and overwrite the file's leading header bytes. When the helper reports
 * corruption, or checkVersion returns 1, restoreDatabase tries the backup file first and then
 * falls back to copying a database from the app's assets.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SQLiteManager {
    /**
     * Keyed by the absolute database directory. findCachedInstance drops entries whose key no
     * longer equals that instance's databaseDir.
     */
    public static final Map<String, SQLiteManager> instances = Collections.synchronizedMap(new HashMap<String, SQLiteManager>());
    public Context context;
    public String backupPath;
    public DatabaseHelper dbHelper;
    public Logger logger;
    public String assetName;
    public boolean debug;
    public String databaseName;
    /**
     * When true, backup writes an MD5 file next to the copy, and restoreFromBackup compares
     * against that file if it exists.
     */
    public boolean md5Enabled = true;
    public String databaseDir;
    /**
     * Reentrant, so a thread inside beginTransaction2 can call insert2, update2, delete2, query2
     * or rawQuery2 and take the lock again. The write-lock holder may also take the read lock.
     * endTransaction2 releases the hold taken at begin.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
    public final ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();

    /**
     * Copies the config into fields under the write lock, keeping the application context rather
     * than the caller's. It then builds the helper; initHelper turns databaseDir into an absolute
     * path.
     */
    public SQLiteManager(Config config) {
        writeLock.lock();
        try {
            context = config.context.getApplicationContext();
            logger = config.logger;
            databaseDir = config.dbDir;
            debug = config.debug;
            databaseName = getDatabaseName(config);
            assetName = config.assetName;
            backupPath = config.backupPath;
            initHelper(context, databaseDir, databaseName, assetName, logger, debug);
        } finally {
            writeLock.unlock();
        }
    }

    public static void logError(String msg, Throwable t) {
        Log.e("SQLiteManager", threadTag() + (msg == null ? "" : msg), t);
    }

    @SuppressLint("SdCardPath")
    public static String getBaseDir(Context ctx) {
        String dir = ctx.getFilesDir().getPath();
        if (!TextUtils.isEmpty(dir)) {
            // remove 'files' from the path
            return dir.substring(0, dir.lastIndexOf(File.separator) + 1);
        } else {
            return "/data/data/" + ctx.getPackageName() + "/";
        }
    }

    /**
     * Uses the configured name unless it is null or empty, in which case a fixed default file name
     * is used.
     */
    public static String getDatabaseName(Config config) {
        return !TextUtils.isEmpty(config.dbName) ? config.dbName : "mymoney.sqlite";
    }

    public static SQLiteManager getInstance(Config c) {
        return getOrCreateInstance(c, true);
    }

    /**
     * Normalizes config.dbDir to an absolute path, using the base directory's databases folder
     * when it is empty, and writes it back into the config. This makes the cache key match the
     * databaseDir of the new instance. Returns null when nothing is cached and isAutoCreate is
     * false. Class-level synchronization keeps two callers from both creating an instance for the
     * same directory.
     */
    public static synchronized SQLiteManager getOrCreateInstance(Config config, boolean isAutoCreate) {
        File dir = null;
        if (TextUtils.isEmpty(config.dbDir)) {
            File parent = new File(getBaseDir(config.context));
            dir = new File(parent, "databases");
        } else {
            dir = new File(config.dbDir);
        }
        config.dbDir = dir.getAbsolutePath();
        SQLiteManager sm = findCachedInstance(config.dbDir);
        if (sm == null && isAutoCreate) {
            sm = new SQLiteManager(config);
            instances.put(config.dbDir, sm);
        }
        return sm;
    }

    /**
     * Before the lookup, removes entries whose instance now reports a different databaseDir, so a
     * key only returns an instance that still uses that directory.
     */
    public static SQLiteManager findCachedInstance(String dbDir) {
        List<String> removeKeyList = new ArrayList<String>();
        for (Map.Entry<String, SQLiteManager> item : instances.entrySet()) {
            if (!item.getKey().equals(item.getValue().databaseDir)) {
                removeKeyList.add(item.getKey());
            }
        }
        for (String item : removeKeyList) {
            instances.remove(item);
        }
        return instances.get(dbDir);
    }

    /**
     * Prefixes log messages with the thread name and id, for example "Thread<main:1> ".
     */
    public static String threadTag() {
        Thread t = Thread.currentThread();
        return String.format("Thread<%s:%d> ", t.getName(), t.getId());
    }

    /**
     * Replaces the live database file with the backup's bytes. With md5Enabled and an MD5 file in
     * the backup's directory, success requires a non-empty stored hash equal to the new file's
     * hash; a missing MD5 file counts as success. Exceptions raised in these steps are logged and
     * return false. With enableLock false, no lock is taken here. On success, the header is
     * invalidated after the lock has been released.
     */
    public boolean restoreFromBackup(File backupf, boolean enableLock) throws IOException, DatabaseCloseException {
        boolean isSuccess = false;
        try {
            if (enableLock) {
                writeLock.lock();
            }
            closeDatabase();
            deleteDatabaseFile();
            File dbFile = getDatabaseFile();
            IoUtils.copyStream(new FileInputStream(backupf), new FileOutputStream(getDatabaseFile()));
            if (this.md5Enabled) {
                String basePath = backupf.getParent();
                File md5File = new File(basePath + File.separator + "mymoney.md5");
                if (md5File.exists()) {
                    String oldmd5 = FileUtils.readFileToString(md5File.getAbsolutePath());
                    String newmd5 = FileUtils.computeMd5(dbFile.getAbsolutePath());
                    if (StringUtils.isEmpty(oldmd5) || !oldmd5.equals(newmd5)) {
                        Log.e("SQLiteManager", "Replace verif MD5  FAILED!");
                    } else {
                        isSuccess = true;
                        Log.e("SQLiteManager", "Replace verif MD5 OK!");
                    }
                } else {
                    isSuccess = true;
                }
            } else {
                isSuccess = true;
            }
        } catch (Exception e) {
            Log.e("SQLiteManager", "error: " + e.getMessage());
        } finally {
            if (enableLock) {
                writeLock.unlock();
            }
        }
        if (isSuccess) {
            invalidateHeader();
        }
        return isSuccess;
    }

    /**
     * Writes the 16-byte array at offset 0. backup calls it after copying, so the live file gets
     * these bytes in place of those written by invalidateHeader. A null or missing file is
     * skipped, and errors are logged.
     */
    public final void resetHeader(File dbFile) {
        if (dbFile != null && dbFile.exists()) {
            RandomAccessFile rf = null;
            try {
                // standard "SQLite format 3\0" header
                byte[] expectedHeader = new byte[]{83, 81, 76, 105, 116, 101, 32, 102, 111, 114, 109, 97, 116, 32, 51, 0};
                rf = new RandomAccessFile(dbFile, "rw");
                rf.seek(0L);
                rf.write(expectedHeader, 0, expectedHeader.length);
            } catch (Exception e) {
                this.logger.error("SQLiteManager", e);
            } finally {
                if (rf != null) {
                    try {
                        rf.close();
                    } catch (IOException ie) {
                        this.logger.error("SQLiteManager", ie);
                    }
                }

            }
        }

    }

    /**
     * Sets databaseDir, using the base directory's databases folder when dbDir is empty, and
     * replaces dbHelper with a new one. restoreDatabase calls this again after copying the asset
     * database.
     */
    public final void initHelper(Context context, String dbDir, String dbName, String assetName, Logger logger, boolean debug) {
        if (TextUtils.isEmpty(dbDir)) {
            File parent = new File(getBaseDir(context));
            databaseDir = new File(parent, "databases").getAbsolutePath();
        } else {
            databaseDir = new File(dbDir).getAbsolutePath();
        }
        dbHelper = DatabaseHelper.create(context, dbName, assetName, databaseDir, logger, debug);
    }

    /**
     * Works only on the thread that holds the write lock, which beginTransaction2 leaves held. Any
     * other thread gets IllegalStateException.
     */
    public void setTransactionSuccessful2() {
        if (!lock.isWriteLockedByCurrentThread()) throw new IllegalStateException("no transaction pending");
        getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * Runs under the write lock. SQLite errors are logged with the thread tag and rethrown, and
     * the lock is released on every path.
     */
    public int update2(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            writeLock.lock();
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        } catch (SQLiteException e) {
            logError("update error", e);
            throw e;
        } finally {
            writeLock.unlock();
        }
    }

    // on success the write lock stays held until endTransaction2()
    public void beginTransaction2() {
        // If beginTransaction throws, the outer catch releases the write lock taken here before
        // rethrowing, so a failed begin leaves no hold.
        try {
            try {
                writeLock.lock();
                getWritableDatabase().beginTransaction();
            } catch (SQLiteException e) {
                logError("beginTransaction error", e);
                throw e;
            }
        } catch (Throwable t) {
            writeLock.unlock();
            throw t;
        }
    }

    /**
     * Closes the helper and treats any wal or shm file left beside the database as a failed close,
     * throwing DatabaseCloseException. With no helper it does nothing.
     */
    public final void closeDatabase() throws DatabaseCloseException {
        if (this.dbHelper != null) {
            this.dbHelper.close();
            if (!this.noJournalFiles()) {
                throw new DatabaseCloseException("数据库没有成功关闭，请重试");
            }
        }
    }

    public final void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) cursor.close();
    }

    /**
     * Under the write lock, closes the database, invalidates the live file's header and copies the
     * file to targetFile, so the copy carries the invalidated bytes. With md5Enabled, success also
     * requires a non-empty target directory and matching hashes for source and copy. The hash is
     * then written to an MD5 file in that directory for restoreFromBackup to check. The finally
     * block always rewrites the live header and releases the lock.
     */
    public boolean backup(File targetFile) {
        boolean isSuccess = false;
        try {
            try {
                writeLock.lock();
                closeDatabase();
                invalidateHeader();
                File dbFile;
                dbFile = getDatabaseFile();
                targetFile.deleteOnExit();
                FileUtils.copyFile(dbFile, targetFile);
                isSuccess = true;
                if (md5Enabled) {
                    isSuccess = false;
                    String targetDir = targetFile.getParent();
                    if (!StringUtils.isEmpty(targetDir)) {
                        String oldMd5 = FileUtils.computeMd5(dbFile.getAbsolutePath());
                        String newMd5 = FileUtils.computeMd5(targetFile.getAbsolutePath());
                        if (!StringUtils.isEmpty(oldMd5) && newMd5.equals(oldMd5)) {
                            File md5File = new File(targetDir + File.separator + "mymoney.md5");
                            md5File.deleteOnExit();
                            FileUtils.writeStringToFile(md5File.getAbsolutePath(), oldMd5);
                            isSuccess = true;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("SQLiteManager", e.getMessage());
                isSuccess = false;
            }
        } catch (Throwable t) {
            isSuccess = false;
        } finally {
            resetHeader(getDatabaseFile());
            writeLock.unlock();
        }
        return isSuccess;
    }

    /**
     * Same locking and rethrow pattern as update2.
     */
    public int delete2(String table, String whereClause, String[] whereArgs) {
        try {
            writeLock.lock();
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        } catch (SQLiteException e) {
            logError("delete error", e);
            throw e;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Deletes only the main database file. Both callers run closeDatabase first, which has already
     * required that no wal or shm files remain.
     */
    public final void deleteDatabaseFile() throws DatabaseCloseException {
        File dbFile = new File(databaseDir, databaseName);
        if (dbFile.exists()) dbFile.delete();
    }

    /**
     * Synchronized on the instance. When the file exists, the helper is marked uninitialized in
     * the finally block, which happens even if the byte write failed.
     */
    public final synchronized void invalidateHeader() {
        File f = getDatabaseFile();
        if (f != null && f.exists()) {
            RandomAccessFile rf = null;
            try {
                // overwrite the first 16 bytes of the SQLite header
                byte[] expectedHeader = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 70, -1, 0};
                rf = new RandomAccessFile(f, "rw");
                rf.seek(0L);
                rf.write(expectedHeader, 0, expectedHeader.length);
            } catch (Exception e) {
                this.logger.error("SQLiteManager", e);
            } finally {
                if (rf != null) {
                    try {
                        rf.close();
                    } catch (IOException ie) {
                        this.logger.error("SQLiteManager", ie);
                    }
                }
                this.dbHelper.setInitialized(false);
            }
        }
    }

    /**
     * Ends the transaction started by beginTransaction2 and releases its write-lock hold even when
     * endTransaction throws. On a thread without the write lock it throws before touching the
     * database.
     */
    public void endTransaction2() {
        if (!lock.isWriteLockedByCurrentThread()) {
            throw new IllegalStateException("no transaction pending");
        }
        try {
            getWritableDatabase().endTransaction();
        } catch (SQLiteException e) {
            logError("endTransaction error", e);
            throw e;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Classifies the database as 1 or 3. It returns 1 when the helper gives no database, when the
     * user version is below 100 (a corrupt read counts as 0), or when the count of t_account
     * tables is not 1. It returns 3 when the version is at least 100 and the table exists, or when
     * the count query returns no row. For example, version 120 with t_account present gives 3, and
     * version 42 gives 1.
     */
    public int checkVersion() {
        int rst = 1;
        SQLiteDatabase db = this.dbHelper.getDatabase(true, new DatabaseHelper.RecoveryCallback() {
            @Override
            public void onCorrupted() {
                SQLiteManager.this.restoreDatabase(false);
            }
        });
        if (db == null) {
            int version = 1;
            return version;
        } else {
            int version = rst;

            try {
                version = db.getVersion();
            } catch (SQLiteDatabaseCorruptException e) {
                Log.v("SQLiteManager", "error :" + e.getMessage());
                version = 0;
            }

            if (version >= 100) {
                Cursor cur = this.rawQuery2("SELECT COUNT(*)  as tableCounts FROM sqlite_master where type='table' and name='t_account'", null);
                if (cur.moveToNext()) {
                    int t = cur.getInt(cur.getColumnIndex("tableCounts"));
                    if (t == 1) {
                        rst = 3;
                    } else {
                        rst = 1;
                    }
                } else {
                    rst = 3;
                }
            } else {
                rst = 1;
            }

            return rst;
        }
    }

    /**
     * Returns 3 when the existing database passes checkVersion. On 1, it restores under the write
     * lock and checks again, returning 2 if the restored database passes and 1 if it still fails.
     */
    public int ensureDatabaseReady() {
        int version = this.checkVersion();
        if (version == 1) {
            this.restoreDatabase(true);
            version = this.checkVersion();
            if (version == 3) {
                version = 2;
            }
        }

        return version;
    }

    /**
     * Every query and write here goes through this call, so corruption reported by the helper
     * triggers restoreDatabase(false), which takes no lock of its own.
     */
    public final SQLiteDatabase getWritableDatabase() {
        return dbHelper.getDatabase(false, new DatabaseHelper.RecoveryCallback() {
            @Override
            public void onCorrupted() {
                SQLiteManager.this.restoreDatabase(false);
            }
        });
    }

    public final File getDatabaseFile() {
        return new File(databaseDir, this.databaseName);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the row could not be
     * inserted. Locking and error handling match update2.
     */
    public long insert2(String table, String nullColumnHack, ContentValues values) {
        try {
            writeLock.lock();
            return getWritableDatabase().insert(table, nullColumnHack, values);
        } catch (SQLiteException e) {
            logError("insert error", e);
            throw e;
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public String toString() {
        return "SQLiteManager [mDatabasePath=" + databaseDir + ", toString()="
                + super.toString() + "]";
    }

    /**
     * Returns true when the directory is missing or cannot be listed. Matches names that start
     * with the database file name and end in "wal" or "shm".
     */
    public final boolean noJournalFiles() {
        File dataBase = new File(this.databaseDir);
        String[] journalFiles = dataBase.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // For a database file named db.sqlite, this matches db.sqlite-wal and
                // db.sqlite-shm. The test checks only the prefix and the suffix.
                return filename.startsWith(databaseName)
                        && (filename.endsWith("shm") || filename.endsWith("wal"));
            }
        });
        return journalFiles == null || journalFiles.length == 0;
    }

    /**
     * Drains the source cursor from its current position into a MemoryCursor sized to its row
     * count, so the result stays readable after the source is closed. The source ends past its
     * last row and is not closed here.
     */
    public final Cursor copyCursor(final Cursor cursor) {
        final String[] columnNames = cursor.getColumnNames();
        final int columnSize = columnNames.length;
        int initialCapacity = cursor.getCount();
        final MemoryCursor ret = new MemoryCursor(columnNames, initialCapacity);

        // Windowed cursors keep each column's storage type: blobs as byte arrays, floats as
        // Double, integers as Long and nulls as null, with everything else read as strings. Other
        // cursors copy every value through getString.
        if (cursor instanceof AbstractWindowedCursor) {
            final AbstractWindowedCursor awc = (AbstractWindowedCursor) cursor;
            while (awc.moveToNext()) {
                Object[] row = new Object[columnSize];
                for (int i = 0; i < columnSize; ++i) {
                    final int columnIndex = awc.getColumnIndex(columnNames[i]);
                    if (awc.isBlob(columnIndex)) {
                        row[i] = awc.getBlob(columnIndex);
                    } else if (awc.isFloat(columnIndex)) {
                        row[i] = awc.getDouble(columnIndex);
                    } else if (awc.isLong(columnIndex)) {
                        row[i] = awc.getLong(columnIndex);
                    } else if (awc.isNull(columnIndex)) {
                        row[i] = null;
                    } else if (awc.isString(columnIndex)) {
                        row[i] = awc.getString(columnIndex);
                    } else {
                        row[i] = awc.getString(columnIndex);
                    }
                }
                ret.addRow(row);
            }
        } else {
            while (cursor.moveToNext()) {
                Object[] row = new Object[columnSize];
                for (int i = 0; i < columnSize; ++i) {
                    final int columnIndex = cursor.getColumnIndex(columnNames[i]);
                    row[i] = cursor.getString(columnIndex);
                }
                ret.addRow(row);
            }
        }

        return ret;
    }

    /**
     * Keeps the backup at backupPath only if restoreFromBackup succeeds and checkVersion then
     * returns something other than 1. Otherwise it closes the helper, copies the database bundled
     * in assets to the database path, and rebuilds the helper. isWithLock affects only
     * restoreFromBackup, and the asset fallback takes no lock. backupPath must be non-null,
     * because a File is built from it.
     */
    public void restoreDatabase(boolean isWithLock) {
        boolean succeed = false;
        File backupF = new File(this.backupPath);
        if (backupF.exists()) {
            try {
                succeed = this.restoreFromBackup(backupF, isWithLock);
                if (succeed && this.checkVersion() != 1) {
                    succeed = true;
                } else {
                    succeed = false;
                }
                Log.e("SQLiteManager", "恢复: 成功" + succeed);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("SQLiteManager", "Error: " + e.getMessage());
                succeed = false;
            }
        }

        if (!succeed) {
            Log.e("SQLiteManager", "恢复: 最初的数据库");
            dbHelper.close();
            File dbFile = new File(this.databaseDir, this.databaseName);
            dbFile.deleteOnExit();
            SqliteHelperUtil.copyDatabaseFromAsstes(
                    this.databaseDir,
                    dbFile.getAbsolutePath(),
                    this.context.getResources(),
                    this.databaseName,
                    this.assetName);
            dbHelper.setInitialized(false);
            this.initHelper(this.context, this.databaseDir, this.databaseName, this.assetName, this.logger, this.debug);
        }
    }

    /**
     * Holds the read lock while querying and copying, then closes the native cursor in finally.
     * The returned MemoryCursor needs no lock and no open connection.
     */
    public Cursor query2(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cur = null;
        try {
            readLock.lock();
            cur = getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            return copyCursor(cur);
        } catch (SQLiteException e) {
            logError("query error", e);
            throw e;
        } finally {
            closeCursor(cur);
            readLock.unlock();
        }
    }

    /**
     * Same pattern as query2, for raw SQL with bound arguments.
     */
    public Cursor rawQuery2(String sql, String[] selectionArgs) {
        Cursor cur = null;
        try {
            readLock.lock();
            cur = getWritableDatabase().rawQuery(sql, selectionArgs);
            return copyCursor(cur);
        } catch (SQLiteException e) {
            logError("rawQuery error", e);
            throw e;
        } finally {
            closeCursor(cur);
            readLock.unlock();
        }
    }

    /**
     * Under the write lock, closes the database, deletes the file, writes the stream's bytes as
     * the new file and invalidates its header. Unlike restoreFromBackup, it does no MD5 check and
     * lets exceptions propagate after the lock is released.
     */
    public void importDatabase(InputStream sd) throws IOException, DatabaseCloseException {
        try {
            writeLock.lock();
            closeDatabase();
            deleteDatabaseFile();
            IoUtils.copyStream(sd, new FileOutputStream(getDatabaseFile()));
            invalidateHeader();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Keeps rows in one flat Object array in row-major order, with row r, column c at index
     * r*columnCount+c. For example, with 3 columns the second row's first value is at index 3.
     * Moving between rows comes from AbstractCursor, which relies on getCount.
     */
    public static class MemoryCursor extends AbstractCursor {
        public final String[] columnNames;
        public final int columnCount;
        public Object[] values;
        public int rowCount = 0;

        public MemoryCursor(String[] columnNames, int rowCapacity) {
            this.columnNames = columnNames;
            this.columnCount = columnNames.length;
            // A capacity below 1 is raised to one row; for example, 4 columns and 0 rows start
            // with 4 slots.
            this.values = new Object[columnNames.length * (rowCapacity < 1 ? 1 : rowCapacity)];
        }

        /**
         * Rejects rows whose length differs from the column count, grows the array if needed, and
         * copies the row in after the existing rows.
         */
        public void addRow(Object[] rowValues) {
            if (rowValues.length != columnCount)
                throw new IllegalArgumentException("columnNames.length = "
                        + columnCount + ", columnValues.length = " + rowValues.length);
            final int firstValueIndex = rowCount++ * columnCount;
            ensureCapacity(firstValueIndex + columnCount);
            System.arraycopy(rowValues, 0, this.values, firstValueIndex, this.columnCount);
        }

        @Override
        public String[] getColumnNames() {
            return this.columnNames;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public double getDouble(int column) {
            final Object value = getValueAt(column);
            if (value == null)
                return 0d;
            if (value instanceof Number)
                return ((Number) value).doubleValue();
            return Double.parseDouble(value.toString());
        }

        @Override
        public float getFloat(int column) {
            final Object value = getValueAt(column);
            if (value == null)
                return 0f;
            if (value instanceof Number)
                return ((Number) value).floatValue();
            try {
                return Float.parseFloat(value.toString());
            } catch (NumberFormatException e) {
            }
            return (float) getDouble(column);
        }

        @Override
        public int getInt(int column) {
            // A string that Integer.parseInt rejects, such as one beyond int range, falls back to
            // getLong and is cast, keeping the low 32 bits; for example, "4294967297" reads as 1.
            final Object value = getValueAt(column);
            if (value == null)
                return 0;
            if (value instanceof Number)
                return ((Number) value).intValue();
            try {
                return Integer.parseInt(value.toString());
            } catch (NumberFormatException e) {
            }
            return (int) getLong(column);
        }

        @Override
        public long getLong(int column) {
            final Object value = getValueAt(column);
            if (value == null)
                return 0l;
            if (value instanceof Number)
                return ((Number) value).longValue();
            return Long.parseLong(value.toString());
        }

        @Override
        public short getShort(int column) {
            // Uses the same fallback as getInt: "65537" fails Short.parseShort, parses as the long
            // 65537, and casts to 1.
            final Object value = getValueAt(column);
            if (value == null)
                return 0;
            if (value instanceof Number)
                return ((Number) value).shortValue();
            try {
                return Short.parseShort(value.toString());
            } catch (NumberFormatException e) {
            }
            return (short) getLong(column);
        }

        @Override
        public String getString(int column) {
            // Values that are not strings go through toString, so a Long 5 reads as "5".
            final Object value = getValueAt(column);
            if (value == null)
                return null;
            return value.toString();
        }

        @Override
        public boolean isNull(int column) {
            return getValueAt(column) == null;
        }

        @Override
        public void close() {
            // Clears the stored references after the base close, so the row data can be collected.
            super.close();
            Arrays.fill(values, 0, values.length, null);
        }

        public final void ensureCapacity(int size) {
            // Doubles the array, or grows straight to size when doubling is not enough. For
            // example, 6 slots needing 9 grow to 12, and 2 slots needing 9 grow to 9.
            if (size > values.length) {
                int oldCapacity = values.length;
                int newCapacity = oldCapacity * 2;
                if (newCapacity < size)
                    newCapacity = size;
                Object[] newData = new Object[newCapacity];
                System.arraycopy(values, 0, newData, 0, oldCapacity);
                values = newData;
            }
        }

        public final Object getValueAt(int column) {
            // mPos is AbstractCursor's current row. A read before the first row, after the last
            // row, or at a column index outside the column count throws
            // CursorIndexOutOfBoundsException.
            if (column < 0 || column >= columnCount)
                throw new CursorIndexOutOfBoundsException("Requested column: "
                        + column + ", # of columns: " + columnCount);
            if (mPos < 0)
                throw new CursorIndexOutOfBoundsException("Before first row.");
            if (mPos >= rowCount)
                throw new CursorIndexOutOfBoundsException("After last row.");
            return values[mPos * columnCount + column];
        }
    }

    /**
     * Settings filled in by the caller. getOrCreateInstance replaces dbDir with its absolute form,
     * defaulting to the base directory's databases folder when it is empty.
     */
    public static class Config {
        public Context context;
        public Logger logger;
        public String dbDir;
        public String dbName;
        public String assetName;
        public String backupPath;
        public boolean debug = false;

        public Config() {
        }
    }
}
