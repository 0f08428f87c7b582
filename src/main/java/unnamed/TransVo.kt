/*
 * Holds one transaction record read by Gson, where each field maps to the JSON key in its
 * SerializedName and stays null when absent. Amounts, balance and the exchange rate use
 * BigDecimal. Two lazily computed properties derive an income flag from transactionType and a
 * display date from tradeDate; each is computed on first access and then reused.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class TransVo(
    //账户ID
    @SerializedName("id")
    val id: Long? = null,
    //账户卡号
    @SerializedName("cardNum")
    val cardNum: String? = null,
    //余额
    @SerializedName("balance")
    val balance: BigDecimal? = null,
    //本次变动金额
    @SerializedName("money")
    val money: BigDecimal? = null,
    //收支类型
    @SerializedName("transactionType")
    val transactionType: Int? = null,
    //摘要
    @SerializedName("summary")
    val summary: String? = null,
    //支付时间
    @SerializedName("tradeDate")
    val tradeDate: String? = null,
    //入账时间
    @SerializedName("postDate")
    val postDate: String? = null,
    //月份
    @SerializedName("month")
    val month: Int? = null,
    //电子账户
    @SerializedName("bankCardNo")
    val bankCardNo: String? = null,
    //银行名称
    @SerializedName("bankName")
    val bankName: String? = null,
    //交易币种
    @SerializedName("currency")
    val currency: String? = null,
    //汇率
    @SerializedName("exchangeRate")
    val exchangeRate: BigDecimal? = null,
    //备注
    @SerializedName("postscript")
    val postscript: String? = null,
    /**
     * 交易分类
     * */
    @SerializedName("categoryName")
    val categoryName: String? = null,
    //钱包源
    @SerializedName("source")
    val source: Int? = null,
    //序列（相同交易 区分标识）
    @SerializedName("sequence")
    val sequence: Int? = null,
    /**
     * 交易标识
     */
    @SerializedName("transactionKey")
    val transactionKey: String? = null,
    //对方名称
    @SerializedName("targetAccountName")
    val targetAccountName: String? = null,
    //交易方式
    @SerializedName("tradeMode")
    val tradeMode: String? = null,
    //交易方
    @SerializedName("trader")
    val trader: String? = null,
    //商品名称
    @SerializedName("productName")
    val productName: String? = null,
    //支付方式
   @SerializedName("paymentMode")
    val paymentMode: String? = null,
    //交易状态
   @SerializedName("tradeStatus")
    val tradeStatus: String? = null,
    //交易单号
   @SerializedName("tradeNo")
    val tradeNo: String? = null,
    //原始商户号
   @SerializedName("merchantNo")
    val merchantNo: String? = null,

   @SerializedName("categoryLogo")
    val icon: String? = null,
)
{
// Only transactionType 1 counts as income; null or any other value gives false.
val isIncome by lazy {
    transactionType == 1
}
val formattedTradeDate by lazy {
    // A null tradeDate yields an empty string.
    tradeDate?.let {
        // Any exception from parsing or formatting is caught and turned into an empty string, so a
        // malformed tradeDate never throws here.
        runCatching {
            // tradeDate must follow the year-month-day hour:minute:second pattern; the parsed
            // date.time is then handed to DateUtils.formatYearMonthDay.
            val date = DateUtils.parseDate(it, "yyyy-MM-dd HH:mm:ss")
            DateUtils.formatYearMonthDay(date.time)
        }.getOrDefault("")
    } ?: ""
}
}
