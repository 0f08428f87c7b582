/*
 * Base for deprecated DAOs that turn cursor rows into objects of type T through the subclass's
 * mapRow, reading from the table the subclass names. Each query helper runs the inherited query or
 * rawQuery, hands the cursor to readFirst or readList, and closes it.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CursorDao
 */
@Deprecated
public abstract class AbstractCursorDao<T> extends BaseDao2 {
    public String tableName = "";

    /**
     * getTableName runs inside this constructor, before subclass field initialisers, so it must
     * not depend on subclass instance state.
     */
    public AbstractCursorDao() {
        super(DatabaseConfig.getConfig());
        tableName = getTableName();
    }

    public abstract T mapRow(Cursor cursor);
    public abstract String getTableName();

    @Override
    public void closeCursor(Cursor cursor) {
        // The isClosed check makes repeated calls harmless, which queryOne and queryList rely on,
        // since their readers have already closed the cursor.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public List<T> readList(Cursor cursor) {
        // Rows are mapped in cursor order; an empty cursor gives an empty list and is still
        // closed.
        List<T> list = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                list.add(mapRow(cursor));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return list;
    }

    public final T readFirst(Cursor cursor) {
        T t = null;
        if (cursor.moveToFirst()) {
            t = mapRow(cursor);
        }
        closeCursor(cursor);
        return t;
    }

    public T queryOne(String selection, String[] selectionArgs, String orderBy) {
        T t;
        Cursor cursor = query(tableName, null, selection, selectionArgs, null, null, orderBy);
        t = readFirst(cursor);
        closeCursor(cursor);
        return t;
    }

    public List<T> queryList(String sql, String[] args) {
        List<T> result;
        Cursor cursor = rawQuery(sql, args);
        result = readList(cursor);
        closeCursor(cursor);
        return result;
    }

    public boolean exists(String selection, String[] selectionArgs) {
        boolean result = false;
        StringBuilder sql = new StringBuilder();
        // Only ROWID is selected, and one or more matching rows makes the result true.
        sql.append("SELECT ROWID FROM ").append(getTableName());
        if (!TextUtils.isEmpty(selection)) {
            sql.append(" WHERE ").append(selection);
        }
        Cursor cursor = rawQuery(sql.toString(), selectionArgs);
        result = cursor.getCount() > 0;
        closeCursor(cursor);
        return result;
    }
}
