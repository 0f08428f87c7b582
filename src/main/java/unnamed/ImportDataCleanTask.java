package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Removes what one bank import brought in: the net-loan accounts imported under a bank code and
 * card number, with their installments and debt orders, and (deleteHistory) the import history row.
 */
public class ImportDataCleanTask {
    public final Context context;
    public final String bankCode;
    public final String cardNum;
    public final boolean deleteHistory;

    public ImportDataCleanTask(Context context, String bankCode, String cardNum, boolean deleteHistory) {
        this.context = context;
        this.bankCode = bankCode;
        this.cardNum = cardNum;
        this.deleteHistory = deleteHistory;
    }

    public void execute() {
        SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseConfig.getConfig());
        for (String accountId : ImportHistoryDao.getInstance().listAccountIds(bankCode, cardNum)) {
            String[] args = new String[]{accountId};
            db.delete("t_loan_installment", "accountId = ?", args);
            db.delete("t_loan_debt_order", "accountId = ?", args);
            db.delete("t_loan_account", "accountId = ?", args);
        }
        if (deleteHistory) {
            db.delete("t_import_source_import_history", "bankCode = ? AND cardNum = ?", new String[]{bankCode, cardNum});
        }
        EventBus.send("com.beltezo.sms.netLoanDataChange");
    }
}
