/*
 * Schema upgrade steps that add two columns to t_loan_js and one to the repayment history table.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DbMigrations {
	/**
	 * SQLite rejects ADD COLUMN for a column that already exists, so this sequence must run only
	 * once per database.
	 */
	public static void upgradeDatabase(SQLiteDatabase database) {
		addLoanJsColumns(database);
		addCouponAmountColumn(database);
	}

	public static void addLoanJsColumns(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE t_loan_js ADD COLUMN siteUrlPattern TEXT(20) default ''");
		database.execSQL("ALTER TABLE t_loan_js ADD COLUMN htmlCollectEnabled INTEGER default 0");
	}

	public static void addCouponAmountColumn(SQLiteDatabase database) {
		database.execSQL("alter table t_creditcards_repayment_history add column couponAmount varchar(30)");
	}
}
