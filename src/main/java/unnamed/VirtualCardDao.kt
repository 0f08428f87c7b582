/*
 * Reads and writes virtual card rows in t_virtual_card through BaseDao helpers. The list queries
 * add a WHERE clause to selectAllSql, map each cursor row through fillFromCursor, and close the
 * cursor in finally. Writes insert cards of business type 2, soft-delete cards through delFlag, or
 * remove rows by incomeId. Only queryByBusinessType hides soft-deleted rows.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.VirtualCardDisplayAccountVo

class VirtualCardDao : BaseDao() {
    

    /**
     * Rows flagged by markDeleted are left out, and an empty match gives an empty list.
     */
    fun queryByBusinessType(businessType: Int): MutableList<CardAccountDisplayVo> {
        val virtualCards = mutableListOf<CardAccountDisplayVo>()
        var cursor: Cursor? = null
        try {
            cursor = rawQuery("$selectAllSql WHERE businessType = $businessType AND delFlag = 0", null)
            while (cursor.moveToNext()) {
                virtualCards.add(fillFromCursor(VirtualCardDisplayAccountVo(), cursor))
            }
        } finally {
            closeCursor(cursor)
        }
        return virtualCards
    }
    
    /**
     * 查询指定业务类型的虚拟卡（含已删除），并包装为展示账户列表
     */
    fun queryWrappedByBusinessType(businessType: Int): MutableList<CardAccountDisplayVo> {
        val virtualCards = mutableListOf<VirtualCardDisplayAccountVo>()
        var cursor: Cursor? = null
        try {
            cursor = rawQuery("$selectAllSql WHERE businessType = $businessType", null)
            while (cursor.moveToNext()) {
                virtualCards.add(fillFromCursor(VirtualCardDisplayAccountVo(), cursor))
            }
        } finally {
            closeCursor(cursor)
        }
        
        // With no matching rows the converter is skipped and the empty list is returned; otherwise
        // every card goes through VirtualCardConverter.convertToCreditCards.
        val totalList: MutableList<CardAccountDisplayVo> = mutableListOf()
        if (CollectionUtils2.isCollectionNotEmpty(virtualCards)) {
            totalList.addAll(VirtualCardConverter.convertToCreditCards(virtualCards))
        }
        return totalList
    }
    
    /**
     * delFlag is not in the filter, so soft-deleted cards are counted too; businessType is bound
     * as text.
     */
    fun countByBankAndType(businessType: Int, bankName: String): Long {
        return countRows("t_virtual_card",
            "bankName = ? AND businessType = ? ", arrayOf(bankName, businessType.toString()))
    }
    
    /**
     * Two columns map to fields with other names: cardType fills accountType and holderName fills
     * houseHolder; string columns are read through getDecodedStringColumn.
     */
    fun fillFromCursor(vo: VirtualCardDisplayAccountVo, cursor: Cursor): VirtualCardDisplayAccountVo {
        vo.id = getIntColumn("id", cursor)
        vo.bankCode = getDecodedStringColumn("bankCode", cursor)
        vo.bankName = getDecodedStringColumn("bankName", cursor)
        vo.accountType = getIntColumn("cardType", cursor)
        vo.businessType = getIntColumn("businessType", cursor)
        vo.incomeId = getIntColumn("incomeId", cursor)
        vo.delFlag = getIntColumn("delFlag", cursor)
        vo.progressStatus = getIntColumn("progressStatus", cursor)
        vo.progressDesc = getDecodedStringColumn("progressDesc", cursor)
        vo.cardName = getDecodedStringColumn("cardName", cursor)
        vo.userName = getDecodedStringColumn("userName", cursor)
        vo.buttonName = getDecodedStringColumn("buttonName", cursor)
        vo.buttonUrl = getDecodedStringColumn("buttonUrl", cursor)
        vo.descTitle = getDecodedStringColumn("descTitle", cursor)
        vo.descContent = getDecodedStringColumn("descContent", cursor)
        vo.houseHolder = getDecodedStringColumn("holderName", cursor)
        vo.lastFourNum = getDecodedStringColumn("lastFourNum",cursor)
        
        // 业务类型 1：设置卡类型并由 incomeId 推算账户ID
        if (vo.businessType == 1) {
            vo.cardType = 9
            // The Long literal makes this Long arithmetic; for example, incomeId 5 gives
            // cardAccountId 10124583.
            vo.cardAccountId = (vo.incomeId + 10124578L)
        }
        
        return vo
    }
    
    /**
     * 插入虚拟卡信息到数据库
     * @param cardNumber 卡号
     * @param holderName 持卡人
     * @param lastFourNum 卡号后四位
     * @return 插入结果
     */
    fun insertVirtualCard(cardNumber: String, holderName: String, lastFourNum: String): Long {
        // New rows get cardType 3 and businessType 2, and bank code and name are looked up from
        // the full number; the number itself is not stored, only the holder and the last four
        // digits.
        val values = ContentValues()
        values.put("bankCode", BankNameHelper.getBankCodeByNumber(cardNumber))
        values.put("bankName", BankNameHelper.getBankNameByNumber(cardNumber))
        values.put("holderName", holderName)
        values.put("lastFourNum", lastFourNum)
        values.put("cardType", 3)
        values.put("businessType", 2)
        return insert("t_virtual_card", null, values)
    }
    
    /**
     * 检查虚拟卡是否已存在（通过银行名称和后四位）
     * @param bankName 银行名称
     * @param lastFourNum 卡号后四位
     * @return 是否已存在
     */
    fun existsByBankAndLastFour(bankName: String, lastFourNum: String): Boolean {
        // The query ignores businessType and delFlag, so a soft-deleted card still counts as
        // existing.
        val sql = "SELECT id FROM t_virtual_card WHERE bankName = ? AND lastFourNum = ?"
        return exists(sql, arrayOf(bankName, lastFourNum))
    }
    
    /** Marks the bank's cards of this business type removed (delFlag 1); the rows stay. */
    fun markDeleted(businessType: Int, bankName: String): Int {
        val values = ContentValues()
        values.put("delFlag", 1)
        // Flagged rows still appear in queryWrappedByBusinessType, countByBankAndType and
        // existsByBankAndLastFour.
        return update("t_virtual_card", values, "businessType = ? AND bankName = ?", arrayOf(businessType.toString(), bankName))
    }

    /** Deletes the cards of an income (business type 1 cards carry one). */
    fun deleteByIncomeId(incomeId: Int): Int {
        // Matching rows are removed whatever their business type or delFlag.
        return delete("t_virtual_card", "incomeId = ?", arrayOf(incomeId.toString()))
    }

    /**
     * instance is one shared DAO, and selectAllSql is built once from the table's column list,
     * which both list queries then extend with their own WHERE clause.
     */
    companion object {
        @JvmStatic
        val instance:VirtualCardDao = VirtualCardDao()
        val columns:String = VirtualCardTable.allColumns()
        val selectAllSql:String = "SELECT $columns FROM t_virtual_card"
    }

}
