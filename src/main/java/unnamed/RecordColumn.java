package unnamed;

/** The columns every BaseRecord2 table has. */
public enum RecordColumn {
    COLUMN_ID("id"),
    COLUMN_INSERT_TIME("insert_time"),
    COLUMN_EXTRA("extra");

    public final String columnName;

    RecordColumn(String columnName) {
        this.columnName = columnName;
    }
}
