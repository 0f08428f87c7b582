/*
 * Creates two SQLite tables for stock holdings: an account table and a per-stock table that also
 * has an accountId column. Because of 'if not exists', createTables can run repeatedly without
 * error. No keys or constraints are declared between the tables.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class StockTableSchema {
    public static void createStockAccountTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists t_stock_account (accountId long DEFAULT 0  ,"
                + "cardName varchar(100) DEFAULT '',bankName varchar(100) DEFAULT '我的股票');");
    }

    public static void createStockSubAccountTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists t_stock_sub_account (stockId varchar(100) DEFAULT '' ,"
                + "accountId long DEFAULT 0  ,stockName varchar(100) DEFAULT '',"
                + "stockNum int DEFAULT 0,"
                + "stockBuyPri double DEFAULT 0"
                + ");");
    }

    public static void createTables(SQLiteDatabase db) {
        createStockAccountTable(db);
        createStockSubAccountTable(db);
    }
}
