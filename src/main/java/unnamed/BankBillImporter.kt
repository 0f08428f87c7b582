/*
 * Turns bank bill transaction data into TransactionRecord objects and runs one import through
 * state inherited from BaseBillImporter: the import param, the import result, a flat record list,
 * a list of repeat groups and an added counter. applyRelationAccount installs a fresh result.
 * addCombinedTransactions converts records, buffers them and raises the counts.
 * mergeRepeatTransactions deletes the ids TransactionService reports for the buffered records and
 * then batch-saves the buffer. The companion hands out one shared instance, so every caller sees
 * the same state until reset clears it.
 */
package unnamed

import com.fenritra.convergebill.vo.BankBillRelationAccount
import com.fenritra.convergebill.vo.BankCardData
import com.fenritra.convergebill.vo.CombineTransactionData
import com.fenritra.convergebill.vo.TransactionData

class BankBillImporter : BaseBillImporter() {
    /**
     * The category is looked up once and supplies both the category and the source id. The repay
     * status is derived from the bank name, the transaction's own source and the source argument.
     */
    fun toTransactionRecord(transaction: TransactionData, bankName: String, accountType: Int, ledgerId: Long, source: Int, updateTime: Long): TransactionRecord {
        val record = TransactionRecord()
        val category = CategoryManager.getInstance().findCategory(transaction.type, transaction.categoryName, accountType)
        record.ledgerId = ledgerId
        record.setBalance(DateUtils.now())
        // Trade time prefers transDate and falls back to postDate. Sync time and modify time then
        // fall back to that trade time when their own strings are empty, so with only transDate
        // set all three times are equal.
        if (StringUtils.isNotEmpty(transaction.transDate)) {
            record.setTradeTime(DateFormats.DATE_FORMAT.parse(transaction.transDate).time)
        } else {
            record.setTradeTime(DateFormats.DATE_FORMAT.parse(transaction.postDate).time)
        }
        if (StringUtils.isNotEmpty(transaction.postDate)) {
            record.setSyncTime(DateFormats.DATE_FORMAT.parse(transaction.postDate).time)
        } else {
            record.setSyncTime(record.getTradeTime())
        }
        if (StringUtils.isNotEmpty(transaction.modifyTime)) {
            record.setModifyTime(DateFormats.DATE_FORMAT.parse(transaction.modifyTime).time)
        } else {
            record.setModifyTime(record.getTradeTime())
        }
        record.setMemo(transaction.description)
        record.setRemarks(transaction.description)
        record.setCardType(transaction.type)
        record.subtitle = transaction.cardNum
        record.merchant = bankName
        record.setCategory(category)
        record.setSourceId(category.getCategoryPoid())
        // The sign is dropped, so an amount of -25.50 is stored as 25.5.
        record.setAmount(transaction.amount.abs().toDouble())
        record.setLocation(getLocation())
        record.setLimit(transaction.balance.toDouble())
        record.setCardId(transaction.clientId)
        record.setChangeType(transaction.updated)
        //repaymentStatus
        record.setStatus(BankBillAccountMapper.getRepayCode(bankName, transaction.source, source))
        record.setUpdateTime(updateTime)
        return record
    }

    /**
     * Clears the key, source, flags, added count and both buffered lists, but leaves the import
     * result and the import param as they are.
     */
    fun reset() {
        setImportHistoryKey("")
        setImportSource(0)
        setImporting(false)
        setFinished(false)
        setAddedCount(0)
        getTransactions().clear()
        getRepeatTransactionLists().clear()
    }

    /**
     * With no relation accounts, the account type is 6. The working user name is the endpoint
     * account of the import history linked to the stored card that matches bank name, last four
     * digits and server group id. It is empty if either lookup or the endpoint is null.
     */
    fun applyBankCard(bankCard: BankCardData) {
        val key = ImportParam("", System.currentTimeMillis(), 5)
        setImportParam(key)
        if (CollectionUtils2.isCollectionEmpty(bankCard.relationAccounts)) {
            val accountJid = StringBuilder()
            val accountByLastCardNum = AccountDatabaseService.getInstance().findAccountByKey(bankCard.bankName, bankCard.last4CardNum, bankCard.serverGroupId)
            if (accountByLastCardNum != null) {
                val accountJidTree = ImportHistoryDao.getInstance().findBySourceKey(accountByLastCardNum.getBankCard().getImportHistorySourceKey())
                if (accountJidTree != null) {
                    accountJid.append(accountJidTree.getEndpointAccount() ?: "")
                }
            }
            getImportParam().setAccountType(6)
            getImportParam().setWorkingUserName(accountJid.toString())
        } else {
            val valueArray = BankBillAccountMapper.mapAccounts(bankCard.relationAccounts)
            getImportParam().setAccountType(valueArray[0].toInt())
            getImportParam().setWorkingUserName(valueArray[1])
        }
    }

    /**
     * Replaces the import result with a new one, which discards counts from earlier
     * addCombinedTransactions calls. Only the first relation account is read, and an account that
     * is neither e-bank nor email keeps the default account type.
     */
    fun applyRelationAccount(bankCard: BankCardData) {
        setImportResult(ImportResult())
        if (CollectionUtils2.isCollectionNotEmpty(bankCard.relationAccounts)) {
            val account = bankCard.relationAccounts[0] as BankBillRelationAccount
            getImportResult().setAccount(account.account)
            if (account.isEbankAccount()) {
                getImportResult().setAccountType(1)
            } else if (account.isEmailAccount()) {
                getImportResult().setAccountType(2)
            }
            getImportResult().setBankName(BankNameHelper.getBankNameByBankCode(bankCard.bankCode))
        }
    }

    /**
     * Takes the flat records' ids and, for each repeat group, at most as many ids as the group has
     * records, then deletes them all. The count is first lowered by the deleted ids, then raised
     * by the added count. Example: count 5, added 5, 3 flat ids, and 3 ids for a group of 2 gives
     * 3 + 2 deleted and a count of 5 - 5 + 5 = 5.
     */
    fun mergeRepeatTransactions() {
        val transIdList = TransactionService.getInstance().getIdsOfTransactions(getTransactions())
        for (transList in getRepeatTransactionLists()) {
            val ids = TransactionService.getInstance().getIdsOfTransactions(transList)
            if (transList.size < ids.size) {
                transIdList.addAll(ids.subList(0, transList.size))
            } else {
                transIdList.addAll(ids)
            }
        }
        TransactionService.getInstance().deleteTransactionsByIds(transIdList)
        getImportResult().setCount(getImportResult().getCount() - transIdList.size)
        getImportResult().setCount(getImportResult().getCount() + getAddedCount())
        val allList = ArrayList(getTransactions())
        for (transList in getRepeatTransactionLists()) {
            allList.addAll(transList)
        }
        TransactionService.getInstance().batchSaveTransactions(allList)
    }

    /**
     * Flat records go into the transaction list, and each repeat group becomes its own list. The
     * added counter rises per record only when counting is enabled, while the result count always
     * rises by every record. Three flat records plus groups of 2 and 1 add 6.
     */
    fun addCombinedTransactions(bankName: String, source: Int, accountType: Int, combineTransactions: CombineTransactionData, ledgerId: Long, updateTime: Long) {
        for (transactionData in combineTransactions.simpleTransactionList) {
            if (isCountEnabled()) {
                setAddedCount(getAddedCount() + 1)
            }
            val transaction = toTransactionRecord(transactionData, bankName, accountType, ledgerId, source, updateTime)
            getTransactions().add(transaction)
        }
        var repeatSize = 0
        for (transactionList in combineTransactions.containsRepeatTransactionDoubleList) {
            val repeatTransactionList = ArrayList<TransactionRecord>()
            for (repeatTransactionData in transactionList) {
                if (isCountEnabled()) {
                    setAddedCount(getAddedCount() + 1)
                }
                val transaction = toTransactionRecord(repeatTransactionData, bankName, accountType, ledgerId, source, updateTime)
                repeatTransactionList.add(transaction)
            }
            getRepeatTransactionLists().add(repeatTransactionList)
            repeatSize += repeatTransactionList.size
        }
        getImportResult().setCount(getImportResult().getCount() + combineTransactions.simpleTransactionList.size + repeatSize)
        getImportResult().getLedgerIds().add(ledgerId)
    }

    fun updateImportHistory(vararg importHistoryKeys: String) {
        for (importHistoryKey in importHistoryKeys) {
            val createdTime = TransactionService.getInstance().findTransactionId(importHistoryKey, "tradeTime")
            val updatedTime = TransactionService.getInstance().findTransactionId(importHistoryKey, "modifiedTime")
            ImportHistoryCache.getInstance().saveTimes(importHistoryKey, updatedTime, createdTime)
        }
    }

    /**
     * Only sets the import source to the code the mapper derives from bank name, card type and
     * repay type, and no count is touched.
     */
    fun updateTransactionCount(bankName: String, cardType: Int, repayType: Int) {
        setImportSource(BankBillAccountMapper.getCardTypeCode(bankName, cardType, repayType))
    }

    companion object {

        /**
         * kotlin.lazy defaults to synchronized initialization, so one importer is built on first
         * use, and getInstance and getImporter both return it.
         */
        private val instanceHolder = kotlin.lazy { BankBillImporter() }

        fun getInstance() : BankBillImporter{

            return getImporter()
        }

        fun getImporter(): BankBillImporter {
            return instanceHolder.value
        }
    }
}
