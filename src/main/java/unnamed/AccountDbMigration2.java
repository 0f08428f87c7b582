/*
 * Upgrades the SQLite schema by adding an integer accountType column (default 0) to t_account and
 * a text activateProgress column (default '0%') to t_loan_debt_order.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class AccountDbMigration2 {
    public static void migrate(SQLiteDatabase database) {
        addColumns(database);
    }

    public static void addColumns(SQLiteDatabase db) {
        // 添加列到表 't_account'
        db.execSQL("alter table 't_account' add COLUMN accountType int DEFAULT 0");

        // 添加列到表 't_loan_debt_order'
        db.execSQL("alter table 't_loan_debt_order' add COLUMN activateProgress varchar(100) DEFAULT '0%'");
    }
}
