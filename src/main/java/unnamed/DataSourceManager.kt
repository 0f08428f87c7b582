package unnamed

import java.util.Date

/**
 * The user's import sources (online-bank and loan-platform logins) with their import histories.
 */
class DataSourceManager {

    /** When the login's data was last imported (its newest import history), or now when it has none. */
    fun getAccountInfo(bankName: String?, loginName: String): Date {
        val history = ImportHistoryDao.getInstance().listImportHistories(bankName.orEmpty(), loginName).firstOrNull()
        return Date(history?.lastUpdateTime ?: DateUtils.now())
    }

    /** The name of the import source a card came from: its bank, or the mailbox address; "" when the key has no import. */
    fun getDataSourceName(importHistorySourceKey: String?): String {
        val history = ImportHistoryDao.getInstance().findBySourceKey(importHistorySourceKey.orEmpty()) ?: return ""
        return history.bankName.ifEmpty { history.endpointAccount }
    }

    /** The source keys of this online-bank login's import histories (its bank and login name). */
    fun getImportHistorySourceKeys(bankAccount: BankAccount): List<String> =
        ImportHistoryDao.getInstance().listImportHistories(bankAccount.bankName, bankAccount.encryptedUserName).map { it.sourceKey }

    /** The ids of the card accounts imported through this mailbox. */
    fun getImportHistoryCardIds(email: String): List<Long> =
        ProviderLocator.getAccountProvider().listCardAccountByEmail(email).map { it.cardAccountId }

    /** The newest import history of the login at this bank, or null. */
    fun findImportHistory(bankName: String, loginName: String): ImportHistory? =
        ImportHistoryDao.getInstance().listImportHistories(bankName, loginName).firstOrNull()

    companion object {
        private val instance = DataSourceManager()

        @JvmStatic
        fun getInstance(): DataSourceManager = instance
    }
}
