/*
 * Builds t_mycard_transaction and fills it from t_transaction, joined with its extension and
 * import-source tables, inside one database transaction. It also gives the new table an id seed
 * copied from t_transaction's seed. migrateTo136 is the entry point and only delegates.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class MyCardTransactionMigration {

    public static void createMycardTransactionTable(SQLiteDatabase db) {
        // The caught exception is only logged, so setTransactionSuccessful is skipped and
        // endTransaction rolls back every step, including the table creation; the caller is not
        // told that anything failed.
        db.beginTransaction();
        try {
            StringBuilder mycardTranSql = new StringBuilder();
            mycardTranSql.append("CREATE TABLE IF NOT EXISTS t_mycard_transaction( ");
            mycardTranSql.append("transactionPOID LONG NOT NULL, ");
            mycardTranSql.append("createdTime LONG NOT NULL, ");
            mycardTranSql.append("modifiedTime LONG NOT NULL, ");
            mycardTranSql.append("memo varchar(100) DEFAULT '', ");
            mycardTranSql.append("type integer NOT NULL, ");
            mycardTranSql.append("accountPOID LONG, ");
            mycardTranSql.append("money decimal(12, 2), ");
            mycardTranSql.append("categoryPOID LONG, ");
            mycardTranSql.append("FSourceKey varchar(100) DEFAULT '', ");
            mycardTranSql.append("importHistorySourceKey varchar(100) DEFAULT '', ");
            mycardTranSql.append("freshImported integer DEFAULT 1, ");
            mycardTranSql.append("tradeTime LONG NOT NULL, ");
            mycardTranSql.append("postDate LONG DEFAULT 0, ");
            mycardTranSql.append("sourceType integer DEFAULT 0, ");
            mycardTranSql.append("balance decimal DEFAULT - 99999.9, ");
            mycardTranSql.append("notes varchar(200, 0) DEFAULT '', ");
            // sourceAccountName is not in the INSERT column list below, so every copied row gets
            // its default ''.
            mycardTranSql.append("sourceAccountName varchar(255, 0) DEFAULT '', ");
            mycardTranSql.append("targetAccountName varchar(200, 0) DEFAULT NULL, ");
            mycardTranSql.append("editCategory TEXT(20) default '' , ");
            mycardTranSql.append("sendToFeideeSuccess integer DEFAULT 0, ");
            mycardTranSql.append("PRIMARY KEY(transactionPOID))");
            db.execSQL(mycardTranSql.toString());

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO t_mycard_transaction( ");
            sql.append("transactionPOID, ");
            sql.append("createdTime, ");
            sql.append("modifiedTime, ");
            sql.append("memo, ");
            sql.append("type, ");
            sql.append("accountPOID, ");
            sql.append("money, ");
            sql.append("categoryPOID, ");
            sql.append("FSourceKey, ");
            sql.append("importHistorySourceKey, ");
            sql.append("freshImported, ");
            sql.append("tradeTime, ");
            sql.append("postDate, ");
            sql.append("sourceType, ");
            sql.append("balance, ");
            sql.append("notes, ");
            sql.append("targetAccountName, ");
            sql.append("editCategory,");
            sql.append("sendToFeideeSuccess) ");
            // DISTINCT(trans.transactionPOID) is just the parenthesized column; the GROUP BY at
            // the end keeps one row per transaction when the joins match several rows, which the
            // primary key needs.
            sql.append("SELECT DISTINCT(trans.transactionPOID), ");
            sql.append("trans.createdTime, ");
            sql.append("trans.modifiedTime, ");
            sql.append("trans.memo, ");
            sql.append("trans.type,");
            // Each CASE takes the buyer value unless it is 0, in which case it takes the seller
            // value; buyer 0 and seller 12 give 12. A NULL buyer value also counts as IS NOT 0, so
            // the NULL is kept.
            sql.append("( CASE WHEN trans.buyerAccountPOID IS NOT 0 THEN trans.buyerAccountPOID ELSE trans.sellerAccountPOID END) AS accountPOID,");
            sql.append("( CASE WHEN trans.buyerMoney IS NOT 0 THEN trans.buyerMoney ELSE trans.sellerMoney END) AS money,");
            sql.append("( CASE WHEN trans.buyerCategoryPOID IS NOT 0 THEN trans.buyerCategoryPOID ELSE trans.sellerCategoryPOID END) AS categoryPOID, ");
            sql.append("trans.FSourceKey, ");
            // With LEFT JOINs, a transaction that has no extension or import-source row inserts an
            // explicit NULL into those columns instead of their defaults.
            sql.append(" trans_ex.importHistorySourceKey, ");
            sql.append("trans_ex.freshImported, ");
            sql.append("trans.tradeTime, ");
            sql.append("trans_ex.postDate, ");
            sql.append("import_source.sourceType, ");
            // Columns are renamed on the way: balanceHistory fills balance and transMemo fills
            // notes.
            sql.append("trans.balanceHistory, ");
            sql.append("trans.transMemo, ");
            sql.append("trans.targetAccountName, ");
            sql.append("trans.editCategory , ");
            sql.append("trans_ex.sendToFeideeSuccess ");
            sql.append("FROM t_transaction AS trans ");
            sql.append("LEFT JOIN t_mycard_transaction_ex AS trans_ex ");
            sql.append("ON trans.transactionPOID = trans_ex.transactionPOID ");
            sql.append("LEFT JOIN t_import_source_transaction AS import_source ");
            sql.append("ON trans.transactionPOID = import_source.FID ");
            sql.append("group by trans.transactionPOID");

            db.execSQL(sql.toString());
            // Starts the new table's seed at t_transaction's current seed, so nextId for
            // t_mycard_transaction continues past the ids the copied rows keep.
            db.execSQL("insert into t_id_seed values ('t_mycard_transaction' ,(select idSeed from t_id_seed  where tableName= 't_transaction' LIMIT 1))");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "base", "Upgrade136", e);
        } finally {
            db.endTransaction();
        }
    }

    public static void migrateTo136(SQLiteDatabase db) {
        MyCardTransactionMigration.createMycardTransactionTable(db);
    }
}
