/*
 * Stores LoanDetail records in the t_loan_debt_order table, keyed by orderId, using BaseDao's
 * query and write helpers. putValues maps LoanDetail fields to columns for both insert and update,
 * and cursorToOrder maps a row back. The two mappings differ: accountId and sourceKey are written
 * but never read back. saveOrUpdate tries an update first and falls back to an insert, while
 * findByOrderId reads a single row through SELECT_ALL_SQL.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor

object LoanDebtOrderDao : BaseDao() {

    val COLUMNS = OrderFieldNames.getOrderFieldNames()

    /**
     * Built once, when the object is first used, from the column list that OrderFieldNames
     * returns; findByOrderId appends its WHERE clause to this string.
     */
    val SELECT_ALL_SQL = "SELECT $COLUMNS FROM t_loan_debt_order"


    /**
     * Returns only the first matching row, or null if none matches (or no id is given). The cursor
     * is closed even when mapping throws.
     */
    fun findByOrderId(orderId: String?): LoanDetail? {
        // A loan with no order id (LoanManager.toDisplayVo passes its remark) has no debt order.
        if (orderId == null) return null
        val sql = "$SELECT_ALL_SQL WHERE orderId = ?"
        var cursor: Cursor? = null
        try {
            cursor = rawQuery(sql, arrayOf<String?>(orderId))
            return if (cursor.moveToNext()) {
                cursorToOrder(cursor)
            } else null
        } finally {
            closeCursor(cursor)
        }
    }

    /**
     * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
     * first, as findByOrderId does with moveToNext. Each column is read by name into a LoanDetail
     * field, for example orderId into title, costMoney into score and currentPeriodDueDate into
     * timestamp.
     */
    fun cursorToOrder(cursor: Cursor): LoanDetail {
        val order = LoanDetail()

        order.title = getDecodedStringColumn("orderId", cursor)
        order.author = getDecodedStringColumn("costTime", cursor)
        order.ordinal = getIntColumn("installmentCount", cursor)
        order.score = getDoubleColumn("costMoney", cursor)
        order.subtitle = getDecodedStringColumn("payOffTime", cursor)
        order.rank = getIntColumn("repayStatus", cursor)
        order.level = getIntColumn("currentIndex", cursor)
        order.setDiscount(getDoubleColumn("loanAmount", cursor))
        order.ratio = getDoubleColumn("unPayAmount", cursor)
        order.category = getDecodedStringColumn("logoUrl", cursor)
        order.revision = getIntColumn("currentRepayPeriod", cursor)
        order.setProgress(getDoubleColumn("currentPeriodRepayAmount", cursor))
        order.timestamp = getLongColumn("currentPeriodDueDate", cursor)
        order.balance = getDoubleColumn("paidAmount", cursor)
        order.setIcon(getDecodedStringColumn("orderUrl", cursor))
        order.note = getDecodedStringColumn("activateProgress", cursor)
        order.summary = getDecodedStringColumn("withdrawUrl", cursor)
        order.link = getDecodedStringColumn("buttonStatusDesc", cursor)
        order.priority = getIntColumn("exceed", cursor)

        return order
    }

    /**
     * Deletes every row whose accountId matches and returns delete's result as a Long. It does not
     * count rows without removing them.
     */
    fun countByAccountId(id: String): Long {
        val selection = "accountId = ?"
        return delete("t_loan_debt_order", selection, arrayOf<String?>(id)).toLong()
    }


    fun insertOrder(data: LoanDetail): Long {
        val values = ContentValues()
        putValues(values, data)
        return insert("t_loan_debt_order", null, values)
    }

    fun updateOrder(data: LoanDetail): Long {
        val whereClause = "orderId = ?"
        // Rows are matched on the order's title field, because putValues stores title as orderId.
        val whereArgs = arrayOf<String>(data.title)
        val values = ContentValues()
        putValues(values, data)
        return update("t_loan_debt_order", values, whereClause, whereArgs).toLong()
    }

    fun saveOrUpdate(info: LoanDetail): Long {
        // Updating first overwrites an existing order in place rather than adding a second row.
        // When the update result is 0 or less, the order is inserted and insertOrder's result is
        // returned instead. The caller therefore gets update's count in one case and insert's
        // result in the other.
        val bid = updateOrder(info)
        if (bid <= 0) {
            return insertOrder(info)
        }
        return bid
    }

    fun putValues(values: ContentValues, po: LoanDetail) {
        values.put("orderId", po.title)
        // accountId comes from the order's session info rather than from a field of the order
        // itself; countByAccountId deletes rows by this column.
        values.put("accountId", po.sessionInfo.label)
        values.put("costTime", po.author)
        values.put("installmentCount", po.ordinal)
        values.put("costMoney", po.score)
        values.put("payOffTime", po.subtitle)
        values.put("repayStatus", po.rank)

        // sourceKey is stored from tag here, but cursorToOrder does not read it back.
        values.put("sourceKey", po.tag)
        values.put("loanAmount", po.discount)
        values.put("unPayAmount", po.ratio)
        values.put("logoUrl", po.category)
        values.put("currentIndex", po.level)
        values.put("currentRepayPeriod", po.revision)
        values.put("currentPeriodRepayAmount", po.progress)
        values.put("currentPeriodDueDate", po.timestamp)
        values.put("paidAmount", po.balance)
        values.put("orderUrl", po.icon)
        values.put("activateProgress", po.note)
        values.put("withdrawUrl", po.summary)
        values.put("buttonStatusDesc", po.link)
        values.put("exceed", po.priority)
    }
}
