package unnamed;

/**
 * The columns every BaseRecord2 table has; their names are read from the constants' names and
 * BaseRecord2's field comments (no table of the first commit holds them).
 */
public enum RecordColumn {
    COLUMN_ID("id"),
    COLUMN_INSERT_TIME("insert_time"),
    COLUMN_EXTRA("extra");

    public final String columnName;

    RecordColumn(String columnName) {
        this.columnName = columnName;
    }
}
