/*
 * Imports one net-loan card's account periods into local storage within one database transaction.
 * importNetLoanCard first sets up state on the shared BankBillImporter: the result, the recovery
 * flag, the import parameters, and the history key of a newly added ImportHistory. It then runs
 * importAccountPeriods, which for each period ensures a parent account and a CNY child account,
 * stores a bill, and attaches the combined transactions to that bill. Repeated transactions are
 * merged, the history is updated and a card result is added. The finally block resets the importer
 * and ends the transaction whether or not a step threw.
 */
package unnamed

import android.text.TextUtils
import com.fenritra.convergebill.vo.NetLoanAccountPeriodData
import com.fenritra.convergebill.vo.NetLoanCardData

class BillNetLoanImportEngine : BaseService3() {

    val database = AccountDatabaseService.getInstance()

    /**
     * Written into the import history and account entities, and passed to addCombinedTransactions.
     */
    val cardType = 1
    /**
     * Only ever combined with ||, so once true it stays true for the life of the instance, which
     * is shared through the lazy singleton.
     */
    var importedAny = false

    /**
     * Builds one bill for a period and returns the id from CreditCardRepayManager.addBill. The
     * card number is the last four digits, currency is fixed to CNY, the source key is the
     * period's billId, the balance is its outCome, and both period bounds are parsed with
     * DATE_FORMAT into epoch millis.
     */
    fun addMonthlyNetLoanBill(netLoanCard: NetLoanCardData, accountPeriod: NetLoanAccountPeriodData, cardAccountId: Long): Long {
        // An empty history key is only logged, and the bill is still built and saved with it.
        if (TextUtils.isEmpty(BankBillImporter.getInstance().getImportHistoryKey())) {
            TLogWrapper.logPrefixedSimple("中台账单导入", "BillNetLoanImportToDaoEngine", " error#addMonthlyCreditcardBill is empty,error,importHistoryId = ${BankBillImporter}.get().importHistoryKey")
        }
        val creditBill = CreditBillData()
        creditBill.setBankName(netLoanCard.loanName)
        creditBill.setCardNum(CardNumberFormatter.getLastFourDigits(netLoanCard.account))
        creditBill.setCurrency("CNY")
        creditBill.setCardAccountId(cardAccountId)
        creditBill.setSourceKey(accountPeriod.billId)
        creditBill.setCurrentPeriodBeginDateTime(BigDecimalUtil.DATE_FORMAT.parse(accountPeriod.beginData).time)
        creditBill.setCurrentPeriodEndDateTime(BigDecimalUtil.DATE_FORMAT.parse(accountPeriod.endDate).time)
        creditBill.setImportSource(BankBillImporter.getInstance().getImportSource())
        creditBill.setImportHistoryKey(BankBillImporter.getInstance().getImportHistoryKey())
        creditBill.setCurrentBalance(accountPeriod.outCome)
        val billId = CreditCardRepayManager.getInstance().addBill(creditBill)
        TLogWrapper.logTagged("BillNetLoanImportToDaoEngine", "add addMonthlyNetLoanBill,loanName = ${netLoanCard}.loanName${CardNumberFormatter.getLastFourDigits(netLoanCard.account)}CNY")
        return billId
    }

    /**
     * Two-level lookup keyed by loan name and last four digits. First comes the parent card
     * account, created with parent -1L if absent. Then comes the CNY child, created under the
     * parent's id if absent. The child is returned.
     */
    fun findOrCreateAccount(netLoanCard: NetLoanCardData, accountPeriod: NetLoanAccountPeriodData): CardAccount {
        var bankCardAccount = database.findAccountByKey(netLoanCard.loanName, CardNumberFormatter.getLastFourDigits(netLoanCard.account), -1L)
        var cardAccountId: Long
        if (bankCardAccount == null) {
            cardAccountId = database.addAccountWithNotify(buildAccountEntity(netLoanCard, accountPeriod, -1L), false)
            TLogWrapper.logPrefixedSimple("中台账单导入", "BillNetLoanImportToDaoEngine", "create cardAccount which cardAccountId is $cardAccountId, bankName is ${netLoanCard.loanName} and bankCode is ${CardNumberFormatter.getLastFourDigits(netLoanCard.account)} ")
        } else {
            cardAccountId = bankCardAccount.getAccountId()
            // A hidden account is removed and the importer is flagged as recovered, but its id
            // stays in cardAccountId and is used as the child's parent below.
            if (AccountRecoveryConfig.isEnabled() && bankCardAccount.isHidden()) {
                BankBillImporter.getInstance().setAccountRecovered(true)
                TLogWrapper.logPrefixedSimple("中台账单导入", "BillNetLoanImportToDaoEngine", "recovery cardAccount which cardAccountId is $cardAccountId, bankName is ${netLoanCard.loanName} and bankCode is ${CardNumberFormatter.getLastFourDigits(netLoanCard.account)} ")
                database.removeAccount(cardAccountId)
            }
        }
        // -1L here is the server group (none); the lookup itself takes only child accounts.
        var bankCardAccountList = database.findAccount(netLoanCard.loanName, CardNumberFormatter.getLastFourDigits(netLoanCard.account), -1L, "CNY")
        if (bankCardAccountList == null) {
            val accountId = database.addAccount(buildAccountEntity(netLoanCard, accountPeriod, cardAccountId))
            TLogWrapper.logPrefixedSimple("中台账单导入", "BillNetLoanImportToDaoEngine", "create account which accountId is $accountId, bankName is ${netLoanCard.loanName}, bankCode is ${CardNumberFormatter.getLastFourDigits(netLoanCard.account)} and currency is CNY")
            // The child is re-read by its new id so the caller gets the stored object.
            bankCardAccountList = database.getAccountById(accountId)
        }
        return bankCardAccountList
    }

    /**
     * The returned record's sourceKey becomes the importer's history key, which the account and
     * bill builders then read.
     */
    fun addImportHistoryByNetLoan(loanName: String, account: String): ImportHistory {
        val importHistory = ImportHistory()
        importHistory.setBankName(loanName)
        importHistory.setTitle(loanName + "导入")
        importHistory.setAccount(account)
        importHistory.setImportSource(BankBillImporter.getInstance().getImportSource())
        importHistory.setCardType(cardType)
        return ImportHistoryDao.getInstance().addImportHistory(importHistory)
    }

    /**
     * Serves both levels: the parent account gets cardAccountId -1L and the child gets the
     * parent's id. The repay day and bill day come from getDayOfMonthField on the parsed repayDay
     * and endDate, and status is set to 1.
     */
    fun buildAccountEntity(bankCard: NetLoanCardData, accountPeriod: NetLoanAccountPeriodData, cardAccountId: Long): CardAccountData {
        val accountEntity = CardAccountData()
        accountEntity.setImportHistoryKey(BankBillImporter.getInstance().getImportHistoryKey())
        accountEntity.setImportSource(BankBillImporter.getInstance().getImportSource())
        accountEntity.setCardType(cardType)
        accountEntity.setBankName(bankCard.loanName)
        accountEntity.setCardNum(CardNumberFormatter.getLastFourDigits(bankCard.account))
        accountEntity.setAccount(bankCard.account)
        accountEntity.setRepayDay(DateUtils.getDayOfMonthField(BigDecimalUtil.DATE_FORMAT.parse(accountPeriod.repayDay).time))
        accountEntity.setBillDay(DateUtils.getDayOfMonthField(BigDecimalUtil.DATE_FORMAT.parse(accountPeriod.endDate).time))
        accountEntity.setHouseHolder(bankCard.houseHolder)
        accountEntity.setCurrency("CNY")
        accountEntity.setCardAccountId(cardAccountId)
        accountEntity.setStatus(1)
        return accountEntity
    }

    /**
     * findOrCreateAccount runs for every period with the same card keys, so periods after the
     * first look up the accounts already made.
     */
    fun importAccountPeriods(netLoanCard: NetLoanCardData) {
        for (accountPeriod in netLoanCard.accountPeriods) {
            val findOrCreateAccount = findOrCreateAccount(netLoanCard, accountPeriod)
            val id = findOrCreateAccount.getId()
            val cardAccountId = findOrCreateAccount.getParentId()
            // Restamps the child account with the current import source and history key, so a
            // found account is tied to this import too.
            database.updateAccountSourceInfo(id, cardAccountId, BankBillImporter.getInstance().getImportSource(), "CNY", findOrCreateAccount.getBankCard().getImportHistorySourceKey(), BankBillImporter.getInstance().getImportHistoryKey())
            // The check runs before addMonthlyNetLoanBill, so the bill being added for this period
            // is not counted.
            importedAny = importedAny || MonthlyCreditcardBillDao.getInstance().existsForPeriod(findOrCreateAccount.getParentId(), BigDecimalUtil.DATE_FORMAT.parse(accountPeriod.beginData).time)
            val addMonthlyNetLoanBill = addMonthlyNetLoanBill(netLoanCard, accountPeriod, findOrCreateAccount.getParentId())
            // Transactions are linked to the parent account id and to the bill id just returned.
            BankBillImporter.getInstance().addCombinedTransactions(netLoanCard.loanName, 0, cardType, accountPeriod.combineTransactions, findOrCreateAccount.getParentId(), addMonthlyNetLoanBill)
        }
    }

    fun importNetLoanCard(netLoanCard: NetLoanCardData, importResult: ImportResult) {
        beginTransaction()
        try {
        BankBillImporter.getInstance().setImportResult(importResult)
        BankBillImporter.getInstance().setAccountRecovered(false)
        BankBillImporter.getInstance().setImportParam(ImportParam("", System.currentTimeMillis(), 10))
        // Must come before importAccountPeriods because every entity built there copies this key.
        BankBillImporter.getInstance().setImportHistoryKey(addImportHistoryByNetLoan(netLoanCard.loanName, netLoanCard.account).sourceKey)

        val formatCardName = CreditCardAccount.joinWithSpace(netLoanCard.loanName, CardNumberFormatter.getLastFourDigits(netLoanCard.account))
        TLogWrapper.logTagged("BillNetLoanImportToDaoEngine", "cardNum is ${CardNumberFormatter.getLastFourDigits(netLoanCard.account)}, cardName is $formatCardName")

        importAccountPeriods(netLoanCard)
        // Runs once after all periods, so repeats across periods can be merged.
        BankBillImporter.getInstance().mergeRepeatTransactions()
        BankBillImporter.getInstance().updateImportHistory(BankBillImporter.getInstance().getImportHistoryKey())
        BankBillImporter.getInstance().getImportResult().addCardResult(ImportResult.createCardResult(netLoanCard.loanName, CardNumberFormatter.getLastFourDigits(netLoanCard.account), -1L, 6, netLoanCard.account, -1))
        // This is skipped if any earlier step throws, and endTransaction then runs without it.
        setTransactionSuccessful()
        } finally {
            BankBillImporter.getInstance().reset()
            endTransaction()
        }
    }

    companion object {
        /**
         * One synchronized lazy instance, so importedAny and the shared importer state carry
         * across calls.
         */
        val instance: BillNetLoanImportEngine by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BillNetLoanImportEngine() }
    }
}
