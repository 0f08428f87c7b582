package unnamed

import com.fenritra.base.model.adv.AdvDataLoader
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Repository for managing repayment information.
 *
 * This class extends [BaseRepository] and provides methods to retrieve loan repayment data
 * and repayment notice information.
 */
class RepayInfoRepository : BaseRepository() {

    /**
     * Data class representing repayment notice information.
     *
     * @property beginTime Start time of the notice.
     * @property endTime End time of the notice.
     * @property notice The notice message.
     * @property noticeUrl URL of the notice.
     */
    data class RepayNotice(
        val beginTime: Long,
        val endTime: Long,
        val notice: String,
        val noticeUrl: String
    )

    /**
     * Retrieves loan repayment data.
     *
     * @param onSuccess Callback to handle the successful retrieval of repayment information.
     * @return A [Result2] with the repayment information.
     */
    suspend fun getLoanRepayData(onSuccess: suspend CoroutineScope.(RepayInfo) -> Unit): Result2<RepayInfo> {
        /**
         * The "repay_info" key selects what AdvDataLoader loads, and that value goes to
         * executeQuery together with onSuccess.
         */
        return executeQuery(
            apiCall = { AdvDataLoader.load("repay_info") },
            onSuccess = onSuccess
        )
    }

    /**
     * Retrieves repayment notice information from BMS configuration.
     *
     * @param onSuccess Callback to handle the successful retrieval of repayment notice information.
     * @return A [Result2] with the repayment notice information.
     */
    suspend fun getNoticeInfo(onSuccess: suspend CoroutineScope.(RepayNotice) -> Unit): Result2<RepayNotice?> {
        return executeQuery(
            apiCall = {
                val config = ProviderLocator.getMainProvider().getBmsConfig("Repay_Notice")
                if (config != null) {
                    val begin = config.beginTime
                    val end = config.endTime
                    val value = config.value
                    // JSONObject throws JSONException when value is not valid JSON, while
                    // optString returns an empty string for a missing key, so notice and url may
                    // be empty.
                    val json = JSONObject(value)
                    val notice = json.optString("notice")
                    val url = json.optString("url")
                    RepayNotice(begin, end, notice, url)
                } else {
                    null
                }
            },
            onSuccess = onSuccess
        )
    }
}
