/*
 * Builds a bill calendar screen's data from the server, one month at a time. Each card's
 * payment-due and statement dates are grouped by day, and each day gets display texts and a color.
 * A loaded month goes three ways: the day map is posted through calendarDataLiveData to
 * dataListener, the month's bill days are cached in monthCache and shown through uiState, and
 * every day is merged into dayBillMap, which the seven-day repayment total reads. User actions
 * become CalendarEvent values on eventLiveData or state changes, and a separate one-time job
 * uploads the phone's local card accounts and reminders.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.RemindCardAccountVo
import com.beltezo.core.web.api.ApiLoanCardData
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.carddetail.vm.BaseBillUpdateVM
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.AmountUtils
import unnamed.BackgroundFlow
import unnamed.CacheKeys
import unnamed.CalendarBillItem
import unnamed.CalendarDate
import unnamed.CardBillItem
import unnamed.CardImportProgressService
import unnamed.EventTracker
import unnamed.CreditCardUploadInfo
import unnamed.DataResponse
import unnamed.DayColor
import unnamed.DayRepayInfo
import unnamed.EventBus
import unnamed.MoneyBoxHelper
import unnamed.NetLoanPairFactory
import unnamed.NetworkTypeUtil
import unnamed.ProviderLocator
import unnamed.RemindUploadInfo
import unnamed.UploadPreferences
import unnamed.UserPreferences
import unnamed.V8UploadBody
import unnamed.dayOf
import unnamed.endOfMonth
import unnamed.formatAmount
import unnamed.setTimeInMillis
import unnamed.startOfDay
import unnamed.startOfMonth
import unnamed.TLogWrapper

/**
 * Screen state lives in uiState, while one-shot navigation goes through eventLiveData, so a
 * repeated state emission never repeats a navigation.
 */
class CalendarVM : BaseBillUpdateVM() {

    /**
     * Every change goes through update with copy, so fields set by other loaders (background, loan
     * card) survive. setLoadingFlag and loadGuestData are the exceptions and replace the whole
     * state.
     */
    private val mutableState = MutableStateFlow(CalendarUiState())
    val uiState: StateFlow<CalendarUiState> = mutableState

    /**
     * Carries one-shot actions for the screen to act on; dispatchEvent is the only writer here.
     */
    val eventLiveData = MutableLiveData<CalendarEvent>()
    /**
     * Receives one month's full day map (bill days plus empty days) from buildCalendarData, posted
     * from a background thread. It is observed forever by calendarObserver, which passes each map
     * to dataListener.
     */
    private val calendarDataLiveData = MutableLiveData<Map<Long, CalendarBillItem>>()

    /**
     * Keyed by the month's start in millis (from getMonthStartMillis), each entry holds only the
     * days that have bills, sorted by day. onTimeSelect reads it to switch the list without a
     * reload.
     */
    private val monthCache: MutableMap<Long, List<CalendarBillItem>> = ConcurrentHashMap()
    /**
     * Holds days from every month loaded so far, keyed by day start in millis; later loads
     * overwrite the same keys. Only loadGuestData empties it, and calcSevenDayRepay reads it.
     */
    val dayBillMap: MutableMap<Long, CalendarBillItem> = ConcurrentHashMap()

    /**
     * Kept as a field so onCleared can remove the same instance it added in init.
     */
    private val calendarObserver =
        Observer<Map<Long, CalendarBillItem>> { data ->
            dataListener?.invoke(data)
        }

    /**
     * When this is null, the posted map is not delivered anywhere; the last map is not replayed to
     * a listener set later.
     */
    var dataListener: ((Map<Long, CalendarBillItem>) -> Unit)? = null
    /**
     * Owned by this view model while the one-time upload runs, so an overlapping call returns
     * early instead of uploading twice.
     */
    private val mutex = Mutex()

    companion object {
        // Maps the bank name stored on a credit card account to the code sent in the upload. A
        // name that is not listed gives a null code, and the upload is still sent.
        private val BANK_CODE_MAP: Map<String, String> =
            mapOf(
                "建设银行" to "CCB",
                "中国银行" to "BOC",
                "工商银行" to "ICBC",
                "农业银行" to "ABC",
                "交通银行" to "BCOM",
                "广发银行" to "CGB",
                "民生银行" to "CMBC",
                "兴业银行" to "CIB",
                "平安银行" to "PINGAN",
                "光大银行" to "CEB",
                "邮储银行" to "PSBC",
                "华夏银行" to "HUAXIA",
                "中信银行" to "CNCB",
                "浦发银行" to "SPD",
                "北京银行" to "BOB",
                "花旗银行" to "CITIBANK",
                "上海银行" to "SH",
                "江苏银行" to "JSB",
                "哈尔滨银行" to "HRBB",
                "招商银行" to "CMB",
                "浙商银行" to "CZB",
                "宁波银行" to "NINGBO",
                "杭州银行" to "HANGZHOU",
                "成都银行" to "CHENGDU",
                "南京银行" to "NJCB",
                "河北银行" to "HEBEI",
                "广州银行" to "GZB",
                "汇丰银行" to "HSBC",
                "包商银行" to "BSB",
                "北京农商银行" to "BJRCB",
                "长沙银行" to "CSCB",
                "成都农商银行" to "CDRCB",
                "重庆银行" to "CQCB",
                "重庆农村商业银行" to "CQRCB",
                "大连银行" to "DLCB",
                "东亚银行" to "BEA",
                "富滇银行" to "FDB",
                "汉口银行" to "HKB",
                "江苏农信" to "JSRCB",
                "兰州银行" to "LZB",
                "宁夏银行" to "YCCB",
                "青岛银行" to "QDCCB",
                "青海银行" to "BANKQH",
                "上海农商银行" to "SHNSHB",
                "温州银行" to "WZCB",
                "郑州银行" to "ZhengZhou",
                "中国银联" to "UnionPay",
                "龙江银行" to "LJB",
                "齐商银行" to "QSB",
                "黑龙江农信" to "HLJRCU",
                "顺德农商银行" to "SDRCB",
                "长江银行" to "JSCJCB",
                "锦州银行" to "JZB",
                "鄞州银行" to "BEEB",
                "贵州农信" to "GZRC",
                "莱商银行" to "LSB",
                "福建农信" to "FJRCC",
                "盛京银行" to "SJB",
                "湖南农信" to "HNRCC",
                "湖北农信" to "HBRCC",
                "渤海银行" to "BHB",
                "深圳农商行" to "SZRCB",
                "海南农信" to "HNB",
                "济宁银行" to "JNB",
                "河南农信" to "HNRCU",
                "河北农信" to "HBRCC",
                "江西农信" to "JXRCU",
                "民泰银行" to "ZJMTCB",
                "桂林银行" to "GLB",
                "晋商银行" to "JSHB",
                "昆仑银行" to "KLB",
                "新疆农信" to "XJRCC",
                "徽商银行" to "HSCB",
                "广西北部湾银行" to "GXBBGB",
                "广西农信" to "GXRCU",
                "广州农商银行" to "GRCB",
                "广东南粤银行" to "GDNYB",
                "广东农信" to "GDRC",
                "常熟农商银行" to "CSRCB",
                "山东农信" to "RCCOSD",
                "安徽农金" to "AHRCU",
                "天津银行" to "TJB",
                "天津农商银行" to "TRCB",
                "台州银行" to "TZB",
                "南海农商银行" to "NRCB",
                "南充商行" to "SCTFB",
                "华融湘江银行" to "HRXJB",
                "内蒙古银行" to "BOIM",
                "云南农信" to "YNRCB",
                "九江银行" to "JIUJIANG",
                "乌市商行" to "URUMQI",
                "东莞农商行" to "DRC",
                "上饶银行" to "BOSR"
            )

        // Expects a 0-based month as Calendar does, e.g. (2024, 0) is midnight on January 1 in the
        // device's time zone. Clearing the milliseconds makes equal months give equal keys for
        // monthCache.
        fun getMonthStartMillis(year: Int, month: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(year, month, 1, 0, 0, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        // Compares year and month in the device's time zone, so any two instants within the same
        // calendar month match.
        private fun isSameMonth(timestamp1: Long, timestamp2: Long): Boolean {
            val c1 = Calendar.getInstance().apply { timeInMillis = timestamp1 }
            val c2 = Calendar.getInstance().apply { timeInMillis = timestamp2 }
            return c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.MONTH] == c2[Calendar.MONTH]
        }
    }

    /**
     * The screen consumes these once each; only StartRepay, CalendarSelect and the navigation
     * events carry data.
     */
    sealed class CalendarEvent {
        data class NavBillImport(val cardVo: NewCardVo) : CalendarEvent()
        object NavHome : CalendarEvent()
        data class NavAddBill(val cardType: Int) : CalendarEvent()
        data class NavCardDetail(
            val cardId: Long,
            val cardType: Int,
            val newCardVo: NewCardVo
        ) : CalendarEvent()
        data class NavLoanDetail(val url: String) : CalendarEvent()
        object NavSettings : CalendarEvent()
        data class NavOnlineService(val config: AdOperationInfo.Config) : CalendarEvent()
        object ClickEvent : CalendarEvent()
        object ShowSetupDialog : CalendarEvent()
        data class StartRepay(val billItem: CardBillItem) : CalendarEvent()
        data class CalendarSelect(val calendar: CalendarDate) : CalendarEvent()
        object AddButtonClick : CalendarEvent()
    }

    /**
     * Set into calendarDialogType by showSetBillDialog and cleared by dismissDialog.
     */
    sealed class DialogType {
        data class SetBillDialogType(val billItem: CardBillItem) : DialogType()
    }

    /**
     * observeForever has no lifecycle owner, so this observer stays until onCleared removes it.
     */
    init {
        calendarDataLiveData.observeForever(calendarObserver)
    }

    /**
     * Decides whether a loaded month can touch the seven days from today. Say today's midnight is
     * T: a future month counts only if it starts by T+6 days, while a month that started earlier
     * counts only if it ends on or after T. A month starting at T+10 days, or one that ended
     * yesterday, does not count.
     */
    private fun isRecentRange(start: Long, end: Long): Boolean {
        val today = System.currentTimeMillis().startOfDay()
        return if (start >= today) {
            start <= today + TimeUnit.DAYS.toMillis(6)
        } else {
            end >= today
        }
    }

    /**
     * Sums the unpaid amounts of today and the next six days from dayBillMap. It therefore only
     * sees months already loaded, which is why loadData loads this month and the next before
     * calling it.
     */
    private fun calcSevenDayRepay() {
        launch({
            val today = System.currentTimeMillis().startOfDay()
            var repayTotal: BigDecimal = BigDecimal.ZERO
            var repayBillNum = 0
            for (day in 0 until 7) {
                // Day keys are midnight plus whole days, e.g. day 3 is today's midnight +
                // 259200000 ms, matching the startOfDay keys buildCalendarData stores.
                val date = day * 86400000L + today
                val item = dayBillMap[date]
                val repayInfo = item?.repayInfo
                // Days with no entry, no repayInfo or no repayMoney add nothing. Past days store
                // no repayMoney, so only today onward counts.
                if (repayInfo != null) {
                    val repayMoney = repayInfo.repayMoney
                    if (repayMoney != null) {
                        repayTotal = repayTotal.add(repayMoney)
                        repayBillNum += repayInfo.billCount
                    }
                }
            }
            TLogWrapper.d("CalendarVM", "calcSevenDayRepay result: $repayTotal")
            mutableState.update {
                it.copy(sevenDayRepay = repayTotal, sevenDayBillNum = repayBillNum)
            }
        })
    }

    /**
     * Runs once per UploadPreferences flag. It loads all local card accounts, builds one upload
     * body per credit card or reminder, uploads each body in turn, and then marks the upload done
     * whether or not any request succeeded.
     */
    fun checkAndUploadV8Data() {
        launch({
            // A second call while one is running returns here. Once the flag is set, later calls
            // also return before taking the lock.
            if (mutex.isLocked) return@launch
            if (UploadPreferences.isV8DataUploaded()) return@launch
            mutex.lock(this@CalendarVM)
            var uploaded = false
            // Loading runs on the IO dispatcher. A null list skips straight to marking the upload
            // done.
            val fetchDatalist = withContext(Dispatchers.IO) { CardAccountDisplayVo.loadAll() }
            if (fetchDatalist != null) {
                for (fetchData in fetchDatalist) {
                    var requestBody: V8UploadBody? = null
                    if (fetchData is CreditCardDisplayAccountVo) {
                        val accounts = ProviderLocator.getAccountProvider().listAccountByCardAccountId(
                            fetchData.cardAccountId
                        )
                        // Only the first account linked to the card account is reported; a card
                        // with no linked account produces no body and is skipped.
                        val account = accounts.firstOrNull()
                        if (account != null) {
                            // (repay day mode, repay day) reported for the card
                            val repayDayPair = when (account.creditCardAccount.repayDayType) {
                                2 -> 1 to 0
                                3 -> 2 to account.creditCardAccount.repayDay
                                else -> 1 to account.creditCardAccount.repayDay
                            }
                            var houseHolder = fetchData.houseHolder
                            // An empty holder is replaced with fixed placeholder text so the field
                            // is never sent blank.
                            if (houseHolder.isEmpty()) {
                                houseHolder = "未配置"
                            }
                            val cardNum = account.creditCardAccount.originalCompleteCardNum ?: ""
                            val bankName = account.creditCardAccount.bankName
                            val bankCode = BANK_CODE_MAP[account.creditCardAccount.bankName]
                            val billDay = account.creditCardAccount.billDay
                            // A zero monthly bill is sent as null and a zero credit limit as
                            // AmountUtils' invalid amount. compareTo is used so that 0 and 0.00
                            // both count as zero.
                            val monthBill =
                                if (fetchData.monthBillAmount.compareTo(BigDecimal.ZERO) == 0) null
                                else fetchData.monthBillAmount
                            val creditLimit =
                                if (fetchData.creditLimit.compareTo(BigDecimal.ZERO) == 0) AmountUtils.getInvalidAmount()
                                else fetchData.creditLimit
                            requestBody = V8UploadBody(
                                billType = 1,
                                creditCardInfo = CreditCardUploadInfo(
                                    houseHolder,
                                    cardNum,
                                    bankCode,
                                    bankName,
                                    billDay,
                                    repayDayPair.second,
                                    repayDayPair.first,
                                    monthBill,
                                    creditLimit,
                                    account.accountName
                                )
                            )
                        }
                    } else if (fetchData is RemindCardAccountVo) {
                        // A null holder name becomes empty text for the reminder upload.
                        var holderName = ""
                        val remindHolderName = fetchData.remindHolderName
                        if (remindHolderName != null) {
                            holderName = remindHolderName
                        }
                        var remindType = 9
                        // Reminder type names not listed keep the default type code. The three
                        // loan and fee names keep the default code but fold the type into the
                        // holder text, e.g. type 车贷 with holder A gives "车贷-A", and no holder
                        // gives just "车贷".
                        when (fetchData.remindTypeName) {
                            "房租" -> remindType = 8
                            "电费" -> remindType = 5
                            "燃气费" -> remindType = 7
                            "房贷", "车贷", "物业费" -> {
                                holderName = if (fetchData.remindHolderName.isNullOrEmpty()) {
                                    fetchData.remindTypeName
                                } else {
                                    fetchData.remindTypeName + "-" + fetchData.remindHolderName
                                }
                            }
                        }
                        // Translates the local repeat cycle into the upload's cycle code; any
                        // cycle type not listed is sent as 3.
                        val repayCycle = when (fetchData.repayCycleType) {
                            0 -> 1
                            1 -> 2
                            2 -> 7
                            4 -> 8
                            5 -> 4
                            6 -> 5
                            7 -> 6
                            else -> 3
                        }
                        requestBody = V8UploadBody(
                            billType = 3,
                            remindInfo = RemindUploadInfo(
                                remindType,
                                holderName,
                                BigDecimal(fetchData.realNeedPayment),
                                fetchData.templateId.toString(),
                                repayCycle
                            )
                        )
                    }
                    // Account types that are neither kind, and credit cards without an account,
                    // leave the body null and send nothing.
                    requestBody?.let { body ->
                        val dataResponse = withContext(Dispatchers.IO) {
                            DataResponse.upload(body)
                        }
                        TLogWrapper.d("CalendarVM", "UploadV8Data, requestBody: $requestBody, resp: $dataResponse")
                        // One successful upload among many is enough to announce new bills.
                        if (dataResponse.isSucceed) {
                            uploaded = true
                        }
                    }
                }
            }
            // The newBillAddSuccess broadcast is sent at most once per run, after all uploads are
            // done.
            if (uploaded) {
                EventBus.send("com.beltezo.sms.newBillAddSuccess")
            }
            // The flag is set even when every upload failed, so failed bodies are not retried by
            // later calls.
            UploadPreferences.markV8DataUploaded()
            mutex.unlock(this@CalendarVM)
        }, onError = { throwable ->
            mutex.unlock(this@CalendarVM)
            TLogWrapper.error("首页", "MyMoneySms", "CalendarVM", throwable)
        })
    }

    /**
     * Assigns value inside the coroutine, so callers on any thread end up with the event set
     * through launch.
     */
    fun dispatchEvent(event: CalendarEvent) {
        launch({
            eventLiveData.value = event
        })
    }

    /**
     * Replaces the whole state with a fresh one, so background, loan card, selection and list go
     * back to CalendarUiState's defaults.
     */
    fun setLoadingFlag() {
        mutableState.update { CalendarUiState(loading = true) }
    }

    /**
     * Keeps collecting for as long as the flow emits, applying each background to the state.
     * Errors are swallowed, so the background just stays as it was.
     */
    fun loadBackground() {
        launch({
            val adKey = CacheKeys.buildKey(
                "CalendarBackground",
                userId = UserPreferences.getCurrentUserId()
            )
            BackgroundFlow(adKey, Dispatchers.IO).collect { background ->
                mutableState.update { it.copy(backgroundData = background) }
            }
        }, onError = { })
    }

    /**
     * Loads the current month and then the next one in sequence, both without the seven-day step.
     * The total is then computed once from dayBillMap, which by then covers seven days that cross
     * into the next month.
     */
    fun loadData() {
        launch({
            val calendar = CalendarDate().apply {
                setTimeInMillis(System.currentTimeMillis())
            }
            // CalendarDate's month is passed as the 1-based value that loadMonthDataSync expects.
            loadMonthDataSync(calendar.getYear(), calendar.getMonth())
            loadNextMonth(calendar.getYear(), calendar.getMonth())
            // Launches its own coroutine, so the total is computed after both months have been
            // merged into dayBillMap.
            calcSevenDayRepay()
        }, onError = { throwable ->
            if (NetworkTypeUtil.isNetworkAvailable()) {
                showToast("数据加载失败，请稍后再试")
            } else {
                showToast("你好像还没连上网络哦~")
            }
            TLogWrapper.error("首页", "MyMoneySms", "CalendarVM", throwable)
        })
    }

    /**
     * Errors are swallowed, so a failed reload leaves the cached month and the state untouched.
     */
    fun loadMonthData(year: Int, month: Int, isCalc7DayRepay: Boolean) {
        launch({
            loadMonthDataSync(year, month, isCalc7DayRepay)
        }, onError = { })
    }

    /**
     * Takes a 1-based month. A failed response returns before any cache, map or state change, so
     * the screen keeps its previous data for that month.
     */
    private suspend fun loadMonthDataSync(year: Int, month: Int, isCalc7DayRepay: Boolean = false) {
        TLogWrapper.d("CalendarVM", "loadMonthData: $year-$month, isCalc7DayRepay: $isCalc7DayRepay")
        // Calendar months are 0-based, e.g. month 3 (March) becomes index 2 for
        // getMonthStartMillis and endOfMonth.
        val monthIndex = month - 1
        val startMillis = getMonthStartMillis(year, monthIndex)
        val endMillis = endOfMonth(year, monthIndex)
        val dataResponse = withContext(Dispatchers.IO) {
            NetLoanPairFactory.fetchMonth(startMillis, endMillis)
        }
        if (!dataResponse.isSucceed) {
            return
        }
        // Grouping and building run on the IO dispatcher. From there the LiveData must be posted,
        // not set, which buildCalendarData does.
        withContext(Dispatchers.IO) {
            buildCalendarData(dataResponse.data, startMillis, endMillis, isCalc7DayRepay)
        }
    }

    /**
     * Rolls December over to January of the next year, e.g. (2024, 12) loads (2025, 1); other
     * months just add one.
     */
    private suspend fun loadNextMonth(year: Int, month: Int) {
        val nextMonth = if (month >= 12) {
            (year + 1) to 1
        } else {
            year to (month + 1)
        }
        loadMonthDataSync(nextMonth.first, nextMonth.second)
    }

    /**
     * Turns the month's cards into day entries. Each bill can add a pay-day item (from
     * paymentDueDate) and a bill-day item (from billDate) when that timestamp falls inside
     * [startMillis, endMillis]. Items are grouped by their startOfDay key and summarised into one
     * DayRepayInfo per day, days without bills are filled in, and the result is published to the
     * LiveData, monthCache, dayBillMap and, for the selected month, uiState.
     */
    private fun buildCalendarData(
        newCardVos: List<NewCardVo>?,
        startMillis: Long,
        endMillis: Long,
        isCalc7DayRepay: Boolean
    ) {
        val displayCardDataList = mutableListOf<CardBillItem>()
        // Each card's cardNo is replaced by the source key derived from its cardId; a null cardId
        // gives empty text. A null card list yields no items and an all-empty month.
        val cardVos = newCardVos?.map { cardVo ->
            cardVo.copy(
                cardNo = cardVo.cardId?.toLong()?.toString()?.let { CardImportProgressService.getCardSourceKey(it) }.orEmpty()
            )
        }
        cardVos?.forEach { cardVo ->
            cardVo.billList?.forEach { bill ->
                val paymentDueMillis = bill.paymentDueDate?.toLongOrNull()
                // Dates arrive as text millis. Non-numeric or missing dates are skipped, and a
                // card with an in-range date and a null cardType throws at the !! below.
                if (paymentDueMillis != null && paymentDueMillis in startMillis..endMillis) {
                    displayCardDataList.add(
                        CardBillItem(
                            cardVo,
                            true,
                            bill,
                            cardVo.cardType!!,
                            paymentDueMillis.startOfDay()
                        )
                    )
                }
                // Checked independently of the due date, so one bill can appear on two days, or
                // twice on one day if both dates share a day.
                val billDateMillis = bill.billDate?.toLongOrNull()
                if (billDateMillis != null && billDateMillis in startMillis..endMillis) {
                    displayCardDataList.add(
                        CardBillItem(
                            cardVo,
                            false,
                            bill,
                            cardVo.cardType!!,
                            billDateMillis.startOfDay()
                        )
                    )
                }
            }
        }
        val groupedByDay = displayCardDataList.groupBy { it.dayKey }
        // Worked example for a future day: two pay-day items, one repaid with hasRepayMoney 500,
        // one unpaid with leftRepayMoney 300. This gives repaidMoney 500, leftRepayMoney 300,
        // allRepaid false and payDayCount 2, so the day gets the repay color, "已还" with 500, "未还"
        // with 300, repayMoney 300 and billCount 2.
        val dayBillItems = groupedByDay.map { (dayKey, items) ->
            var billMoney = BigDecimal.ZERO
            // Today counts as not past, because only keys before today's midnight are past.
            val isPast = dayKey < System.currentTimeMillis().startOfDay()
            var repaidMoney = billMoney
            var leftRepayMoney = repaidMoney
            var hasBillDay = false
            var allBillMoneyKnown = true
            var allRepaid = true
            var hasPayDay = false
            var allLeftRepayKnown = true
            var payDayCount = 0
            // Pay-day items feed the repaid, left and count totals; every other item is a bill-day
            // item feeding billMoney.
            for (item in items) {
                if (item.isPayDay) {
                    payDayCount++
                    if (item.bill.hasRepayMoney != null) {
                        repaidMoney = repaidMoney.add(item.bill.hasRepayMoney)
                    }
                    if (!item.bill.isRepaid) {
                        // An unpaid bill with no left amount makes the day's owed total unknown,
                        // so the texts fall back to a generic label instead of a figure.
                        if (item.bill.leftRepayMoney == null) {
                            allRepaid = false
                            hasPayDay = true
                            allLeftRepayKnown = false
                            continue
                        }
                        leftRepayMoney = leftRepayMoney.add(item.bill.leftRepayMoney)
                        allRepaid = false
                    }
                    hasPayDay = true
                    continue
                }
                // One bill-day item with an unknown amount makes the whole day show the plain
                // bill-day label, even if other bills on that day are known.
                if (item.bill.isKnownBillMoney()) {
                    billMoney = billMoney.add(item.bill.billMoney)
                    hasBillDay = true
                    continue
                }
                hasBillDay = true
                allBillMoneyKnown = false
            }
            // The statement amount is shown only for past days whose every bill amount is known;
            // future days always show the plain label.
            val billText = if (hasBillDay) {
                if (allBillMoneyKnown && isPast) "出账" + billMoney.formatAmount() else "账单日"
            } else {
                ""
            }
            // Settled wins over any partial amount. A pay day with nothing repaid and something
            // unpaid shows no repaid text.
            val repaidText = if (hasPayDay) {
                if (allRepaid) {
                    "已结清"
                } else if (repaidMoney.compareTo(BigDecimal.ZERO) > 0) {
                    "已还" + repaidMoney.formatAmount()
                } else {
                    ""
                }
            } else {
                ""
            }
            // A past day with no pay day keeps allRepaid true, so it gets the bill-day color and
            // no overdue text.
            val repayInfo = if (isPast) {
                val color = if (!hasPayDay) {
                    DayColor.BILL_DAY_COLOR
                } else if (allRepaid) {
                    DayColor.REPAY_DAY_COLOR
                } else {
                    DayColor.OVERDUE_DAY_COLOR
                }
                // On past days anything still unpaid is overdue; the amount is shown only when
                // every unpaid bill's left amount is known.
                val overdueText = if (allRepaid) {
                    ""
                } else if (allLeftRepayKnown) {
                    "逾期" + leftRepayMoney.formatAmount()
                } else {
                    "疑似逾期"
                }
                DayRepayInfo(
                    color = color,
                    overdueText = overdueText,
                    billText = billText,
                    repaidText = repaidText
                )
            } else {
                // Future and today entries carry repayMoney and billCount, the two values
                // calcSevenDayRepay sums; past entries leave them at their defaults.
                val color = if (hasPayDay) DayColor.REPAY_DAY_COLOR else DayColor.BILL_DAY_COLOR
                val repayText = if (hasPayDay && !allRepaid) {
                    if (allLeftRepayKnown) "未还" + leftRepayMoney.formatAmount() else "还款日"
                } else {
                    ""
                }
                DayRepayInfo(
                    color = color,
                    billText = billText,
                    repaidText = repaidText,
                    repayText = repayText,
                    repayMoney = leftRepayMoney,
                    billCount = payDayCount
                )
            }
            // The day entry keeps every item for that day, pay-day and bill-day alike.
            dayKey to CalendarBillItem(items, repayInfo, dayKey, dayKey.dayOf())
        }
        // The copy is made so that empty days can be added without affecting monthList, which is
        // taken before the fill.
        val dayBillMap = dayBillItems.toMap().toMutableMap()
        val hasData = dayBillMap.isNotEmpty()
        // The list holds only days with bills, in day order; empty filler days never reach the
        // list or monthCache.
        val monthList = dayBillMap.values.sortedBy { it.dayKey }.toMutableList()
        // Walks from the month start in whole-day steps, adding an empty entry for every day
        // without bills, so the posted map covers every day the walk reaches.
        val daysInRange = (startMillis..endMillis) step 86400000L
        daysInRange.forEach { dayKey: Long ->
            if (!dayBillMap.containsKey(dayKey)) {
                dayBillMap[dayKey] = CalendarBillItem(dayKey = dayKey)
            }
        }
        // Posted from the IO thread. LiveData delivers on the main thread, and if two posts arrive
        // before delivery only the later map reaches the observer.
        calendarDataLiveData.postValue(dayBillMap)
        monthCache[startMillis] = monthList
        // Merged, not replaced, so earlier months stay available to calcSevenDayRepay and to day
        // lookups.
        this.dayBillMap.putAll(dayBillMap)
        // Only the month holding the current selection updates the shown list, so loading next
        // month in the background does not replace the list the user is viewing.
        val isSameMonth = isSameMonth(startMillis, uiState.value.calendarSelectTime)
        if (isSameMonth) {
            mutableState.update {
                // +1 ms keeps the selected day while changing the selection value
                it.copy(
                    refreshing = false,
                    calendarSelectTime = it.calendarSelectTime + 1L,
                    billGroupList = monthList,
                    loading = !hasData
                )
            }
        }
        // Only reloads that asked for it recompute the total, and only when this month can overlap
        // the next seven days.
        if (isCalc7DayRepay && isRecentRange(startMillis, endMillis)) {
            calcSevenDayRepay()
        }
    }

    /**
     * Tracks the named click and then emits a ClickEvent for the screen.
     */
    fun onEventClick(clickEvent: String) {
        EventTracker.click(clickEvent).send()
        dispatchEvent(CalendarEvent.ClickEvent)
    }

    /**
     * Bills whose card has no cardId do nothing on tap.
     */
    fun onBillItemClick(billItem: CardBillItem) {
        billItem.cardAccount.cardId?.let { cardId ->
            dispatchEvent(
                CalendarEvent.NavCardDetail(
                    cardId = cardId.toLong(),
                    cardType = billItem.cardType,
                    newCardVo = billItem.cardAccount
                )
            )
        }
    }

    /**
     * A tap on a bill row does what the row's right side offers (doWhat, the action name its
     * branch set): 还款 and 已结清 start the repay handling, 账单金额 and 设置账单金额 open the set-bill
     * dialog, 自动更新 starts the bill import; a row that offers nothing opens the card's detail.
     */
    fun onClickCenter(doWhat: String, billItem: CardBillItem) {
        EventTracker.click("卡牛首页_账单卡片").label(doWhat).send()
        when (doWhat) {
            "还款", "已结清" -> onStartRepay(billItem)
            "账单金额", "设置账单金额" -> showSetBillDialog(billItem)
            "自动更新" -> onBillImport(billItem.getCard())
            else -> onBillItemClick(billItem)
        }
    }

    /**
     * The selection came from the calendar view itself, so no CalendarSelect event is sent back to
     * it.
     */
    fun onCalendarSelect(calendar: CalendarDate) {
        TLogWrapper.d("CalendarVM", "onCalendarSelect: $calendar")
        onTimeSelect(calendar.toMillis(), updateCalendar = false)
    }

    /**
     * Tracking and navigation both need the button. A null or empty redirect link is tracked but
     * does not navigate.
     */
    fun onLoanCardClick(cardData: ApiLoanCardData) {
        cardData.button?.let { button ->
            EventTracker.click(String.format("卡牛首页_业务卡片_%s", button.buttonName)).send()
            button.redirectLink?.let {
                if (it.isNotEmpty()) {
                    dispatchEvent(
                        CalendarEvent.NavLoanDetail(it)
                    )
                }
            }
        }
    }

    /** The loan card's body was tapped: logged with the card's product (its button logs its own event). */
    fun trackLoanAdClick() {
        EventTracker.click("卡牛首页_业务卡片").label(uiState.value.loanCardData?.productName.orEmpty()).send()
    }

    /** The loan card's button was tapped: logged under the button's name, as onLoanCardClick logs it. */
    fun trackLoanAdBtnClick() {
        EventTracker.click(String.format("卡牛首页_业务卡片_%s", uiState.value.loanCardData?.button?.buttonName.orEmpty())).send()
    }

    /**
     * Moves the selection to the start of the day and shows that month's cached list. An uncached
     * month keeps the previous list until a load for that month arrives. Pass updateCalendar to
     * also tell the calendar view to move to the day.
     */
    fun onTimeSelect(time: Long, updateCalendar: Boolean = false) {
        TLogWrapper.d("CalendarVM", "onTimeSelect: $time, updateCalendar: $updateCalendar")
        val monthStartMillis = time.startOfMonth()
        val dayStartMillis = time.startOfDay()
        mutableState.update { state ->
            state.copy(
                calendarSelectTime = dayStartMillis,
                billGroupList = monthCache[monthStartMillis] ?: state.billGroupList
            )
        }
        TLogWrapper.d("CalendarVM", "has cache:${monthCache.containsKey(monthStartMillis)}")
        if (updateCalendar) {
            val calendar = CalendarDate().apply {
                setTimeInMillis(time)
                setDay(time.dayOf())
            }
            dispatchEvent(CalendarEvent.CalendarSelect(calendar))
        }
    }

    /**
     * The dialog stays in the state until dismissDialog clears it, so it survives recomposition or
     * re-subscription.
     */
    fun showSetBillDialog(billItem: CardBillItem) {
        mutableState.update {
            it.copy(calendarDialogType = DialogType.SetBillDialogType(billItem))
        }
    }

    fun onAddButtonClick() {
        dispatchEvent(CalendarEvent.AddButtonClick)
    }

    fun onStartRepay(billItem: CardBillItem) {
        dispatchEvent(CalendarEvent.StartRepay(billItem))
    }

    /**
     * Reloads the month containing the current selection, e.g. a selection on 15 May reloads May.
     * The seven-day total is recomputed only if that month overlaps the coming week.
     */
    fun reloadCurrentMonth(isCalc7DayRepay: Boolean = true) {
        val calendar = CalendarDate().apply {
            setTimeInMillis(uiState.value.calendarSelectTime)
        }
        loadMonthData(calendar.getYear(), calendar.getMonth(), isCalc7DayRepay)
    }

    /**
     * A signed-in user's calendar: the phone's own cards and reminders are sent once (a sent bill
     * reloads the calendar through newBillAddSuccess), and this month and the next are loaded from
     * the server.
     */
    fun loadRemoteData() {
        checkAndUploadV8Data()
        loadData()
    }

    /** A signed-in user's loan card: the first one kept for the home page. */
    fun loadLoanData() {
        refreshLoanCard()
    }

    /**
     * A guest has no account on the server, so nothing is asked of it: no month holds bills (the
     * list offers the recommended bills), there is no seven-day total and no loan card.
     */
    fun loadGuestData() {
        // Emptying both caches and posting an empty map clears any bills a previous signed-in user
        // left behind.
        monthCache.clear()
        dayBillMap.clear()
        calendarDataLiveData.postValue(emptyMap())
        mutableState.update {
            CalendarUiState(loading = true, backgroundData = it.backgroundData, loanCardData = null)
        }
    }

    /** Shows the first loan card kept for the home page (after the loan cards were updated). */
    fun refreshLoanCard() {
        mutableState.update { it.copy(loanCardData = MoneyBoxHelper.instance.cache.firstOrNull()) }
    }

    /**
     * True when there are no local card accounts at all. loadAll is called on the caller's thread.
     */
    fun refreshAccountCards() {
        mutableState.update { it.copy(emptyDataState = CardAccountDisplayVo.loadAll().isEmpty()) }
    }

    /**
     * Clearing the dialog type is what hides the set-bill dialog.
     */
    override fun dismissDialog() {
        mutableState.update { it.copy(calendarDialogType = null) }
    }

    /**
     * The base class's import request becomes a navigation event here.
     */
    override fun onBillImport(cardVo: NewCardVo) {
        dispatchEvent(CalendarEvent.NavBillImport(cardVo))
    }

    /**
     * Must run before super so the forever observer, which holds this view model's listener, is
     * released.
     */
    override fun onCleared() {
        calendarDataLiveData.removeObserver(calendarObserver)
        super.onCleared()
    }

    /**
     * Unlike onCalendarSelect, this starts from the view model, so the calendar view is told to
     * jump to today.
     */
    fun selectToday() {
        onTimeSelect(System.currentTimeMillis(), updateCalendar = true)
    }
}
