package com.beltezo.sms.ui.repayplan.vm

import android.util.Range
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beltezo.core.vo.CardAccountDisplayVo
import unnamed.CardRepayScheduleUtil
import unnamed.RepayDate
import unnamed.RepayDisplayItem
import unnamed.TaskScheduler
import unnamed.UserPreferences

/**
 * The repay plan's state, shared by the plan's fragments: the cards, net-loan terms and bill
 * reminders of the loaded span by repay day (the calendar's marks), the entries due from today
 * within the selected number of days (grouped by day) and their unpaid total, and what is left of
 * this month's repay budget.
 */
class RepayPlanViewModel : ViewModel() {

    /** The unpaid total of the selected days. */
    val repaySum = MutableLiveData<Double>()

    /** The number of days selected, from today (7 at first). */
    val selectedDays = MutableLiveData<Int>()

    /** This month (1-12) and its repay budget less what falls due in it unpaid. */
    val remainBudget = MutableLiveData<Pair<Int, Double>>()

    /** The repay days of the loaded span, keyed by RepayDate.toString(), each with its mark. */
    val schemeDates = MutableLiveData<Map<String, RepayDate>>()

    /** The entries due in the selected days, by day title, day by day. */
    val displayItems = MutableLiveData<Map<String, List<CardAccountDisplayVo>>>()

    /** The description of the selected repay time (index, text), e.g. (0, "今日至3月12日"). */
    val repayDesc = MutableLiveData<Pair<Int, String>>()

    @Volatile
    private var items: List<RepayDisplayItem> = emptyList()

    /** Loads the entries whose repay day falls from start to end (the calendar's visible days). */
    fun loadData(start: RepayDate, end: RepayDate) {
        TaskScheduler.execute {
            // the home list's cards, else the card service's list read afresh (not its kept copy)
            val cards = CardRepayScheduleUtil.loadCardAccounts(true, true)
            val loaded = CardRepayScheduleUtil.buildRepayDisplayItems(cards, Range(start, end)).orEmpty()
                .filter { it.repayDate != null && it.repayDate >= start && it.repayDate <= end }
            items = loaded
            val schemes = LinkedHashMap<String, RepayDate>()
            loaded.groupBy { it.repayDate!! }.forEach { (day, dayItems) ->
                val mark = RepayDate(day.toMillis())
                mark.scheme = if (dayItems.all { it.isRepaid }) "已还" else "待还"
                schemes[mark.toString()] = mark
            }
            schemeDates.postValue(schemes)
            val today = RepayDate(System.currentTimeMillis())
            val dueThisMonth = loaded.filter {
                !it.isRepaid && it.repayDate!!.year == today.year && it.repayDate.month == today.month
            }.sumOf { it.repayAmount }
            remainBudget.postValue(today.month to UserPreferences.getRepayBudgetAmount() - dueThisMonth)
            val days = selectedDays.value ?: 7
            if (selectedDays.value == null) {
                selectedDays.postValue(days)
            }
            publish(days)
        }
    }

    fun updateSelectedDays(days: Int) {
        selectedDays.value = days
        publish(days)
    }

    fun updateRepayDesc(index: Int, desc: String) {
        repayDesc.value = index to desc
    }

    /** The entries due from today through the selected days, grouped by day, and their unpaid total. */
    private fun publish(days: Int) {
        val today = RepayDate(System.currentTimeMillis())
        val last = today.plusDays(days - 1)
        val due = items.filter { it.repayDate!! >= today && it.repayDate <= last }
            .sortedBy { it.repayDate }
        val groups = LinkedHashMap<String, List<CardAccountDisplayVo>>()
        due.groupBy { it.repayDate!! }.forEach { (day, dayItems) ->
            groups[if (day == today) "今日" else "${day.month}月${day.day}日"] = dayItems.map { it.cardAccountVo }
        }
        displayItems.postValue(groups)
        repaySum.postValue(due.filter { !it.isRepaid }.sumOf { it.repayAmount })
    }
}
