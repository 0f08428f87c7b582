/*
 * Maps bank bill account data to integer codes. It picks one account from a relation list, folds
 * some type codes together, and derives card-type and repay codes from the bank name, type and
 * card flag.
 */
package unnamed

import android.util.SparseArray
import com.fenritra.convergebill.vo.BankBillRelationAccount

/**
 * 银行账单账户类型映射工具类
 *
 */
object BankBillAccountMapper {

    fun mapAccounts(relationAccounts: List<BankBillRelationAccount>): SparseArray<String> {
        var accountType = 0
        var accountNo = ""
        val array = SparseArray<String>()
        val size = relationAccounts.size
        // The loop stops at the first mail or ebank account. If there is none, the last entry's
        // type and number are kept, and an empty list yields type "0" and an empty number.
        for (i in 0 until size) {
            accountType = relationAccounts[i].accountType
            accountNo = relationAccounts[i].account
            if (accountType == BankBillRelationAccount.ACCOUNT_TYPE_MAIL || accountType == BankBillRelationAccount.ACCOUNT_TYPE_EBANK) {
                break
            }
        }
        // 0 位是账户类型，1 位是账号
        array.put(0, accountType.toString())
        array.put(1, accountNo)
        return array
    }


    /**
     * 类型码的转换：2 转为 3，4 转为 5，其余保持不变
     */
    fun normalizeType(type: Int): Int {
        when (type) {
            2 -> return 3
            4 -> return 5
            else -> return type
        }
    }

    /**
     * 获取账户的卡类型 code
     */
    fun getCardTypeCode(bankName: String?, type: Int, isNoCardType: Int): Int {
        // Bank names that isFenqileApp accepts get code 10 whatever the type.
        if (BankNameHelper.isFenqileApp(bankName)) {
            return 10
        }
        // For types 1 and 2, an isNoCardType of 0 gives the lower code of the pair and any other
        // value the higher one; type 2 with 0 gives 4, with 1 gives 5.
        when (type) {
            2 -> if (isNoCardType == 0) {
                return 4
            } else {
                return 5
            }
            1 -> if (isNoCardType == 0) {
                return 2
            } else {
                return 3
            }
            3 -> return 10
            6 -> return 1
            5 -> return 9
            else -> return 5
        }
    }

    /**
     * 根据银行名、类型与开卡状态获取还款 code
     */
    fun getRepayCode(bankName: String, type: Int, isNoCardType: Int): Int {
        var repayCode = 0
        if (BankNameHelper.isFenqileApp(bankName)) {
            return 3
        }
        // Unlisted types, such as 9, keep repayCode 0. Types 2, 3, 6, 7, 8 and 16 share the 4/5
        // split.
        when (type) {
            1, 5 -> if (isNoCardType == 0) {
                repayCode = 2
            } else {
                repayCode = 3
            }
            2, 3, 6, 7, 8 -> if (isNoCardType == 0) {
                repayCode = 4
            } else {
                repayCode = 5
            }
            4 -> repayCode = 1
            16 -> if (isNoCardType == 0) {
                repayCode = 4
            } else {
                repayCode = 5
            }
        }
        return repayCode
    }
}
