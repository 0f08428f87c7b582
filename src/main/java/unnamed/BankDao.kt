/*
 * Reads bank ids and names from t_bank through BaseDao's typed query helpers.
 */
package unnamed

object BankDao : BaseDao() {

    fun getBankId(bankName: String): Long =
        queryLong("SELECT Id FROM t_bank WHERE BankName = ?", arrayOf(bankName), "Id")

    fun getAllBankNames(): List<String> =
        queryStringList("SELECT BankName FROM t_bank", null, "BankName")
}
