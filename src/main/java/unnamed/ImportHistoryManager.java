package unnamed;

import java.util.List;

/**
 * The import sources of the user: the online-bank logins kept for re-import
 * (t_import_source_ebank, EbankImportSourceDao) and the import histories of cards
 * (t_import_source_import_history, ImportHistoryDao), found by login name or mailbox.
 */
public class ImportHistoryManager {
    private static final ImportHistoryManager instance = new ImportHistoryManager();

    public static ImportHistoryManager getInstance() {
        return instance;
    }

    /** Whether this online-bank login of the bank is kept as an import source. */
    public boolean hasImportRecord(String account, String bankName) {
        return EbankImportSourceDao.getInstance().exists(account, bankName);
    }

    /** Drops the kept online-bank login of the bank. */
    public boolean deleteHistory(String bankName, String account) {
        return EbankImportSourceDao.getInstance().hasSource(account, bankName);
    }

    /** Import histories made through this mailbox (or login name). */
    public List<ImportHistory> listByEmail(String email) {
        return ImportHistoryDao.getInstance().listByEndpointAccount(email);
    }

    public boolean deleteByEmail(String email) {
        return ImportHistoryDao.getInstance().deleteByEndpointAccount(email) > 0;
    }

    /** The kept online-bank login behind an import history (its bank and login name); null when there is none. */
    public BankAccount findBySourceKey(String sourceKey) {
        ImportHistory history = ImportHistoryDao.getInstance().findBySourceKey(sourceKey);
        BankAccount account = history == null ? null : EbankImportSourceDao.getInstance().findOne(history.getEndpointAccount(), history.getBankName());
        if (account != null) {
            account.setSourceKey(sourceKey);
        }
        return account;
    }

    /** The newest import history of this online-bank login (its bank and login name), or null. */
    public ImportHistory findByBankAccount(BankAccount account) {
        List<ImportHistory> histories = ImportHistoryDao.getInstance().listImportHistories(account.getBankName(), account.getUserName());
        return histories.isEmpty() ? null : histories.get(0);
    }

    /** Every online-bank login kept for re-import. */
    public List<BankAccount> getImportMethods() {
        return EbankImportSourceDao.getInstance().findAll();
    }

    /** The online-bank logins kept under this login name (at any bank). */
    public List<BankAccount> queryByAccount(String userName) {
        return EbankImportSourceDao.getInstance().findByUserName(userName);
    }

    public List<BankAccount> queryAll() {
        return EbankImportSourceDao.getInstance().findAll();
    }

}
