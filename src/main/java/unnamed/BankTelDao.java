/*
 * Single shared data access object for table t_bank_tel: mapRow turns each cursor row into a
 * PageRecord, and queryByBankId selects one bank's rows through the inherited queryList.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public class BankTelDao extends AbstractCursorDao<PageRecord> {
    public static BankTelDao instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BankTelDao getInstance() {
        if (instance == null) {
            instance = new BankTelDao();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "t_bank_tel";
    }

    @Override
    public PageRecord mapRow(Cursor cursor) {
        PageRecord pageRecord = new PageRecord();
        pageRecord.setId(cursor.getLong(cursor.getColumnIndex("Id")));
        pageRecord.setBankId(cursor.getLong(cursor.getColumnIndex("BankId")));
        pageRecord.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
        pageRecord.setTel(cursor.getString(cursor.getColumnIndex("Tel")));
        return pageRecord;
    }

    /**
     * The bank id is passed as a bound string argument rather than being concatenated into the
     * SQL.
     */
    public List<PageRecord> queryByBankId(long bankId) {
        return queryList("SELECT Id,BankId,Title,Tel FROM t_bank_tel WHERE BankId = ?", new String[]{String.valueOf(bankId)});
    }
}
