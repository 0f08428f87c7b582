/*
 * Gson-mapped credit card bill record that also works out the next repayment date.
 * computePaymentDay resolves a day of the month from billDay, paymentDueDay and paymentType.
 * formatPaymentDate compares that day with today and returns a display string for this month, or
 * for the following month once the day is not after today, rolling into January of next year in
 * December.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.util.Calendar

data class CreditCardInfo(
        @SerializedName("cardId")
        val cardId: Long? = null,           // 卡id
        @SerializedName("billId")
        val billId: Long? = null,           // 账单id
        @SerializedName("houseHolder")
        val houseHolder: String? = null,
        @SerializedName("cardNo")
        val cardNo: String? = null,  // 卡片最后四位
        @SerializedName("bankCode")
        val bankCode: String? = null,       // 银行编码
        @SerializedName("bankName")
        val bankName: String? = null,       // 银行名称
        @SerializedName("bankLogo")
        val bankLogo: String? = null,
        @SerializedName("billDay")
        val billDay: Int? = null,          // 信用卡账单日
        @SerializedName("paymentDueDay")
        val paymentDueDay: Int? = null,    // 信用卡还款日
        @SerializedName("paymentType")
        val paymentType: Int? = null,      // 1-固定日期,2-账单日+N天
        @SerializedName("newCharges")
        val newCharges: BigDecimal? = null,    // 欠款金额
        @SerializedName("creditLimit")
        val creditLimit: BigDecimal? = null,   // 信用卡额度
        @SerializedName("remark")
        val remark: String? = null,       // 备注信息
        @SerializedName("interestPeriod")
        val interestPeriod: Int? = null

) {


    /**
     * 银行卡说明
     */
    fun bankCardTitle(): String? {
        // Joins bank name and card number with no separator, and a null part becomes an empty
        // string.
        val stringBuilder = StringBuilder()
        stringBuilder.append(bankName ?: "")
                .append(cardNo ?: "")
        return stringBuilder.toString()
    }

    fun formatPaymentDate(): String? {

        val calendar = Calendar.getInstance()
        val paymentDay = computePaymentDay()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        // 月末还款日显示在下个月时，按下个月的天数计算
        val nextPaymentDay = if (paymentType == 1 && paymentDueDay == 0) {
            val nextMonth = Calendar.getInstance()
            nextMonth.set(Calendar.DAY_OF_MONTH, 1)
            nextMonth.add(Calendar.MONTH, 1)
            nextMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        } else {
            paymentDay
        }

        return when {
            paymentDay < 0 -> null
            // The due day is still ahead in this month; for example, due on the 25th and checked
            // on the 10th gives 25日. A due day equal to today counts as passed.
            paymentDay > currentDay -> {
                "${paymentDay}日"
            }
            // getActualMaximum(MONTH) is 11 in the Gregorian calendar, so only December rolls over
            // to January of the next year.
            currentMonth == calendar.getActualMaximum(Calendar.MONTH) -> {
                "${calendar.get(Calendar.YEAR) + 1}年1月${nextPaymentDay}日"
            }
            else -> {
                // 还款日已过，显示下个月（Calendar.MONTH 从 0 开始）
                "${currentMonth + 2}月${nextPaymentDay}日"
            }
        }
    }

    fun computePaymentDay(): Int {
        // If either day is missing, this returns -1, and formatPaymentDate turns that into null.
        if (billDay == null || paymentDueDay == null) {
            return -1
        }
        // With a null paymentType, or a type other than 1 or 2, paymentDueDay is returned
        // unchanged.
        var pSign: Int = this.paymentDueDay
        var calendar = Calendar.getInstance()
        if (paymentType != null && paymentType == 2) {
            // 账单日 + N天
            calendar.set(Calendar.DAY_OF_MONTH, billDay)
            calendar.add(Calendar.DAY_OF_MONTH, pSign)
            pSign = calendar.get(Calendar.DAY_OF_MONTH)
        } else if (paymentType != null && paymentType == 1) {
            // 固定日期，0 表示月末
            if (pSign == 0) {
                pSign = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
        }


        return pSign
    }

    override fun toString(): String {
        return "FreePeriodCreditVo(cardId=$cardId, billId=$billId, houseHolder=$houseHolder, cardLast4No=$cardNo, " +
                "bankCode=$bankCode, bankName=$bankName, bankLogo=$bankLogo, " +
                "billDay=$billDay, paymentDueDay=$paymentDueDay, " +
                "paymentType=$paymentType, newCharges=$newCharges" +
                ", creditLimit=$creditLimit, remark=$remark" +
                ", freePeriod=$interestPeriod" +
                ")"
    }


}
