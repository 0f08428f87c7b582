/*
 * Models one entry of a card's "currencies" list as Gson reads it: statement and deposit dates,
 * repayment and limit amounts, points, and that period's transactions. Amounts are BigDecimal and
 * dates stay plain strings, so nothing is parsed here. Every field has an initializer, and a JSON
 * object without that key leaves the initializer in place.
 */
package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

@Keep
class BankAccountPeriodData {
    @SerializedName("bill_type")
    var billType = 0
    @SerializedName("is_delete")
    var isDelete = 0
    @SerializedName("repayment_status")
    var repaymentSatus = 0
    @SerializedName("currency")
    var currency: String = ""
    /**
     * Amounts default to -99999.99, not zero, and readers see that value whenever the JSON left
     * the key out.
     */
    @SerializedName("balance")
    var balance: BigDecimal = BigDecimal("-99999.99")
    @SerializedName("interest")
    var interest: BigDecimal = BigDecimal("-99999.99")
    @SerializedName("adjustment")
    var adjustment: BigDecimal = BigDecimal("-99999.99")
    /**
     * source defaults to -99, while the other Int fields default to 0.
     */
    @SerializedName("source")
    var source = -99
    @SerializedName("interest_rate")
    var interestRate: BigDecimal = BigDecimal("-99999.99")
    @SerializedName("deposit_period_begin_date")
    var depositPeriodBeginDate: String = ""
    @SerializedName("deposit_period_end_date")
    var depositPeriodEndDate: String = ""

    // 账单周期起始日
    @SerializedName("statement_cycle_begin_date")
    var statementCycleBeginDate: String = ""

    // 账单周期结束日
    @SerializedName("statement_cycle_end_date")
    var statementCycleEndDate: String = ""

    // 还款日
    @SerializedName("repay_day")
    var repayTime: String = ""

    // 本期最低还款
    @SerializedName("minimum_payment")
    var minPayment: BigDecimal = BigDecimal("-99999.99")

    // 现金取现额度
    @SerializedName("cash_credit_limit")
    var cashCreditLimit: BigDecimal = BigDecimal("-99999.99")

    // 信用额度
    @SerializedName("credit_limit")
    var creditLimit: BigDecimal = BigDecimal("-99999.99")

    // 当前余额
    @SerializedName("current_balance")
    var currentBalance: BigDecimal = BigDecimal("-99999.99")

    // 新增账务
    @SerializedName("new_charges")
    var newCharges: BigDecimal = BigDecimal("-99999.99")

    // 可用额度
    @SerializedName("available_balance")
    var availableBalance: BigDecimal = BigDecimal("-99999.99")

    // 可用积分
    @SerializedName("points_available")
    var availablePoints: BigDecimal = BigDecimal("-99999.99")

    // 新增积分
    @SerializedName("points_new")
    var newPoints: BigDecimal = BigDecimal("-99999.99")

    // 新余额
    @SerializedName("new_surplus_payment")
    var newSurplusPayment: BigDecimal = BigDecimal("-99999.99")

    /**
     * Kept as one raw string, not a parsed list.
     */
    @SerializedName("deleted_transaction")
    var deleteTransactions: String = ""

    /**
     * Starts as two empty lists, so readers need no null check when the JSON has no transactions
     * key.
     */
    @SerializedName("transactions")
    var combineTransactions: CombineTransactionData =
        CombineTransactionData(ArrayList(), ArrayList())
}
