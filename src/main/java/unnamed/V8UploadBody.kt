package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One local bill sent to the operation service (CalendarVM.checkAndUploadV8Data): billType 1 is a
 * credit card, 3 a reminder.
 */
data class V8UploadBody(
    @SerializedName("billType") val billType: Int,
    @SerializedName("creditCardReqVo") val creditCardInfo: CreditCardUploadInfo? = null,
    @SerializedName("remindReqVo") val remindInfo: RemindUploadInfo? = null
)

/** A local credit card: holder, number, bank, bill day, repay day and its mode, bill and limit. */
data class CreditCardUploadInfo(
    @SerializedName("houseHolder") val houseHolder: String,
    @SerializedName("cardNo") val cardNo: String,
    @SerializedName("bankCode") val bankCode: String?,
    @SerializedName("bankName") val bankName: String?,
    @SerializedName("billDay") val billDay: Int,
    @SerializedName("paymentDueDay") val paymentDueDay: Int,
    @SerializedName("paymentDueDayType") val paymentDueDayType: Int,
    @SerializedName("billAmount") val billAmount: BigDecimal?,
    @SerializedName("creditLimit") val creditLimit: BigDecimal?,
    @SerializedName("cardName") val cardName: String?
)

/** A local reminder: its type, holder, amount, template and repeat cycle. */
data class RemindUploadInfo(
    @SerializedName("remindType") val remindType: Int,
    @SerializedName("houseHolder") val houseHolder: String,
    @SerializedName("repayMoney") val repayMoney: BigDecimal,
    @SerializedName("templateId") val templateId: String,
    @SerializedName("repayCycle") val repayCycle: Int
)

/** Whether the local bills were sent once (CalendarVM.checkAndUploadV8Data). */
object UploadPreferences {
    private const val KEY = "v8_data_uploaded"

    private val prefs
        get() = AppContextHolder.getContext().getSharedPreferences("upload_preferences", android.content.Context.MODE_PRIVATE)

    fun isV8DataUploaded(): Boolean = prefs.getBoolean(KEY, false)

    fun markV8DataUploaded() {
        prefs.edit().putBoolean(KEY, true).apply()
    }
}
