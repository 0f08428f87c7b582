/*
 * Reads and writes rows of t_cycle_repay_bill, each a repayment tied to a transaction template
 * through transTemplateClientID. Queries that return whole bills join t_transaction_template to
 * add the template's name, icon order and self-defined name. Every row from those queries goes
 * through readCycleRepayBill, so each select list must keep the aliases it reads. repayTime is
 * stored as epoch milliseconds from Date.time, and all time filters compare against that number.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import java.util.Date

object CycleRepayBillDao : BaseDao() {

    /**
     * insertWithFid fills contentValues first, so its columns sit beside the bill fields put
     * afterwards. The result is whatever BaseDao.insert returns for this row.
     */
    fun insertCycleRepayBill(cycleRepayBill: CycleRepayBill): Long {
        val contentValues = ContentValues()
        insertWithFid(contentValues, "t_cycle_repay_bill")
        contentValues.put("repayMoney", cycleRepayBill.repayMoney)
        contentValues.put("repayTime", cycleRepayBill.repayTime.time)
        contentValues.put("repayState", cycleRepayBill.repayState)
        contentValues.put("transTemplateClientID", cycleRepayBill.transTemplateClientID)
        return insert("t_cycle_repay_bill", null, contentValues)
    }

    /**
     * True when at least one row with this FID was removed, false when none matched.
     */
    fun deleteByFid(fid: Long): Boolean {
        val delete = delete(
            "t_cycle_repay_bill",
            "FID = ? ", arrayOf(fid.toString())
        )
        return delete != 0
    }

    /**
     * Runs the full joined query just to test for rows. Because of the INNER JOIN, a bill whose
     * template row is missing counts as absent.
     */
    fun existsByTransTemplateClientID(transTemplateClientID: Long): Boolean {
        return listByTransTemplateClientID(transTemplateClientID).isNotEmpty()
    }

    /**
     * Removes every bill of the template in one statement; true if any row was removed.
     */
    fun deleteByTransTemplateClientID(transTemplateClientID: Long): Boolean {
        val delete = delete(
            "t_cycle_repay_bill",
            "transTemplateClientID = ? ", arrayOf(transTemplateClientID.toString())
        )
        return delete != 0
    }

    /**
     * Maps one row of the joined queries to a bill. The cursor must carry the template aliases
     * (templateName, ordered, selfDefineName), so a plain t_cycle_repay_bill row cannot be read
     * here.
     */
    fun readCycleRepayBill(cursor: Cursor): CycleRepayBill {
        val cycleRepayBill = CycleRepayBill()
        cycleRepayBill.fid = this.getLongColumn("FID", cursor)
        cycleRepayBill.createTime =
            this.getLongColumn("FCreateTime", cursor)
        cycleRepayBill.lastModifyTime =
            this.getLongColumn("FLastModifyTime", cursor)
        cycleRepayBill.clientId =
            this.getLongColumn("clientID", cursor)
        cycleRepayBill.repayMoney =
            this.getDoubleColumn("repayMoney", cursor)
        cycleRepayBill.repayState =
            this.getIntColumn("repayState", cursor)
        cycleRepayBill.repayTime =
            Date(getLongColumn("repayTime", cursor))
        cycleRepayBill.transTemplateClientID =
            this.getLongColumn("transTemplateClientID", cursor)
        cycleRepayBill.templateName =
            this.getDecodedStringColumn("templateName", cursor)
        // orderedName starts as the mapper's icon name. It is replaced by selfDefineName only when
        // ordered equals the self-define order and that name is non-empty, so an empty
        // selfDefineName keeps the mapper's name.
        val ordered = getIntColumn("ordered", cursor)
        cycleRepayBill.orderedName = LoanIconMapper.getIconName(ordered)
        if (ordered == LoanIconMapper.selfDefineOrder()) {
            val selfDefineName = this.getDecodedStringColumn(
                "selfDefineName", cursor
            )
            if (!selfDefineName.isNullOrEmpty()) {
                cycleRepayBill.orderedName = selfDefineName
            }
        }
        cycleRepayBill.ordered = ordered
        return cycleRepayBill
    }

    /**
     * Returns null when no bill has this FID or its template row is missing.
     */
    fun findByFid(fid: Long): CycleRepayBill? {
        var cycleRepayBill: CycleRepayBill? = null
        var cursor: Cursor? = null
        try {
            val queryAString = """
        SELECT 
            repayBill.FID AS FID, 
        	repayBill.FCreateTime AS FCreateTime, 
        	repayBill.FLastModifyTime AS FLastModifyTime, 
        	repayBill.clientID AS clientID, 
        	repayBill.repayMoney AS repayMoney, 
        	repayBill.repayTime AS repayTime, 
        	repayBill.repayState AS repayState, 
        	repayBill.transTemplateClientID AS transTemplateClientID, 
        	template.name AS templateName, 
        	template.ordered AS ordered, 
        	template.selfDefineName AS selfDefineName 
        FROM 
        	t_cycle_repay_bill AS repayBill 
        	INNER JOIN t_transaction_template AS template ON (
        		transTemplateClientID = template.clientID
        	)
     WHERE FID = ?"""
            cursor = rawQuery(queryAString, arrayOf(fid.toString()))
            // If several rows came back, the loop would keep the last one read.
            while (cursor.moveToNext()) {
                cycleRepayBill = readCycleRepayBill(cursor)
            }
        } finally {
            // Runs even when rawQuery throws, in which case cursor is still null.
            closeCursor(cursor)
        }
        return cycleRepayBill
    }

    /**
     * Has no template join, so the state is found even without a template row. Example: bills at
     * times 100 and 200 with timeStamp 150 give the state of the bill at 100.
     */
    fun findLatestRepayState(timeStamp: Long, transTemplateClientID: Long): Int {
        var cursor: Cursor? = null
        val column = "repayState"
        try {
            cursor = rawQuery(
                "SELECT repayState from " +
                        "t_cycle_repay_bill" +
                        " WHERE " +
                        "transTemplateClientID" +
                        " = ? AND " + "repayTime" +
                        " <= ?" +
                        " ORDER BY " + "repayTime" + " DESC",
                arrayOf(
                    transTemplateClientID.toString(),
                    timeStamp.toString()
                )
            )
            // Rows are sorted newest first, so returning on the first row yields the latest bill
            // at or before timeStamp. STATE_NONE comes back when no such bill exists.
            while (cursor.moveToNext())
                return this.getIntColumn(column, cursor)
            return CycleRepayBill.STATE_NONE
        } finally {
            closeCursor(cursor)
        }
    }

    /**
     * Newest bill first by repayTime; the list is empty when nothing matches.
     */
    fun listByTransTemplateClientID(transTemplateClientID: Long): List<CycleRepayBill> {
        val billList = ArrayList<CycleRepayBill>()
        var cursor: Cursor? = null
        try {
            val queryAString = """
        SELECT 
            repayBill.FID AS FID, 
        	repayBill.FCreateTime AS FCreateTime, 
        	repayBill.FLastModifyTime AS FLastModifyTime, 
        	repayBill.clientID AS clientID, 
        	repayBill.repayMoney AS repayMoney, 
        	repayBill.repayTime AS repayTime, 
        	repayBill.repayState AS repayState, 
        	repayBill.transTemplateClientID AS transTemplateClientID, 
        	template.name AS templateName, 
        	template.ordered AS ordered, 
        	template.selfDefineName AS selfDefineName 
        FROM 
        	t_cycle_repay_bill AS repayBill 
        	INNER JOIN t_transaction_template AS template ON (
        		transTemplateClientID = template.clientID
        	)
     WHERE transTemplateClientID = ? ORDER BY repayTime DESC"""
            cursor = rawQuery(queryAString, arrayOf(transTemplateClientID.toString()))
            while (cursor.moveToNext()) {
                val readCycleRepayBill = readCycleRepayBill(cursor)
                billList.add(readCycleRepayBill)
            }
        } finally {
            closeCursor(cursor)
        }
        return billList
    }

    /**
     * Same rows as listByTransTemplateClientID, limited to repayTime <= timeStamp inclusive,
     * newest first.
     */
    fun listByTemplateClientIDBefore(
        transTemplateClientID: Long,
        timeStamp: Long
    ): List<CycleRepayBill> {
        val billList = ArrayList<CycleRepayBill>()
        var cursor: Cursor? = null
        try {
            val queryAString ="""
        SELECT 
            repayBill.FID AS FID, 
        	repayBill.FCreateTime AS FCreateTime, 
        	repayBill.FLastModifyTime AS FLastModifyTime, 
        	repayBill.clientID AS clientID, 
        	repayBill.repayMoney AS repayMoney, 
        	repayBill.repayTime AS repayTime, 
        	repayBill.repayState AS repayState, 
        	repayBill.transTemplateClientID AS transTemplateClientID, 
        	template.name AS templateName, 
        	template.ordered AS ordered, 
        	template.selfDefineName AS selfDefineName 
        FROM 
        	t_cycle_repay_bill AS repayBill 
        	INNER JOIN t_transaction_template AS template ON (
        		transTemplateClientID = template.clientID
        	)
     WHERE transTemplateClientID = ? AND repayTime <= ? """ +
                    " ORDER BY repayTime DESC"
            cursor = rawQuery(
                queryAString, arrayOf(
                    transTemplateClientID.toString(),
                    timeStamp.toString()
                )
            )
            while (cursor.moveToNext()) {
                val readCycleRepayBill = readCycleRepayBill(cursor)
                billList.add(readCycleRepayBill)
            }
        } finally {
            closeCursor(cursor)
        }
        return billList
    }

    /**
     * Resets to STATE_NONE every bill of the template whose repayTime is at or before
     * DateUtils.getDayEnd of the current time. That bound is written into the where clause as
     * text, and only the template ID is bound as an argument. Returns true if any row changed.
     */
    fun updateExpiredRepayState(transTemplateClientID: Long): Boolean {
        val contentValues = ContentValues()
        contentValues.put("repayState", CycleRepayBill.STATE_NONE)
        val update = update(
            "t_cycle_repay_bill",
            contentValues,
            "transTemplateClientID" + " = ? and " + "repayTime" +
                    "<=" + DateUtils.getDayEnd(System.currentTimeMillis()),
            arrayOf(transTemplateClientID.toString())
        )
        return update != 0
    }

    /**
     * Matches by FID and stamps FLastModifyTime with DateUtils.now(). Money, state and time are
     * rewritten; transTemplateClientID is left as it was. Returns true when a row was updated.
     */
    fun updateCycleRepayBill(cycleRepayBill: CycleRepayBill): Boolean {
        val contentValues = ContentValues()
        contentValues.put("FLastModifyTime", DateUtils.now())
        contentValues.put("repayMoney", cycleRepayBill.repayMoney)
        contentValues.put("repayState", cycleRepayBill.repayState)
        contentValues.put("repayTime", cycleRepayBill.repayTime.time)
        return update(
            "t_cycle_repay_bill",
            contentValues,
            "FID" + " = ?",
            arrayOf(cycleRepayBill.fid.toString())
        ) > 0;
    }

    /**
     * Changes only repayState. Unlike updateCycleRepayBill, it does not touch FLastModifyTime.
     */
    fun updateRepayState(fid: Long, repayState: Int): Boolean {
        val contentValues = ContentValues()
        contentValues.put("repayState", repayState)
        return update(
            "t_cycle_repay_bill",
            contentValues,
            "FID" + " = ?",
            arrayOf(fid.toString())
        ) > 0
    }
}
