/*
 * Forms the base class for data-access objects. It stores a DbKey and forwards each insert, query,
 * update and delete to DatabaseManager.getDatabase(database), so it looks the database up again on
 * every call. The caller owns each Cursor that query or rawQuery returns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class BaseDao2 {

    public DatabaseManager.DbKey database;

    public BaseDao2(DatabaseManager.DbKey database) {
        this.database = database;
    }

    /**
     * Skips a null or already-closed cursor, so the method can run unconditionally in a finally
     * block, even when the query never produced a cursor.
     */
    public void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return DatabaseManager.getDatabase(database).delete(table, whereClause, whereArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return DatabaseManager.getDatabase(database).insert(table, nullColumnHack, values);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                           String groupBy, String having, String orderBy) {
        return DatabaseManager.getDatabase(database).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return DatabaseManager.getDatabase(database).rawQuery(sql, selectionArgs);
    }

    public int update(String table, ContentValues cv, String whereClause, String[] whereArgs) {
        return DatabaseManager.getDatabase(database).update(table, cv, whereClause, whereArgs);
    }
}
