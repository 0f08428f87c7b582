/*
 * Reads, writes, deletes and totals rows of the t_mycard_transaction table through hand-built SQL,
 * and maps them to and from TransactionRecord. Writes go through toContentValues. Reads go through
 * one shared select template whose column aliases cursorToTransaction decodes, so any new list
 * query must emit those same aliases and run through queryTransactionList or queryOneTransaction.
 * Some deletions first copy each row into t_mycard_transaction_delete with batchMoveToDeletedTable
 * and then remove it with removeTransactionRow, while the bulk delete helpers remove rows
 * directly. Most period filters pass the caller's times through toStartMillis, and in the helpers
 * that check it, either bound equal to MIN_ROW_ID turns the date filter off.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import com.fenritra.base.dao.model.Category
import java.math.BigDecimal

/**
 * A single shared instance with no properties of its own. Every method works only on its arguments
 * and on the database reached through helpers such as rawQuery, insert, update and delete, so
 * callers share nothing here beyond that database.
 */
object TransactionDao : BaseDao() {


    /**
     * Builds a complete where clause, keyword included, that sumAmountByType appends straight
     * after its join. The type filter is always present, while the account and date filters are
     * optional. Example: type 1, accounts [5, 7] and both bounds set give "where trans.type = 1
     * and trans.accountPOID in" plus the account list, followed by postDate bounds that are
     * inclusive on both ends. The type and the times are inlined as numbers, not bound.
     */
    fun buildPeriodWhereClause(
        type: Int,
        accountIds: LongArray?,
        beginTime: Long,
        endTime: Long
    ): String {
        val sb = StringBuilder()
        sb.append("  where trans.type = $type")
        // A null or empty array drops the account filter entirely, so the clause then covers every
        // account rather than none.
        if (accountIds != null && accountIds.isNotEmpty()) {
            sb.append(" and trans.accountPOID in${toLongArrayClause(accountIds)}")
        }
        // Both bounds must differ from MIN_ROW_ID for the date filter to apply. If either equals
        // it, the clause has no time limit, and the clientId/sourceType condition below is left
        // out too.
        if (beginTime != MIN_ROW_ID && endTime != MIN_ROW_ID) {
            val periodBeginTime = beginTime.toStartMillis()
            val periodEndTime = endTime.toStartMillis()
            sb.append("  and ")
            sb.append("  trans.postDate >= $periodBeginTime")
            sb.append("  and ")
            sb.append("  trans.postDate <= $periodEndTime")
            // This condition is added only together with the date bounds. Inside a period, a row
            // counts when its clientId is non-zero or its sourceType is 0.
            sb.append("  and  (trans.clientId <> 0 or sourceType == 0)")
        }
        return sb.toString()
    }


    /**
     * Deletes every transaction of the given accounts whose cardType passes
     * TransactionRecord.isValidBalanceChangeType, copying each one to the deleted table first.
     * Rows are fetched through listTransactionsByAccountIds, so the account filter matches that
     * method exactly, and are then removed one by one by id.
     */
    fun deleteTransactionsByAccountIds(
        accountIds: LongArray?
    ): Boolean {
        if (isArrayEmpty(accountIds)) {
            return false
        }

        // Passing MIN_ROW_ID as both bounds makes listTransactionsByAccountIds skip its tradeTime
        // filter, so all of the accounts' rows are loaded.
        val tmpTransactions = listTransactionsByAccountIds(accountIds, MIN_ROW_ID, MIN_ROW_ID)
        tmpTransactions.forEach { transaction ->
            val transactionId = transaction.transactionId
            // Rows whose cardType fails the check stay in the table. Passing true copies each
            // deleted row into t_mycard_transaction_delete before the delete runs.
            if (TransactionRecord.isValidBalanceChangeType(transaction.cardType)) {
                deleteTransactionById(transactionId,  true)
            }
        }
        // The result only tells whether there was input. The per-row results of
        // deleteTransactionById are not kept, so true comes back even when some or all deletes
        // failed, and also when no rows matched.
        return true
    }


    /**
     * Removes every row of the listed accounts in one statement. Unlike
     * deleteTransactionsByAccountIds, it does no cardType check and makes no copy into the deleted
     * table. The id list is inlined into the SQL by toLongInClause, so no bound arguments are
     * passed.
     */
    fun deleteTransactionsByAccountIdList(accountIdList: List<Long>) {
        delete("t_mycard_transaction",
               "accountPOID in ${toLongInClause(accountIdList)}",
               null)
    }


    /**
     * Same flow as deleteTransactionsByAccountIds, but limited to rows whose tradeTime lies in the
     * period. Only rows passing isValidBalanceChangeType are copied to the deleted table and then
     * removed. Returns false only for an empty array, otherwise true regardless of how many
     * deletes succeeded.
     */
    fun deleteTransactionsInPeriod(
        accountIdArray: LongArray,
        beginTime: Long,
        endTime: Long
    ): Boolean {
        if (isArrayEmpty(accountIdArray)) {
            return false
        }
        // The bounds go through listTransactionsByAccountIds. That method applies them to
        // tradeTime after toStartMillis and drops the filter when either bound equals MIN_ROW_ID.
        val tmpTransactions = listTransactionsByAccountIds(accountIdArray, beginTime, endTime)
        tmpTransactions.forEach { transaction ->
            val transactionId = transaction.transactionId
            if (TransactionRecord.isValidBalanceChangeType(transaction.cardType)) {
                deleteTransactionById(transactionId,  true)
            }
        }
        return true
    }


    /**
     * Finds rows of the given accounts in the period whose memo contains one of three fixed
     * phrases, then removes each through deleteEachTransaction, which copies it to the deleted
     * table first. Returns false for a null or empty array, and also when no row matched, since
     * deleteEachTransaction rejects an empty list.
     */
    fun deleteCalibrationTransactions(
        accountIds: LongArray?,
        beginTime: Long,
        endTime: Long
    ): Boolean {
        if (isArrayEmpty(accountIds)) {
            return false
        }

        val sAccountIds = toLongArrayClause(accountIds)
        // The bounds are bound as text in this order and used raw, without toStartMillis. The
        // lower bound is exclusive and the upper inclusive, so a row exactly at beginTime is kept.
        val selectionArgs = arrayOf(beginTime.toString(), endTime.toString())

        var sql = "select transactionPOID from t_mycard_transaction where accountPOID in $sAccountIds and "
        sql += "tradeTime > ? and tradeTime<=? and ("
        // The three LIKE patterns are joined by OR inside the parentheses opened above. Each
        // pattern is wrapped in percent signs, so a memo containing any one phrase anywhere
        // qualifies.
        sql += "memo like '%卡牛帮您校准%' or "
        sql += "memo like '%自动设置%' or "
        sql += "memo like '%手动设置%'"
        sql += ")"

        // Collects the transactionPOID of every matching row. The account list is inlined, while
        // the two times are bound through the placeholders.
        val deleteTransIdList = queryLongList(sql, selectionArgs, "transactionPOID")

        return deleteEachTransaction(deleteTransIdList)
    }

    /**
     * Removes each id with copying enabled and returns true only when every id was both copied and
     * deleted. An empty list returns false without touching the database.
     */
    fun deleteEachTransaction(
        tmpTransactionIds: List<Long>
    ): Boolean {
        if (isListEmpty(tmpTransactionIds)) {
            return false
        }

        var isSuccess = true

        tmpTransactionIds.forEach { id ->
            val id_ =  id.toString()
            // Kotlin's infix and evaluates both sides, so every id is still processed after an
            // earlier failure; the flag only records that a failure happened. Example: ids [10,
            // 11, 12] where 11 fails give true, then false, then false, and 12 is still removed.
            isSuccess = isSuccess and removeTransactionRow(true, id,
                    "transactionPOID = ?",

                    arrayOf(id_))
        }
        return isSuccess
    }


    // only rows with sourceType 1 are deleted
    fun deleteTransactionsByMonthId(monthId: Long): Boolean {
        // Returns true when at least one row was removed and false when none matched, so a month
        // with no sourceType 1 rows reports false. Both values are bound as strings.
        val effectCount = delete("t_mycard_transaction",
                "monthId = ? AND sourceType = ?",
                arrayOf(monthId.toString(), "1"))
        return effectCount > 0
    }


    /**
     * Deletes directly, with no copy into the deleted table. The ids are inlined by
     * toStringInClause, which is why the selection args below are an empty array. Returns true
     * when at least one row was removed.
     */
    fun deleteTransactionsByClientIds( clientIds: Array<String>?): Boolean {
        val where = "clientId in ${toStringInClause(clientIds)}"
        val selectionArgs = arrayOf<String>()
        val effectCount = delete("t_mycard_transaction", where, selectionArgs)
        return effectCount > 0
    }


    /**
     * Deletes the rows matching where/whereArgs, first copying the single row transactionId into
     * the deleted table when batchTransfer is true. The copy uses transactionId while the delete
     * uses the where text, so both callers shown pass a where that selects that same id.
     */
    fun removeTransactionRow(batchTransfer: Boolean,
                             transactionId: Long,
                             where: String?,
                             whereArgs: Array<String>?
    ): Boolean {

        var isSuccess = true
        // The copy must come before the delete, because batchMoveToDeletedTable reads the row back
        // out of t_mycard_transaction.
        if (batchTransfer) {
            try {
                val ids = mutableListOf<Long>()
                ids.add(transactionId)
                // The single id is wrapped in a one-element list because batchMoveToDeletedTable
                // takes a list.
                isSuccess = batchMoveToDeletedTable(ids)
            } catch (exception: Exception) {
                TLogWrapper.logThrowableOnly("其他", "account", "AbstractTransactionDao", exception)
                // An exception while copying is logged and ends the call before any delete, so the
                // row stays in place.
                return false
            }

        }
        // The delete runs even when the copy returned false, for example when no row with that id
        // existed. That false then carries into the result.
        try {

            val effectCount =  delete("t_mycard_transaction", where, whereArgs)

            // The result is true only when the copy step reported success and the delete removed
            // at least one row. If the delete throws, the exception is logged and false is
            // returned.
            return isSuccess  and (effectCount != 0)
        } catch (exception: Exception) {
            // Reached only when the delete threw. After logging, control falls through to the
            // final return false.
            TLogWrapper.logThrowableOnly("其他", "account", "AbstractTransactionDao", exception)
        }
        return false
    }


    /**
     * Removes one row by its transactionPOID, optionally copying it to the deleted table first,
     * and returns removeTransactionRow's combined result.
     */
    fun deleteTransactionById(transactionId: Long, batchTransfer: Boolean): Boolean {

        val transactionId_ =  transactionId.toString()
        return removeTransactionRow(batchTransfer, transactionId,
                "transactionPOID = ?",

                arrayOf(transactionId_))
    }


    /**
     * Deletes all listed ids in one statement, with no copy into the deleted table. Returns true
     * when at least one row was removed.
     */
    fun deleteTransactionsByIdList(transactionIdList: List<Long>): Boolean {
        val where = "transactionPOID in ${toLongInClause(transactionIdList)}"
        val selectionArgs = arrayOf<String>()
        val effectCount = delete("t_mycard_transaction", where, selectionArgs)
        return effectCount > 0
    }

    /**
     * Copies the listed rows from t_mycard_transaction into t_mycard_transaction_delete column by
     * column and leaves the originals in place; the caller deletes them afterwards. Exceptions
     * from the query or the insert propagate after the cursor is closed.
     */
    fun batchMoveToDeletedTable(transactionIdList: List<Long>): Boolean {
        // An empty list is logged and returns false, so removeTransactionRow then reports failure
        // even if its delete succeeds.
        if (isListEmpty(transactionIdList)) {
            TLogWrapper.logPrefixedSimple("account", "AbstractTransactionDao", "transactionIdList.size() == 0,cancel batchTransferTransactionToDeletedTableById")
            return false
        }

        val sListId = toLongInClause(transactionIdList)
        // Each column named here is read back by name below and written under the same name.
        // Adding a column to the copy therefore means extending the select, the reads and the puts
        // together.
        val sSql = " select transactionPOID,createdTime,modifiedTime,memo,type,accountPOID,money,categoryPOID,importHistorySourceKey,freshImported" +
                ",tradeTime,postDate,sourceType,balance,notes,targetAccountName,editCategory,paymentMode,productName,transStatus,serialNumber,traderPOID,clientId,monthId" +
                " from " +
                " t_mycard_transaction where transactionPOID in $sListId"

        var success = false
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sSql, null)
            // One insert is made per source row. Ids in the list with no matching row simply
            // produce no insert.
            while (cursor.moveToNext()) {
                val transactionPOID = getLongColumn("transactionPOID", cursor)
                val createdTime = getLongColumn("createdTime", cursor)
                val modifiedTime = getLongColumn("modifiedTime", cursor)
                val memo = getDecodedStringColumn("memo", cursor)
                val type = getIntColumn("type", cursor)
                val accountPOID = getLongColumn("accountPOID", cursor)
                val money = getDoubleColumn("money", cursor)
                val categoryPOID = getLongColumn("categoryPOID", cursor)
                val importHistorySourceKey = getDecodedStringColumn("importHistorySourceKey", cursor)
                val freshImported = getIntColumn("freshImported", cursor)
                val tradeTime = getLongColumn("tradeTime", cursor)
                val postDate = getLongColumn("postDate", cursor)
                val sourceType = getIntColumn("sourceType", cursor)
                val balance = getDoubleColumn("balance", cursor)
                val notes = getDecodedStringColumn("notes", cursor)
                val targetAccountName = getDecodedStringColumn("targetAccountName", cursor)
                val editCategory = getDecodedStringColumn("editCategory", cursor)
                val paymentMode = getDecodedStringColumn("paymentMode", cursor)
                val productName = getDecodedStringColumn("productName", cursor)
                val transStatus = getDecodedStringColumn("transStatus", cursor)
                val serialNumber = getDecodedStringColumn("serialNumber", cursor)
                val traderPOID = getDecodedStringColumn("traderPOID", cursor)
                val clientId = getLongColumn("clientId", cursor)
                val monthId = getLongColumn("monthId", cursor)

                val initialValues = ContentValues()
                initialValues.put("transactionPOID", transactionPOID)
                initialValues.put("createdTime", createdTime)
                initialValues.put("modifiedTime", modifiedTime)
                initialValues.put("memo", memo)
                initialValues.put("type", type)
                initialValues.put("accountPOID", accountPOID)
                initialValues.put("money", money)
                initialValues.put("categoryPOID", categoryPOID)
                initialValues.put("importHistorySourceKey", importHistorySourceKey)
                initialValues.put("freshImported", freshImported)
                initialValues.put("tradeTime", tradeTime)
                initialValues.put("postDate", postDate)
                initialValues.put("sourceType", sourceType)
                initialValues.put("balance", balance)
                initialValues.put("notes", notes)
                initialValues.put("targetAccountName", targetAccountName)
                initialValues.put("editCategory", editCategory)
                initialValues.put("paymentMode", paymentMode)
                initialValues.put("productName", productName)
                initialValues.put("transStatus", transStatus)
                initialValues.put("serialNumber", serialNumber)
                initialValues.put("traderPOID", traderPOID)
                initialValues.put("clientId", clientId)
                initialValues.put("monthId", monthId)

                // A row id of -1 counts as failure. success is overwritten on every row, so the
                // result reflects the last row only, and it stays false when no row matched.
                val rowId = insert("t_mycard_transaction_delete",null,initialValues)
                success = rowId != -1L
            }
        } finally {
            // The cursor is closed even when reading or inserting throws.
            closeCursor(cursor)
        }

        return success
    }


    /**
     * Sets freshImported to 0 on every transaction of the given accounts in one update. Returns
     * false when the accounts have no transactions or when no row changed.
     */
    fun resetFreshImported(accountIds: LongArray?): Boolean {
        // The array must not be null: the !! operator throws a NullPointerException for null.
        val transactionIds = listTransactionIdsByAccountIds(accountIds!!)
        if (transactionIds.isEmpty()) {
            return false
        }

        val contentValues = ContentValues()
        contentValues.put("freshImported", 0)
        // The ids are inlined into one IN list, so many transactions produce one long statement.
        val effectCount = update("t_mycard_transaction",
                contentValues,
                "transactionPOID in ${toLongInClause(transactionIds)}",
                null)


        return effectCount > 0
    }


    /**
     * Runs one query per account and concatenates the ids in account order. An account listed
     * twice contributes its ids twice, and an empty array yields an empty list.
     */
    fun listTransactionIdsByAccountIds(
        accountIds: LongArray
    ): List<Long> {
        val tmpTransactionIds = mutableListOf<Long>()
        accountIds.forEach { accountId ->
            val tmpList = listTransactionIdsByAccountId(accountId)
            tmpTransactionIds.addAll(tmpList)
        }

        return tmpTransactionIds

    }


    /**
     * Returns the ids of one account's transactions in the order the query yields them, with no
     * sorting. The account id is bound as a string.
     */
    fun listTransactionIdsByAccountId(accountId: Long): List<Long> {
        var resultList = mutableListOf<Long>()
        val sql = "select transactionPOID from t_mycard_transaction where accountPOID = ?"
        val selectionArgs =
                arrayOf(accountId.toString())
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql,  selectionArgs)
            while (cursor.moveToNext()) {
                resultList.add(getLongColumn("transactionPOID", cursor))
            }
        } finally {
            closeCursor(cursor)
        }
        return resultList
    }

    /**
     * Allocates the next id for the table with nextId, then inserts the record under that id. The
     * returned value is the id from nextId, not the insert's result.
     */
    fun insertTransaction(transaction: TransactionRecord?): Long {
        val transactionId = nextId("t_mycard_transaction")
        // A null record throws a NullPointerException here, after nextId has already run.
        transaction!!.let {
            val contentValues = it.toContentValues(transactionId)
            insert("t_mycard_transaction",null, contentValues)
        }
        return transactionId
    }


    /**
     * Inserts the records one at a time in list order and returns their new ids in the same order.
     */
    fun insertTransactions(transactionList: List<TransactionRecord>): MutableList<Long> {
        val transactionIds = mutableListOf<Long>()
        transactionList.forEach {
            val transactionId = insertTransaction(it)
            transactionIds.add(transactionId)
        }
        return transactionIds
    }

    /**
     * Maps a TransactionRecord onto the table's columns under a given id. The property-to-column
     * pairing matches what cursorToTransaction reads back, so the two must change together.
     * Example: amount goes into money and comes back through the cost alias.
     */
    fun TransactionRecord.toContentValues(transactionId: Long): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("transactionPOID", transactionId)
        // The record's balance property is stored in createdTime, and cursorToTransaction reads
        // createdTime back into balance, so the value round-trips.
        contentValues.put("createdTime", balance)
        contentValues.put("modifiedTime", modifyTime)
        contentValues.put("tradeTime", tradeTime)
        contentValues.put("memo", memo)
        contentValues.put("notes", remarks)
        // cardType becomes the type column that every type filter and sum in this object reads.
        // ledgerId becomes accountPOID, which the account filters use.
        contentValues.put("type", cardType)
        contentValues.put("targetAccountName", extra)
        contentValues.put("postDate", syncTime)
        contentValues.put("sourceType", status)
        contentValues.put("accountPOID", ledgerId)
        // sourceId is written as categoryPOID. On reading, that column comes back through the
        // category join as the Category's id, not as sourceId.
        contentValues.put("categoryPOID", sourceId)
        contentValues.put("money", amount)
        contentValues.put("balance", limit)
        contentValues.put("editCategory", currency)
        // New rows are always marked as freshly imported; resetFreshImported clears the flag.
        contentValues.put("freshImported", 1)
        contentValues.put("importHistorySourceKey", location)
        contentValues.put("paymentMode", icon)
        contentValues.put("productName", color)
        contentValues.put("transStatus", colorHex)
        contentValues.put("serialNumber", groupName)
        contentValues.put("traderPOID", shortName)
        // tag is stored in repayChannelDes, which cursorToTransaction reads back into tag.
        contentValues.put("repayChannelDes", tag)
        contentValues.put("clientId", cardId)
        // cardId and updateTime become clientId and monthId, the columns that the clientId delete
        // and the month queries filter on.
        contentValues.put("monthId", updateTime)
        return contentValues
    }


    /**
     * Updates only modifiedTime, editCategory, categoryPOID and notes of the row whose id matches
     * the record. All other columns keep their stored values.
     */
    fun updateTransaction(transaction: TransactionRecord): Int {
        val contentValues = ContentValues()
        contentValues.put("modifiedTime", transaction.modifyTime)
        contentValues.put("editCategory", transaction.currency)
        contentValues.put("categoryPOID", transaction.sourceId)
        contentValues.put("notes", transaction.remarks)
        val effectCount = update("t_mycard_transaction",
                contentValues,
                "transactionPOID = ?",
                arrayOf(transaction.transactionId.toString()))

        val failureCode = -1
        // Returns -1 when no row matched the id, otherwise TransactionService.defaultState.
        // Callers get one of these two values, not a row count.
        return if (effectCount <= 0) failureCode else TransactionService.defaultState
    }


    /**
     * Loads one transaction by id with the shared template and returns null when no row has that
     * id.
     */
    fun getTransactionById(transactionId: Long): TransactionRecord? {
        // This select is the template repeated in the list queries. Its aliases (id, cost,
        // accountId, cardAccountId, categoryId and the rest) are exactly the names
        // cursorToTransaction reads. Every join is a left join, so a transaction with no account,
        // card or category still appears, with nulls in those columns. The first-level category is
        // joined only when the account's currencyType is 'CNY'; otherwise its id and name are
        // null.
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where trans.transactionPOID = ?"
        // The id is bound rather than inlined.
        val selectionArgs = arrayOf(transactionId.toString())
        return queryOneTransaction(sql,  selectionArgs)
    }


    /**
     * Counts rows of all accounts and types whose raw tradeTime lies in the inclusive range. The
     * bounds are bound as text and not passed through toStartMillis.
     */
    fun countTransactionsInPeriod(beginTime: Long, endTime: Long): Int {
        val sql = "select count(1) as num from t_mycard_transaction as trans where trans.tradeTime >= ? and trans.tradeTime <= ?"
        val selectionArgs = arrayOf(beginTime.toString(), endTime.toString())
        val columnName = "num"
        return super.queryInt(sql, selectionArgs, columnName)
    }


    /**
     * Returns the total of types 0 and 3 minus the total of types 1 and 2. It covers accounts in
     * groups '14' or '38' that are not hidden and whose bank card is not status 1, within the
     * inclusive tradeTime range. Example: types 0 and 3 summing to 500 and types 1 and 2 summing
     * to 200 yield 300.
     */
    fun sumDebtBalance(beginTime: Long, endTime: Long): BigDecimal {
        val periodBeginTime = beginTime.toStartMillis()
        val periodEndTime = endTime.toStartMillis()
        // The same filter text goes into both subqueries, so they cover identical rows. The card
        // status test sits in WHERE rather than in the LEFT JOIN. An account without a t_bank_card
        // row therefore has a null cardStatus, the != test is not true, and its transactions are
        // left out.
        var where = "AND (t_account.accountGroupPOID='14' OR t_account.accountGroupPOID='38') "
        where += "AND t_account.hidden != 1 "
        where += "AND t_bank_card.cardStatus != 1 "
        where += "AND t_mycard_transaction.tradeTime >=" + periodBeginTime + " "
        where += "AND t_mycard_transaction.tradeTime <=" + periodEndTime
        // COALESCE turns an empty sum into 0, so a side with no rows contributes nothing instead
        // of making the whole difference null.
        var sql = "SELECT (SELECT COALESCE(SUM(t_mycard_transaction.money), 0) FROM t_mycard_transaction  "
        sql += "INNER JOIN t_account ON (t_mycard_transaction.accountPOID = t_account.accountPOID) "
        sql += "LEFT JOIN t_bank_card ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)"
        sql += "WHERE (t_mycard_transaction.type='0' OR  t_mycard_transaction.type='3') " + where + " ) "
        sql += " - (SELECT COALESCE(SUM(t_mycard_transaction.money), 0) FROM t_mycard_transaction "
        sql += "INNER JOIN t_account ON (t_mycard_transaction.accountPOID = t_account.accountPOID) "
        sql += "LEFT JOIN t_bank_card ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)"
        sql += "WHERE (t_mycard_transaction.type='1' OR  t_mycard_transaction.type='2') $where"
        sql += " ) AS sumDebt"
        val defaultValue = BigDecimal.ZERO

        val value: BigDecimal
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql, null)
            // The outer select has no FROM clause and yields exactly one row, so moving to the
            // first row is enough.
            cursor.moveToFirst()
            value = getDecimalColumn("sumDebt", cursor)
        } finally {
            closeCursor(cursor)
        }

        return value
    }


    /**
     * Mirror of sumDebtBalance with the sides swapped and other groups: types 1 and 2 minus types
     * 0 and 3, for account groups '4', '5' or '9'. It uses the same hidden, card status and
     * inclusive tradeTime filters. Example: types 1 and 2 totalling 800 and types 0 and 3
     * totalling 300 give 500.
     */
    fun sumNetBalance(beginTime: Long, endTime: Long): BigDecimal {
        val periodBeginTime = beginTime.toStartMillis()
        val periodEndTime = endTime.toStartMillis()
        // As in sumDebtBalance, accounts without a bank card row fail the cardStatus test and are
        // excluded.
        var where = "AND (t_account.accountGroupPOID='4' OR t_account.accountGroupPOID='5' OR t_account.accountGroupPOID='9') "
        where += "AND t_account.hidden != 1 "
        where += "AND t_bank_card.cardStatus != 1 "
        where += "AND t_mycard_transaction.tradeTime >=" + periodBeginTime + " "
        where += "AND t_mycard_transaction.tradeTime <=" + periodEndTime
        var sql = "SELECT (SELECT COALESCE(SUM(t_mycard_transaction.money), 0) FROM t_mycard_transaction "
        sql += "INNER JOIN t_account ON (t_mycard_transaction.accountPOID = t_account.accountPOID) "
        sql += "LEFT JOIN t_bank_card ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)"
        sql += "WHERE (t_mycard_transaction.type='1' OR  t_mycard_transaction.type='2') "
        sql += where + " ) "
        sql += " - (SELECT COALESCE(SUM(t_mycard_transaction.money), 0) FROM t_mycard_transaction  "
        sql += "INNER JOIN t_account ON (t_mycard_transaction.accountPOID = t_account.accountPOID) "
        sql += "LEFT JOIN t_bank_card ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)"
        sql += "WHERE (t_mycard_transaction.type='0' OR  t_mycard_transaction.type='3') " + where
        sql += " ) AS sumBalance"
        val defaultValue = BigDecimal.ZERO
        val value: BigDecimal
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql, null)
            cursor.moveToFirst()
            value = getDecimalColumn("sumBalance", cursor)
        } finally {
            closeCursor(cursor)
        }

        return value
    }


    /**
     * Sums type 0 over all time for the accounts; MIN_ROW_ID as both bounds removes the date
     * filter. An empty array returns zero without a query.
     */
    fun sumAmountByAccountIds(accountIdArray: LongArray): BigDecimal {
        if (isArrayEmpty(accountIdArray)) {
            return BigDecimal.ZERO
        }
        return sumAmountByType(
                0,
                accountIdArray, MIN_ROW_ID, MIN_ROW_ID
        )
    }


    /**
     * Sums over the period using a type derived from the first account's group. AccountDao
     * supplies the group id, and TransactionRecord.getBalanceChangeType maps it to a type.
     */
    fun sumAmountByAccountIdsInPeriod(
        accountIdArray: LongArray,
        beginTime: Long,
        endTime: Long
    ): BigDecimal {
        if (isArrayEmpty(accountIdArray)) {
            return BigDecimal.ZERO
        }
        // Only accountIdArray[0] decides the type. Every other account is summed under that same
        // type, whatever its own group.
        val accountGroupType = TransactionRecord.getBalanceChangeType(AccountDao.getInstance().getAccountGroupId(accountIdArray[0]))
        return sumAmountByType(accountGroupType, accountIdArray, beginTime, endTime)
    }


    /**
     * Sums rows of type 1 in the period. Unlike the two methods above, there is no empty check
     * here, and buildPeriodWhereClause drops the account filter for an empty array, so an empty
     * array sums type 1 across every account.
     */
    fun sumIncomeByAccountIds(
        accountIdArray: LongArray,
        beginTime: Long,
        endTime: Long
    ): BigDecimal {
        return sumAmountByType(
                1,
                accountIdArray,
                beginTime, endTime
        )
    }


    /**
     * Same as sumIncomeByAccountIds but with type 0, including the empty-array case that sums over
     * all accounts.
     */
    fun sumExpenseByAccountIds(
        accountIdArray: LongArray,
        beginTime: Long,
        endTime: Long
    ): BigDecimal {
        return sumAmountByType(
                0,
                accountIdArray,
                beginTime, endTime
        )
    }


    /**
     * Runs one SUM over trans.money, filtered by buildPeriodWhereClause plus extraWhere, and
     * returns it as a BigDecimal. Returns zero when the cursor has no row.
     */
    fun sumAmountByType(
        cardType: Int,
        accountIds: LongArray?,
        beginTime: Long,
        endTime: Long,
        extraWhere: String = ""
    ): BigDecimal {
        var amount = BigDecimal.ZERO
        // extraWhere is appended after the built clause with one space, so non-empty text must
        // start with a connective such as and. The empty default leaves the query unchanged.
        var where = buildPeriodWhereClause(cardType, accountIds, beginTime, endTime)
        where = "$where $extraWhere"
        // The currency test sits in the LEFT JOIN condition, so it only decides whether account
        // columns are attached. It does not filter which transactions are summed.
        val sql =
            " select sum(trans.money) as amount " +
                " from" +
                " t_mycard_transaction as trans" +
                "    left join" +
                " t_account as account on trans.accountPOID = account.accountPOID AND account.currencyType = " + quote(
                "CNY"
            ) +
            where
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql, null)
            // amount keeps its zero default only when the cursor has no row. Otherwise the value
            // is whatever getDecimalColumn returns for the sum.
            if (cursor.moveToNext()) {
                val columnName = "amount"
                amount = getDecimalColumn(columnName, cursor)
            }
        } finally {
            closeCursor(cursor)
        }
        return amount
    }


    /**
     * Lists a secondary card's transactions for one monthId. It keeps rows whose cardAccountId
     * (the parent account from the template's join) equals the given id and whose type is in the
     * fixed set. Results are ordered newest tradeTime first, with ties broken by ascending type.
     */
    fun listSecondaryCardTransactionsByMonth(
        secondaryCardAccountId: Long,
        month: Int
    ): List<TransactionRecord> {
        // month and the account id are inlined as numbers, which is why no selection args are
        // passed. Type 1 is absent from this set, while the master and normal card lists include
        // it.
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                "where trans.monthId = $month and cardAccountId = $secondaryCardAccountId" +
                " and  trans.type in" +
                "    (0,3,4,11,8,9,10   )" +
                "  order by trans.tradeTime desc,trans.type asc"

        val tag = "listTransactionBySecondaryCardAccountIdAndMonthIdForMonthlyBill"

        // The tag is used only in the log line written by queryTransactionList.
        return queryTransactionList(sql, null, tag)

    }


    /**
     * Same as the month variant, but bounded by postDate, inclusive on both ends after
     * toStartMillis, with all three values bound through placeholders.
     */
    fun listSecondaryCardTransactionsByPostDate(
        secondaryCardAccountId: Long,
        beginTime: Long,
        endTime: Long
    ): List<TransactionRecord> {
        val periodBeginTime = beginTime.toStartMillis()
        val periodEndTime = endTime.toStartMillis()
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                "  where trans.postDate >= ? " +
                " and trans.postDate <= ? and cardAccountId = ?" +
                "  and" +
                "   trans.type in" +
                "    (0,3,4,11,8,9,10   )" +
                "  order by trans.tradeTime desc,trans.type asc"
        // The order of these arguments must match the three placeholders: begin, end, then the
        // card account id.
        val selectionArgs = arrayOf(
            periodBeginTime.toString(),
            periodEndTime.toString(),
            secondaryCardAccountId.toString()
        )
        val tag = "listTransactionBySecondaryCardAccountIdForMonthlyBill"

        return queryTransactionList(sql, selectionArgs, tag)
    }


    /**
     * Builds the master card's monthly list as a UNION of two branches. One branch holds the
     * card's own rows of the listed types for the month; the other holds type 1 rows of the same
     * month from the other cards AccountDao returns for the group. The outer select re-projects
     * the union and sorts by tradeTime descending, then type ascending.
     */
    fun listMonthlyMasterCardTransactionsByMonth(
        masterCardAccountId: Long,
        month: Int
    ): List<TransactionRecord> {
        // also take the type 1 transactions of the other cards linked to this card account
        val accountDaoInstance = AccountDao.getInstance()
        // Each returned card contributes its accountId, which the union branch compares against
        // cardAccountId, the parent-account alias.
        val otherCards = accountDaoInstance.listOtherCardsInGroup(masterCardAccountId)
        val otherAccountIds = mutableListOf<Long>()
        otherCards.forEach {
            otherAccountIds.add(it.accountId)
        }
        val sql2BufferString = StringBuilder()
        // With no other cards, the union branch is omitted and the outer select wraps only the
        // master card's query.
        if (otherAccountIds.size > 0) {
            sql2BufferString.append(" union ")
            val otherCardsSQL = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'"
            sql2BufferString.append(otherCardsSQL)
            // The union branch keeps only type 1 rows of the same monthId. The branch text ends
            // right after the joins, so this filter supplies its own where.
            var whereFilter = "where trans.type = 1 and trans.monthId = $month"
            whereFilter =
                whereFilter + " and  cardAccountId in ${toLongInClause(otherAccountIds)}"
            sql2BufferString.append(whereFilter)
        }

        val whereFilter01 =
            " where" +
                " trans.monthId = $month"
        // Both branches use the same template, so their column counts and order line up as UNION
        // requires. UNION also drops rows that are identical across the branches, so a row
        // returned by both appears once.
        val sSQl =
            " select " +
                "   id, " +
                "   tradeTime, " +
                "   createdTime, " +
                "   modifiedTime, " +
                "  memo, " +
                "  notes, " +
                "  type, " +
                "  targetAccountName, " +
                "  balance, " +
                "  editCategory, " +
                "  transExImportHistorySourceKey , " +
                "  freshImported, " +
                "  postDate, " +
                "   accountId, " +
                "  bankName, " +
                "    last4CardNum, " +
                "    cardAccountId, " +
                "    cost, " +
                "   currencyType, " +
                "  categoryId, " +
                "  categoryName, " +
                "  _tempIconName, " +
                "  fetchCategoryId, " +
                "  effective, " +
                "  firstLevelCategoryId, " +
                "  firstLevelCategoryName, " +
                "  paymentMode, " +
                "  productName, " +
                "  transStatus, " +
                "  serialNumber, " +
                "  traderPOID, " +
                "  repayChannelDes, " +
                "  clientId, " +
                "  sourceType, " +
                "  monthId " +
                " from (" +
                " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                whereFilter01 +
                " and  cardAccountId = " + masterCardAccountId +
                " and" +
                "   trans.type in" +
                "    (0,1,3,4,11,8,9,10   )" +
                sql2BufferString +
                "      ) as trans " +
                " order by trans.tradeTime desc,trans.type asc"

        // The mark is passed only to the log line in queryTransactionList.
        val preciseMark = "listTransactionByMasterCardAccountIdAndMonthIdForMonthlyBill"

        return queryTransactionList(sSQl, null, preciseMark)
    }


    /**
     * Period form of listMonthlyMasterCardTransactionsByMonth: postDate replaces monthId in both
     * branches, and the bounds go through toStartMillis first.
     */
    fun listMonthlyMasterCardTransactionsByPeriod(
        masterCardAccountId: Long,
        beginTime: Long,
        endTime: Long
    ): List<TransactionRecord> {
        val periodBeginTime = beginTime.toStartMillis()
        val periodEndTime = endTime.toStartMillis()

        // also take the type 1 transactions of the other cards linked to this card account
        val accountDaoInstance = AccountDao.getInstance()
        val otherCards = accountDaoInstance.listOtherCardsInGroup(masterCardAccountId)
        val otherAccountIds = mutableListOf<Long>()
        otherCards.forEach {
            otherAccountIds.add(it.accountId)
        }
        val sql2BufferString = StringBuilder()
        if (otherAccountIds.size > 0) {
            sql2BufferString.append(" union ")
            val otherCardsSQL = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'"
            sql2BufferString.append(otherCardsSQL)
            // In the union branch the bounds are inlined as numbers, while the first branch below
            // binds them. Only three placeholders exist, however many other cards there are.
            var whereFilter = " where trans.type = 1 and trans.postDate >= $periodBeginTime and trans.postDate <=  $periodEndTime"
            whereFilter =
                whereFilter + " and  cardAccountId in ${toLongInClause(otherAccountIds)}"
            sql2BufferString.append(whereFilter)
        }

        // These three placeholders come before the union branch in the final text, so the
        // selection args line up with them in order.
        val whereFilter =
            " where" +
                " trans.postDate >= ?" +
                " and trans.postDate <= ?" +
                " and  cardAccountId = ?"
        val sql =
            " select " +
                "   id, " +
                "   tradeTime, " +
                "   createdTime, " +
                "   modifiedTime, " +
                "  memo, " +
                "  notes, " +
                "  type, " +
                "  targetAccountName, " +
                "  balance, " +
                "  editCategory, " +
                "  transExImportHistorySourceKey , " +
                "  freshImported, " +
                "  postDate, " +
                "   accountId, " +
                "  bankName, " +
                "    last4CardNum, " +
                "    cardAccountId, " +
                "    cost, " +
                "   currencyType, " +
                "  categoryId, " +
                "  categoryName, " +
                "  _tempIconName, " +
                "  fetchCategoryId, " +
                "  effective, " +
                "  firstLevelCategoryId, " +
                "  firstLevelCategoryName, " +
                "  paymentMode, " +
                "  productName, " +
                "  transStatus, " +
                "  serialNumber, " +
                "  traderPOID, " +
                "  repayChannelDes, " +
                "  clientId, " +
                "  sourceType, " +
                "  monthId " +
                " from (" +
                " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                whereFilter +
                " and" +
                "   trans.type in" +
                "    (0,1,3,4,11,8,9,10   )" +
                sql2BufferString +
                "      ) as trans " +
                " order by trans.tradeTime desc,trans.type asc"
        // Begin, end, then the master card account id, matching the placeholder order above.
        val selectionArgs =
            arrayOf(
                periodBeginTime.toString(),
                periodEndTime.toString(),
                masterCardAccountId.toString()
            )
        val tag = "listTransactionByMasterCardAccountIdForMonthlyBill"
        return queryTransactionList(sql, selectionArgs, tag)
    }


    /**
     * Lists one ordinary card's transactions for a monthId, including type 1, by comparing
     * cardAccountId (the parent account from the join) with the given id. Values are inlined, and
     * results are ordered newest tradeTime first.
     */
    fun listMonthlyNormalCardTransactions(
        normalCardAccountId: Long,
        month: Int
    ): List<TransactionRecord> {
        val sql =
            " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where cardAccountId = $normalCardAccountId and trans.monthId = $month" +
                " and " +
                " trans.type in" +
                "    (0,1,3,4,11,8,9,10   )" +
                "  order by trans.tradeTime desc,trans.type asc"
        val preciseMark =
            "listTransactionByNormalCardAccountIdAndMonthIdForMonthlyBill"

        return queryTransactionList(sql, null, preciseMark)
    }


    /**
     * Postdate-bounded counterpart of listMonthlyNormalCardTransactions. The bounds are inclusive
     * after toStartMillis, and the card id is bound as the third argument.
     */
    fun listNormalCardTransactionsByPeriod(
        normalCardAccountId: Long,
        beginTime: Long,
        endTime: Long
    ): List<TransactionRecord> {
        val periodBeginTime = beginTime.toStartMillis()
        val periodEndTime = endTime.toStartMillis()
        val sql =
            " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where trans.postDate >= ? and trans.postDate <= ? and cardAccountId = ?" +
                " and" +
                "   trans.type in" +
                "    (0,1,3,4,11,8,9,10   )" +
                "  order by trans.tradeTime desc,trans.type asc"

        val selectionArgs =
            arrayOf(
                periodBeginTime.toString(),
                periodEndTime.toString(),
                normalCardAccountId.toString()
            )
        val tag = "listTransactionByNormalCardAccountIdForMonthlyBill"
        return queryTransactionList(sql, selectionArgs, tag)
    }


    /**
     * Lists every transaction of the given accounts for one monthId, of all types. The filter is
     * on the transaction's own accountPOID, not on the parent card account. Null or empty input
     * returns an empty list without a query.
     */
    fun listDailyBillTransactionsByMonth(accountIds: LongArray?, month: Int): List<TransactionRecord> {
        if (isArrayEmpty(accountIds)) {
            return mutableListOf()
        }
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where trans.accountPOID in ${toLongArrayClause(accountIds)} and trans.monthId = $month" +
                "  order by trans.tradeTime desc,trans.type asc"
        val preciseMark = "listTransactionByAccountIdArrayAndMonthIdForDailyBill"
        return queryTransactionList(sql, null, preciseMark)
    }


    /**
     * Same as the month variant, with an inclusive postDate range after toStartMillis in place of
     * monthId. The bounds are inlined, so no selection args are passed.
     */
    fun listDailyBillTransactionsByPeriod(
        accountIds: LongArray?,
        beginTime: Long,
        endTime: Long
    ): List<TransactionRecord> {
        if (isArrayEmpty(accountIds)) {
            return mutableListOf()
        }
        val periodBeginTime = beginTime.toStartMillis()
        val periodEndTime = endTime.toStartMillis()
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where trans.accountPOID in${toLongArrayClause(accountIds)}" +
                " and trans.postDate >= $periodBeginTime" +
                " and trans.postDate <= $periodEndTime" +
                "  order by trans.tradeTime desc,trans.type asc"
        val preciseMark = "listTransactionByAccountIdArrayForDailyBill"
        return queryTransactionList(sql, null, preciseMark)
    }


    /**
     * Returns the transaction with the smallest tradeTime among the accounts' rows whose
     * sourceType is 2, 3, 4 or 5. Returns null when there is none or when the array is null or
     * empty. Rows with other sourceTypes are ignored even if they are older.
     */
    fun getEarliestCardTransaction(accountIds: LongArray?): TransactionRecord? {
        if (isArrayEmpty(accountIds)) {
            return null
        }
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where " +
                " trans.accountPOID in ${toLongArrayClause(accountIds)}" +
                " and (trans.sourceType = 4 or trans.sourceType = 5 or trans.sourceType = 2 or trans.sourceType = 3) " +
                " order by trans.tradeTime asc limit 1"

        return queryOneTransaction(sql, null)
    }


    /**
     * Lists all transactions carrying the given import key, which is bound. No ordering is given,
     * so the rows come back in whatever order the database returns them.
     */
    fun listTransactionsByImportKey(importHistorySourceKey: String): List<TransactionRecord> {
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where trans.importHistorySourceKey = ? "
        val selectionArgs = arrayOf(importHistorySourceKey)
        val preciseMark = ""

        return queryTransactionList(sql, selectionArgs, preciseMark)

    }


    /**
     * Loads full transactions for the accounts, optionally limited to a tradeTime range, newest
     * first. It backs the per-row deletes above, which pass MIN_ROW_ID to skip the range.
     */
    fun listTransactionsByAccountIds(
        accountIds: LongArray?,
        beginTime: Long,
        endTime: Long
    ): List<TransactionRecord> {
        if (isArrayEmpty(accountIds)) {
            return mutableListOf()
        }
        var timeCondition = ""
        // Either bound equal to MIN_ROW_ID turns the range off. Otherwise both bounds go through
        // toStartMillis and the range is logged in readable form.
        if (beginTime != MIN_ROW_ID && endTime != MIN_ROW_ID) {
            val beginTime_ = beginTime.toStartMillis()
            val endTime_ = endTime.toStartMillis()
            TLogWrapper.logTagged(
                "AbstractTransactionDao",
                "listAllCardTransactionByAccountIdArray,"
                    + "beginTime=${DateUtils.formatDateTimeMillis(beginTime_)}"
                    + ",endTime=${DateUtils.formatDateTimeMillis(endTime_)}"
            )
            // The fragment starts with and, so it can follow the closing parenthesis of the
            // account test. When it is empty, the where clause ends after that test.
            timeCondition = "and trans.tradeTime >= $beginTime_ and trans.tradeTime <= $endTime_"
        }
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where (trans.accountPOID in${toLongArrayClause(accountIds)}" +
                " or trans.accountPOID in${toLongArrayClause(accountIds)}) $timeCondition" +
                "  order by trans.tradeTime desc,trans.type asc"
        val tag = "listAllCardTransactionByAccountIdArray"
        return queryTransactionList(sql, null, tag)
    }


    /**
     * Returns the smallest tradeTime among the accounts' rows, or 0 for a null or empty array.
     * When the accounts have no rows, the result is whatever queryLong returns for an empty
     * cursor.
     */
    fun getEarliestTradeTime(accountIds: LongArray?): Long {
        if (isArrayEmpty(accountIds)) {
            return 0
        }
        val sql = "SELECT tradeTime FROM t_mycard_transaction WHERE accountPOID IN " +
                "${toLongArrayClause(accountIds)} ORDER BY tradeTime ASC LIMIT 1"
        val columnName = "tradeTime"
        return queryLong(sql, null, columnName)
    }


    /**
     * Returns the earliest transaction across all accounts whose tradeTime is at or after time
     * passed through toStartMillis, or null when there is none.
     */
    fun getFirstTransactionSince(time: Long): TransactionRecord? {
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                " where trans.tradeTime >= " + time.toStartMillis() +
                " order by trans.tradeTime asc limit 1"
        return queryOneTransaction(sql, null)
    }


    /**
     * Returns the transaction with the smallest tradeTime in the whole table, or null when the
     * table is empty.
     */
    fun getEarliestTransaction(): TransactionRecord? {
        val sql = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'" +
                "   order by trans.tradeTime asc limit 1"
        return queryOneTransaction(sql, null)
    }


    /**
     * Runs the query and converts only the first row with cursorToTransaction. Further rows are
     * ignored, and no row yields null. The cursor is closed even if conversion throws.
     */
    fun queryOneTransaction(sql: String, selectionArgs: Array<String>?): TransactionRecord? {
        var transaction: TransactionRecord? = null
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql, selectionArgs)
            if (cursor.moveToNext()) {
                transaction = cursor.cursorToTransaction()
            }
        } finally {
            closeCursor(cursor)
        }

        return transaction
    }


    /**
     * Returns the balance of the latest row of the accounts within the inclusive tradeTime range.
     * Rows sharing a tradeTime are ordered by transactionPOID descending, so of two rows at the
     * same time with ids 41 and 42, the balance of 42 is returned.
     */
    fun getLatestBalance(accountIds: LongArray, beginTime: Long, endTime: Long): Double {
        val sql1 =
            "select balance from t_mycard_transaction as trans where " +
                "(accountPOID in ${toLongArrayClause(accountIds)}"
        val sql2 =
            ") and trans.tradeTime >= ? and trans.tradeTime <= ?" +
                " order by trans.tradeTime desc,trans.transactionPOID desc limit 1"
        // The parenthesis opened in sql1 closes at the start of sql2, so the two pieces only work
        // as a pair.
        val sql = sql1 + sql2
        val selectionArgs = arrayOf(beginTime.toString(), endTime.toString())
        val columnName = "balance"

        return super.queryDouble(sql, selectionArgs, columnName)
    }


    /**
     * Counts type 0 rows of the accounts within the inclusive tradeTime range. The type and both
     * bounds are bound; only the account list is inlined.
     */
    fun countNormalTransactions(accountIds: LongArray, beginTime: Long, endTime: Long): Int {
        val sql1 =
            "select count(1) as num from t_mycard_transaction as trans where accountPOID in" +
                " ${toLongArrayClause(accountIds)}"
        val sql2 =
            " and trans.type = ? and trans.tradeTime >= ? and trans.tradeTime <= ? "
        val sql = sql1 + sql2
        val selectionArgs = arrayOf("0", beginTime.toString(), endTime.toString())
        val columnName = "num"

        return super.queryInt(sql, selectionArgs, columnName)
    }


    /**
     * Returns the maximum of the named column among rows with the import key. columnName is placed
     * into the SQL text as both the expression and its alias, so it must be a real column name;
     * only the key is bound.
     */
    fun getMaxColumnByImportKey(importHistoryKey: String, columnName: String): Long {
        val sql = "SELECT max($columnName) AS $columnName FROM t_mycard_transaction WHERE importHistorySourceKey = ?"
        val selectionArgs = arrayOf(importHistoryKey)

        return queryLong(sql, selectionArgs, columnName)

    }


    /**
     * Finds ids of stored rows that equal any given record on type, money, tradeTime and
     * accountPOID. It queries the conditions in groups and returns the ids from every group, each
     * group ordered by modifiedTime. A stored row matching records in two groups is returned once
     * per group. A null element throws at the !!.
     */
    fun findTransactionIdsMatching(transactions: List<TransactionRecord?>): MutableList<Long> {

        val transactionIds = mutableListOf<Long>()
        val whereSql = StringBuilder()
        // An empty list returns an empty result before any query.
        if (CollectionUtils2.isCollectionEmpty(transactions)) {
            return transactionIds
        }

        val orderBy = " ORDER BY modifiedTime"
        val listSize = transactions.size
        // the conditions are queried in batches of 400
        var batch = 1
        // Each record adds one parenthesised AND group, and groups are joined by OR except after
        // the last record and at a batch boundary. Example: three records produce "(…) OR (…) OR
        // (…)", which is queried once after the loop.
        for (index in 1..listSize) {
            val transaction = transactions[index - 1]
            // Values are appended as text, so money is written in its Kotlin string form and must
            // compare equal to the stored value for a match.
            whereSql.append("(")
                .append("type").append(" = ").append(transaction!!.cardType)
                .append(" AND ")
                .append("money").append(" = ").append(transaction.amount)
                .append(" AND ")
                .append("tradeTime").append(" = ").append(transaction.tradeTime)
                .append(" AND ")
                .append("accountPOID").append(" = ").append(transaction.ledgerId)
                .append(")")

            // Every 400th record flushes the accumulated OR chain. Example: with 401 records, one
            // query runs at index 400 and another after the loop, holding only record 401.
            if (index == batch * 400) {
                batch++
                val grabCommandList = queryIds("t_mycard_transaction", "transactionPOID",
                    whereSql.toString(), orderBy)
                transactionIds.addAll(grabCommandList)

                // Clearing the builder starts the next batch with no leading OR, since no
                // separator is added at a boundary.
                whereSql.delete(0, whereSql.length)
            } else if (index != listSize) {
                whereSql.append(" OR ")
            }
        }

        // Runs the remaining batch. When the size is an exact multiple of 400, the builder is
        // empty here and queryIds is called with empty where text.
        val grabCommandList = queryIds("t_mycard_transaction", "transactionPOID",
            whereSql.toString(), orderBy)
        transactionIds.addAll(grabCommandList)
        return transactionIds
    }


    /**
     * Returns, using the shared template, the transactions whose tradeTime equals the latest
     * tradeTime of some card account. The match is on the time value alone: a row from any account
     * is included when its tradeTime equals any card's maximum, and equal maxima return several
     * rows.
     */
    fun listLatestTransactionPerCard(): List<TransactionRecord> {
        val sql1 = " select " +
                "   trans.transactionPOID as id, " +
                "   trans.tradeTime as tradeTime, " +
                "   trans.createdTime as createdTime, " +
                "   trans.modifiedTime as modifiedTime, " +
                "  trans.memo as memo, " +
                "  trans.notes as notes, " +
                "  trans.sourceType as sourceType, " +
                "  trans.type as type, " +
                "  trans.targetAccountName as targetAccountName, " +
                "  trans.balance as balance, " +
                "  trans.sourceType as sourceType, " +
                "  trans.editCategory as editCategory, " +
                "  trans.importHistorySourceKey as transExImportHistorySourceKey, " +
                "  trans.freshImported as freshImported, " +
                "  trans.importHistorySourceKey as importHistorySourceKey, " +
                "  trans.postDate as postDate, " +
                "  trans.repayChannelDes as repayChannelDes, " +
                "  account.accountPOID as accountId, " +
                "  accountBankCard.bankName as bankName, " +
                "  accountBankCard.lastDigitsOfCardNumber as last4CardNum, " +
                "  cardAccount.accountPOID as cardAccountId, " +
                "  trans.money as cost, " +
                "   account.currencyType as currencyType, " +
                "  category.categoryPOID as categoryId, " +
                "  category.name as categoryName, " +
                "  category._tempIconName as _tempIconName, " +
                "  category.fetchCategoryId as fetchCategoryId, " +
                "  category.effective as effective, " +
                "  firstLevelCategory.categoryPOID as firstLevelCategoryId, " +
                "  firstLevelCategory.name as firstLevelCategoryName, " +
                "  trans.paymentMode as paymentMode, " +
                "  trans.productName as productName, " +
                "  trans.transStatus as transStatus, " +
                "  trans.serialNumber as serialNumber, " +
                "  trans.traderPOID as traderPOID, " +
                "  trans.clientId as clientId, " +
                "  trans.monthId as monthId" +
                " from t_mycard_transaction as trans " +
                "   left join " +
                "   t_account  as account on trans.accountPOID = account.accountPOID " +
                "  left join " +
                "   t_bank_card  as accountBankCard  on account.accountPOID = accountBankCard.accountId " +
                "  left join " +
                "   t_account as cardAccount  on account.parent = cardAccount.accountPOID " +
                "  left join " +
                "   t_category as category " +
                "  on category.categoryPOID = trans.categoryPOID " +
                "  left join t_category as firstLevelCategory " +
                " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) and account.currencyType = 'CNY'"
        // The inner joins keep only accounts that have a parent card account, and the subquery
        // yields one maximum tradeTime per parent.
        val sql2 = "\t where  trans.tradeTime in " +
                "\t\t( " +
                "\t\tselect max(tradeTime) as maxTradeTime " +
                "\t\t from t_mycard_transaction as trans " +
                "\t\t inner join  t_account as account " +
                "\t\t  on account.accountPOID = trans.accountPOID" +
                "\t\t inner join  t_account as cardAccount  " +
                "\t\t       on account.parent = cardAccount.accountPOID  " +
                "\t\t group by cardAccount.accountPOID  " +
                "\t\t ) "
        val sql = sql1 + sql2

        return queryTransactionList(sql, null, "listTheLeasterTransactionGroupByCardAccountId")
    }


    /**
     * Logs the tag, converts every cursor row in order with cursorToTransaction, and returns a new
     * mutable list. The cursor is closed even when conversion throws, and the exception then
     * propagates.
     */
    fun queryTransactionList(sql: String,
                             selectionArgs: Array<String>?,
                             tag: String)
            : MutableList<TransactionRecord> {

        TLogWrapper.logTagged("AbstractTransactionDao", tag)
        val transactions = mutableListOf<TransactionRecord>()

        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql, selectionArgs)
            while (cursor.moveToNext()) {
                transactions.add( cursor.cursorToTransaction() )
            }
        } finally {
            closeCursor(cursor)
        }

        return transactions
    }


    /**
     * Decodes one row produced by the shared template into a new TransactionRecord and its
     * Category. It reads columns by alias, so the query must contain id, cost, accountId,
     * cardAccountId, categoryId, _tempIconName and the rest of the template's names.
     */
    fun Cursor.cursorToTransaction(): TransactionRecord {
        val transaction = TransactionRecord()
        val transactionPOID = getLongColumn("id", this)
        // tradeTime is converted with toDateTime before being stored, while the other time columns
        // are kept as raw longs.
        val tradeTime = getLongColumn("tradeTime", this).toDateTime()
        val createdTime = getLongColumn("createdTime", this)
        val modifiedTime = getLongColumn("modifiedTime", this)
        val memo = getDecodedStringColumn("memo", this)
        val notes = getDecodedStringColumn("notes", this)
        val editCategory = getDecodedStringColumn("editCategory", this)
        val type = getIntColumn("type", this)
        val balance = getDoubleColumn("balance", this)
        val targetAccountName = getDecodedStringColumn("targetAccountName", this)


        // Only a stored value of 1 counts as true.
        val freshImported = getIntColumn("freshImported", this) == 1
        val postDate = getLongColumn("postDate", this)
        val accountId = getLongColumn("accountId", this)
        val bankName = getDecodedStringColumn("bankName", this)
        val last4CardNum = getDecodedStringColumn("last4CardNum", this)
        val cardAccountId = getLongColumn("cardAccountId", this)
        val cost = getDoubleColumn("cost", this)
        val currencyType = getDecodedStringColumn("currencyType", this)
        val categoryId = getLongColumn("categoryId", this)
        val categoryName = getDecodedStringColumn("categoryName", this)
        val categoryIconName = getDecodedStringColumn("_tempIconName", this)
        val firstLevelCategoryId = getLongColumn("firstLevelCategoryId", this)
        val firstLevelCategoryName = getDecodedStringColumn("firstLevelCategoryName", this)
        val fetchCategoryId = getLongColumn("fetchCategoryId", this)
        val effective = getIntColumn("effective", this)
        val paymentModeStr = getDecodedStringColumn("paymentMode", this)
        val productNameStr = getDecodedStringColumn("productName", this)
        val transStatusStr = getDecodedStringColumn("transStatus", this)
        val serialNumberStr = getDecodedStringColumn("serialNumber", this)
        val traderPOIDStr = getDecodedStringColumn("traderPOID", this)
        val repayChannelDesStr = getDecodedStringColumn("repayChannelDes", this)
        val clientIdLong = getLongColumn("clientId", this)
        val monthIdLong = getLongColumn("monthId", this)
        val sourceTypeInt = getIntColumn("sourceType", this)

        // The category fields come from the left-joined category rows. They hold whatever the
        // column readers return for null when the transaction has no category, or for the first
        // level when the account is not CNY.
        val category = Category()
        category.setCategoryId(categoryId)
        category.setName(categoryName)
        category.setIconName(categoryIconName)
        category.setFirstLevelCategoryId(firstLevelCategoryId)
        category.setFirstLevelCategoryName(firstLevelCategoryName)
        category.setFetchCategoryId(fetchCategoryId)
        category.setEffective(effective)

        transaction.transactionId = transactionPOID
        transaction.amount = cost
        // imageUrl carries the account's currencyType from the join.
        transaction.imageUrl = currencyType
        transaction.tradeTime = tradeTime
        // createdTime is read back into balance, the reverse of toContentValues, so the value
        // round-trips.
        transaction.balance = createdTime
        transaction.modifyTime = modifiedTime
        transaction.memo = memo
        transaction.remarks = notes
        transaction.currency = editCategory
        transaction.cardType = type
        // The balance column goes into limit, mirroring toContentValues, which writes limit into
        // balance.
        transaction.limit = balance
        transaction.extra = targetAccountName
        transaction.status = sourceTypeInt
        transaction.category = category

        transaction.ledgerId = accountId
        // lastModified carries the parent card account id from the join.
        transaction.lastModified = cardAccountId

        transaction.merchant = bankName
        transaction.subtitle = last4CardNum
        transaction.remarks = notes
        // deleted receives the freshImported flag from above. toContentValues does not write
        // deleted, so new rows get freshImported 1 whatever this property holds.
        transaction.deleted = freshImported
        transaction.syncTime = postDate
        transaction.icon = paymentModeStr
        transaction.color = productNameStr
        transaction.colorHex = transStatusStr
        transaction.groupName = serialNumberStr
        transaction.shortName = traderPOIDStr
        transaction.cardId = clientIdLong
        transaction.updateTime = monthIdLong
        transaction.tag = repayChannelDesStr

        return transaction
    }
}
