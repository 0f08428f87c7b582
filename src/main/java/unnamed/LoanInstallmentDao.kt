/*
 * Reads and writes loan installment rows in t_loan_installment through the inherited BaseDao
 * helpers. Count and sum queries return single scalar values. listByAccount turns each cursor row
 * into an installment object with readInstallment. Saving is an upsert: saveInstallment tries
 * updateInstallment first and only falls back to insertInstallment when no row has the id. Both
 * write paths share putRepayFields, so the columns they store match the ones readInstallment reads
 * back.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import java.math.BigDecimal
import java.util.Date

object LoanInstallmentDao : BaseDao() {

    /**
     * Counts rows whose repayStatus is 1, 4, 5 or 7 for the account; a row set to 4 by a failed
     * updateRepayStatus is still counted, while 3 is not.
     */
    fun countUnpaid(accountId: String): Int {
        val sql = "SELECT count(id) as unpayCount FROM t_loan_installment WHERE repayStatus in (1,4,7,5) AND accountId = ?"
        return queryInt(sql, arrayOf(accountId), "unpayCount")
    }

    fun countUnpaidAfterToday(accountId: String): Int {
        // repayTime is compared as text, so the >= orders correctly only when stored dates use the
        // same zero-padded yyyy-MM-dd form; rows due today are included.
        val todayDate = DateUtils.formatDate(Date(System.currentTimeMillis()), "yyyy-MM-dd")
        val sql = "SELECT count(id) AS unpayCount FROM t_loan_installment WHERE (repayTime >= '$todayDate' ) and accountId = ?"
        return queryInt(sql, arrayOf(accountId), "unpayCount")
    }

    fun countByAccount(id: String): Long {
        return countRows("t_loan_installment", "accountId = ?", arrayOf(id))
    }

    fun sumPaymentBetween(beginDate: String, endDate: String): BigDecimal {
        // COALESCE turns an empty match into 0 instead of NULL; BETWEEN includes both end dates
        // and compares repayTime as text, and the inner join drops installments without a matching
        // account row.
        val sql = """
            SELECT 
                COALESCE(
            		SUM(payment), 
            		0
            	) AS sumDebt 
            FROM 
            	t_loan_installment 
            	INNER JOIN t_loan_account ON (
            		t_loan_installment.accountId = t_loan_account.accountId
            	) 
            WHERE 
            	bankCode != 'SUIXINYONG' 
            	AND hidden != 1 
            	AND (
            		repayTime BETWEEN ? 
            		AND ?
            	)
        """.trimIndent()
        return queryDecimal(sql, arrayOf(beginDate, endDate), "sumDebt")
    }

    fun listByAccount(accountId: String): List<NetLoanInstallmentInfo> {
        val sql = "$selectQuery WHERE accountId = ?"
        val list = mutableListOf<NetLoanInstallmentInfo>()
        var cursor: Cursor? = null
        // closeCursor runs in finally, so the cursor is released even if reading a row throws; it
        // is still null if rawQuery itself fails.
        try {
            cursor = rawQuery(sql, arrayOf(accountId))
            while (cursor.moveToNext()) {
                // No LoanDetail is passed, so extraInfo keeps the default of a new
                // NetLoanInstallmentInfo.
                list.add(readInstallment(cursor, null))
            }
        } finally {
            closeCursor(cursor)
        }
        return list
    }

    fun updateRepayStatus(id: String, success: Boolean): Boolean {
        val selection = "id = ?"
        val args = arrayOf(id)
        val cv = ContentValues().apply {
            // Success stores 3 and failure stores 4; the result is true only when a row with this
            // id existed.
            put("repayStatus", if (success) 3 else 4)
        }
        val affected = update("t_loan_installment", cv, selection, args)
        return affected > 0
    }

    fun saveInstallment(info: NetLoanInstallmentInfo): Long {
        // An update result of 0 means no row has this id, so the record is inserted; otherwise the
        // updated row count is returned.
        val updated = updateInstallment(info)
        if (updated <= 0) {
            return insertInstallment(info)
        }
        return updated
    }

    fun readInstallment(cursor: Cursor, detail: LoanDetail?): NetLoanInstallmentInfo {
        val info = NetLoanInstallmentInfo()
        info.id = getDecodedStringColumn("id", cursor)
        info.description = getDecodedStringColumn("describe", cursor)
        info.currIndex = getIntColumn("curIndex", cursor)
        info.payment = getDoubleColumn("payment", cursor)
        info.repayDate = getDecodedStringColumn("repayTime", cursor)
        info.repayStatus = getIntColumn("repayStatus", cursor)
        info.finishTime = getDecodedStringColumn("finishTime", cursor)
        info.overdueFee = getDoubleColumn("overdueFee", cursor)
        info.loanAmount = getDoubleColumn("loanAmount", cursor)
        info.totalPeriods = getIntColumn("realRepayStatus", cursor)
        info.principalAmount = getDoubleColumn("currentRemain", cursor)
        info.interestAmount = getDoubleColumn("currentPaidAmount", cursor)
        info.interestPaid = getDoubleColumn("principal", cursor)
        info.remainingPrincipal = getDoubleColumn("interest", cursor)
        info.remainingAmount = getDoubleColumn("transFee", cursor)
        info.unpaidAmount = getDoubleColumn("overduePenalty", cursor)
        info.paidAmount = getDoubleColumn("earlyPenaltyFee", cursor)
        if (detail != null) {
            info.extraInfo = detail
        }
        info.count = getIntColumn("installmentCount", cursor)
        return info
    }

    fun insertInstallment(info: NetLoanInstallmentInfo): Long {
        val cv = ContentValues().apply {
            put("id", info.id)
            put("curIndex", info.currIndex)
            put("payment", info.payment)
            put("installmentCount", info.count)
            put("describe", info.description)
            put("repayStatus", info.repayStatus)
            put("repayTime", info.repayDate)
            put("orderId", info.extraInfo.title)
            put("accountId", info.extraInfo.sessionInfo.label)
            putRepayFields(this, info)
        }
        return insert("t_loan_installment", null, cv)
    }

    fun updateInstallment(info: NetLoanInstallmentInfo): Long {
        val selection = "id = ?"
        val args = arrayOf(info.id)
        val cv = ContentValues().apply {
            put("id", info.id)
            put("curIndex", info.currIndex)
            put("payment", info.payment)
            put("installmentCount", info.count)
            put("describe", info.description)
            put("repayStatus", info.repayStatus)
            put("repayTime", info.repayDate)
            putRepayFields(this, info)
            // orderId and accountId are written only when extraInfo is present, so an update
            // without it leaves the stored values unchanged.
            if (info.extraInfo != null) {
                put("orderId", info.extraInfo.title)
                put("accountId", info.extraInfo.sessionInfo.label)
            }
        }
        return update("t_loan_installment", cv, selection, args).toLong()
    }

    /**
     * The last five amounts are stored as their toString text (12.5 becomes the text 12.5), while
     * the others keep their own types; readInstallment reads all of them back with
     * getDoubleColumn.
     */
    fun putRepayFields(cv: ContentValues, info: NetLoanInstallmentInfo) {
        cv.put("finishTime", info.finishTime)
        cv.put("loanAmount", info.loanAmount)
        cv.put("overdueFee", info.overdueFee)
        cv.put("realRepayStatus", info.totalPeriods)
        cv.put("currentRemain", info.principalAmount)
        cv.put("currentPaidAmount", info.interestAmount)
        cv.put("principal", info.interestPaid.toString())
        cv.put("interest", info.remainingPrincipal.toString())
        cv.put("transFee", info.remainingAmount.toString())
        cv.put("overduePenalty", info.unpaidAmount.toString())
        cv.put("earlyPenaltyFee", info.paidAmount.toString())
    }

    /**
     * Both strings are built once when the object initializes; selectQuery is the base that
     * listByAccount extends with a WHERE clause.
     */
    val columns: String = ColumnNames.all()
    val selectQuery: String = "SELECT $columns FROM t_loan_installment"
}
