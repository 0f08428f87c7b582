/*
 * Runs the schema upgrade on a SQLiteDatabase by adding the abnormalCardStatus column to
 * t_bank_card and then dropping two leftover tables.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * app数据库升级时需要执行的语句在这里
 */
public class DatabaseMigrations {

    /**
     * 升级数据库
     *
     * @param db 数据库
     */
    public static void upgradeDatabase(SQLiteDatabase db) {
        addAbnormalCardStatusColumn(db);
        dropDeletedTables(db);
    }

    /**
     * 在数据表t_bank_card中增加一列“abnormalCardStatus”
     *
     * @param db 数据库
     */
    public static void addAbnormalCardStatusColumn(SQLiteDatabase db) {
        // SQLite rejects adding a column that already exists, so this step must run only once per
        // database; existing rows take the default '000'.
        db.execSQL("alter table t_bank_card add column abnormalCardStatus varchar(20) default '000';");
    }

    /**
     * 删除t_bank_card_delete和t_deleted_account两张表
     *
     * @param db 数据库
     */
    public static void dropDeletedTables(SQLiteDatabase db) {
        // The "if exists" clause lets both drops run again without error when a table is already
        // gone.
        db.execSQL("drop table if exists `t_bank_card_delete`;");
        db.execSQL("DROP table if exists `t_deleted_account`;");
    }
}
