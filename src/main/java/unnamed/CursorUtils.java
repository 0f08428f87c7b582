package unnamed;

import android.database.Cursor;

/** Reads a record column from the cursor's current row. */
public final class CursorUtils {

    public static long getLong(RecordColumn column, Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(column.columnName));
    }

    public static String getString(RecordColumn column, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(column.columnName));
    }
}
