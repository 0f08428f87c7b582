/*
 * Imports loan bills from a remote bill service into the local loan store. syncLoanBills drives
 * the run: it calls loginLoanSite, then calls pollLoanStatus repeatedly with the session id
 * decrypted from each previous response, scores each poll with countLoanStatus, calls fetchBills,
 * and passes the result to importLoans. importLoans builds linked LoanInfo, LoanDetail and
 * installment objects through parseLoans and updates stored accounts and tags. Each request goes
 * through parseResponse and returns a default ApiResponse on an exception. The companion holds the
 * loanCodes set that parseLoans fills, and the shared instance that syncIfLoggedIn uses.
 */
package unnamed

import com.fenritra.base.billimport.model.convergebill.LoginSign
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

class LoanBillImporter {
    /**
     * Moves the calendar forward period + 1 months and returns the same installment it was given.
     * Period 0 lands one month later and period 2 lands three months later. Calendar.add clamps
     * the day, so January 31 plus one month becomes the last day of February.
     */
    fun applyRepayDate(period: Int, billMonth: Long, repayment: NetLoanInstallmentInfo): NetLoanInstallmentInfo {
        val cal = DateUtils.getCalendar(billMonth)
        cal.add(Calendar.MONTH, period + 1)
        repayment.repayDate = DateUtils.formatDate(cal.time, "yyyy-MM-dd HH:mm:ss")
        return repayment
    }

    /**
     * Rebuilt on every read from the display accounts whose loanType is 5, which is the type that
     * importLoans passes to parseLoans. Null entries are skipped.
     */
    val loanAccountIds: List<String>
        get() {
            val loanAccountIds = ArrayList<String>()
            val allAccounts = LoanManager.getInstance().allDisplayVos
            if (CollectionUtils2.isCollectionNotEmpty(allAccounts)) {
                for (loanAccountVo in allAccounts) {
                    if (loanAccountVo != null && loanAccountVo.loanType == 5) {
                        loanAccountIds.add(loanAccountVo.stringAccountId)
                    }
                }
            }
            return loanAccountIds
        }

    /**
     * A missing key gives an empty string. Text that is not valid JSON is logged and also gives an
     * empty string, which then goes straight into the next request.
     */
    fun decryptSessionId(jsonStr: String): String {
        return try {
            JSONObject(LoginSign.decrypt2(jsonStr)).optString("session_id")
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FuDaiService", e)
            ""
        }
    }

    /**
     * The account data is cleared before the tag changes. Type 2 loans update their productCode
     * tag with the config category, and all other loans remove that tag.
     */
    fun processLoanRecords(loans: List<LoanInfo>) {
        for (loan in loans) {
            LoanManager.getInstance().clearAccountData(loan)
            if (loan.loanType == 2) {
                LoanTags.update(LoanTags.toTag(loan.productCode), false, loan.config.category)
            } else {
                LoanTags.remove(LoanTags.toTag(loan.productCode), false)
            }
        }
    }

    // True when there are no known accounts yet or at least one loan is not among them.
    fun isAllAccountsRecorded(loans: List<LoanInfo>): Boolean {
        // Read once, so the id list is built a single time. Known ids A and B with loan labels A
        // and C return true at C; labels A and B return false.
        val loanAccountIds = loanAccountIds
        if (CollectionUtils2.isCollectionNotEmpty(loanAccountIds)) {
            for (loan in loans) {
                if (!loanAccountIds.contains(loan.label)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    fun parseLoans(jsonObject: JSONObject, loanType: Int): ArrayList<LoanInfo> {
        // Refilled on every call; the set is a HashSet, so repeated calls add no duplicates.
        loanCodes.addAll(arrayOf(100040, 100070, 200010, 200020, 200060, 200030, 200040, 200050, 200070, 200080, 200090, 100020))
        val loans = jsonObject.optJSONArray("loans")
        val ret = ArrayList<LoanInfo>()
        val loanCode = jsonObject.optString("loan_code")
        val userName = jsonObject.optString("user_name")
        // A JSONException is logged and ends parsing, and the loans collected so far are still
        // returned.
        try {
            val len2 = loans.length()
            var i = 0
            while (i < len2) {
                val loanData = loans.optJSONObject(i)
                // The opt getters fall back instead of throwing: a missing int or long becomes 0,
                // a missing double becomes NaN, and a missing string becomes empty.
                val apply_date = loanData.optLong("apply_date")
                val current_period_due_date = loanData.optLong("current_period_due_date")
                val current_period_repay_amount = loanData.optDouble("current_period_repay_amount")
                val current_repay_period = loanData.optInt("current_repay_period")
                val day = loanData.optInt("day")
                val exceed = loanData.optInt("exceed")
                val loan_amount = loanData.optDouble("loan_amount")
                val loan_no = loanData.optString("loan_no")
                val monthlyAmount = loanData.optDouble("monthly_amount")
                val paid_amount = loanData.optDouble("paid_amount")
                val remain = loanData.optDouble("remain")
                val fdStatus = loanData.optInt("fdStatus")
                val total_repayment = loanData.optDouble("total_repayment")
                val order_url = loanData.optString("order_url")
                val withdraw_url = loanData.optString("withdraw_url")
                val activate_progress = loanData.optString("activate_progress")
                var loanId = loanData.optString("loan_id")
                // With fdStatus 200010 and no loan_id, loanId becomes 200010. This value labels
                // the LoanInfo and prefixes every installment id.
                if (StringUtils.isEmpty(loanId)) {
                    loanId = fdStatus.toString()
                }
                // Loans whose status is not in loanCodes are skipped entirely.
                if (loanCodes.contains(fdStatus)) {
                    // collected for this loan only
                    val repayments = ArrayList<NetLoanInstallmentInfo>()
                    val ld = LoanDetail()
                    val netLoanInfo = LoanInfo()
                    ld.sessionInfo = netLoanInfo
                    ld.timestamp = current_period_due_date
                    ld.progress = current_period_repay_amount
                    ld.revision = current_repay_period
                    ld.title = loanId
                    ld.discount = loan_amount
                    ld.rating = monthlyAmount
                    ld.applyRemindDay = day
                    ld.priority = exceed
                    ld.label = loan_no
                    ld.balance = paid_amount
                    ld.ratio = remain
                    ld.rank = NetLoanUtil.mapLoanStatusCode(fdStatus)
                    ld.score = total_repayment
                    ld.icon = order_url
                    ld.summary = withdraw_url
                    ld.note = activate_progress
                    ld.link = NetLoanUtil.getLoanActionText(fdStatus)
                    // without an apply date, eight hours before the epoch is used
                    ld.author = DateUtils.formatDateTimeSeconds(if (apply_date != 0L) apply_date else -28800000L)
                    netLoanInfo.loanType = loanType
                    netLoanInfo.bankCode = userName
                    netLoanInfo.accountNo = loanCode
                    netLoanInfo.phone = "福贷"
                    netLoanInfo.loanUrl = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss")
                    netLoanInfo.label = loanId
                    netLoanInfo.count = 0
                    val billsArr = loanData.optJSONArray("bills")
                    if (billsArr != null) {
                        for (jk in 0 until billsArr.length()) {
                            val bill = billsArr.optJSONObject(jk)
                            val repaymentInfo = NetLoanInstallmentInfo()
                            val current_amount = bill.optDouble("current_amount")
                            val current_paid_amount = bill.optDouble("current_paid_amount")
                            val current_period = bill.optInt("current_period")
                            val current_remain = bill.optDouble("current_remain")
                            val due_date = bill.optLong("due_date")
                            val repay_status = bill.optInt("repay_status")
                            val principal = bill.optDouble("principal")
                            val interest = bill.optDouble("interest")
                            val trans_fee = bill.optDouble("trans_fee")
                            val overdue_penalty = bill.optDouble("overdue_penalty")
                            val overdue_fee = bill.optDouble("overdue_fee")
                            val early_penalty_fee = bill.optDouble("early_penalty_fee")
                            // Holds the loan's total bill count, not the bill's position;
                            // currIndex holds the position.
                            repaymentInfo.count = billsArr.length()
                            // Built from loanId, the array index and a trailing 1, so loanId L7 at
                            // index 2 gives L721.
                            repaymentInfo.id = loanId + jk + "1"
                            repaymentInfo.repayStatus = NetLoanUtil.mapRepayStatus(repay_status)
                            repaymentInfo.payment = current_amount
                            repaymentInfo.repayDate = DateUtils.formatDateTimeSeconds(due_date)
                            repaymentInfo.currIndex = current_period
                            // Every bill of one loan shares the same LoanDetail and LoanInfo.
                            repaymentInfo.extraInfo = ld
                            repaymentInfo.repayPlan = netLoanInfo
                            repaymentInfo.totalPeriods = NetLoanUtil.mapRepayStatus(repay_status)
                            repaymentInfo.interestAmount = current_paid_amount
                            repaymentInfo.principalAmount = current_remain
                            repaymentInfo.interestPaid = principal
                            repaymentInfo.remainingPrincipal = interest
                            repaymentInfo.remainingAmount = trans_fee
                            repaymentInfo.unpaidAmount = overdue_penalty
                            repaymentInfo.paidAmount = early_penalty_fee
                            repaymentInfo.overdueFee = overdue_fee
                            if (netLoanInfo.count == 1 || netLoanInfo.count == 3) {
                                val repaymentInfo1 = applyRepayDate(jk, apply_date, repaymentInfo)
                                repayments.add(repaymentInfo1)
                            } else {
                                repayments.add(repaymentInfo)
                            }
                        }
                    }
                    ld.items = repayments
                    // The count covers only this loan's bills.
                    ld.count = repayments.size
                    // Completes the two-way link begun with ld.sessionInfo.
                    netLoanInfo.config = ld
                    ret.add(netLoanInfo)
                }
                i++
            }
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FuDaiService", e)
        }
        return ret
    }

    /**
     * Only the JSONObject constructor can throw here. Invalid JSON therefore leaves every field at
     * its default, while valid JSON with missing keys gives code 0 and empty strings.
     */
    fun parseResponse(src: String): ApiResponse<String> {
        val apiResponse = ApiResponse<String>()
        try {
            val jo = JSONObject(src)
            apiResponse.code = jo.optInt("code")
            apiResponse.msg = jo.optString("msg")
            apiResponse.data = jo.optString("data")
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FuDaiService", e)
        }
        return apiResponse
    }

    /**
     * Example: codes 1001, 1303 and 9999 give 1 + 0 + 2 = 3, and only the 1303 loan's loan_code is
     * appended. The list is only appended to, so a code reported by several polls appears several
     * times.
     */
    fun countLoanStatus(data: String, list: ArrayList<String>): Pair<Int, Long> {
        val loans = JSONObject(data).optJSONArray("loan")
        var s = 0
        var status = "0"
        for (i in 0 until loans.length()) {
            val loan = loans.getJSONObject(i)
            when (loan.optString("code")) {
                "1001" -> s += 1
                "1300" -> s += 1
                "1302" -> s += 1
                "1303" -> {
                    s += 0
                    list.add(loan.optString("loan_code"))
                }
                else -> s += 2
            }
            // Overwritten on each pass, so only the last loan's delay counts.
            status = loan.optString("delay")
        }
        // Read as seconds, so "5" becomes 5000 ms. Text that is not a whole number becomes 0, and
        // the next poll then starts at once.
        var delay = status.toLongOrNull()
        if (delay == null) {
            delay = 0L
        }
        return Pair(s, delay * 1000)
    }

    fun syncLoanBills() {
        var loginResponse = loginLoanSite()
        val codesList = ArrayList<String>()
        if (loginResponse.code == 10000) {
            // Both start at 0, so the first pass polls at once. Later passes spin until the last
            // poll's delay has passed.
            var currentTic = 0L
            var currentTic2 = 0L
            var pollCount = 0
            var i = 0
            var statusSum = 0
            do {
                if (Math.abs(System.currentTimeMillis() - currentTic) >= currentTic2) {
                    // Uses the previous response's session id, so loginResponse must be replaced
                    // on each pass.
                    loginResponse = pollLoanStatus(decryptSessionId(loginResponse.data!!))
                    currentTic = System.currentTimeMillis()
                    if (loginResponse.data.isNullOrEmpty()) {
                        break
                    }
                    val decrypted = LoginSign.decrypt2(loginResponse.data!!)
                    // No code scores above 2, so the loan count times 2 is the highest possible
                    // sum.
                    i = JSONObject(decrypted).optJSONArray("loan").length()
                    val pair = countLoanStatus(decrypted, codesList)
                    statusSum = pair.first
                    currentTic2 = pair.second
                    pollCount++
                    if (statusSum == 0) {
                        break
                    }
                    // every loan reported an unrecognised code
                    if (statusSum == i * 2) {
                        return
                    }
                }
            } while (statusSum != i * 2 && pollCount < 60)
        }
        // loginResponse now holds the last poll, so this checks that poll's data and code.
        if (StringUtils.isNotEmpty(loginResponse.data) && loginResponse.code == 10000) {
            loginResponse = fetchBills(decryptSessionId(loginResponse.data!!), codesList)
        }
        if (loginResponse.code == 10000) {
            importLoans(loginResponse.data!!)
        }
    }

    fun syncIfLoggedIn() {
        if (LoginChecker.isLoggedIn()) {
            lazyInstance.syncLoanBills()
        }
    }

    /**
     * Sends the encrypted user id and password in a one-element loan_info array with an empty
     * session_id. Any exception is logged and leaves the default ApiResponse.
     */
    fun loginLoanSite(): ApiResponse<String> {
        var result = ApiResponse<String>()
        try {
            val data = JSONObject()
            data.put("login_name", UserPreferences.getCurrentUserId())
            data.put("password", UserPreferences.getCurrentPassword())
            data.put("loan_code", "0")
            data.put("id_card_no", "")
            data.put("verify_type", "")
            data.put("verify_code", "")
            val loanInfo = JSONArray()
            val loanJson = JSONObject()
            loanJson.put("fetch_time", "1971-01-01 00:00:00")
            loanJson.put("login_type", "1")
            loanJson.put("logon", LoginSign.encrypt2(data.toString()))
            loanInfo.put(loanJson)
            val json = JSONObject()
            json.put("session_id", "")
            json.put("loan_info", loanInfo)
            val url = ApiUrls.BASE_URL + "api/v2/bill/loan_login"
            result = parseResponse(ApiClient2.getInstance().postJson(url, json.toString(), RequestHeaders.defaultHeaders()))
            TLogWrapper.logLazy("FuDaiService") { result.toString() }
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FuDaiService", e)
        }
        return result
    }

    fun pollLoanStatus(sessionId: String): ApiResponse<String> {
        var apiResponse = ApiResponse<String>()
        try {
            val url = ApiUrls.BASE_URL + "api/v2/bill/loan_poll"
            val params = HashMap<String, String>().apply { put("session_id", sessionId) }
            // The session id is sent as a form parameter; an exception is logged and the default
            // ApiResponse is returned.
            apiResponse = parseResponse(ApiClient2.getInstance().postForm(url, params,
                mapOf(Pair("Content-Type", "application/json"))))
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FuDaiService", e)
        }
        return apiResponse
    }

    fun fetchBills(sessionId: String, accountId: ArrayList<String>): ApiResponse<String> {
        var apiResponse = ApiResponse<String>()
        val acctIds = StringBuffer()
        var ii = 0
        while (ii < accountId.size) {
            acctIds.append(accountId[ii])
            if (ii != accountId.size - 1) {
                acctIds.append(",")
            }
            ii++
        }
        try {
            val accountInfos = JSONArray()
            val accountInfo = JSONObject()
            accountInfo.put("login_name", UserPreferences.getCurrentUserName())
            accountInfo.put("loan_code", "fd")
            accountInfo.put("loan_begin_time", "1970-01-01 00:00:00")
            accountInfos.put(accountInfo)
            val json = JSONObject()
            json.put("session_id", sessionId)
            json.put("account_info", accountInfos)
            val url = ApiUrls.BASE_URL + "api/v2/bill/loan_bill_fetch"
            TLogWrapper.logLazy("FuDaiService") { json.toString() }
            apiResponse = parseResponse(ApiClient2.getInstance().postJson(url, json.toString(), RequestHeaders.defaultHeaders()))
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FuDaiService", e)
        }
        return apiResponse
    }

    /**
     * A non-empty payload is decrypted and parsed as loan type 5. When loans result,
     * deleteAccountsByIdsAsync receives them before tags change, and an EventBus event is sent.
     * When no loans result, the call gets null instead.
     */
    fun importLoans(json: String) {
        var data: JSONObject? = null
        if (StringUtils.isNotEmpty(json)) {
            data = JSONObject(LoginSign.decrypt2(json))
        }
        var loans = ArrayList<LoanInfo>()
        if (data != null && data.length() > 0) {
            loans = parseLoans(data, 5)
        }
        if (CollectionUtils2.isCollectionNotEmpty(loans)) {
            LoanManager.getInstance().deleteAccountsByIdsAsync(loans, 5, true)
            // Both branches run processLoanRecords; this check only decides whether one success
            // event is tracked per loan.
            if (isAllAccountsRecorded(loans)) {
                processLoanRecords(loans)
                for (netLoanInfo in loans) {
                    EventTracker.track("loadImportSuccess")
                }
            } else {
                processLoanRecords(loans)
            }
            EventBus.send("com.beltezo.restoreData")
        } else {
            LoanManager.getInstance().deleteAccountsByIdsAsync(null, 5, true)
        }
    }

    companion object {
        /**
         * Java sees it as a plain static field, shared across instances.
         */
        @JvmField
        val loanCodes = HashSet<Int>()

        /**
         * Created once on first access under a lock.
         */
        val lazyInstance: LoanBillImporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoanBillImporter() }
    }
}
