/*
 * Imports loan accounts and their bills from a remote bill service for two fixed loan codes.
 * syncLoans drives the flow. requestLogin posts encrypted credentials, and requestPoll repeats
 * with the session id until parsePollResult reports a stopping score. requestBillFetch then asks
 * for the bills of the loan codes collected during polling, and importLoans decrypts the reply,
 * builds LoanInfo objects through parseLoanList and hands them to LoanManager. Each request goes
 * through parseApiResponse, and the request methods log errors and return an empty ApiResponse
 * instead of throwing, while importLoans and parsePollResult let JSON errors propagate.
 */
package unnamed

import android.annotation.SuppressLint
import com.fenritra.base.billimport.model.convergebill.LoginSign
import java.util.Calendar
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so callers use lazyInstance. The class holds no fields, so all state
 * passes through arguments and LoanManager.
 */
class SuiXinLoanService private constructor() {

    /**
     * Sets the installment's repayDate to applyDate moved forward by index + 1 calendar months,
     * keeping the time of day. For example, index 2 with an application on the 10th of month M
     * gives the 10th of month M+3. Calendar clamps the day, so the 31st plus one month lands on
     * the last day of a shorter month. The same object is changed and returned.
     */
    fun applyRepayDate(index: Int, applyDate: Long, netLoanInstallmentInfo: NetLoanInstallmentInfo): NetLoanInstallmentInfo {
        val calendar = DateUtils.getCalendar(applyDate)
        calendar.add(Calendar.MONTH, index + 1)
        netLoanInstallmentInfo.repayDate = DateUtils.formatDate(calendar.time, "yyyy-MM-dd HH:mm:ss")
        return netLoanInstallmentInfo
    }

    /**
     * Gathers the string account ids of displayed accounts whose loanType is 4, the type
     * importLoans parses with. Null entries are skipped, and when isCollectionNotEmpty is false
     * the result stays empty.
     */
    fun collectAccountIds(): List<String> {
        val accountIds = ArrayList<String>()
        val displayVos = LoanManager.getInstance().allDisplayVos
        if (CollectionUtils2.isCollectionNotEmpty(displayVos)) {
            for (accountVo in displayVos) {
                if (accountVo != null && accountVo.loanType == 4) {
                    accountIds.add(accountVo.stringAccountId)
                }
            }
        }
        return accountIds
    }

    /**
     * Parses the output of LoginSign.decrypt2 as JSON and reads session_id. A missing key gives an
     * empty string through optString, and a JSONException is logged and also yields an empty
     * string. syncLoans feeds this both login and poll responses, so each of them must carry the
     * session id.
     */
    fun extractSessionId(data: String): String {
        return try {
            JSONObject(LoginSign.decrypt2(data)).optString("session_id")
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "SuiXinLoanService", e)
            ""
        }
    }

    /**
     * Calls clearAccountData for each parsed loan in list order. importLoans runs this after
     * deleteAccountsByIdsAsync.
     */
    fun removeLoans(loanInfos: List<LoanInfo>) {
        for (loanInfo in loanInfos) {
            LoanManager.getInstance().clearAccountData(loanInfo)
        }
    }

    /**
     * Returns true when no type-4 account is stored, or when at least one parsed loan's label (its
     * loan_id) is absent from the stored ids. It returns false only when every label is already
     * stored. For example, stored [A, B] with parsed labels [A, C] gives true, and parsed [A]
     * gives false.
     */
    fun isAllNew(loanInfos: List<LoanInfo>): Boolean {
        val collectAccountIds = collectAccountIds()
        if (CollectionUtils2.isCollectionNotEmpty(collectAccountIds)) {
            for (loanInfo in loanInfos) {
                if (!collectAccountIds.contains(loanInfo.label)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * installments is created once per loan, so each loan's repayItems holds only that loan's
     * bills, and repayCount is their number.
     */
    fun parseLoanList(loanDataObj: JSONObject, loanType: Int): ArrayList<LoanInfo> {
        // optJSONArray returns null when loans is absent, and length() below would then throw, so
        // loanDataObj must contain a loans array.
        val loansArray = loanDataObj.optJSONArray("loans")
        val loanInfos = ArrayList<LoanInfo>()
        // loan_code and user_name belong to the whole group and are copied into every LoanInfo
        // built from it.
        val loanCode = loanDataObj.optString("loan_code")
        val userName = loanDataObj.optString("user_name")
        val length = loansArray.length()
        for (index in 0 until length) {
            val loanObj = loansArray.optJSONObject(index)
            val installments = ArrayList<NetLoanInstallmentInfo>()
            val applyDate = loanObj.optLong("apply_date")
            val dueDate = loanObj.optLong("current_period_due_date")
            val repayAmount = loanObj.optDouble("current_period_repay_amount")
            val repayPeriod = loanObj.optInt("current_repay_period")
            val day = loanObj.optInt("day")
            val exceed = loanObj.optInt("exceed")
            val loanAmount = loanObj.optDouble("loan_amount")
            var loanId = loanObj.optString("loan_id")
            // An empty loan_id falls back to the fixed id "-10000". This becomes the LoanInfo
            // label that isAllNew compares against stored account ids.
            if (StringUtils.isEmpty(loanId)) {
                loanId = "-10000"
            }
            var loanName = loanObj.optString("loan_name")
            // Without a loan_name, the display name is looked up from the group's loan_code.
            if (StringUtils.isEmpty(loanName)) {
                loanName = BankNameHelper.getBankNameByBankCode(loanCode)
            }
            val loanNo = loanObj.optString("loan_no")
            val monthlyAmount = loanObj.optDouble("monthly_amount")
            val paidAmount = loanObj.optDouble("paid_amount")
            val remain = loanObj.optDouble("remain")
            val status = loanObj.optInt("status")
            val totalRepayment = loanObj.optDouble("total_repayment")
            val orderUrl = loanObj.optString("order_url")
            val withdrawUrl = loanObj.optString("withdraw_url")
            val buttonStatusDesc = loanObj.optString("button_status_desc")
            val activateProgress = loanObj.optString("activate_progress")
            // LoanDetail and LoanInfo point at each other: loanDetail.sessionInfo is set here and
            // loanInfo.config at the end of the loop, and each installment references both.
            val loanDetail = LoanDetail()
            val loanInfo = LoanInfo()
            loanDetail.sessionInfo = loanInfo
            loanDetail.timestamp = dueDate
            loanDetail.progress = repayAmount
            loanDetail.revision = repayPeriod
            loanDetail.title = loanId
            loanDetail.discount = loanAmount
            loanDetail.rating = monthlyAmount
            loanDetail.applyRemindDay = day
            loanDetail.priority = exceed
            loanDetail.label = loanNo
            loanDetail.balance = paidAmount
            loanDetail.ratio = remain
            // The raw status integer is translated through NetLoanUtil.mapRepayStatus before it is
            // stored.
            loanDetail.rank = NetLoanUtil.mapRepayStatus(status)
            loanDetail.score = totalRepayment
            loanDetail.icon = orderUrl
            loanDetail.summary = withdrawUrl
            loanDetail.link = buttonStatusDesc
            loanDetail.note = activateProgress
            // An apply_date of 0, which is also what optLong gives when the key is absent, leaves
            // author unset.
            if (applyDate != 0L) {
                loanDetail.author = DateUtils.formatDateTimeSeconds(applyDate)
            }
            loanInfo.loanType = loanType
            loanInfo.bankCode = userName
            loanInfo.accountNo = loanCode
            loanInfo.phone = loanName
            // loanUrl records the time of parsing, not a value from the response.
            loanInfo.loanUrl = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss")
            loanInfo.label = loanId
            loanInfo.count = 0
            val billsArray = loanObj.optJSONArray("bills")
            // A loan without a bills array keeps an empty installment list and a count of 0.
            if (billsArray != null) {
                val billCount = billsArray.length()
                for (billIndex in 0 until billCount) {
                    val billObj = billsArray.optJSONObject(billIndex)
                    val netLoanInstallmentInfo = NetLoanInstallmentInfo()
                    val billId = billObj.optString("bill_id")
                    val currentAmount = billObj.optDouble("current_amount")
                    val currentPaidAmount = billObj.optDouble("current_paid_amount")
                    val currentPeriod = billObj.optInt("current_period")
                    val currentRemain = billObj.optDouble("current_remain")
                    val billDueDate = billObj.optLong("due_date")
                    val repayStatus = billObj.optInt("repay_status")
                    // Every installment stores the total bill count of its loan, for example 12
                    // for a 12-bill loan, next to its own current_period in currIndex.
                    netLoanInstallmentInfo.count = billsArray.length()
                    netLoanInstallmentInfo.id = billId
                    netLoanInstallmentInfo.repayStatus = NetLoanUtil.mapRepayStatus(repayStatus)
                    netLoanInstallmentInfo.payment = currentAmount
                    netLoanInstallmentInfo.repayDate = DateUtils.formatDateTimeSeconds(billDueDate)
                    netLoanInstallmentInfo.currIndex = currentPeriod
                    netLoanInstallmentInfo.extraInfo = loanDetail
                    netLoanInstallmentInfo.repayPlan = loanInfo
                    netLoanInstallmentInfo.totalPeriods = NetLoanUtil.mapRepayStatus(repayStatus)
                    netLoanInstallmentInfo.interestAmount = currentPaidAmount
                    netLoanInstallmentInfo.principalAmount = currentRemain
                    if (loanInfo.count != 1 && loanInfo.count != 3) {
                        installments.add(netLoanInstallmentInfo)
                    } else {
                        installments.add(applyRepayDate(billIndex, applyDate, netLoanInstallmentInfo))
                    }
                }
            }
            loanDetail.items = installments
            loanDetail.count = installments.size
            loanInfo.config = loanDetail
            loanInfos.add(loanInfo)
        }
        return loanInfos
    }

    /**
     * Reads code, msg and data from the top level of the response. When the text is not valid
     * JSON, the error is logged and the new ApiResponse is returned without these fields set.
     */
    fun parseApiResponse(response: String?): ApiResponse<String> {
        val apiResponse = ApiResponse<String>()
        try {
            val responseObj = JSONObject(response)
            apiResponse.code = responseObj.optInt("code")
            apiResponse.msg = responseObj.optString("msg")
            apiResponse.data = responseObj.optString("data")
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "SuiXinLoanService", e)
        }
        return apiResponse
    }

    /**
     * Sums a score over the loan array. Codes 1001, 1300 and 1302 add 1. Code 1303 adds 0 and
     * merges its comma-separated loan_code into loanCodes, skipping entries already present. Any
     * other code adds 2, so codes 1001, 1303 and 9999 give 3. The second value is the last entry's
     * delay times 1000, or 0 when it is missing or not numeric, so "5" gives 5000.
     */
    @Throws(JSONException::class)
    fun parsePollResult(data: String, loanCodes: ArrayList<String>): Pair<Int, Long> {
        val loanArray = JSONObject(data).optJSONArray("loan")
        val length = loanArray.length()
        var delay = "0"
        var statusSum = 0
        for (index in 0 until length) {
            val loanObj = loanArray.getJSONObject(index)
            val code = loanObj.optString("code")
            if (code != null) {
                when (code) {
                    "1001" -> statusSum++
                    "1300" -> statusSum++
                    "1302" -> statusSum++
                    "1303" -> {
                        statusSum += 0
                        loanObj.optString("loan_code").split(",").filterTo(loanCodes) { it !in loanCodes }
                    }
                    else -> statusSum += 2
                }
            } else {
                statusSum += 2
            }
            delay = loanObj.optString("delay")
        }
        return Pair(statusSum, (delay.toLongOrNull() ?: 0L) * 1000)
    }

    /**
     * Builds one account_info entry per collected loan code, each with the current user name and a
     * fixed loan_begin_time, and posts them with the session id. An empty loanCodes still sends a
     * request with an empty array. Any exception is logged and an empty ApiResponse is returned.
     */
    fun requestBillFetch(sessionId: String?, loanCodes: ArrayList<String>): ApiResponse<String> {
        val apiResponse = ApiResponse<String>()
        try {
            val accountArray = JSONArray()
            for (loanCode in loanCodes) {
                accountArray.put(JSONObject().apply {
                    put("login_name", UserPreferences.getCurrentUserName())
                    put("loan_code", loanCode)
                    put("loan_begin_time", "1971-01-01 00:00:00")
                })
            }
            val dataObj = JSONObject().apply {
                put("session_id", sessionId)
                put("account_info", accountArray)
            }
            val baseUrl = ApiUrls.baseUrl
            TLogWrapper.debug("SuiXinLoanService") { accountArray.toString() }
            return parseApiResponse(ApiClient2.instance.postForString("${baseUrl}api/1.0/bill/loan_bill_fetch", dataObj.toString(), RequestHeaders.headers()))
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "SuiXinLoanService", e)
            return apiResponse
        }
    }

    /**
     * Decrypts data into an array of loan groups and parses each group as loan type 4. With no
     * loans, including empty data, deleteAccountsByIdsAsync gets null. Otherwise it gets the
     * parsed loans, each loan is then cleared through removeLoans, one loadImportSuccess event is
     * tracked per loan when isAllNew holds, and a restore event is sent.
     */
    @Throws(JSONException::class)
    fun importLoans(data: String) {
        var loanDataObjArray: JSONArray? = null
        if (StringUtils.isNotEmpty(data)) {
            loanDataObjArray = JSONArray(LoginSign.decrypt2(data))
        }
        val loanInfos: ArrayList<LoanInfo> = ArrayList()
        if (loanDataObjArray != null && loanDataObjArray.length() > 0) {
            for (i in 0 until loanDataObjArray.length()) {
                loanInfos.addAll(parseLoanList(loanDataObjArray.getJSONObject(i), 4))
            }
        }
        if (!CollectionUtils2.isCollectionNotEmpty(loanInfos)) {
            LoanManager.getInstance().deleteAccountsByIdsAsync(null, 4, true)
        } else {
            LoanManager.getInstance().deleteAccountsByIdsAsync(loanInfos, 4, true)
            if (isAllNew(loanInfos)) {
                removeLoans(loanInfos)
                for (loanInfo in loanInfos) {
                    EventTracker.track("loadImportSuccess")
                }
            } else {
                removeLoans(loanInfos)
            }
            EventBus.send("com.beltezo.restoreData")
        }
    }

    /**
     * Logs in to both fixed loan codes in one request. Each loan_info entry carries the current
     * user id and password, encrypted by LoginSign.encrypt2, and session_id is empty because no
     * session exists yet. syncLoans takes the first session id from this response's data.
     * Exceptions are logged and an empty ApiResponse is returned.
     */
    fun requestLogin(): ApiResponse<String> {
        val apiResponse = ApiResponse<String>()
        val loanCodes = arrayOf("SUIXINYONG", "QIANXIANJINKE")
        try {
            val loanInfoArray = JSONArray()
            for (i in 0 until 2) {
                val loanCode = loanCodes[i]
                loanInfoArray.put(JSONObject().apply {
                    put("fetch_time", "1971-01-01 00:00:00")
                    put("login_type", "1")
                    put("logon", LoginSign.encrypt2(JSONObject().apply {
                        put("login_name", UserPreferences.getCurrentUserId())
                        put("password", UserPreferences.getCurrentPassword())
                        put("loan_code", loanCode)
                        put("id_card_no", "")
                        put("verify_type", "")
                        put("verify_code", "")
                    }.toString()))
                })
            }
            val loginObj = JSONObject().apply {
                put("session_id", "")
                put("loan_info", loanInfoArray)
            }
            val baseUrl = ApiUrls.baseUrl
            return parseApiResponse(ApiClient2.instance.postForString("${baseUrl}api/1.0/bill/loan_login", loginObj.toString(), RequestHeaders.headers()))
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "SuiXinLoanService", e)
            return apiResponse
        }
    }

    /**
     * Posts only the session id, as a map with a JSON content type, where the other requests send
     * serialized JSON with RequestHeaders.
     */
    fun requestPoll(sessionId: String): ApiResponse<String> {
        val apiResponse = ApiResponse<String>()
        try {
            val params = HashMap<String, String>().apply {
                put("session_id", sessionId)
            }
            val baseUrl = ApiUrls.baseUrl
            return parseApiResponse(ApiClient2.instance.postMap("${baseUrl}api/1.0/bill/loan_poll", params, mapOf(Pair("Content-Type", "application/json"))))
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "SuiXinLoanService", e)
            return apiResponse
        }
    }

    /**
     * Runs the whole import on the calling thread: login, up to 60 polls, bill fetch and import.
     * Each stage depends on the previous response having code 10000.
     */
    @SuppressLint("CheckResult")
    fun syncLoans() {
        var apiResponse = requestLogin()
        // parsePollResult fills this with the loan codes reported under 1303, and it is later
        // passed to requestBillFetch.
        val loanCodes = ArrayList<String>()
        if (apiResponse.code == 10000) {
            var lastPollTime = 0L
            var delay = 0L
            var pollCount = 0
            var loanCount = 0
            var statusSum = 0
            // Poll the login session, waiting the delay returned by the server between requests
            do {
                // Polls only after delay ms have passed since the previous poll. lastPollTime and
                // delay start at 0, so the first poll happens at once, and until the delay passes
                // the loop just repeats this check.
                if (abs(System.currentTimeMillis() - lastPollTime) >= delay) {
                    // The first pass takes the session id from the login response, and later
                    // passes take it from the previous poll response.
                    apiResponse = requestPoll(extractSessionId(apiResponse.data))
                    // An empty poll reply ends polling with empty data, which skips the bill
                    // fetch. importLoans still runs if the code is 10000, and it then deletes with
                    // null.
                    if (apiResponse.data.isNullOrEmpty()) {
                        break
                    }
                    val pollData = LoginSign.decrypt2(apiResponse.data)
                    // loanCount is the number of entries in the loan array, so loanCount * 2 is
                    // the score when every entry has an unlisted code.
                    loanCount = JSONObject(pollData).optJSONArray("loan").length()
                    val pollResult = parsePollResult(pollData, loanCodes)
                    statusSum = pollResult.first
                    delay = pollResult.second
                    pollCount++
                    if (statusSum == 0) {
                        break
                    }
                    // When every entry scored 2, for example a total of 4 for 2 loans, the sync
                    // returns without fetching or importing.
                    if (statusSum == loanCount * 2) {
                        return
                    }
                    lastPollTime = System.currentTimeMillis()
                }
            } while (statusSum != loanCount * 2 && pollCount < 60)
        }
        // Reached after a score of 0, an empty reply, 60 polls or a failed login. Only a
        // successful response with non-empty data leads to a bill fetch.
        if (StringUtils.isNotEmpty(apiResponse.data) && apiResponse.code == 10000) {
            apiResponse = requestBillFetch(extractSessionId(apiResponse.data), loanCodes)
        }
        if (apiResponse.code == 10000) {
            importLoans(apiResponse.data)
        }
    }

    /**
     * Runs syncLoans only for a logged-in user, blocking until the sync finishes.
     */
    fun startSyncIfEnabled() {
        if (LoginChecker.isLoggedIn()) {
            syncLoans()
        }
    }

    companion object {
        /**
         * A single shared instance, created on first access under a lock.
         */
        val lazyInstance: SuiXinLoanService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SuiXinLoanService()
        }
    }
}
