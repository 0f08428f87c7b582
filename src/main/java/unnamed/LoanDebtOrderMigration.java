/*
 * Upgrades the loan debt order table by adding loan amount, logo URL and unpaid amount columns
 * through plain ALTER TABLE statements.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 修改债务订单数据库结构
 *
 */
public class LoanDebtOrderMigration {

    /**
     * 修改债务订单数据库结构
     */
    public static void migrate(SQLiteDatabase db) {
        //债务订单增加字段
        addLoanColumns(db);
    }

    /**
     * 债务订单增加贷款金额、logo地址、未还金额字段
     */
    public static void addLoanColumns(SQLiteDatabase db) {
        // SQLite fails when adding a column that already exists, so each statement may run only
        // once per database.
        db.execSQL("alter table t_loan_debt_order add column loanAmount DOUBLE DEFAULT 0");
        db.execSQL("alter table t_loan_debt_order add column logoUrl varchar(100) DEFAULT ''");
        db.execSQL("alter table t_loan_debt_order add column unPayAmount DOUBLE DEFAULT 0");
    }

}
