/*
 * Derives what a repayment card shows (repay day, stage, hint text, amount, icon, name, title,
 * balance and overdue, repaid or pending flags) from a CardAccountDisplayVo by branching on its
 * concrete type: credit card, net loan, remind card or loan advert. Each method is a standalone
 * lookup with no shared state, and types outside the handled branches fall back to 0, null, false
 * or the bank name. Stage codes drive most choices: stage 3 is overdue for the three typed cases,
 * while net loans add rules by loanType, with types 4 and 5 using repayDayDistance and stages 6,
 * 12 and 102.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable

import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.LoanAdCardDisplayAccountVo
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.core.vo.RemindCardAccountVo

import java.math.BigDecimal

object CardDisplayHelper {

    /**
     * Only the credit, net-loan and remind types carry currentPerionRepayDay; any other type gives
     * 0.
     */
    fun getRepayDay(cardDisplayVo: CardAccountDisplayVo): Long {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                cardDisplayVo.currentPerionRepayDay
            }
            is NetLoanDisPlayVo -> {
                cardDisplayVo.currentPerionRepayDay
            }
            is RemindCardAccountVo -> {
                cardDisplayVo.currentPerionRepayDay
            }
            else -> 0
        }
    }

    fun getStage(cardDisplayVo: CardAccountDisplayVo): Int {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                cardDisplayVo.currentStage
            }
            is NetLoanDisPlayVo -> {
                cardDisplayVo.currentStage
            }
            is RemindCardAccountVo -> {
                cardDisplayVo.currentStage
            }
            else -> 0
        }
    }

    fun getOverDue2(cardDisplayVo: CardAccountDisplayVo): Int {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                cardDisplayVo.overDue
            }
            is NetLoanDisPlayVo -> {
                cardDisplayVo.overDue
            }
            is RemindCardAccountVo -> {
                cardDisplayVo.overDue
            }
            else -> 0
        }
    }

    /**
     * Yields "今日待还" when payment is due today, "可能逾期" when overdue or at risk, and null when no
     * hint applies; credit cards in stages other than 2 and 3 give "" rather than null, so callers
     * can see both.
     */
    fun getRepayHint(cardDisplayVo: CardAccountDisplayVo): String? {

        val todayToRepay = "今日待还"
        val mayBeOverdue = "可能逾期"

        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                when (cardDisplayVo.currentStage) {
                    // Stage 2 shows the due-today hint only on the repay day itself.
                    2 -> if (cardDisplayVo.isTodayRepayDay) {
                        todayToRepay
                    } else {
                        null
                    }
                    3 -> {
                        mayBeOverdue
                    }//逾期
                    else -> ""
                }
            }

            is NetLoanDisPlayVo -> {
                when (cardDisplayVo.currentStage) {
                    2 -> {
                        // Loan type 2 with instatllRepayStatus 0 gets no hint; loan types 4 and 5
                        // go by the sign of repayDayDistance, e.g. -1 gives the overdue hint, 0
                        // the due-today hint, 3 none.
                        if (2 == cardDisplayVo.loanType && 0 == cardDisplayVo.instatllRepayStatus) {
                            null
                        } else if (4 == cardDisplayVo.loanType
                                || 5 == cardDisplayVo.loanType) {
                            if (cardDisplayVo.repayDayDistance < 0) {
                                mayBeOverdue//风险
                            } else if (cardDisplayVo.repayDayDistance == 0) {
                                todayToRepay
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    3 -> {
                        mayBeOverdue//逾期
                    }
                    4 -> {
                        if (5 == cardDisplayVo.loanType) {
                            // The day gap runs from the start of today to the current repay date;
                            // capping at 99 leaves the outcome unchanged because only a negative
                            // value or zero picks a hint.
                            var day = DateUtils.getDaysBetween(DateUtils.getTodayStartMillis(), cardDisplayVo.getNetLoanAccountInfo().getCurrentRepayInfo().getRepayDate()) // 计算差了多少天
                            if (day > 99) {
                                day = 99
                            }
                            if (day < 0) {
                                mayBeOverdue//逾期
                            } else if (day == 0){
                                todayToRepay
                            }else{
                                null
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }

            is RemindCardAccountVo -> {
                when (cardDisplayVo.currentStage) {
                    3 -> mayBeOverdue//逾期
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Credit cards use monthPayment in stage 1 and realNeedPayment in stages 2 and 3, with null in
     * stage 0; net loans yield null for the three listed loanType and stage pairs, then loanAmount
     * for one-off loans (no installMentId) or payAmount for instalments.
     */
    fun getRepayAmount(cardDisplayVo: CardAccountDisplayVo): BigDecimal? {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                when (cardDisplayVo.currentStage) {
                    0 -> null
                    1 -> MoneyFormatUtil.parseAmount(cardDisplayVo.monthPayment)
                    2 -> MoneyFormatUtil.parseAmount(cardDisplayVo.realNeedPayment)
                    3 -> MoneyFormatUtil.parseAmount(cardDisplayVo.realNeedPayment)
                    else -> null
                }
            }

            is NetLoanDisPlayVo -> {
                if (cardDisplayVo.loanType == 2 && cardDisplayVo.currentStage == 1) {
                    null
                } else if (cardDisplayVo.loanType == 4 && cardDisplayVo.currentStage == 12) {
                    null
                } else if (cardDisplayVo.loanType == 5 && cardDisplayVo.currentStage == 102) {
                    null
                } else if (cardDisplayVo.installMentId == null) { //一次性还款
                    BigDecimal(cardDisplayVo.loanAmount.toString())
                } else {// 分期还款
                    BigDecimal(cardDisplayVo.payAmount.toString())
                }
            }
            is RemindCardAccountVo -> {
                MoneyFormatUtil.parseAmount(cardDisplayVo.realNeedPayment)
            }
            else -> null
        }
    }

    fun getRepayStatus2(cardDisplayVo: CardAccountDisplayVo): Int {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                cardDisplayVo.repayStatus
            }
            is NetLoanDisPlayVo -> {
                cardDisplayVo.repayStatus
            }
            is RemindCardAccountVo -> {
                cardDisplayVo.repayStatus
            }
            else -> 0
        }
    }

    /**
     * Returns Any because branches yield different kinds of icon: whatever the BankIconLookup res
     * methods return, or a BitmapDrawable. The virtual-card check comes first, so a virtual card
     * of any type gets its bank icon and never reaches its own type branch.
     */
    fun getIcon(cardDisplayVo: CardAccountDisplayVo): Any {
        when {
            cardDisplayVo.isVirtualCard -> {
                return BankIconLookup.bankIconRes(cardDisplayVo.bankName)
            }
            cardDisplayVo is RemindCardAccountVo -> {
                return BankIconLookup.bankIconResRaw(cardDisplayVo.remindTypeName)
            }
            cardDisplayVo is LoanAdCardDisplayAccountVo -> {
                return if (StringUtils.isNotEmpty(cardDisplayVo.productName)) {
                    // the product's logo by its code (an advert's product is none of the fixed-logo loan types 4, 5)
                    val bitmap = BankIconLookup.loadLogoBitmap(cardDisplayVo.productCode, 0)
                    // Falls back to loanIconRes by product code when no logo bitmap is loaded.
                    if (bitmap != null) {
                        BitmapDrawable(bitmap)
                    } else BankIconLookup.loanIconRes(cardDisplayVo.productCode)

                } else {
                    BankIconLookup.bankIconRes(cardDisplayVo.bankName)
                }
            }
            cardDisplayVo is NetLoanDisPlayVo -> {
                // Net loans get a BitmapDrawable of the logo for their loan code and loan type,
                // built with null Resources.
                return BitmapDrawable(null, BankIconLookup.loadLogoBitmap(cardDisplayVo.loanCode, cardDisplayVo.loanType))
            }
            else -> return BankIconLookup.bankIconRes(cardDisplayVo.bankName)
        }
    }

    /**
     * For loan types 4 and 5 the name is the fixed prefix, then applyTimeWithoutHours, then "借",
     * e.g. "03-15" gives the prefix plus "03-15借"; in stages 6, 12 and 102 both the time and the
     * suffix are blank, leaving only the prefix.
     */
    fun getDisplayName(cardDisplayVo: CardAccountDisplayVo): String? {
        return when (cardDisplayVo) {
            is NetLoanDisPlayVo -> {
                var bankName: String?
                if (arrayOf(4, 5).contains(cardDisplayVo.loanType)) {
                    val cashNiuDaiStages = arrayOf(6, 12, 102)
                    if (cashNiuDaiStages.contains(cardDisplayVo.currentStage)) {
                        // This clears the field on the vo itself, so later reads of
                        // applyTimeWithoutHours on that object also see "".
                        cardDisplayVo.applyTimeWithoutHours = ""
                        bankName = ""
                    } else {
                        bankName = "借"
                    }
                    bankName = "瑞贷 " + cardDisplayVo.applyTimeWithoutHours + bankName
                } else {
                    bankName = cardDisplayVo.bankName
                }
                bankName
            }

            is RemindCardAccountVo -> {
                val remindTypeName = cardDisplayVo.remindTypeName
                // The "自定义" remind type shows the holder name instead of the type name.
                if ("自定义" == remindTypeName) {
                    cardDisplayVo.remindHolderName
                } else {
                    remindTypeName
                }
            }

            is LoanAdCardDisplayAccountVo -> {
                cardDisplayVo.productName
            }

            else -> {
                // Cards whose bank name matches isRuidaiApp or isFudaiApp get no display name.
                if (BankNameHelper.isRuidaiApp(cardDisplayVo.bankName) || BankNameHelper.isFudaiApp(cardDisplayVo.bankName)) {
                    null
                } else cardDisplayVo.bankName
            }
        }
    }

    /**
     * Ungrouped cards show lastNum only for credit cards whose bank name does not match
     * isFenqileApp, and "" otherwise; grouped cards use combineCardTitleStr.
     */
    fun getCardTitle(cardDisplayVo: CardAccountDisplayVo): String? {
        return if (cardDisplayVo.isNoneGroupCard) {
            if (cardDisplayVo is CreditCardDisplayAccountVo && !BankNameHelper.isFenqileApp(cardDisplayVo.bankName)) {
                cardDisplayVo.lastNum
            } else {
                ""
            }
        } else cardDisplayVo.combineCardTitleStr
    }

    fun getBankBalance(cardDisplayVo: CardAccountDisplayVo): BigDecimal {
        // A missing bankCard or repayAmount counts as zero.
        return cardDisplayVo.bankCard?.repayAmount ?: BigDecimal.ZERO
    }

    /**
     * Stage 3 is overdue for the three typed cases; net loans are also overdue in stage 2 or 4
     * when repayDayDistance is negative, e.g. -2. For stage 4 this reads repayDayDistance for any
     * loan type, whereas getRepayHint flags stage 4 only for loan type 5, using its own day count.
     */
    fun isOverdue(cardDisplayVo: CardAccountDisplayVo): Boolean {
        when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> {
                if (cardDisplayVo.currentStage == 3) {
                    return true
                }
            }
            is NetLoanDisPlayVo -> {
                if (cardDisplayVo.currentStage == 3) {
                    return true
                } else if (arrayOf(2, 4).contains(cardDisplayVo.currentStage)
                        && cardDisplayVo.repayDayDistance < 0) {
                    return true
                }
            }
            is RemindCardAccountVo -> {
                if (cardDisplayVo.currentStage == 3) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * repayStatus 2 means repaid for each of the three typed cases.
     */
    fun isRepaid(cardDisplayVo: CardAccountDisplayVo): Boolean {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> cardDisplayVo.repayStatus == 2
            is NetLoanDisPlayVo -> cardDisplayVo.repayStatus == 2
            is RemindCardAccountVo -> cardDisplayVo.repayStatus == 2
            else -> false
        }
    }

    /**
     * Besides status 1, net loans also count repayStatus -1 and 6 as pending.
     */
    fun isRepayPending(cardDisplayVo: CardAccountDisplayVo): Boolean {
        return when (cardDisplayVo) {
            is CreditCardDisplayAccountVo -> cardDisplayVo.repayStatus == 1
            is NetLoanDisPlayVo -> arrayOf(1, -1, 6).contains(cardDisplayVo.repayStatus)
            is RemindCardAccountVo -> cardDisplayVo.repayStatus == 1
            else -> false
        }
    }
}
