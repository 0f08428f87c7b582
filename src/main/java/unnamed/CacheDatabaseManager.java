package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * The class cache's own database (cache_object.db, table t_cache_object) and its CacheObjectDao.
 * openDatabase / closeDatabase count the users; the database closes when the last one is done and
 * opens again on the next use.
 */
public class CacheDatabaseManager {
    private static final String DB_NAME = "cache_object.db";
    private static volatile CacheDatabaseManager instance;

    private final SupportSQLiteOpenHelper helper;
    private final CacheObjectDao cacheObjectDao = new CacheObjectDaoImpl();
    private int openCount;

    private CacheDatabaseManager() {
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration
                .builder(AppContextHolder.getContext())
                .name(DB_NAME)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS " + ClassCacheEntity.TABLE_NAME
                                + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, class_key TEXT,"
                                + " object_data BLOB, update_time INTEGER NOT NULL, end_time INTEGER NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build();
        helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }

    public static synchronized CacheDatabaseManager getInstance() {
        if (instance == null) {
            instance = new CacheDatabaseManager();
        }
        return instance;
    }

    /** The database, whose cacheObjectDao() reads and writes the table. */
    public CacheDatabaseManager getDatabase() {
        return this;
    }

    public CacheObjectDao cacheObjectDao() {
        return cacheObjectDao;
    }

    public synchronized SupportSQLiteDatabase openDatabase() {
        openCount++;
        return helper.getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0) {
            helper.close();
        }
    }

    private class CacheObjectDaoImpl implements CacheObjectDao {
        @Override
        public ClassCacheEntity query(String key) {
            try (Cursor cursor = helper.getWritableDatabase().query("SELECT * FROM " + ClassCacheEntity.TABLE_NAME
                    + " WHERE class_key = ? ORDER BY id DESC LIMIT 1", new Object[]{key})) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                ClassCacheEntity entity = new ClassCacheEntity();
                entity.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                entity.classKey = cursor.getString(cursor.getColumnIndexOrThrow("class_key"));
                entity.objectData = cursor.getBlob(cursor.getColumnIndexOrThrow("object_data"));
                entity.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
                entity.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
                return entity;
            }
        }

        @Override
        public long insert(ClassCacheEntity cacheObject) {
            ContentValues values = new ContentValues();
            values.put("class_key", cacheObject.classKey);
            values.put("object_data", cacheObject.objectData);
            values.put("update_time", cacheObject.updateTime);
            values.put("end_time", cacheObject.endTime);
            return helper.getWritableDatabase().insert(ClassCacheEntity.TABLE_NAME, SQLiteDatabase.CONFLICT_ABORT, values);
        }
    }
}
