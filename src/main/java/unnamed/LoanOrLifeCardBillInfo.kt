/*
 * Bill record for a loan or life card that Gson fills through the SerializedName keys; it supplies
 * the display text that BaseBillInfo asks for. The statement cycle dates arrive as millisecond
 * timestamp strings and are parsed lazily into Calendars. Each year, month and day value falls
 * back to "--" when its date is missing or is not a number. The title shows the start year, the
 * subtitle and detail are empty, and the amount text is built from outcome.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar

data class LoanOrLifeCardBillInfo(
        @SerializedName("id")
        val id: Long? = null, // 账单ID
        @SerializedName("cardId")
        val cardId: Long? = null, // 卡片ID
        @SerializedName("currency")
        val currency: String? = null, // 币种
        @SerializedName("statementCycleBeginDate")
        val statementCycleBeginDate: String? = null, // 账单周期开始日
        @SerializedName("statementCycleEndDate")
        val statementCycleEndDate: String? = null, // 账单周期结束日
        @SerializedName("billDate")
        val billDate: String? = null, // 出账日
        @SerializedName("repayDate")
        val repayDate: String? = null, // 还款日期
        @SerializedName("isRepaid")
        val isRepaid: Int? = null, // 是否还款
        @SerializedName("billFlag")
        override val billFlag: Int? = null,
        @SerializedName("income")
        val income: BigDecimal? = null, // 收入
        @SerializedName("outcome")
        val outcome: BigDecimal? = null, // 支出
        @SerializedName("month")
        val month: String? = null, // 月份
        @SerializedName("type")
        val type: Int? = null, // 账单类型
        @SerializedName("createTime")
        val createTime: String? = null, // 创建时间
        @SerializedName("updateTime")
        val updateTime: String? = null // 更新时间
) : BaseBillInfo() {

    /**
     * Parsed on first access and then cached. Calendar.getInstance uses the device's default time
     * zone, so "0" gives year 1970, month "1", day "1" only in zones at or east of UTC, and the
     * last day of 1969 in zones west of it.
     */
    private val beginCalendar: Calendar? by lazy {
        statementCycleBeginDate?.let { parseCalendar(it) }
    }
    /**
     * Calendar.MONTH is zero-based, so January (0) becomes "1"; a null calendar gives "", which
     * ifEmpty turns into "--".
     */
    private val beginMonth: String by lazy { (beginCalendar?.let { it.get(Calendar.MONTH) + 1 }?.toString() ?: "").ifEmpty { "--" } }
    private val beginYear: String by lazy { (beginCalendar?.get(Calendar.YEAR)?.toString() ?: "").ifEmpty { "--" } }
    private val beginDay: String by lazy { (beginCalendar?.get(Calendar.DAY_OF_MONTH)?.toString() ?: "").ifEmpty { "--" } }
    private val endCalendar: Calendar? by lazy {
        statementCycleEndDate?.let { parseCalendar(it) }
    }
    private val endMonth: String by lazy { (endCalendar?.let { it.get(Calendar.MONTH) + 1 }?.toString() ?: "").ifEmpty { "--" } }
    private val endYear: String by lazy { (endCalendar?.get(Calendar.YEAR)?.toString() ?: "").ifEmpty { "--" } }
    private val endDay: String by lazy { (endCalendar?.get(Calendar.DAY_OF_MONTH)?.toString() ?: "").ifEmpty { "--" } }

    // 毫秒时间戳字符串转 Calendar，解析失败返回 null
    private inline fun parseCalendar(dateStr: String): Calendar? {
        // Text that is not a plain number, such as a formatted date, makes toLong throw
        // NumberFormatException, and runCatching turns that into null.
        return runCatching {
            Calendar.getInstance().apply {
                timeInMillis = dateStr.toLong()
            }
        }.getOrNull()
    }

    /**
     * The result is the currency symbol, one space, then the formatted outcome; income plays no
     * part in it.
     */
    override fun getAmountText(): String? {
        // 没有有效金额时显示 "--"
        return outcome
                .takeIfValid()
                ?.let {
                    "${MoneyFormatUtil.getCurrencySymbol(currency)} ${AmountUtils.formatAmount(outcome)}"
                }
                ?: "--"
    }

    /**
     * The title is only the cycle start year, or "--" when that date is missing or cannot be
     * parsed.
     */
    override fun getTitle(): String = beginYear

    override fun getSubtitle(): String = ""

    override fun getDetail(): String = ""

}
