/*
 * Turns the repay calendar's cards into one display entry per dated repayment inside a RepayDate
 * range. Each reminder account is cloned once for every date its repeat mode gives around the
 * current period's repay day. Each net-loan account is cloned once for every installment that is
 * in range or has a status kept regardless of date. buildRepayDisplayItems runs both expansions
 * and drops the net-loan cards that were expanded, while the card loaders share the repayCardTypes
 * filter.
 */
package unnamed

import android.util.Range
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.core.vo.RemindCardAccountVo

@Suppress("UNCHECKED_CAST")
internal object CardRepayScheduleUtil {

    /**
     * repaidList is an output: the original vo is added whenever one of its installments carries
     * the vo's own current index, so the caller can remove that card.
     */
    fun buildNetLoanItems(
        infoList: Pair<NetLoanDisPlayVo, List<NetLoanInstallmentInfo>>,
        range: Range<RepayDate>,
        repaidList: ArrayList<NetLoanDisPlayVo>,
    ): List<NetLoanDisPlayVo> {
        val vo = infoList.first
        val items = infoList.second
        val lowerBound = range.lower.toMillis()
        // upperBound is the day after range.upper and until excludes it, so the window runs from
        // range.lower up to, but not including, the day after range.upper.
        val upperBound = range.upper.plusDays(1).toMillis()
        val undoList = items.filter {
            // Installments with status 1, 4, 5 or 7 are kept even when their repay date lies
            // outside the window.
            DateUtils.parseDate(it.getRepayDate(), "yyyy-MM-dd HH:mm:ss").time in lowerBound until upperBound ||
                    it.getRepayStatus() in arrayOf(1, 4, 5, 7)
        }
        return undoList.map {
            val newVo = vo.clone() as NetLoanDisPlayVo
            newVo.setRecentPayTime(it.getRepayDate())
            newVo.setCurrIndex(it.getCurrIndex())
            newVo.setCurrentRemain(it.getPrincipalAmount())
            newVo.setOverdueFee(it.getOverdueFee())
            newVo.setPayAmount(it.getPayment())
            newVo.setInstallMentId(it.getId())
            if (newVo.getCurrIndex() == vo.getCurrIndex()) {
                repaidList.add(vo)
            }
            // Maps installment status to display status: 0 to 1, 1 and 4 to 0, 5 to 4, 6 to -1, 7
            // to 5. The listed codes from 8 to 20 stay unchanged, and any other code becomes 1.
            val status = when (it.getRepayStatus()) {
                0 -> 1
                1 -> 0
                4 -> 0
                5 -> 4
                6 -> -1
                7 -> 5
                8 -> 8
                9 -> 9
                10 -> 10
                12 -> 12
                13 -> 13
                18 -> 18
                20 -> 20
                else -> 1
            }
            newVo.setRepayStatus(status)
            newVo.calCurrentStage()
            newVo
        }
    }

    /**
     * Produces one clone of info per date the template's repeat mode gives inside range, walking
     * forward and backward from the current period's repay day. Neither loop adds that day itself.
     */
    fun buildRemindItems(info: RemindCardAccountVo, range: Range<RepayDate>): List<RemindCardAccountVo> {
        val template = info.getTemplate()
        val startDate = RepayDate(info.getCurrentPerionRepayDay())
        // The template's end time holds its first repay day (SpecialAccountManager.getCurrentRepayTime
        // steps on from it); a non-positive one leaves endDate null.
        val endDate = if (template.getEndTime() > 0) RepayDate(template.getEndTime()) else null
        val result = arrayListOf<RepayDate>()
        var futureDate = RepayDate(info.getCurrentPerionRepayDay())
        while (true) {
            // A null nextDay ends the walk. Dates past range.upper also stop it, and dates before
            // range.lower are stepped over without being kept.
            val nextDate = RepayScheduler.nextDay(futureDate, template.getRepeatMode()) ?: break
            futureDate = nextDate
            if (futureDate.compareTo(range.upper) > 0) {
                break
            }
            if (futureDate.compareTo(range.lower) >= 0) {
                result.add(futureDate)
            }
        }
        // Walks backward from the current period's repay day until a date passes range.lower or
        // comes before the first repay day.
        var pastDate = RepayDate(info.getCurrentPerionRepayDay())
        while (true) {
            val prevDate = RepayScheduler.prevDay(pastDate, template.getRepeatMode()) ?: break
            pastDate = prevDate
            if (pastDate.compareTo(range.lower) < 0 || (endDate != null && pastDate.compareTo(endDate) < 0)) {
                break
            }
            result.add(pastDate)
        }
        return result.map {
            val newVo = info.clone() as RemindCardAccountVo
            newVo.setRepayTime(it.toMillis())
            newVo.setRepayDay(it.getDay())
            newVo.setRepayDayStr(DateUtils.formatMonthDay(it.toMillis()))
            // Dates from the backward walk fall before startDate and become overdue items with
            // stage -1, while forward dates become not-due items with stage 1. In both cases
            // repayDayDistance is the day gap from startDate plus the account's own distance, and
            // overDue is its negation.
            if (it.compareTo(startDate) < 0) {
                newVo.setRepayStatus(CycleRepayBill.STATUS_OVERDUE)
                newVo.setRepayDayDistance(DateUtils.getDaysBetween(startDate.toMillis(), it.toMillis()) + info.getRepayDayDistance())
                newVo.setOverDue(-newVo.getRepayDayDistance())
                newVo.setCurrentStage(-1)
            } else {
                newVo.setRepayStatus(CycleRepayBill.STATUS_NOT_DUE)
                newVo.setRepayDayDistance(DateUtils.getDaysBetween(startDate.toMillis(), it.toMillis()) + info.getRepayDayDistance())
                newVo.setOverDue(-newVo.getRepayDayDistance())
                newVo.setCurrentStage(1)
            }
            newVo
        }
    }

    /**
     * Card types that count as repayable in both loadCardAccounts and hasRepayableCard.
     */
    private val repayCardTypes = arrayOf(1, 6, 2)

    /**
     * Uses the first non-empty source: the bill page's cards only when fromBillPage is true, then
     * the main page cache, then a fresh credit card account list. If all of them are null or
     * empty, an empty list is returned.
     */
    fun loadCardAccounts(fromBillPage: Boolean, includeVirtual: Boolean): List<CardAccountDisplayVo> {
        var accounts: List<CardAccountDisplayVo>? = null
        if (fromBillPage) {
            accounts = BillPageDelegate.getInstance().cards
        }
        if (accounts.isNullOrEmpty()) {
            accounts = CardAccountService.getInstance().loadMainPageCache()
        }
        if (accounts.isNullOrEmpty()) {
            accounts = CardAccountService.getInstance().getCreditCardAccountList(includeVirtual)
        }
        return accounts?.let { it.toList() }
            ?.filter { it.getCardType() in repayCardTypes }
            ?.filterNot { it.isVirtualCard || (it is CreditCardDisplayAccountVo && it.getCardLevel() == 2) }
            ?: emptyList()
    }

    /**
     * A null or empty list gives false, and unlike loadCardAccounts, virtual and level-2 cards
     * count here.
     */
    fun hasRepayableCard(list: List<CardAccountDisplayVo>?): Boolean {
        return list?.find { it.getCardType() in repayCardTypes }?.let { true } ?: false
    }

    /**
     * Returns null only for a null list. The result lists the remaining original cards first,
     * reminder accounts included, then reminder dates, then net-loan installments.
     */
    fun buildRepayDisplayItems(
        list: List<CardAccountDisplayVo>?,
        range: Range<RepayDate>,
    ): List<RepayDisplayItem>? {
        return list?.let {
            val cards = it
            val remindList = it.filterIsInstance<RemindCardAccountVo>()
            val staticItems = mutableListOf<RemindCardAccountVo>()
            remindList.forEach {
                staticItems.addAll(buildRemindItems(it, range))
            }
            val repaidItems = arrayListOf<NetLoanDisPlayVo>()
            val netLoanList = list.filterIsInstance<NetLoanDisPlayVo>()
                .map {
                    it to LoanManager.getInstance().getRepayItems(it.getStringAccountId())
                }
                .filter { !it.second.isNullOrEmpty() }
            val repayItems = mutableListOf<NetLoanDisPlayVo>()
            // buildNetLoanItems fills repaidItems as it runs, so every expansion must finish
            // before the subtraction below. That subtraction removes each card equal to any entry,
            // however many times the entry was added.
            netLoanList.forEach {
                repayItems.addAll(buildNetLoanItems(it, range, repaidItems))
            }
            // 已展开为分期记录的原网贷卡被替换掉
            val result = cards - repaidItems + staticItems + repayItems
            result.map { RepayDisplayItem(it) }
        }
    }
}
