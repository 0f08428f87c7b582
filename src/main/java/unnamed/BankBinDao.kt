/*
 * Finds the BankName whose Bin contains the DefaultCrypt.encrypt form of the number, using a LIKE
 * query.
 */
package unnamed

import com.fenritra.encrypt.DefaultCrypt

object BankBinDao : BaseDao() {

    fun findBankNameByBin(number: String?): String {
        var sql = "SELECT BankName FROM t_bank_bin WHERE Bin like ?"
        return queryString(sql, arrayOf("%" + DefaultCrypt.encrypt(number) + "%"), "BankName")
    }
}
