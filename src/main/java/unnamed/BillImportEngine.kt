/*
 * Imports bank-card bill data into the local account database and provides the entry point that
 * starts a combined bill import. importBankCards wraps a whole batch in one database transaction.
 * For each card it normalizes the card, optionally wipes its old data and records an import
 * history, then hands each statement period to importBillPeriod. That method finds or creates the
 * card account and its currency account, updates balances, limits and repay days, saves the
 * monthly bill and attaches its transactions. Nearly every helper reads or writes the shared
 * BankBillImporter session (history key, source, parameters, result). The companion checks login
 * parameters, sends password or direct-login problems to a dialog flow, and otherwise starts
 * CoreImportService; it registers itself as an import listener and unregisters on login failure or
 * on a result.
 */
package unnamed

import android.text.TextUtils
import com.fenritra.convergebill.vo.BankAccountPeriodData
import com.fenritra.convergebill.vo.BankCardData
import java.math.BigDecimal
import android.app.Activity
import android.content.DialogInterface
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.secondverify.EbankLoginInfoDialogLoginActivity
import com.ixterio.billimport.login.secondverify.MailDialogLoginActivity
import com.ixterio.billimport.login.service.CoreImportService
import com.ixterio.billimport.login.vo.EbankLoginInfo
import kotlinx.coroutines.launch

/**
 * State kept here (cardIdCache, changedCurrencyTime) outlives a single import, because callers
 * reach the engine through the companion's one lazy instance.
 */
class BillImportEngine : BaseService3() {

    private val accountService: AccountDatabaseService = AccountDatabaseService.getInstance()

    /**
     * Maps a card's normalized last-four value to its card account id. findOrCreateCardAccount
     * writes it, and importBankCards reads it right after each card. The map is never cleared, so
     * a later card with the same last-four value replaces the entry.
     */
    private val cardIdCache = hashMapOf<String, Long>()

    /**
     * Set by isCurrencyChanged for every bill period. Because that method ORs in the previous
     * value, once true it stays true for this instance.
     */
    private var changedCurrencyTime = false

    /**
     * Returns the session's importResult after a full run, or a fresh ImportResult when the list
     * is empty; skipDuplicates is handed to the session before any card is processed.
     */
    fun importBankCards(
        bankcards: MutableList<BankCardData>,
        skipDuplicates: Boolean
    ): ImportResult {
        // Opened before anything else so that card deletions, account writes, bills and history
        // updates for the whole batch commit or roll back together.
        beginTransaction()
        if (CollectionUtils2.isCollectionEmpty(bankcards)) {
            TLogWrapper.info(
                "中台账单导入", "BillImportToDaoEngine", "bankCards are empty"
            )
            endTransaction() // nothing imported: the transaction begun above is closed, not left open
            return ImportResult()
        }
        // The shared session carries the import parameters, history key, source and result that
        // the helpers below read and overwrite.
        val session = BankBillImporter.getInstance()
        try {
        session.setSkipDuplicates(skipDuplicates)
        // Only the first card sets the relation account for the entire batch.
        session.applyRelationAccount(bankcards[0])

        val sourceKeys = mutableListOf<String>()
        for (bankCard in bankcards) {
            // Normalizing comes first because the resolved bank name and last-four value are the
            // keys used for deletion, account lookup and cardIdCache.
            normalizeBankCard(bankCard)
            // A flag of 1 deletes the card's existing account data before its periods are booked
            // again.
            if (bankCard.needClearClientData == 1) {
                TLogWrapper.info(
                    "中台账单导入",
                    "BillImportToDaoEngine",
                    "开始删除" + bankCard.bankName + "月账单数据重新入账"
                )
                CardAccountRemover.getInstance().deleteCardAccount(
                    bankCard.bankName,
                    bankCard.last4CardNum,
                    bankCard.serverGroupId,
                    bankCard.cardType
                )
            }
            TLogWrapper.debug(
                "中台账单导入", "BillImportToDaoEngine", "start import bankCard $bankCard"
            )
            session.applyBankCard(bankCard)
            session.updateTransactionCount(
                bankCard.bankName, session.importParam.getAccountType(), 1
            )
            // Cleared for every card; findOrCreateCardAccount sets it only when it removes an
            // active existing card account under recovery.
            session.isAccountRecovered = false
            // The history key has to be in the session before importCardPeriods, because new
            // accounts, source info and monthly bills copy it from there.
            if (session.isHistoryEnabled) {
                val importHistoryId = createImportHistory(bankCard.bankName, bankCard.cardType, session.importParam).sourceKey
                session.importHistoryKey = importHistoryId
            }
            importCardPeriods(bankCard)
            // When history is disabled and the card has periods, importBillPeriod has already
            // replaced the session key with the card account's stored key, so that key is the one
            // collected here.
            sourceKeys.add(session.importHistoryKey)
            // The entry exists because both paths in importCardPeriods reach
            // findOrCreateCardAccount, which stores this card's last-four value. If it throws
            // anyway, the finally block still ends the transaction.
            val cardAccountId = cardIdCache.get(bankCard.last4CardNum)!!
            CardPrefs.setDataSource(cardAccountId, bankCard.source)
            TLogWrapper.debug(
                "中台账单导入", "BillImportToDaoEngine", "complete import bankCard $bankCard"
            )
        }
        // Runs once after all cards, so repeated transactions across the whole batch are merged
        // before the collected history keys are updated.
        session.mergeRepeatTransactions()
        session.updateImportHistory(*sourceKeys.toTypedArray())
        TLogWrapper.info(
            "中台账单导入", "BillImportToDaoEngine", "setTransactionSuccessful()"
        )
        // Reset comes before the success mark. If either call throws, finally ends the transaction
        // without it being marked successful.
        session.reset()
        setTransactionSuccessful()
        } finally {
            endTransaction()
        }
        return session.importResult
    }

    /**
     * Mutates the card in place. It fills a missing bank name from the bank code, then replaces
     * the last-four value with the key the account service resolves for that bank.
     */
    private fun normalizeBankCard(bankCard: BankCardData) {
        bankCard.bankName = resolveBankName(bankCard.bankName, bankCard.bankCode)
        val last4CardNum = AccountDatabaseService.getInstance()
            .resolveSourceKey(bankCard.bankName, bankCard.last4CardNum)
        bankCard.last4CardNum = last4CardNum
    }

    /**
     * Takes a comma-separated key list; for example "k1,k2" removes two transactions, and an empty
     * string removes none.
     */
    private fun deleteTransactionKeys(toDeleteKeys: String) {
        if (toDeleteKeys.isEmpty()) {
            return
        }
        val keys = toDeleteKeys.split(",").toTypedArray()
        TransactionService.getInstance().removeTransactionsByKeys(keys)
    }

    /**
     * Used when a card has no periods. It still makes sure the card account and a CNY currency
     * account exist, which also puts the card into cardIdCache.
     */
    private fun importWithoutPeriods(bankCard: BankCardData) {
        TLogWrapper.info(
            "中台账单导入", "BillImportToDaoEngine", "accountPeriods are empty"
        )
        findOrCreateCardAccount(bankCard, null)
    }

    /**
     * Books one statement period. A new bill (billType 0, or card type 0, as decided by
     * importCardPeriods) refreshes account details, balance or credit figures and repay day. Any
     * other bill only adjusts the repay day and card type. Both kinds then save the monthly bill
     * and link its combined transactions.
     */
    private fun importBillPeriod(bankCard: BankCardData, billPeriod: BankAccountPeriodData, isNewBill: Boolean) {
        // Runs before the account lookup, so transactions named by the period are removed before
        // any new ones are attached below.
        deleteTransactionKeys(billPeriod.deleteTransactions)
        val account = findOrCreateCardAccount(bankCard, billPeriod)
        val accountId = account.accountId
        // The currency account's parent is the card account; most updates below need both ids.
        val cardAccountId = account.parentId
        val currency = billPeriod.currency
        val session = BankBillImporter.getInstance()
        // Without import history, the session takes the key and source already stored on the card
        // account, so the bill and updates below reuse them.
        if (!session.isHistoryEnabled) {
            session.importHistoryKey = account.bankCard.importHistorySourceKey
            session.importSource = account.bankCard.sourceType
        }
        if (isNewBill) {
            // For example, a cycle ending on the 15th gives statementDay 15, which
            // updateCreditAccount then stores as the repay day.
            val statementDate = (DateFormats.statementDateFormat.parse(billPeriod.statementCycleEndDate).time)
            val statementDay = DateUtils.getDayOfMonthField(statementDate)
            accountService.updateAccountInfoByKey(
                accountId,
                cardAccountId,
                currency,
                bankCard.originalCompleteCardNumber,
                bankCard.cardName,
                bankCard.memo
            )
            val mainProvider = ProviderLocator.getMainProvider()
            mainProvider.cleanSpecificCardCacheId(
                accountId,
                account.serverGroupId,
                bankCard.bankCode,
                bankCard.cardType
            )
            accountService.updateAccountAmountByCurrency(
                accountId,
                cardAccountId,
                currency,
                bankCard.cardStatus
            )
            // Source info is written only when this run created its own history record.
            if (session.isHistoryEnabled) {
                accountService.updateAccountSourceInfo(
                    accountId,
                    cardAccountId,
                    session.importSource,
                    currency,
                    account.bankCard.importHistorySourceKey,
                    session.importHistoryKey
                )
            }
            // Card types 0 and 5 only carry a balance; every other type is updated as a credit account.
            if (bankCard.cardType == 0 || bankCard.cardType == 5) {
                updateDepositCardBalance(cardAccountId, accountId, billPeriod.balance, currency)
            } else {
                updateCreditAccount(
                    accountId = accountId,
                    cardAccountId = cardAccountId,
                    repayDay = statementDay,
                    accountPeriod = billPeriod,
                )
            }
        } else {
            // For a non-new bill, the repay day moves only when the bill is not older than the
            // card's second-latest statement.
            updateRepayTimeForNewer(accountId, cardAccountId, billPeriod)
            ensureCardType(accountId)
        }
        // Evaluated for every period, new or not, after the account work above.
        changedCurrencyTime = isCurrencyChanged(cardAccountId, billPeriod.statementCycleBeginDate)
        TLogWrapper.info(
            "中台账单导入",
            "BillImportToDaoEngine",
            "changedCurrencyTime is " + changedCurrencyTime
        )
        // Saved after the account updates, so the bill takes the session's current history key and
        // source.
        val billId = addMonthlyBill(
            monthlyCreditCardBillData = billPeriod,
            bankName = bankCard.bankName,
            last4CardNum = bankCard.last4CardNum,
            currency = currency,
            cardAccountId = cardAccountId
        )
        // Combined transactions are added with the new bill id, which ties them to this statement.
        session.addCombinedTransactions(
            bankCard.bankName,
            billPeriod.billType,
            bankCard.cardType,
            billPeriod.combineTransactions,
            cardAccountId,
            billId
        )
    }

    /**
     * Returns true if an earlier period already set the flag; otherwise asks the bill dao whether
     * the parsed cycle start opens a new bill period for this card account.
     */
    private fun isCurrencyChanged(cardAccountId: Long, statementCycleBeginDate: String): Boolean {
        return changedCurrencyTime || MonthlyCreditcardBillDao.getInstance().isNewBillPeriod(
            cardAccountId,
            DateFormats.statementDateFormat.parse(statementCycleBeginDate).time
        )
    }

    /**
     * Reads the account and, when its type is not 1, calls changeCardType with true;
     * importBillPeriod passes the currency account id here.
     */
    private fun ensureCardType(cardAccountId: Long) {
        val account = accountService.getAccountBalance(cardAccountId)
        if (account.type != 1) {
            TLogWrapper.info(
                "中台账单导入",
                "BillImportToDaoEngine",
                "account is not TYPE_FUZHAI,sms create it,sms or manual ," +
                        "account.getAccountGroup().getType() != AccountGroup.TYPE_FUZHAI"
            )
            AccountDatabaseService.getInstance().changeCardType(cardAccountId, true)
        }
    }

    /**
     * Compares year-month strings built with the pattern "yMM". For example, a statement ending in
     * March 2024 gives "202403"; against a second-latest cycle end of "202402" the comparison is
     * >= 0, so the repay day is recomputed from repayTime.
     */
    private fun updateRepayTimeForNewer(
        accountId: Long,
        cardAccountId: Long,
        accountPeriod: BankAccountPeriodData
    ) {
        val statementTime = DateFormats.statementDateFormat.parse(accountPeriod.statementCycleEndDate).time
        val billYM = DateUtils.formatWithPattern(statementTime, "yMM")
        val statementEnd = CreditCardRepayManager.getInstance().getSecondMaxStatementCycleEnd(cardAccountId)
        val accountSecondMaxStatementCycleEndDate = DateUtils.formatWithPattern(statementEnd, "yMM")
        if (billYM.compareTo(accountSecondMaxStatementCycleEndDate) >= 0) {
            val repayTime = DateFormats.repayDateFormat.parse(accountPeriod.repayTime).time
            val repayDay = DateUtils.getDayOfMonthField(repayTime)
            accountService.recalcRepayDayOnType(accountId, repayDay)
            // The card-level repay day follows only CNY periods; other currencies update just
            // their own account.
            if (StringUtils.equals(accountPeriod.currency, "CNY")) {
                accountService.recalcRepayDay(cardAccountId, repayDay)
            }
        }
    }

    /**
     * Handles the balance-only card types. It stamps the history key, writes the per-currency
     * balance, then runs tryDeleteAccount and the balance-change preprocessing on the written
     * balance.
     */
    private fun updateDepositCardBalance(
        cardAccountId: Long,
        accountId: Long,
        balance: BigDecimal,
        currencyType: String
    ) {
        TLogWrapper.debug(
            "中台账单导入",
            "BillImportToDaoEngine",
            "update balance for depositCard, cardAccountId is $cardAccountId" +
                    ", accountId is $accountId" +
                    ", balance is $balance" +
                    ", currencyType is $currencyType"
        )
        // An empty session key leaves the card's stored source key as it is.
        if (!TextUtils.isEmpty(BankBillImporter.getInstance().importHistoryKey)) {
            accountService.updateSourceKey(cardAccountId, BankBillImporter.getInstance().importHistoryKey)
        }
        accountService.updateAccountBalance(cardAccountId, currencyType, balance)
        TransactionService.getInstance().hasTransactions(cardAccountId)
        accountService.tryDeleteAccount(accountId)
        accountService.preProcessBalanceChange(balance, cardAccountId)
    }

    /**
     * Builds and stores the history row; importBankCards takes its returned sourceKey as the
     * session's importHistoryKey.
     */
    private fun createImportHistory(
        bankName: String,
        cardType: Int,
        importParam: ImportParam
    ): ImportHistory {
        val history = ImportHistory()
        history.bankName = bankName
        // Import types 2 and 3 get the 邮箱导入 suffix and every other type gets 网银导入; for example,
        // import type 5 yields the bank name followed by 网银导入.
        history.title = bankName +
                if (importParam.getImportType() != 2 && importParam.getImportType() != 3) "网银导入" else "邮箱导入"
        val endpointAccount: String = importParam.getWorkingUserName()
        // Under import type 8, a user name that starts with the device udid is replaced by a fixed
        // label instead of being stored.
        history.endpointAccount =
            if (endpointAccount.startsWith(FastAppData.udid)
                && importParam.getImportType() == 8
            ) {
                "服务器短信解析导入"
            } else endpointAccount
        history.sourceType = BankBillImporter.getInstance().importSource
        history.cardType = cardType
        TLogWrapper.debug(
            "中台账单导入", "BillImportToDaoEngine", "add import history $history"
        )
        return ImportHistoryDao.getInstance().addImportHistory(history)
    }

    /**
     * Writes the credit figures for the currency account, may reset the repay state, and always
     * stores the repay day.
     */
    private fun updateCreditAccount(
        accountId: Long,
        cardAccountId: Long,
        repayDay: Int,
        accountPeriod: BankAccountPeriodData,
    ) {
        accountService.updateAccountAmount(
            accountId,
            cardAccountId,
            accountPeriod.currency,
            buildCreditCardAccount(accountPeriod)
        )
        val sortIndex = accountService.getAccountSortIndex(accountId)
        // Only a valid, non-zero remaining payment can touch repay state; zero or invalid amounts
        // leave it alone.
        if (DateFormats.isValidAmount(accountPeriod.newSurplusPayment)
            && accountPeriod.newSurplusPayment.compareTo(BigDecimal.ZERO) != 0) {
            // A manual edit (edit type 1) is kept when the sort index is 1 or 2. Otherwise
            // refreshCardView(accountId, 0, false) runs, which the log entry describes as setting
            // the bill back to unpaid.
            if (CardPrefs.getBankCardEditType(accountId) == 1
                && (sortIndex == 1 || sortIndex == 2)
            ) {
                TLogWrapper.debug(
                    "",
                    "BillImportToDaoEngine",
                    "保留本地手动修改已还记录"
                )
            } else {
                TLogWrapper.debug(
                    "",
                    "BillImportToDaoEngine",
                    "日账单剩余应还为" + accountPeriod.newSurplusPayment + "，修改还款状态为未还"
                )
                accountService.refreshCardView(
                    accountId,
                    0,
                    false
                )
            }
        }
        // Runs on every path; the value is the statement day that importBillPeriod passes in.
        accountService.updateRepayDay(accountId, repayDay)
    }

    /**
     * Converts a period into a CreditBillData, saves it, and returns the id from saveBill. Dates
     * are parsed with the statement format, and source and key come from the session.
     */
    private fun addMonthlyBill(
        monthlyCreditCardBillData: BankAccountPeriodData,
        bankName: String,
        last4CardNum: String,
        currency: String,
        cardAccountId: Long
    ): Long {
        val importHistoryId = BankBillImporter.getInstance().importHistoryKey
        // An empty key is only logged; the bill is still saved with that empty source key.
        if (TextUtils.isEmpty(importHistoryId)) {
            TLogWrapper.debug(
                "中台账单导入",
                "BillImportToDaoEngine",
                " error#addMonthlyCreditcardBill is empty," +
                        "error,importHistoryId = " + BankBillImporter.getInstance().importHistoryKey
            )
        }
        val monthlyCreditcardBill = CreditBillData()
        monthlyCreditcardBill.bankName = bankName
        monthlyCreditcardBill.last4CardNum = last4CardNum
        monthlyCreditcardBill.currency = currency
        monthlyCreditcardBill.accountId = cardAccountId
        monthlyCreditcardBill.currentBalance = monthlyCreditCardBillData.currentBalance
        monthlyCreditcardBill.adjustment = monthlyCreditCardBillData.adjustment
        monthlyCreditcardBill.statementCycleBegin = DateFormats.statementDateFormat
            .parse(monthlyCreditCardBillData.statementCycleBeginDate).time
        monthlyCreditcardBill.statementCycleEnd = DateFormats.statementDateFormat
            .parse(monthlyCreditCardBillData.statementCycleEndDate).time
        monthlyCreditcardBill.minPayment = monthlyCreditCardBillData.minPayment
        monthlyCreditcardBill.sourceType = BankBillImporter.getInstance().importSource
        monthlyCreditcardBill.sourceKey = BankBillImporter.getInstance().importHistoryKey
        // Points are truncated toward zero, so 123.9 becomes 123; values beyond the Int range keep
        // only their low 32 bits.
        monthlyCreditcardBill.availablePoints = monthlyCreditCardBillData.availablePoints.toBigInteger().toInt()
        monthlyCreditcardBill.newPoints = monthlyCreditCardBillData.newPoints.toBigInteger().toInt()
        monthlyCreditcardBill.newCharges = monthlyCreditCardBillData.newCharges
        monthlyCreditcardBill.nowChargesPayment = monthlyCreditCardBillData.newSurplusPayment
        val billId = CreditCardRepayManager.getInstance().saveBill(monthlyCreditcardBill)
        // Bill type 0 also records the normalized import source as the saved bill's type.
        if (monthlyCreditCardBillData.billType == 0) {
            CreditCardRepayManager.getInstance().updateBillType(
                cardAccountId,
                BankBillAccountMapper.normalizeType(
                    BankBillImporter.getInstance().importSource
                ),
                billId
            )
        }
        // For every account type except 6, a transaction stored under the bill id is removed;
        // removeTransactionIfExists skips an id of 0.
        if (BankBillImporter.getInstance().importParam.getAccountType() != 6) {
            removeTransactionIfExists(billId)
        }
        TLogWrapper.logLazy("BillImportToDaoEngine") {
            "add addMonthlyCreditcardBill,cardName = " +
                    bankName + last4CardNum + currency +
                    ", currentBalance=" + monthlyCreditCardBillData.currentBalance +
                    ", adjustment=" + monthlyCreditCardBillData.adjustment
        }
        return billId
    }

    private fun removeTransactionIfExists(billId: Long) {
        if (billId != 0L) {
            TransactionService.getInstance().removeTransaction(billId)
        }
    }

    /**
     * Returns the currency account for the card, creating the card account and the currency
     * account as needed. Currency defaults to CNY when no period is given. Along the way it
     * renames groups for changed card numbers and records the card id in cardIdCache.
     */
    private fun findOrCreateCardAccount(
        bankCard: BankCardData,
        accountPeriod: BankAccountPeriodData?,
    ): CardAccount {
        val currency = accountPeriod?.currency ?: "CNY"
        // When the card's last-four value changed, the old group is renamed to the new value so
        // that the lookup below finds it.
        if (StringUtils.isNotEmpty(bankCard.originalLast4CardNum)) {
            val originalAccountId = accountService.findAccountIdByKey(
                bankCard.bankName,
                bankCard.originalLast4CardNum,
                bankCard.serverGroupId
            )
            if (originalAccountId != 0L) {
                accountService.setAccountGroupName(originalAccountId, bankCard.last4CardNum)
            } else if (bankCard.originalLast4CardNum == "****") {
                val fuzhaiAccountId = accountService.findAccountIdByKey(bankCard.bankName, "0000", -1L)
                if (fuzhaiAccountId != 0L) {
                    accountService.setAccountGroupName(fuzhaiAccountId, bankCard.last4CardNum)
                }
            }
        }
        // The same "0000" fallback applies to masked CMB cards, and that account is also relinked
        // to this card's server group and sequence.
        if (bankCard.last4CardNum == "****" && bankCard.bankCode == "CMB") {
            val fuzhaiAccountId = accountService.findAccountIdByKey(bankCard.bankName, "0000", -1L)
            if (fuzhaiAccountId != 0L) {
                accountService.setAccountGroupName(fuzhaiAccountId, bankCard.last4CardNum)
                accountService.updateAccountRelation(
                    fuzhaiAccountId,
                    bankCard.serverGroupId,
                    bankCard.sequence
                )
            }
        }
        val cardAccountId: Long
        val existCardAccount = accountService.findAccountByKey(
            bankCard.bankName,
            bankCard.last4CardNum,
            bankCard.serverGroupId
        )
        // A missing card account is created with parent id -1 and CNY; the currency account is
        // handled further down.
        if (existCardAccount == null) {
            cardAccountId =
                accountService.addAccountWithNotify(buildCardAccountRequest(bankCard, accountPeriod, -1, "CNY"), false)
            TLogWrapper.debug(
                "中台账单导入",
                "BillImportToDaoEngine",
                "create cardAccount which cardAccountId is " + cardAccountId +
                        ", bankName is " + bankCard.bankName +
                        " and bankCode is " + bankCard.bankCode + " "
            )
        } else {
            cardAccountId = existCardAccount.accountId
            // With recovery enabled, an active existing card account goes through removeAccount
            // and the session is marked recovered; the same id is looked up again below.
            if (AccountRecoveryConfig.isEnabled()
                && existCardAccount.bankCard.isActive) {
                BankBillImporter.getInstance().isAccountRecovered = true
                TLogWrapper.debug(
                    "中台账单导入",
                    "BillImportToDaoEngine",
                    "recovery cardAccount which cardAccountId is " +
                            cardAccountId + ", bankName is " + bankCard.bankName +
                            " and bankCode is " + bankCard.bankCode + " "
                )
                accountService.removeAccount(cardAccountId)
            }
        }
        var cardAccount = accountService.findAccountById(cardAccountId)
        // importBankCards reads this entry after the card's periods to set its data source.
        cardIdCache[bankCard.last4CardNum] = cardAccountId
        val cardType = AccountGroup.resolveType(
            bankCard.cardType, bankCard.bankName
        )
        // A type mismatch only sends the change-card-type event, and only when the account is
        // linked for the resolved type; no type is written here.
        if (cardAccount.accountGroup.type != cardType) {
            val isLinked = AccountDatabaseService.getInstance().isAccountLinked(cardAccountId, cardType.toLong())
            if (isLinked) {
                EventBus.send("com.beltezo.sms.changeCardType")
            }
        }
        accountService.updateAccountRelation(
            cardAccountId, bankCard.serverGroupId, bankCard.sequence
        )
        // Looked up by bank, last-four value, group and currency. For example, a USD period on a
        // card that only has a CNY account creates a USD account whose parent is cardAccountId.
        var account = AccountDatabaseService.getInstance().findAccount(
            bankCard.bankName, bankCard.last4CardNum, bankCard.serverGroupId, currency
        )
        if (account == null) {
            val addAccountId = AccountDatabaseService.getInstance().addAccount(
                buildCardAccountRequest(bankCard, accountPeriod, cardAccountId, currency))
            TLogWrapper.debug(
                "中台账单导入",
                "BillImportToDaoEngine",
                "create account which accountId is " + addAccountId +
                        ", bankName is " + bankCard.bankName +
                        ", bankCode is " + bankCard.bankCode +
                        " and currency is " + currency
            )
            account = accountService.getAccountById(addAccountId)
        }
        return account
    }

    /**
     * Maps period figures onto a credit account; openStatus gets the truncated available points
     * and syncVersion the current time.
     */
    private fun buildCreditCardAccount(accountPeriod: BankAccountPeriodData): CreditCardAccount {
        val creditCardAccount = CreditCardAccount()
        creditCardAccount.creditLimit = accountPeriod.creditLimit
        creditCardAccount.availableLimit = accountPeriod.availableBalance
        creditCardAccount.cashAdvanceLimit = accountPeriod.cashCreditLimit
        creditCardAccount.openStatus = accountPeriod.availablePoints.toBigInteger().toInt()
        creditCardAccount.lowestBalance = accountPeriod.newSurplusPayment
        creditCardAccount.syncVersion = DateUtils.now()
        return creditCardAccount
    }

    /**
     * The accountId field carries the parent: -1 when building a card account, and the card
     * account id when building a currency account.
     */
    private fun buildCardAccountRequest(
        bankCard: BankCardData,
        accountPeriod: BankAccountPeriodData?,
        cardAccountId: Long,
        currency: String,
    ): CardAccountData {
        val accountRequest = CardAccountData()
        accountRequest.importHistorySourceKey = BankBillImporter.getInstance().importHistoryKey
        accountRequest.sourceType = BankBillImporter.getInstance().importSource
        accountRequest.cardType = bankCard.cardType
        accountRequest.bankName = bankCard.bankName
        accountRequest.last4CardNum = bankCard.last4CardNum
        accountRequest.originalCompleteCardNum = bankCard.originalCompleteCardNumber
        accountRequest.houseHolder = bankCard.houseHolder
        accountRequest.currency = currency
        // Without a period, repay day 5 and bill day 15 are used, and limits, balance and points
        // are left unset.
        if (accountPeriod != null) {
            accountRequest.repayDay = DateUtils.getDayOfMonthField(
                DateFormats.repayDateFormat.parse(accountPeriod.repayTime).time
            )
            accountRequest.billDay = DateUtils.getDayOfMonthField(
                DateFormats.statementDateFormat.parse(accountPeriod.statementCycleEndDate).time
            )
            accountRequest.creditLimit = accountPeriod.creditLimit
            accountRequest.cashCreditLimit = accountPeriod.cashCreditLimit
            accountRequest.balance = accountPeriod.balance
            accountRequest.availablePoints = accountPeriod.availablePoints.toBigInteger().toInt()
        } else {
            accountRequest.repayDay = 5
            accountRequest.billDay = 15
        }
        accountRequest.accountId = cardAccountId
        accountRequest.serverGroupId = bankCard.serverGroupId
        accountRequest.status = 1
        return accountRequest
    }

    /**
     * Prefers the given name, falls back to a lookup by code, and returns an empty name when both
     * are empty.
     */
    private fun resolveBankName(bankName: String, bankCode: String): String {
        return if (StringUtils.isNotEmpty(bankName)) {
            bankName
        } else if (StringUtils.isNotEmpty(bankCode)) {
            BankNameHelper.getBankNameByBankCode(bankCode)
        } else ""
    }

    /**
     * Imports every period of one card, then adds the card's result to the session and raises
     * per-account import counters.
     */
    private fun importCardPeriods(bankCard: BankCardData) {
        if (CollectionUtils2.isCollectionEmpty(bankCard.accountPeriods)) {
            importWithoutPeriods(bankCard)
        }
        for (accountPeriod in bankCard.accountPeriods) {
            // Every period of a card with type 0 counts as a new bill, whatever its billType.
            val isNewBill =
                accountPeriod.billType == 0 || bankCard.cardType == 0
            val session = BankBillImporter.getInstance()
            // Each period adds its billType to the transaction count, while importBankCards adds 1
            // per card.
            session.updateTransactionCount(
                bankCard.bankName, session.importParam.getAccountType(), accountPeriod.billType)
            importBillPeriod(bankCard, accountPeriod, isNewBill)
        }
        val session = BankBillImporter.getInstance()
        // The card's result reuses the session's current status.
        val result = ImportResult.createCardResult(
            bankCard.bankName,
            bankCard.last4CardNum,
            bankCard.serverGroupId,
            bankCard.cardType,
            session.importResult.status,
            -1
        )
        // Added once per card, after all of its periods.
        session.importResult.addCardResult(result)
        // Account type 1 counts mail imports for every card account tied to the login email; other
        // types count e-bank imports for this bank's accounts under the same user name.
        if (session.importParam.getAccountType() == 1) {
            val cardAccountList = ProviderLocator.getAccountProvider()
                .listCardAccountByEmail(session.importParam.getWorkingUserName())
            incrementMailCounts(cardAccountList)
        } else {
            val cardAccountList = AccountDatabaseService.getInstance()
                .listAccountsByKey(bankCard.bankName, session.importParam.getWorkingUserName())
            incrementEbankCounts(cardAccountList)
        }
    }

    /**
     * Raises each account's mail count by one. Edit type is reset to 0 unless repay state is 1 or
     * 2 and edit type is already 1.
     */
    private fun incrementMailCounts(cardAccountList: List<CardAccount>) {
        for (cardAccount in cardAccountList) {
            CardPrefs.incrementMailImportCount(cardAccount.accountId)
            if (cardAccount.bankCard.repayState != 1
                && cardAccount.bankCard.repayState != 2
                || CardPrefs.getBankCardEditType(cardAccount.accountId) != 1) {
                CardPrefs.setBankCardEditType(cardAccount.accountId, 0)
            }
        }
    }

    /**
     * Follows the same edit-type rule as incrementMailCounts, but raises the e-bank counter.
     */
    private fun incrementEbankCounts(cardAccountList: List<CardAccount>) {
        for (cardAccount in cardAccountList) {
            CardPrefs.incrementEbankImportCount(cardAccount.accountId)
            if (cardAccount.bankCard.repayState != 1
                && cardAccount.bankCard.repayState != 2
                || CardPrefs.getBankCardEditType(cardAccount.accountId) != 1) {
                CardPrefs.setBankCardEditType(cardAccount.accountId, 0)
            }
        }
    }

    /**
     * 账单导入
     * 统一对外提供的入口
     */
    companion object : ConvergeLoginCallback {

        /**
         * @param loginParam 银行卡、邮箱需要登录的参数
         */
        fun startConvergeImport(loginParam: ConvergeLoginParam) {
            // The listener is registered before validation, so it is already in place when the
            // method returns early with errors.
            TLogWrapper.d("BillImportEngine", "start convergeImport service, loginParam: $loginParam")
            // 注册账单导入回调
            registerCallback()
            // 记录正在导入的账户
            CardImportProgressService.recordImportingAccounts(loginParam)
            val errorList: ArrayList<BaseLoginInfo> = arrayListOf()
            // 遍历一遍，如果发现ebank缺少密码，即走老逻辑弹窗处理
            loginParam.ebankInfo.forEach {
                // An empty e-bank password counts as an error only when BankDataHelper reports
                // that this bank and entry take a password input.
                if (TextUtils.isEmpty(it.logon.pwd)) {
                    // 额外验证该银行是否需要录入密码
                    if (BankDataHelper.hasPasswordInput(it.logon.bankCode, it.entryId)) {
                        TLogWrapper.d("BillImportEngine", "Ebank pwd is null: $it")
                        errorList.add(it.generatePwdErrorInfo())
                    }
                }
            }
            // 遍历一遍，如果发现email缺少密码或者需要走邮箱直连，即走老逻辑弹窗处理
            loginParam.emailInfo.forEach {
                // Email 密码不允许为空
                if (TextUtils.isEmpty(it.logon.pwd)) {
                    TLogWrapper.d("BillImportEngine", "Email pwd is null: $it")
                    errorList.add(it.generatePwdErrorInfo())
                } else {
                    // 需要走邮箱直连
                    if (it.logon.isNeedDirectImport) {
                        TLogWrapper.d("BillImportEngine", "Email need local login: $it")
                        errorList.add(it.generateDirectImportErrorInfo())
                    }
                }
            }

            // All entries are checked first, and any error sends the full parameters and error
            // list to JobDispatchCenter instead of starting CoreImportService.
            if (!errorList.isEmpty()) {
                TLogWrapper.d("BillImportEngine", "loginParam error, need break startConvergeImport")
                // 处理使用弹窗的逻辑，此处不再启动coreimportservice
                JobDispatchCenter.startConvergeBatch(loginParam, errorList)
                return
            }

            // 使用application启动账单导入service
            val application = UiMessageHelper.getTopActivity()?.applicationContext
            if (application != null) {
                CoreImportService.start(application, loginParam)
            } else {
                TLogWrapper.e("BillImportEngine", Throwable("currentActivity returns null which is invalid"))
            }
        }

        /**
         * 登录失败时回调
         */
        override fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
            // The listener is removed first, so later results no longer reach this companion.
            TLogWrapper.d("BillImportEngine", "onLoginFail baseLoginInfo: $baseLoginInfo")
            unregisterCallback()

            // A first import shows no dialog. Otherwise the dialog activity is chosen by the
            // info's type, and any other type shows nothing.
            if (!JobDispatchCenter.isFirstImport) {
                TLogWrapper.d("BillImportEngine", "need show dialog to handle")
                // 取最上层的activity作为界面
                val currentActivity: Activity? = UiMessageHelper.getTopActivity()
                if (currentActivity == null) {
                    TLogWrapper.e("BillImportEngine", Throwable("getCurrentActivity returns null which is invalid"))
                    return
                }

                val intent = when (baseLoginInfo) {
                    is EbankLoginInfo -> {
                        EbankLoginInfoDialogLoginActivity.createIntent(
                            currentActivity, /*parentCntext*/
                            loginParam, /*信息有哪些*/
                            baseLoginInfo /*具体补充哪个银行*/
                        )
                    }
                    is EmailLoginInfo -> {
                        MailDialogLoginActivity.buildIntent(
                            currentActivity,
                            loginParam,
                            baseLoginInfo
                        )
                    }
                    else -> null
                }

                intent?.let {
                    UiMessageHelper.startIntent(currentActivity, it)
                }
            }
        }

        /**
         * Only removes the listener; the result itself is not used here.
         */
        override fun onImportResult(
            success: Boolean,
            message: String,
            billImportResult: BillImportResult,
            loginParam: ConvergeLoginParam
        ) {
            // 先把资源回收了
            unregisterCallback()
        }

        /**
         * Reuses the current job's result if there is one, otherwise a new one with import type 5,
         * and reports it as failed with the given message.
         */
        fun reportErrorResult(message: String, loginParam: ConvergeLoginParam) {
            var billImportResult = ImportJobEngine2.billImportResult
            if (billImportResult == null) {
                billImportResult = BillImportResult()
                billImportResult.importType = 5
            }

            billImportResult.errorMessage = message
            ImportListenerManager.notifyImportFinished(
                false,
                billImportResult.errorMessage,
                billImportResult,
                loginParam
            );
        }

        /**
         * 弹窗展示失败原因
         */
        fun abortBillImport(msg: String) {
            // An empty message shows nothing.
            if (msg.isEmpty()) return

            // 弹窗展示失败原因
            val billImportError: Activity? = UiMessageHelper.getTopActivity()
            if (billImportError == null) {
                TLogWrapper.e("BillImportEngine", Throwable("currentActivity returns null which is invalid"))
            } else {
                // The dialog is shown from a coroutine on the manager's scope, and the job is kept
                // under "bill_import" through putJob.
                val job = ImportCoroutineManager.createScope().launch {
                    // 弹出失败提示框
                    AlertDialog2.DialogBuilder(billImportError)
                        .setTitle("温馨提示")
                        .setMessage(msg)
                        .setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                        }
                        .show()
                }

                ImportCoroutineManager.putJob(
                    "bill_import",
                    job
                )
            }
        }

        /**
         * 账单导入提交时注册回调监听
         */
        fun registerCallback() {
            // Adds the companion itself; onLoginFail and onImportResult remove it again.
            ImportListenerManager.addImportStateListener(this)
        }

        fun unregisterCallback() {
            ImportListenerManager.removeImportStateListener(this)
        }

        /**
         * Synchronized lazy creation gives all callers of instance one engine, so cardIdCache and
         * changedCurrencyTime are shared by every import made through it.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BillImportEngine() }
        val instance: BillImportEngine by instanceHolder
    }
}
