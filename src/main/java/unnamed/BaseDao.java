/*
 * Shared SQLite helpers for DAOs built on BaseDao2: single-value and list queries over rawQuery,
 * SQL fragment builders for IN lists and strftime date expressions, and client-side id allocation
 * through the t_id_seed table. Each query helper opens a cursor, reads by column name and closes
 * the cursor in a finally block. The scalar helpers read only the first row and fall back to a
 * default when there is no row or an exception is caught and logged. queryIds and currentIdSeed
 * catch nothing, so their failures reach the caller. Ids come from currentIdSeed followed by
 * updateIdSeed, in that order, which nextId does.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dao base class.
 *
 */
public abstract class BaseDao extends BaseDao2 {

    /**
     * FROM-clause fragment joining t_bank_card (alias bankCard) to t_account (alias account) on
     * bankCard.accountId = account.accountPOID; it starts with a tab, so it can follow FROM
     * directly.
     */
    public static String bankCardJoinSql = "\tt_bank_card as bankCard    inner join  t_account as account on (bankCard.accountId = account.accountPOID)";
    public static String insertSourceTag = "";
    public static String updateSourceTag = "";
    public static String deleteSourceTag = "";
    public long lastRowId = -1;
    /** Passed as a time bound: no period condition. */
    public static final long MIN_ROW_ID = -1;

    /**
     * Each instance is configured from DatabaseConfig.getConfig() when it is constructed.
     */
    public BaseDao() {
        super(DatabaseConfig.getConfig());
    }
    static {
        // Built once at class load from the partner code and version name; for example, partner p
        // and version v give Android-wallet-p-version-v-Insert. Later changes to either value are
        // not picked up.
        String commonSourceTag = "Android-wallet-" + UserPreferences.getPartnerCode()
                + "-version-" + AppInfo.getVersionName();
        insertSourceTag = commonSourceTag + "-Insert";
        updateSourceTag = commonSourceTag + "-Update";
        deleteSourceTag = commonSourceTag + "-Delete";
    }

    /**
     * Wraps the value in single quotes, so abc becomes 'abc'; quote characters inside the value
     * are left as they are.
     */
    public String quote(String deleteSource) {
        return "'" + deleteSource + "'";
    }

    /**
     * Query id list from the table in the database.
     *
     * @param tableName  Table name
     * @param columnName Column name
     * @param condition  Condition
     * @return
     */
    public List<Long> queryIds(String tableName, String columnName, String condition, String append) {
        List<Long> idList = new ArrayList<Long>();
        // An empty condition returns an empty list without querying, so the SQL never ends in a
        // bare WHERE.
        if (StringUtils.isEmpty(condition)) {
            return idList;
        }

        // append follows the condition with no separator, so it must start with its own space, for
        // example " ORDER BY x".
        String sql = "SELECT "+columnName+" FROM "+tableName+" WHERE "+condition+append;
        Cursor cursor = null;
        long id = 0;
        // There is no catch here: a query or column error propagates to the caller after the
        // finally block closes the cursor.
        try {
            cursor = rawQuery(sql, null);
            while (cursor.moveToNext()) {
                id = cursor.getLong(cursor.getColumnIndex(columnName));
                idList.add(id);
            }
        } finally {
            closeCursor(cursor);
        }
        return idList;
    }

    /**
     * Query decimal data query.
     *
     * @param sql
     * @param selectionArgs
     * @return
     */
    public BigDecimal queryDecimal(String sql, String[] selectionArgs, String columnName) {
        // Stays ZERO when there is no row or the query throws; a found row is read through
        // getDecimalColumn.
        BigDecimal decimal = BigDecimal.ZERO;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            // The loop breaks after the first row, so only the first row's value is used and later
            // rows are ignored.
            while (cursor.moveToNext()) {
                decimal = getDecimalColumn(columnName, cursor);
                break;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }

        return decimal;
    }

    /**
     * Query the double return value.
     *
     * @param sql
     * @param selectionArgs
     * @param columnName
     * @return
     */
    public double queryDouble(String sql, String[] selectionArgs, String columnName) {
        Cursor cursor = null;
        // The result is -1 when no row is found or an exception is logged; otherwise it is the
        // first row's value.
        double number = -1;
        try {
            cursor = rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                number = cursor.getDouble(cursor.getColumnIndex(columnName));
                break;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }

        return number;
    }

    /**
     * Query int return value.
     *
     * @param sql
     * @param selectionArgs
     * @param columnName
     * @return
     */
    public int queryInt(String sql, String[] selectionArgs, String columnName) {
        Cursor cursor = null;
        // Defaults to 0 when there is no row or an exception is logged. A count(*) query always
        // returns one row, so hasRows gets 0 only from a real zero count or a failure.
        int count = 0;
        try {
            cursor = rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex(columnName));
                break;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Query the long return value.
     *
     * @param sql
     * @param selectionArgs
     * @param columnName
     * @return
     */
    public long queryLong(String sql, String[] selectionArgs, String columnName) {
        Cursor cursor = null;
        // Same first-row, default-0 behaviour as queryInt, read as a long; countRows relies on it.
        long count = 0;
        try {
            cursor = rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                count = cursor.getLong(cursor.getColumnIndex(columnName));
                break;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Query the long return values.
     *
     * @param sql
     * @param selectionArgs
     * @param columnName
     * @return
     */
    public List<Long> queryLongList(String sql, String[] selectionArgs, String columnName) {
        // Collects the column from every row in order; on an exception, the values read so far are
        // kept and returned.
        List<Long> result = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(cursor.getColumnIndex(columnName)));
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Query the String type return value.
     *
     * @param sql
     * @param selectionArgs
     * @param columnName
     * @return
     */
    public String queryString(String sql, String[] selectionArgs, String columnName) {
        // Stays empty when no row is found or an exception is logged; a SQL NULL in the first row
        // gives null, because Cursor.getString returns null for NULL.
        String result = "";
        Cursor cursor = null;

        try {
            cursor = rawQuery(sql.toString(), selectionArgs);
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(columnName));
                break;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Return the String list results.
     *
     * @param sql
     * @param selectionArgs
     * @param columnName
     * @return
     */
    public List<String> queryStringList(String sql, String[] selectionArgs, String columnName) {
        // A NULL cell adds null to the list; on an exception, the strings read before it are
        // returned.
        List<String> result = new ArrayList<String>();
        Cursor cursor = null;

        try {
            cursor = rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex(columnName)));
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Check whether the table has rows matching the condition.
     *
     * @param tableName
     * @param condition
     * @return
     */
    public boolean hasRows(String tableName, String condition, String[] args) {
        // tableName and condition are pasted into the SQL text, while args bind any ? in
        // condition. For example, table t_account, condition accountPOID = ? and one arg count the
        // matching rows, and the method returns true if that count is at least 1.
        String countSql = "select count(*) as num from " + tableName + " where " + condition;
        int count = queryInt(countSql, args, "num");
        return count > 0;
    }

    /** The number of rows of tableName that match condition; args bind its ? placeholders. */
    public long countRows(String tableName, String condition, String[] args) {
        return queryLong("select count(*) as num from " + tableName + " where " + condition, args, "num");
    }

    /**
     * Whether the query returns any row; returns true when the query fails.
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public boolean exists(String whereClause, String[] whereArgs) {
        Cursor c = null;
        try {
            // whereClause must be a complete SELECT statement, because it is passed to rawQuery
            // unchanged.
            c = rawQuery(whereClause, whereArgs);
            boolean exist = false;
            // Only whether a first row exists matters, so the loop stops at once.
            while (c.moveToNext()) {
                exist = true;
                break;
            }
            return exist;
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "BaseDao", e);
        } finally {
            closeCursor(c);
        }
        return true;
    }

    public BigDecimal getDecimalColumn(String columnName, Cursor cursor) {
        // Reads the column as a double and passes its decimal text, for example 12.5 as "12.5", to
        // MoneyFormatUtil.toScaledAmount, which produces the BigDecimal.
        return MoneyFormatUtil.toScaledAmount(String.valueOf(cursor.getDouble(cursor.getColumnIndex(columnName))));
    }

    public int getIntColumn(String column, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public long getLongColumn(String column, Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    public double getDoubleColumn(String column, Cursor cursor) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }

    public String getDecodedStringColumn(String column, Cursor cursor) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return StringUtils.decode(value);
    }

    public String toLongInClause(List<Long> idList) {
        // Unboxes the ids into an array and reuses toLongArrayClause, so [4, 9] gives "(4,9) ".
        long[] idArray = new long[idList.size()];
        int i = 0;
        for (Long id : idList) {
            idArray[i] = id.longValue();
            i++;
        }
        return toLongArrayClause(idArray);
    }

    public String toIntInClause(int[] idArray) {
        // Builds a parenthesized, comma-separated list with a trailing space, so {1, 2, 3} gives
        // "(1,2,3) " and an empty array gives "() ".
        StringBuilder valueSql = new StringBuilder("(");
        int size = idArray.length;
        for (int i = 0; i < size; ++i) {
            if (i == size - 1) {
                valueSql.append("").append(idArray[i]);
            } else {
                valueSql.append("").append(idArray[i]).append(",");
            }
        }
        valueSql.append(") ");
        return valueSql.toString();
    }

    public String toLongArrayClause(long[] idArray) {
        // Same layout as toIntInClause, for longs: a comma follows every element except the last.
        StringBuilder valueSql = new StringBuilder("(");
        int size = idArray.length;
        for (int i = 0; i < size; ++i) {
            if (i == size - 1) {
                valueSql.append("").append(idArray[i]);
            } else {
                valueSql.append("").append(idArray[i]).append(",");
            }
        }
        valueSql.append(") ");
        return valueSql.toString();
    }

    public String toStringInClause(String[] accountBookIds) {
        // Each id is quoted and followed by a comma, then the final comma is cut off; ids a and b
        // build ('a','b', which becomes ('a','b') followed by a space.
        StringBuilder valueSql = new StringBuilder("(");
        for (String accountBookId : accountBookIds) {
            valueSql.append("'").append(accountBookId).append("',");
        }
        String idStr = valueSql.substring(0, valueSql.length() - 1);
        valueSql.setLength(0);
        valueSql.append(idStr).append(") ");

        return valueSql.toString();
    }

    public long insertWithFid(ContentValues values, String tableName) {
        // Only fills values and does not insert: it allocates an id for tableName, stores it as
        // both FID and clientID, and stamps both time columns with DateUtils.now(). The caller
        // must still insert the row.
        long id = nextId(tableName);
        values.put("FID", id);
        values.put("FCreateTime", DateUtils.now());
        values.put("FLastModifyTime", DateUtils.now());
        values.put("clientID", id);
        return id;
    }

    public long nextId(String versionCode) {
        // Reads the seed, stores seed + 1 and returns the negated seed; seed 5 gives id -5 and
        // leaves 6 for the next call. The read and the write are separate statements, so two calls
        // must not interleave if ids are to stay unique.
        long idSeed = currentIdSeed(versionCode);
        updateIdSeed(idSeed, versionCode);
        return -idSeed;
    }

    public long currentIdSeed(String versionCode) {
        // -1 is returned when t_id_seed has no row for the name; if there are several rows, the
        // last one read wins.
        long currentSeed = -1;
        Cursor cursor = null;
        try {
            String selectSql = "select idSeed from t_id_seed where tableName = ?";
            cursor = rawQuery(selectSql, new String[] { versionCode });
            while (cursor.moveToNext()) {
                currentSeed = cursor.getLong(cursor.getColumnIndex("idSeed"));
            }
        } finally {
            closeCursor(cursor);
        }
        return currentSeed;
    }

    public void updateIdSeed(long oldIdSeed, String versionCode) {
        ContentValues values = new ContentValues();
        // Writes oldIdSeed + 1 to the row with the matching tableName; if no row matches, the
        // update changes nothing.
        values.put("idSeed", oldIdSeed + 1);
        update("t_id_seed", values, "tableName = ?", new String[] { versionCode });
    }

    public boolean hasColumn(String column, Cursor cursor) {
        // getColumnIndex returns -1 for an absent column, so any index of 0 or more means the
        // column is present.
        return cursor.getColumnIndex(column) >= 0;
    }

    public boolean isArrayEmpty(long ids[]) {
        return ids == null || ids.length == 0;
    }

    public boolean isListEmpty(List<?> result) {
        return result == null || result.size() == 0;
    }

    /**
     * Builds a strftime expression for a millisecond time column without offset.
     *
     * @param formatter Formatting code,like '%Y-%m-%d'
     * @param colName   Field name
     * @return
     */
    public String formatTime(String formatter, String colName) {
        // Uses offset 0 and no unit; formatTime('%Y-%m', 'tradeTime') gives
        // strftime('%Y-%m',substr(tradeTime - 0,1,length(tradeTime - 0)-3), 'unixepoch',
        // 'localtime').
        return buildStrftime(formatter, colName, 0, "");
    }

    /**
     * Build the strftime string; the last three digits of the millisecond value are cut off.
     *
     * @param formatter Format, '%Y-%m-%d'
     * @param colName   Column name
     * @param offset    Offset subtracted from the column
     * @param unit      Text appended after the offset
     * @return
     */
    public String buildStrftime(String formatter, String colName, long offset, String unit) {
        // val is the column minus the offset, with unit appended directly to the offset. It
        // appears twice in the SQL: once as the substr source and once inside length.
        String val = colName + " - " + offset + unit;

        StringBuilder result = new StringBuilder();
        // Dropping the last three characters of the millisecond number leaves whole seconds, so
        // 1500000000123 becomes 1500000000. 'unixepoch' reads that as seconds, and 'localtime'
        // shifts it to the local time zone.
        result
                .append(" strftime('").append(formatter).append("',")
                .append("substr(").append(val).append(",1,length(")
                .append(val).append(")-3),")
                .append(" 'unixepoch',")
                .append(" 'localtime')");
        return result.toString();
    }
}
