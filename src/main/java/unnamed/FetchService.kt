/*
 * Requests bank card and daily-card data from ConvergeBillClient, decrypts and parses it with
 * Gson, and imports the parsed cards through BillImportEngine. Every request passes through
 * retryWhen(RetryWithDelay(2, 1000)) before it is subscribed. fetchDailyCards and
 * requestDailyCardData report through the supplied callbacks. updateCardInfo returns whatever
 * response it has captured once subscribe returns, and startFetchBill parses the bank_data stored
 * in that response and returns a status triple. Callers share one instance held in the companion
 * object.
 */
package unnamed

import android.annotation.SuppressLint
import com.fenritra.base.billimport.model.convergebill.LoginSign
import com.fenritra.convergebill.vo.BankCardData
import com.fenritra.convergebill.vo.CardsUpdateVo
import com.fenritra.convergebill.vo.CombineTransactionData
import com.fenritra.convergebill.vo.DailyCardFetchVo
import com.fenritra.convergebill.vo.DailyCardVo
import com.fenritra.convergebill.vo.PopupDailyCardData
import com.ixterio.billimport.login.result.BillResult
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.text.ParseException

/**
 * 中台账单拉取服务
 */
@SuppressLint("CheckResult")
class FetchService {

    companion object {
        /**
         * The instance is created on first access through orCreateInstance and reused after that;
         * the getter always assigns it before returning, so the !! in instanceBang never sees
         * null.
         */
        private var mFtech: FetchService? = null

        val orCreateInstance: FetchService?
            get() {
                if (mFtech == null) {
                    mFtech = FetchService()
                }
                return mFtech
            }

        // 确保实例存在，不存在则创建
        val instanceBang: FetchService
            get() = orCreateInstance!!
    }

    /**
     * 获取每日账单数据并进行处理。
     *
     * onSuccess 成功回调
     * onError 失败回调，可能是网络异常，账户刷新异常等
     */
    fun fetchDailyCards(sessionId: String, groupId: Long, accountId: Long, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val fetchVo = DailyCardFetchVo(sessionId, groupId, accountId)
        ConvergeBillClient.getInstance()
            .fetchDailyCardBill(fetchVo)
            .retryWhen(RetryWithDelay(2, 1000))
            .subscribe({
                if (it.isSuccess()) {
                    val decryptData = it.decryptData
                    TLogWrapper.logTagged(
                        "ConvergeService",
                        "拉取数据成功"
                    )
                    // The decrypted payload is a JSON object whose bank_data field is taken as
                    // text and parsed into a card array, with CombineTransactionDataDeserializer
                    // handling transaction entries.
                    val jsonObject = JSONObject(decryptData)
                    val bankData = jsonObject.optString("bank_data")
                    val bankCardData = JsonConverter.fromJson(
                        GsonBuilder().registerTypeAdapter(
                            CombineTransactionData::class.java,
                            CombineTransactionDataDeserializer()
                        ).create(),
                        bankData, Array<BankCardData>::class.java
                    ).toMutableList()
                    // 拉取到数据，获取关联账户重命名
                    var remarkText = AccountDatabaseService.getInstance().getAccountRemarkText(accountId)
                    // An existing account remark wins; without one, the last4CardNum of the card
                    // whose serverGroupId equals groupId is used, and the remark stays empty if no
                    // card matches.
                    if (remarkText.isEmpty()) {
                        bankCardData.find { data -> data.serverGroupId == groupId }?.let { data -> remarkText = data.last4CardNum }
                    }
                    // 处理账单
                    if (AccountDatabaseService.getInstance().deleteAccountsGroup(accountId, true)
                        && AccountDatabaseService.getInstance().allLinkedAccountsUpdated(groupId, remarkText)) {
                        // Runs only when deleteAccountsGroup and allLinkedAccountsUpdated both
                        // return true; && skips the update when the delete fails, and either
                        // failure reports the server's msg instead.
                        BillImportEngine.instance.importBankCards(bankCardData, false)
                        onSuccess.invoke()
                    } else {
                        onError.invoke(it.msg)
                    }
                } else {
                    onError.invoke(it.msg)
                    TLogWrapper.logError("", "", "ConvergeService", "dailyCardFetch Error")
                }
            }, {
                // Any error left after the retries reaches the caller as a fixed network message,
                // and the throwable itself only goes to the log.
                onError("手机网络错误,请稍候重试")
                TLogWrapper.logThrowableOnly(
                    "中台账单导入",
                    "convergebill",
                    "ConvergeService",
                    it
                )
            })
    }

    fun requestDailyCardData(accountId: Long, bankCode: String, loginName: String,
                             onSuccess: (MutableList<PopupDailyCardData>) -> Unit, onError: (String) -> Unit) {
        // The login name is sent only in the form returned by LoginSign.sign.
        val fetchVo = DailyCardVo(accountId, bankCode, LoginSign.sign(loginName))
        ConvergeBillClient.getInstance()
            .importDailyCard(fetchVo)
            .retryWhen(RetryWithDelay(2, 1000))
            .subscribe({
                if (it.isSuccess()) {
                    TLogWrapper.logTagged("ConvergeService", "拉取数据成功")
                    // Unlike in fetchDailyCards, the decrypted text is the array itself; it
                    // replaces data and is then parsed with PopupDailyCardDeserializer.
                    it.data = it.decryptData
                    onSuccess.invoke(
                        JsonConverter.fromJson(
                            GsonBuilder()
                                .registerTypeAdapter(PopupDailyCardData::class.java, PopupDailyCardDeserializer())
                                .create(),
                            it.data, Array<PopupDailyCardData>::class.java
                        ).toMutableList()
                    )
                } else {
                    onError.invoke(it.msg)
                    TLogWrapper.logError("", "", "ConvergeService", "requestDailyCardData Error")
                }
            }, {
                onError("手机网络错误,请稍候重试")
                TLogWrapper.logThrowableOnly(
                    "中台账单导入",
                    "convergebill",
                    "ConvergeService",
                    it
                )
            })
    }

    /**
     * vo!! throws before any request is made when vo is null.
     */
    fun updateCardInfo(vo: CardsUpdateVo?): BillResult? {
        // Holds the response captured by the success callback. It is read right after subscribe
        // returns, so a null result means the error callback ran or no response had arrived by
        // then.
        val billResultHolder = ValueHolder2<BillResult?>()
        ConvergeBillClient.getInstance().importCardsUpdate(vo!!)
            .retryWhen(RetryWithDelay(2, 1000))
            .subscribe({
                // Code 10014 is handled exactly like success here: data is replaced with the
                // bank_data text from the decrypted payload, which startFetchBill later parses.
                if (it.isSuccess() || "10014" == it.code) {
                    val decryptData = it.decryptData
                    TLogWrapper.logTagged("ConvergeService", "拉取数据成功")
                    val jsonObject = JSONObject(decryptData)
                    val bankData = jsonObject.optString("bank_data")
                    it.data = bankData
                } else {
                    TLogWrapper.logError("", "", "ConvergeService", "updateCardInfo Error")
                }
                // Failure responses are stored too, so callers must check isSuccess or the code
                // themselves.
                billResultHolder.value = (it)
            }, {
                TLogWrapper.logThrowableOnly(
                    "中台账单导入",
                    "convergebill",
                    "ConvergeService",
                    it
                )
            })
        return billResultHolder.value
    }

    @Throws(ParseException::class)
    fun startFetchBill(updateVos: CardsUpdateVo): Triple<Boolean, Boolean, String> {
        TLogWrapper.logTagged("ConvergeService", "startFetchBill")
        val cardsResult = updateCardInfo(updateVos)
        // A captured response with code "10014" imports its cards and returns (true, true, msg), a
        // failed response returns (false, false, msg), and no response gives (false, false) with
        // the fixed network message.
        return if (cardsResult != null && (cardsResult.isSuccess() || "10014" == cardsResult.code)) {
            val bankCardData = JsonConverter.fromJson(
                GsonBuilder()
                    .registerTypeAdapter(
                        CombineTransactionData::class.java,
                        CombineTransactionDataDeserializer()
                    )
                    .create(), cardsResult.data, Array<BankCardData>::class.java
            ).toMutableList()
            BillImportEngine.instance.importBankCards(bankCardData, false)
            Triple(
                true,
                "10014" == cardsResult.code,
                cardsResult.msg
            )
        } else
            Triple(
                false,
                false,
                cardsResult?.msg ?: "手机网络错误,请稍候重试"
            )
    }
}
