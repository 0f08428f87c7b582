/*
 * Stores cache entries keyed by class_key in the ClassCacheEntity table and converts between those
 * rows and CacheObject. Deletes and updates go through a SupportSQLiteDatabase from
 * CacheDatabaseManager.openDatabase, while insert and lookup use CacheObjectDao. Every method that
 * touches the database ends by calling CacheDatabaseManager.closeDatabase in a finally block.
 * insertOrUpdate combines the two paths: it tries an update first and inserts only when no row
 * changed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class ClassCacheDao {
    public static volatile ClassCacheDao instance = null;
    /**
     * Fetched once when the singleton is built, so every later call shares this dao.
     */
    public CacheObjectDao dao = CacheDatabaseManager.getInstance().getDatabase().cacheObjectDao();

    /**
     * Creation is synchronized, so concurrent first callers all get the same instance.
     */
    public static synchronized ClassCacheDao getInstance() {
        if (instance == null)
            instance = new ClassCacheDao();
        return instance;
    }

    public int deleteByKey(String key) {
        String[] whereArgs = {key};
        try {
            SupportSQLiteDatabase db = CacheDatabaseManager.getInstance().openDatabase();
            return db.delete(ClassCacheEntity.TABLE_NAME, "class_key = ?", whereArgs);
        } finally {
            CacheDatabaseManager.getInstance().closeDatabase();
        }
    }

    public void clearAll() {
        try {
            SupportSQLiteDatabase db = CacheDatabaseManager.getInstance().openDatabase();
            db.delete(ClassCacheEntity.TABLE_NAME, null, null);
        } finally {
            CacheDatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns true only when dao.insert reports a row id above zero; any exception it throws is
     * swallowed and reported as false.
     */
    public boolean insert(CacheObject cacheObject) {
        boolean result = false;
        ClassCacheEntity classCache = new ClassCacheEntity();
        classCache.objectData = cacheObject.getObjectData();
        classCache.updateTime = cacheObject.getUpdateTime();
        classCache.endTime = cacheObject.getEndTime();
        classCache.classKey = cacheObject.getClassKey();

        try {
            long ret = dao.insert(classCache);
            if (ret > 0)
                result = true;
        } catch (Exception e) {
        } finally {
            CacheDatabaseManager.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * Example: for a key with no row, update changes 0 rows and returns false, so insert adds the
     * entry; for an existing key the row is rewritten in place and insert is never reached.
     */
    public boolean insertOrUpdate(CacheObject cacheObject) {
        boolean result = false;
        result = update(cacheObject);
        if (!result) {
            result = insert(cacheObject);
        }
        return result;
    }

    public CacheObject queryByKey(String key) {
        CacheObject cacheObject = null;
        try {
            ClassCacheEntity classCache = dao.query(key);
            if (classCache != null) {
                cacheObject = new CacheObject();
                cacheObject.setClassKey(classCache.classKey);
                cacheObject.setUpdateTime(classCache.updateTime);
                cacheObject.setEndTime(classCache.endTime);
                cacheObject.setId(classCache.id);
                cacheObject.setObjectData(classCache.objectData);
            }
        } finally {
            CacheDatabaseManager.getInstance().closeDatabase();
        }
        return cacheObject;
    }

    /**
     * Rewrites object_data, update_time and end_time of rows whose class_key equals the object's
     * key, leaving key and id unchanged. Returns true when at least one row changed.
     */
    public boolean update(CacheObject cacheObject) {
        ContentValues values = new ContentValues();
        values.put("object_data", cacheObject.getObjectData());
        values.put("update_time", cacheObject.getUpdateTime());
        values.put("end_time", cacheObject.getEndTime());
        String[] whereArgs = {cacheObject.getClassKey()};
        SupportSQLiteDatabase db = CacheDatabaseManager.getInstance().openDatabase();
        try {
            int ret = db.update(ClassCacheEntity.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values, "class_key = ?", whereArgs);
            return ret > 0;
        } finally {
            CacheDatabaseManager.getInstance().closeDatabase();
        }
    }
}
