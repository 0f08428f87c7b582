/*
 * Base for database records: the Cursor constructor reads the id, insert time and extra columns
 * named by RecordColumn, and getParamValues builds the ContentValues used to write a row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/*
 * Android基本数据表记录结构
 */
public abstract class BaseRecord2 implements DaoParamsProvider {
    // 记录Id
    private long mId;
    // 插入时间
    private String mInsertTime;
    // 额外信息
    private String mExtra;

    public BaseRecord2() {
    }

    public BaseRecord2(Cursor cursor) {
        mId = CursorUtils.getLong(RecordColumn.COLUMN_ID, cursor);
        mInsertTime = CursorUtils.getString(RecordColumn.COLUMN_INSERT_TIME, cursor);
        mExtra = CursorUtils.getString(RecordColumn.COLUMN_EXTRA, cursor);
    }

    public long getId() {
        return mId;
    }

    public String getInsertTime() {
        return mInsertTime;
    }

    @Override
    public ContentValues getParamValues() {
        ContentValues values = new ContentValues();
        // The insert time is stamped fresh as epoch-millisecond text on each call rather than
        // taken from mInsertTime; the id is not put, and extra is written as an empty string.
        values.put(RecordColumn.COLUMN_INSERT_TIME.columnName, String.valueOf(System.currentTimeMillis()));
        values.put(RecordColumn.COLUMN_EXTRA.columnName, "");
        return values;
    }

}
