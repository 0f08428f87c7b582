/*
 * Holds one credit card statement as read by Gson, with amounts as BigDecimal and the formatted
 * dates as strings of millisecond timestamps. The BaseBillInfo overrides turn these into display
 * text, each falling back to "--" when a value is missing or cannot be parsed, and dueDay derives
 * the day of month of the due date. equals, hashCode and toString are written out by hand over
 * every constructor field, so a field added to the constructor must be added to all three.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * Every parameter defaults to null, so a JSON object lacking a key leaves that field null.
 */
class CreditCardBillInfo(
    @SerializedName("id")
    val billId: Long? = null,
    @SerializedName("accountId")
    val accountId: Long? = null,
    @SerializedName("bankName")
    val bankName: String? = null,

    /**
     * 信用额度
     */
    @SerializedName("creditLimit")
    val creditLimit: BigDecimal? = null,

    /**
     * 剩余额度
     */
    @SerializedName("leftLimit")
    val leftLimit: BigDecimal? = null,

    /**
     * 本期账单金额
     */
    @SerializedName("newBalance")
    val newBalance: BigDecimal? = null,

    /**
     * 本期最小还款额
     */
    @SerializedName("minPayment")
    val minPayment: BigDecimal? = null,

    /**
     * 本期应还金额
     */
    @SerializedName("newCharges")
    val newCharges: BigDecimal? = null,

    /**
     * 取现额度
     */
    @SerializedName("cashCreditLimit")
    val cashCreditLimit: BigDecimal? = null,

    /**
     * 本期应还款盈余
     */
    @SerializedName("newSurplusPayment")
    val newSurplusPayment: BigDecimal? = null,

    /**
     * 本期应还最小盈余
     */
    @SerializedName("newSurplusMinPayment")
    val newSurplusMinPayment: BigDecimal? = null,

    /**
     * 本期还款后账户结余
     */
    @SerializedName("paymentBalance")
    val paymentBalance: BigDecimal? = null,

    /**
     * 到期还款日，毫秒时间戳
     */
    @SerializedName("paymentDueDate")
    val paymentDueDate: String? = null,

    /**
     * 账单日
     */
    @SerializedName("billDate")
    val billDate: String? = null,

    /**
     * 账单周期：开始时间
     */
    @SerializedName("statementCycleBeginDate")
    val statementCycleBeginDate: String? = null,

    /**
     * 账单周期：结束时间
     */
    @SerializedName("statementCycleEndDate")
    val statementCycleEndDate: String? = null,

    @SerializedName("month")
    val month: String? = null,
    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("source")
    val source: Int? = null,
    @SerializedName("isRepaid")
    val isRepaid: Int? = null,

    /**
     * 账单标志
     */
    @SerializedName("billFlag")
    override val billFlag: Int? = null,

    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null,

    ) : BaseBillInfo() {

    // Shows newCharges, the amount due this period, not newBalance; "--" whenever
    // AmountUtils.nullIfInvalid returns null for it.
    override fun getAmountText(): String {
        return if (AmountUtils.nullIfInvalid(newCharges) == null) {
            "--"
        } else {
            "${MoneyFormatUtil.getCurrencySymbol(currency)} ${
                newCharges.formatAmount()
            }"
        }
    }

    override fun getBillDateText(): String {
        val billDate = this.billDate
        return if (!billDate.isNullOrEmpty()) {
            // A non-numeric value makes toLong throw, runCatching turns that into "", and ifEmpty
            // then gives "--", as it does for null, empty or an empty formatted result.
            runCatching { DateUtils.formatDate(Date(billDate.toLong())) }
                .getOrNull() ?: ""
        } else {
            ""
        }.ifEmpty { "--" }
    }

    // Same parsing and "--" fallback as getBillDateText, applied to paymentDueDate.
    override fun getPaymentDueDateText(): String {
        val paymentDueDate = this.paymentDueDate
        return if (!paymentDueDate.isNullOrEmpty()) {
            runCatching { DateUtils.formatDate(Date(paymentDueDate.toLong())) }
                .getOrNull() ?: ""
        } else {
            ""
        }.ifEmpty { "--" }
    }

    // Both ends must be non-null. An empty or non-numeric value throws in toLong, is caught, and
    // gives "--". The start is formatted with the pattern "yyyy.MM.dd" and the end through
    // DateUtils.formatDate, joined by "-".
    override fun getCycleText(): String {
        val statementCycleBeginDate = this.statementCycleBeginDate
        val statementCycleEndDate = this.statementCycleEndDate

        return if (statementCycleBeginDate != null && statementCycleEndDate != null) {
            // An exception from either conversion drops the whole range, not only the bad end.
            runCatching {
                "${
                    DateUtils.format(
                        statementCycleBeginDate.toLong(), "yyyy.MM.dd"
                    )
                }-${DateUtils.formatDate(Date(statementCycleEndDate.toLong()))}"
            }.getOrNull()
        } else {
            null
        } ?: "--"
    }

    // Day of month of paymentDueDate read as milliseconds. It is null when
    // paymentDueDate is null or not a number. It is computed once, which is fine because every field is
    // a val.
    val dueDay: Int? by lazy {
        val s = paymentDueDate
        if (s != null) {
            runCatching {
                // Calendar.getInstance uses the device's default time zone, so the same timestamp
                // near midnight can give different days in different zones.
                Calendar.getInstance().apply { timeInMillis = s.toLong() }
                    .get(Calendar.DAY_OF_MONTH)
            }.getOrNull()
        } else {
            null
        }
    }

    // Amounts are compared with BigDecimal.equals, which also compares scale, so 1.0 and 1.00
    // count as different.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardBillInfo) return false

        if (billId != other.billId) return false
        if (accountId != other.accountId) return false
        if (bankName != other.bankName) return false
        if (creditLimit != other.creditLimit) return false
        if (leftLimit != other.leftLimit) return false
        if (newBalance != other.newBalance) return false
        if (minPayment != other.minPayment) return false
        if (newCharges != other.newCharges) return false
        if (cashCreditLimit != other.cashCreditLimit) return false
        if (newSurplusPayment != other.newSurplusPayment) return false
        if (newSurplusMinPayment != other.newSurplusMinPayment) return false
        if (paymentBalance != other.paymentBalance) return false
        if (paymentDueDate != other.paymentDueDate) return false
        if (billDate != other.billDate) return false
        if (statementCycleBeginDate != other.statementCycleBeginDate) return false
        if (statementCycleEndDate != other.statementCycleEndDate) return false
        if (month != other.month) return false
        if (currency != other.currency) return false
        if (type != other.type) return false
        if (source != other.source) return false
        if (isRepaid != other.isRepaid) return false
        if (billFlag != other.billFlag) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false

        return true
    }

    // Follows equals field for field; Int fields are used directly and nulls add 0, so a null and
    // a zero Int hash alike while equals still tells them apart.
    override fun hashCode(): Int {
        var result = billId?.hashCode() ?: 0
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (creditLimit?.hashCode() ?: 0)
        result = 31 * result + (leftLimit?.hashCode() ?: 0)
        result = 31 * result + (newBalance?.hashCode() ?: 0)
        result = 31 * result + (minPayment?.hashCode() ?: 0)
        result = 31 * result + (newCharges?.hashCode() ?: 0)
        result = 31 * result + (cashCreditLimit?.hashCode() ?: 0)
        result = 31 * result + (newSurplusPayment?.hashCode() ?: 0)
        result = 31 * result + (newSurplusMinPayment?.hashCode() ?: 0)
        result = 31 * result + (paymentBalance?.hashCode() ?: 0)
        result = 31 * result + (paymentDueDate?.hashCode() ?: 0)
        result = 31 * result + (billDate?.hashCode() ?: 0)
        result = 31 * result + (statementCycleBeginDate?.hashCode() ?: 0)
        result = 31 * result + (statementCycleEndDate?.hashCode() ?: 0)
        result = 31 * result + (month?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (type ?: 0)
        result = 31 * result + (source ?: 0)
        result = 31 * result + (isRepaid ?: 0)
        result = 31 * result + (billFlag ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // billId is labelled "id" here, matching its @SerializedName key.
        return "CreditCardBillInfo(id=$billId, accountId=$accountId, bankName=$bankName, creditLimit=$creditLimit, leftLimit=$leftLimit, newBalance=$newBalance, minPayment=$minPayment, newCharges=$newCharges, cashCreditLimit=$cashCreditLimit, newSurplusPayment=$newSurplusPayment, newSurplusMinPayment=$newSurplusMinPayment, paymentBalance=$paymentBalance, paymentDueDate=$paymentDueDate, billDate=$billDate, statementCycleBeginDate=$statementCycleBeginDate, statementCycleEndDate=$statementCycleEndDate, month=$month, currency=$currency, type=$type, source=$source, isRepaid=$isRepaid, billFlag=$billFlag, createTime=$createTime, updateTime=$updateTime)"
    }

}
