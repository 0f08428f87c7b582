/*
 * Turns a stored card account into a display object for the card list. Savings types get a
 * SavingsCardDisplayAccountVo with the balance and, in extended mode, this month's in, out and
 * neutral sums. Credit cards get a CreditCardDisplayAccountVo with bill-period dates, amount still
 * owed, repay state, overdue days and available limit. generateDisplayVo drives the work and then
 * stamps fields common to every card; generateDisplayVoMap repeats it over a list of ids. For
 * credit cards, isFullyRepaid runs before updateRepayState, which can write through the account
 * provider and change bankCard.repayState, so building a display object is not read-only.
 */
package unnamed

import android.util.ArrayMap

import com.fenritra.base.dao.vo.SavingsCardNavTransGroupVo
import com.beltezo.core.vo.BankCardDisPlayVo
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.SavingsCardDisplayAccountVo

import java.math.BigDecimal
import java.util.Calendar

/**
 * Instances come only from create in the companion. mIsExtendedMode stays fixed for the engine's
 * life and decides whether the total payout, pending repay amounts and monthly savings flows are
 * queried.
 */
class CardAccountDisplayVoEngine private constructor(private val mIsExtendedMode: Boolean) {
    /**
     * Returns null for a null account or for a card type other than 0, 5 or 1. An exception in the
     * type-specific stage is logged and ends the call with whatever cardAccountDisplayVo holds at
     * that moment, skipping the shared fields. An exception in the shared stage is logged, and the
     * partly filled object is still returned.
     */
    fun generateDisplayVo(cardAccount: CardAccount?): CardAccountDisplayVo? {
        if (cardAccount == null) {
            TLogWrapper.logSimple("MyMoneySms", "GenerateDisplayVoEngine", "can not get cardAccount!")
            return null
        }
        val cardAccountId = cardAccount.accountId
        val bankCard = cardAccount.bankCard
        val groupId = cardAccount.groupId
        val groupSequence = cardAccount.groupSequence
        val cardType = CardAccount.toCardType(cardAccount.accountInfo.type)
        val bankName = bankCard.bankName
        var allPayOutSum: BigDecimal = BigDecimal.ZERO
        var cardAccountDisplayVo: CardAccountDisplayVo? = null
        try {
            if (mIsExtendedMode)
                // Only extended mode pays for this query. The credit branch adds the pending repay
                // amount to it before it becomes the total payout sum.
                allPayOutSum = ProviderLocator.getAccountProvider().getAllPayoutTransactionSumAmountByCardAccountId(cardAccountId)
            // Types 0 and 5 share the savings builder; any other value leaves cardAccountDisplayVo
            // null.
            when (cardType) {
                // 储蓄类卡片
                0, 5 -> cardAccountDisplayVo = generateSavingsDisplayVo(cardAccount, bankCard, cardType)
                // 信用卡
                1 -> {
                    val isBillDay = bankCard.isBillDayInCurrent
                    val originBillDay = bankCard.effectiveBillDay //有效账单日
                    var billDay = bankCard.billDay //账单日
                    val graceDays = bankCard.graceDays
                    val repayDateWithType = bankCard.userChangeRepayDay //用户修改还款日
                    var repayDay = bankCard.repayDay //还款日
                    val repayDayType = bankCard.repayDayType //还款日的类型
                    val billDayType = bankCard.billDayType
                    // 账单日的开始时间戳：账单日到次月账单日中间的时间
                    var currentMillis = BillPeriodCalculator.billDayMillis(originBillDay, isBillDay)
                    // Integer division drops the milliseconds, e.g. 1700000000123 becomes
                    // 1700000000000, so the period start is a whole second before it is used as a
                    // query bound.
                    currentMillis = currentMillis / 1000 * 1000//时间戳应该是1000的倍数，这里做下处理
                    // 账单日的截止时间戳：账单日到次月账单日中间的时间
                    var currentBillDay = BillPeriodCalculator.billDayEnd(originBillDay, isBillDay)
                    //本期开始到现在的天数
                    var currentBillDayDistance = DateUtils.getDaysBetween(currentMillis, System.currentTimeMillis())

                    // 上个月账单日的时间戳，跟账单日ceilDate在同一天，例如：本月账单日为12月27号，valueDate就是11月27号
                    var valueDate = DateUtils.getLastMonthMillis(currentMillis)
                    // 上个账单日的截止日期
                    var valueDate2 = BillPeriodCalculator.prePeriodEnd(originBillDay, isBillDay)
                    //账单日为0号时取月末
                    if (originBillDay == 0)
                        // The previous period's end is moved to the end of its month only for bill
                        // day 0, after prePeriodEnd has produced it.
                        valueDate2 = DateUtils.getMonthEndMillis(valueDate2)

                    val billDayEquals = isBillDayToday(originBillDay)
                    val repayDayEquals = isRepayDayToday(originBillDay, repayDay, repayDayType, isBillDay)
                    val repayDateTimeL = BillPeriodCalculator.repayDayMillis(originBillDay, repayDay, repayDayType, isBillDay)
                    val freePeriodDay = BillPeriodCalculator.freePeriodDays(originBillDay, repayDay, repayDayType, isBillDay)
                    val creditLimit = bankCard.creditLimit
                    //距离下次出账日还有多少天
                    var billDayDistance = daysUntilBillDay(currentMillis)
                    // The one-day extension follows daysUntilBillDay and precedes the payout and
                    // adjustment queries, so the distance and the query window both move with it.
                    if (!isBillDay) {
                        //账单日不在当期时，截止时间顺延一天
                        currentBillDay = DateUtils.addDays(currentBillDay, 1)
                        billDayDistance++
                    }

                    val timeRange = TimeRange()
                    timeRange.startTime = currentMillis
                    timeRange.endTime = currentBillDay
                    // Sums the card's balance between the period start and the possibly extended
                    // end. The computed available limit subtracts this from the credit limit.
                    var currentMonthPayoutSum = TransactionService.getInstance().getBalanceInPeriod(cardAccountId, currentMillis, currentBillDay)
                    TLogWrapper.logTagged("GenerateDisplayVoEngine", "currentMonthPayoutSum: $currentMonthPayoutSum, cardAccountId $cardAccountId, bankNum: ${bankCard.lastDigitsOfCardNumber}")

                    //获取上期新增费用和当前余额
                    var resultMap = ProviderLocator.getAccountProvider().getNewMonthBillDataByCardAccountId(cardAccountId, valueDate, valueDate2)
                    // These are plain map lookups, so either value is null when the provider
                    // leaves the key out. currentBalance is only compared with zero when
                    // BigDecimalUtil.isValid accepts it.
                    val charges = resultMap["newCharges"]
                    val currentBalance = resultMap["currentBalance"]

                    //获取平账金额
                    val tradeAdjustTransactionSumAmount = ProviderLocator.getAccountProvider().getBalanceAdjustTransactionSumAmountByCardAccountId(cardAccountId, currentMillis, currentBillDay)
                    // This is the bank's latest owed amount. When BigDecimalUtil accepts it, it
                    // takes priority over the previous-period figures for monthPayment and for
                    // isFullyRepaid.
                    val newSurplusPayment = bankCard.lowestBalance
                    //扩展模式下累加待处理金额
                    if (mIsExtendedMode)
                        // Pending amounts are added only in this branch, so a savings card's total
                        // payout never includes them.
                        allPayOutSum = allPayOutSum.add(CreditCardRepayManager.getInstance().getPendingAmount(cardAccountId))

                    // These three start with fixed values. monthMinPayment changes only from a
                    // previous-period bill or the fully-repaid reset; the other two are
                    // overwritten in both bill branches.
                    var monthMinPayment = BigDecimal("-99999.99")
                    var preMonthOutMoney = BigDecimal("0")
                    var monthNullValue = BigDecimal("-99999.99")

                    var repayState = bankCard.repayState

                    //判断上期账单是否导入
                    val email = ProviderLocator.getAccountProvider().getMailImportEmailByCardAccountIdForCreditCard(cardAccountId)
                    // Uses the same previous-period range, valueDate to valueDate2, as the bill
                    // and payout queries.
                    val lastMonthBillImport = CreditCardRepayManager.getInstance().hasPrePeriodMailBill(cardAccountId, valueDate, valueDate2, isBillDay)

                    val mCreditCardDisplayAccountVo = CreditCardDisplayAccountVo()

                    val prePeriodMonthRepaymentForBill = ProviderLocator.getAccountProvider().getMonthRepaymentForMonthlyBill(cardAccountId, originBillDay, valueDate,
                            valueDate2, isBillDay)
                    val monthBillAmount: BigDecimal
                    // Without a previous-period bill, the previous period's payout sum is used as
                    // the bill amount, the previous out money and the fallback owed amount.
                    // monthMinPayment keeps its starting value.
                    if (prePeriodMonthRepaymentForBill == null) {
                        //没有上期账单时，使用上期支出汇总
                        monthBillAmount = ProviderLocator.getAccountProvider().getPayoutTransactionSumAmountByCardAccountId(cardAccountId, valueDate, valueDate2)
                        preMonthOutMoney = monthBillAmount
                        monthNullValue = monthBillAmount
                    } else {
                        monthBillAmount = prePeriodMonthRepaymentForBill.outAmount
                        val newCharges: BigDecimal = prePeriodMonthRepaymentForBill.highestAmount
                        val monthNow = prePeriodMonthRepaymentForBill.lowestAmount
                        // The first of lowestAmount, highestAmount and outAmount that
                        // BigDecimalUtil reports valid is taken, in that order.
                        monthNullValue = if (BigDecimalUtil.isValid(monthNow)) {
                            monthNow
                        } else if (BigDecimalUtil.isValid(newCharges)) {
                            newCharges
                        } else {
                            monthBillAmount
                        }
                        // Prefers highestAmount and falls back to outAmount only when
                        // BigDecimalUtil calls highestAmount invalid, e.g. highest 800 and out 650
                        // gives 800.
                        preMonthOutMoney = if (BigDecimalUtil.isInvalid(newCharges)) monthBillAmount else newCharges
                        monthMinPayment = prePeriodMonthRepaymentForBill.minPayment
                    }

                    //用于判断是否需要还款或者还款设置是否正确
                    var monthPayment: BigDecimal? = if (BigDecimalUtil.isValid(newSurplusPayment)) newSurplusPayment else monthNullValue

                    val partialRepayAmount = bankCard.repayAmount
                    //部分还款时扣除已还部分
                    if (repayState == 2) {
                        // Partial repayment lowers what is owed, e.g. 1000 owed with 300 repaid
                        // leaves monthPayment at 700. That figure then drives isFullyRepaid, the
                        // limit and the repay text.
                        monthPayment = monthPayment!!.subtract(partialRepayAmount)
                    }

                    //是否智能计算的已还款,
                    val isAutoReset = isFullyRepaid(cardAccountId, bankName, newSurplusPayment, currentBalance, monthPayment)
                    // Must follow isFullyRepaid. The returned state, not the earlier repayState
                    // local, decides whether monthPayment is held against the limit and is passed
                    // to buildRepayInfo.
                    val changeRepayState = updateRepayState(cardAccountId, bankCard, isAutoReset, newSurplusPayment, monthPayment)
                    // A card judged fully repaid shows a zero minimum payment even when the
                    // BankNameHelper check in updateRepayState kept its state unchanged.
                    if (isAutoReset) {
                        monthMinPayment = BigDecimal.ZERO
                    }

                    //本期账单日的可用信用额度
                    val billDayAvailableLimit: BigDecimal
                            = creditLimit.subtract(currentMonthPayoutSum).add(tradeAdjustTransactionSumAmount)

                    //已还款时不再扣除本期应还
                    var selfAvailableLimit: BigDecimal = if (changeRepayState == 1) billDayAvailableLimit else billDayAvailableLimit.subtract(monthPayment)

                    val repayDayCount = daysUntilRepayDay(originBillDay, repayDay, repayDayType, isBillDay)

                    //逾期天数，-1代表没有逾期，逾期的上线是30天
                    val overDue = overdueDays(repayDayCount)

                    val calBalance: Double = monthPayment!!.toDouble()
                    val repayInfo: String = buildRepayInfo(originBillDay, repayDay, repayDayType, isBillDay, changeRepayState, overDue, calBalance)

                    // Reads bankCard.repayState after updateRepayState, so it reflects any state
                    // that method applied to the card.
                    mCreditCardDisplayAccountVo.setRepayStatus(bankCard.repayState)
                    mCreditCardDisplayAccountVo.setBankName(bankName)
                    mCreditCardDisplayAccountVo.setShareLimitGroupUuid(bankCard.shareLimitGroupUuid)
                    mCreditCardDisplayAccountVo.setTodayBillDay(billDayEquals)
                    mCreditCardDisplayAccountVo.setTodayRepayDay(repayDayEquals)
                    // This is the period end, already moved one day later when the bill day is not
                    // in the current period.
                    mCreditCardDisplayAccountVo.setCurrentPerionBillDay(currentBillDay)
                    mCreditCardDisplayAccountVo.setCurrentPerionRepayDay(repayDateTimeL)
                    mCreditCardDisplayAccountVo.setCreditLimit(creditLimit)//设置信用额度
                    mCreditCardDisplayAccountVo.setNumCreditLimit(creditLimit.toDouble())
                    mCreditCardDisplayAccountVo.setRepayInfoWithBillDayInfo(repayInfo)
                    mCreditCardDisplayAccountVo.setNextBillDayDistance(billDayDistance)
                    mCreditCardDisplayAccountVo.setBillDayWithType(originBillDay)//信用卡账单日
                    mCreditCardDisplayAccountVo.setBillDayInCurrent(isBillDay)
                    mCreditCardDisplayAccountVo.setRepayDayDistance(repayDayCount)
                    mCreditCardDisplayAccountVo.setOverDue(overDue)
                    mCreditCardDisplayAccountVo.setBillDayType(billDayType)
                    mCreditCardDisplayAccountVo.setBillDay(billDay)
                    mCreditCardDisplayAccountVo.setRepayDay(repayDay)
                    mCreditCardDisplayAccountVo.setRepayDayType(repayDayType)

                    val availableLimit = bankCard.availableLimit
                    // The engine's own figure is used only when the bank's available limit is not
                    // valid and the credit limit is not invalid. E.g. limit 10000, period spending
                    // 2000, adjustments 100, owed 1500 and state not 1 gives 10000 - 2000 + 100 -
                    // 1500 = 6600.
                    if (!BigDecimalUtil.isValid(availableLimit) && !BigDecimalUtil.isInvalid(creditLimit)) {
                        //计算的可用信用额度
                        mCreditCardDisplayAccountVo.setCalculateAvailableLimit(MoneyFormatUtil.formatAmount(selfAvailableLimit))
                        mCreditCardDisplayAccountVo.setNumAvaLimit(selfAvailableLimit.toDouble())
                        mCreditCardDisplayAccountVo.setCalculateAvailableLimit(true)
                    } else {
                        //用银行返回的可用信用额度
                        mCreditCardDisplayAccountVo.setCalculateAvailableLimit(MoneyFormatUtil.formatAmount(availableLimit))
                        mCreditCardDisplayAccountVo.setNumAvaLimit(availableLimit.toDouble())
                        mCreditCardDisplayAccountVo.setCalculateAvailableLimit(false)
                    }

                    mCreditCardDisplayAccountVo.setAvailableLimit(MoneyFormatUtil.formatAmount(availableLimit))
                    mCreditCardDisplayAccountVo.setAvailablePoints(bankCard.openStatus)
                    mCreditCardDisplayAccountVo.setSelfAvailableLimit(MoneyFormatUtil.formatAmount(selfAvailableLimit))
                    mCreditCardDisplayAccountVo.setRelatedEmail(email)
                    mCreditCardDisplayAccountVo.setCurrentMonthPayoutSum(MoneyFormatUtil.formatAmount(currentMonthPayoutSum))
                    mCreditCardDisplayAccountVo.setMonthBillAmount(monthBillAmount)
                    mCreditCardDisplayAccountVo.setPreMonthOutMoney(preMonthOutMoney)
                    // Receives monthNullValue: the first valid of lowest, highest and out amount,
                    // or the previous payout sum when no bill exists.
                    mCreditCardDisplayAccountVo.setPreMonthCurrentBalance(monthNullValue)
                    mCreditCardDisplayAccountVo.setMonthPayment(MoneyFormatUtil.formatAmount(monthPayment))
                    mCreditCardDisplayAccountVo.setMonthPayMentValue(monthPayment.toDouble())
                    mCreditCardDisplayAccountVo.setMonthMinPayment(MoneyFormatUtil.formatAmount(monthMinPayment))
                    mCreditCardDisplayAccountVo.setPrePeriodMailBillImport(lastMonthBillImport)
                    mCreditCardDisplayAccountVo.setCurrentBillDayDistance(currentBillDayDistance)
                    mCreditCardDisplayAccountVo.setPreviousPeriodRepayState(changeRepayState)
                    mCreditCardDisplayAccountVo.setLastAcquireSurplusPayment(bankCard.syncVersion)
                    mCreditCardDisplayAccountVo.setNewSurplusPayment(newSurplusPayment)
                    mCreditCardDisplayAccountVo.setCharges(charges)
                    mCreditCardDisplayAccountVo.setCurrentBalance(currentBalance)

                    //计算是当前期次
                    mCreditCardDisplayAccountVo.calCurrentStage()
                    mCreditCardDisplayAccountVo.setFreePeriodDays(freePeriodDay)

                    mCreditCardDisplayAccountVo.setServerGroupId(groupId)//服务端账户组id
                    mCreditCardDisplayAccountVo.setServerGroupSequence(groupSequence)//服务端账户组序号
                    // Assigned only after the credit fields are set, so an exception earlier in
                    // this branch makes the catch return null.
                    cardAccountDisplayVo = mCreditCardDisplayAccountVo
                    mCreditCardDisplayAccountVo.setCardType(1)

                    TLogWrapper.logPrefixedSimple("MyMoneySms", "GenerateDisplayVoEngine",
                            "卡片:" + bankName + bankCard.lastDigitsOfCardNumber +
                                    ",creditLimit=" + creditLimit +
                                    ",currentMonthPayoutSum=" + currentMonthPayoutSum +
                                    ",currentMonthAdjustAmount=" + tradeAdjustTransactionSumAmount +
                                    ",calculateAvailableLimit=" + selfAvailableLimit +
                                    ",ebankAvailableLimit=" + bankCard.availableLimit +
                                    ",newSurplusPayment=" + newSurplusPayment +
                                    ",repayState=" + bankCard.repayState +
                                    ",monthPayment=" + monthPayment +
                                    ",monthBillAmount=" + monthBillAmount +
                                    ",partialRepayAmount=" + partialRepayAmount +
                                    ",userChangeBillDay=" + graceDays +
                                    ",userChangeRepayDay=" + repayDateWithType)
                }
            }
        } catch (e: Exception) {
            // Returned without the shared fields below, so a non-null result from here lacks the
            // group, id and bank-card details.
            TLogWrapper.logThrowable("其他", "MyMoneySms", "GenerateDisplayVoEngine", e)
            return cardAccountDisplayVo
        }

        if (cardAccountDisplayVo != null) {
            try {
                // Card id, name, type, total payout and bank-card details are added here for both
                // savings and credit objects.
                cardAccountDisplayVo.setGroupCardSize(ProviderLocator.getAccountProvider().getGroupCardSize(groupId))
                cardAccountDisplayVo.setCardAccountId(cardAccountId)//方便修改账户组刷新
                cardAccountDisplayVo.setImportHistorySourceKey(bankCard.importHistorySourceKey)
                cardAccountDisplayVo.setCardAccountName(bankCard.remark)
                // Overwrites the 0 or 1 set by the builders with the account's own type, so a type
                // 5 card is shown as 5.
                cardAccountDisplayVo.setCardType(cardType)
                cardAccountDisplayVo.setTotalPayoutSum(MoneyFormatUtil.formatAmount(allPayOutSum))
                cardAccountDisplayVo.setUserHasConfirmCardAccount(bankCard.isAccountGroupUserHasConfirm)
                cardAccountDisplayVo.setHouseHolder(bankCard.houseHolder)
                cardAccountDisplayVo.setAnnualCardName(bankCard.cardLabel)
                cardAccountDisplayVo.setCreateTime(bankCard.createTime)
                cardAccountDisplayVo.setBankCard(bankCard)
                cardAccountDisplayVo.setCombineCardTitleStr(ProviderLocator.getAccountProvider().getGroupCardsNumCombineStr(groupId))
                // Bank name, last digits, source and e-bank binding are set only on objects that
                // are BankCardDisPlayVo.
                if (cardAccountDisplayVo is BankCardDisPlayVo) {
                    cardAccountDisplayVo.setBankName(bankName)
                    cardAccountDisplayVo.setLastNum(bankCard.lastDigitsOfCardNumber)
                    cardAccountDisplayVo.setSourceFrom(bankCard.accountCategory)
                    cardAccountDisplayVo.setOriginalCompleteCardnum(bankCard.originalCompleteCardNum)
                    cardAccountDisplayVo.setBindEbank(SourceKeyClassifier.isTemporaryOrNln(bankCard.importHistorySourceKey))
                }
            } catch (e: Exception) {
                // A failure here stops at the failing setter. Earlier setters keep their values,
                // and the object is still returned.
                TLogWrapper.logThrowable("其他", "MyMoneySms", "GenerateDisplayVoEngine", e)
            }

            return cardAccountDisplayVo
        } else {
            return null
        }
    }

    /**
     * Builds one entry per account the provider returns, keyed by accountId; null results are kept
     * as null values. Each entry can trigger the repay-state writes of generateDisplayVo.
     */
    fun generateDisplayVoMap(cardAccountIdList: List<Long>): Map<Long, CardAccountDisplayVo?> {
        var cardAccounts = ProviderLocator.getAccountProvider().getCardAccountListById(cardAccountIdList)
        var accountVoMap = ArrayMap<Long, CardAccountDisplayVo?>()
        for (accountVo in cardAccounts) {
            val cardAccountDisplayVo = generateDisplayVo(accountVo)
            accountVoMap.put(accountVo.accountId, cardAccountDisplayVo)
        }
        return accountVoMap
    }

    //未出账单：已还款、未逾期或无待还金额，且处于账单期内或状态为已还/3
    //其他情况：剩余应还
    //待还状态，已还状态在上层显示
    fun buildRepayInfo(originBillDay: Int, repayDay: Int, repayDayType: Int, isBillDay: Boolean, repayState: Int, overDue: Int, calBalance: Double): String {
        val isRepayDayDistance = isInBillPeriod(repayDay, repayDayType, originBillDay, isBillDay)

        // E.g. a state-0 card that is not overdue (overDue -1), owes 500 and is inside the
        // bill-to-repay window gives 未出账单. The same card 5 days overdue gives 剩余应还, and so does a
        // state-0 card outside the window.
        return "" +//说明：已还、待还的在上层已经显示了，这里只有未出账单和剩余应还。
                if ((repayState == 1 || overDue < 0 || !(calBalance > 0))
                        && (isRepayDayDistance || repayState == 1 || repayState == 3)) {
                    "未出账单"
                } else {
                    "剩余应还"
                }

    }

    /**
     * 更新还款状态
     * @param isAutoReset 是否判断为已还清
     */
    fun updateRepayState(cardAccountId: Long, bankCard: CreditCardAccount, isAutoReset: Boolean, newSurplusPayment: BigDecimal?,
                         monthPayment: BigDecimal?): Int {
        // Starts from the card's stored state and returns it unchanged unless a branch below
        // changes it.
        var repayState = bankCard.repayState

        if (isAutoReset) {
            //已还清时自动改为已还（状态1）
            if (bankCard.repayState != 1 && !BankNameHelper.isFenqileApp(bankCard.bankName)) {
                if (ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(cardAccountId, 1, System.currentTimeMillis(),
                                BigDecimal.ZERO, false, false, true)) {
                    TLogWrapper.logPrefixedSimple("MyMoneySms", "GenerateDisplayVoEngine", "应还小于等于零时，本卡片 ${bankCard.remark} 自动改成已还.monthPayment=$monthPayment,newSurplusPayment=$newSurplusPayment")
                    repayState = 1
                    bankCard.repayState = repayState
                }
            }
        } else {
            // BigDecimal of a Long is exact, so the test below holds only when repayDateTime is 0.
            // That branch sets the time and leaves the state as it is.
            val diff = BigDecimal(bankCard.repayDateTime)
            //还款时间为0时更新为当前时间
            if (diff.abs().compareTo(BigDecimal.ZERO) <= 0) {
                val repayDateTimeCurrent = System.currentTimeMillis()

                ProviderLocator.getAccountProvider().updateAccountRepayDateTimeById(cardAccountId, repayDateTimeCurrent)
                //同步更新该卡下的账户
                for (account in ProviderLocator.getAccountProvider().listAccountByCardAccountId(cardAccountId)) {
                    ProviderLocator.getAccountProvider().updateAccountRepayDateTimeById(account.accountId, repayDateTimeCurrent)
                }
            } else if (repayState == 1 && CardPrefs.getBankCardEditType(cardAccountId) == 0) {
                //未被用户手动修改过的已还卡片重置为未还款（状态0）
                repayState = 0
                // Reverting to 0 happens only for cards whose edit type is 0, and only in memory
                // and in the return value; this branch makes no provider call.
                bankCard.repayState = repayState
                TLogWrapper.logPrefixedSimple("MyMoneySms", "GenerateDisplayVoEngine", "应还大于0,${bankCard.remark}重置为未还款状态,monthPayment: $monthPayment, newSurplusPayment=$newSurplusPayment")
            }
        }
        return repayState
    }

    /**
     * Acts only when CardPrefs reports edit type 0; otherwise it returns false. It checks one
     * figure by priority: a valid newSurplusPayment decides alone, then a valid currentBalance,
     * then monthPayment, and the figure checked counts as repaid at zero or below. E.g. an invalid
     * surplus with balance -20 gives true, while a valid surplus of 50 gives false even if the
     * balance is 0.
     */
    fun isFullyRepaid(cardAccountId: Long, bankName: String, newSurplusPayment: BigDecimal?,
                      currentBalance: BigDecimal?, monthPayment: BigDecimal?): Boolean {
        val editType = CardPrefs.getBankCardEditType(cardAccountId)
        if (editType == 0) {
            val present1 = BigDecimalUtil.isValid(newSurplusPayment)
            if (present1) {
                if (newSurplusPayment!!.compareTo(BigDecimal.ZERO) <= 0) {
                    return true
                }
            }
            val present2 = BigDecimalUtil.isValid(currentBalance)
            if (!present1) {
                if (present2) {
                    if (currentBalance!!.compareTo(BigDecimal.ZERO) <= 0) {
                        return true
                    }
                }
            }
            if (!present1 && !present2) {
                // Reached only when both earlier figures are invalid, so monthPayment must be
                // non-null here.
                if (monthPayment!!.compareTo(BigDecimal.ZERO) <= 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when now lies, inclusively, between the start of the day on which the current period
     * ends and the end of the repay day. For the default card flag, the repay day is taken as
     * repayDay of the current month.
     */
    fun isInBillPeriod(repayDay: Int, repayDayType: Int, originBillDay: Int, isBillDay: Boolean): Boolean {
        val current = DateUtils.now()

        //本期账单日当天的开始时间
        var billDayStartTime = DateUtils.getDayStart(BillPeriodCalculator.billDayEnd(originBillDay, isBillDay))

        //还款日当天的结束时间
        val currentBillDay: Long
        if (originBillDay == CreditCardAccount.DEFAULT_CARD_FLAG) {
            currentBillDay = DateUtils.getDayEndMillis(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), repayDay)
        } else {
            currentBillDay = DateUtils.getDayEnd(BillPeriodCalculator.repayDayMillis(originBillDay, repayDay, repayDayType, isBillDay))
        }

        //是否在账单日和还款日的时间段内
        return current in billDayStartTime..currentBillDay
    }

    //该账单是否到了账单日
    fun isBillDayToday(originBillDay: Int): Boolean {
        // resolveBillDay maps the default card flag to the current month's day count, so such
        // cards match only on the day equal to that count.
        val current = DateUtils.now()
        return DateUtils.getDayOfMonthField(current) == resolveBillDay(originBillDay)
    }

    fun isRepayDayToday(originBillDay: Int, repayDay: Int, repayDayType: Int, isBillDay: Boolean): Boolean {
        val current = DateUtils.now()

        val repayDayMillis = BillPeriodCalculator.repayDayMillis(originBillDay, repayDay, repayDayType, isBillDay)

        return current >= DateUtils.getDayStart(repayDayMillis) && current <= DateUtils.getDayEnd(repayDayMillis)
    }

    companion object {
        /**
         * The only way to get an instance, since the constructor is private.
         */
        fun create(isExtendedMode: Boolean): CardAccountDisplayVoEngine = CardAccountDisplayVoEngine(isExtendedMode)
    }

    fun resolveBillDay(billDay: Int): Int {
        return if (billDay == CreditCardAccount.DEFAULT_CARD_FLAG) {
            DateUtils.getDaysInMonth(DateUtils.now())
        } else {
            billDay
        }
    }

    /**
     * Takes the output of daysUntilRepayDay. A positive distance gives -1; otherwise the result is
     * 1 - distance, e.g. 0 gives 1 and -29 gives 30. A distance of -30 gives 31, which exceeds the
     * 30-day cap and yields -1.
     */
    fun overdueDays(repayDayDistance: Int): Int = if (repayDayDistance > 0) {
        -1
    } else {
        val overDue = Math.abs(repayDayDistance - 1)
        if (overDue <= 30) overDue else -1
    }

    /**
     * Takes the day difference from the start of today to the repay date and adds one, so a
     * difference of 0 yields 1, which overdueDays treats as not overdue.
     */
    fun daysUntilRepayDay(originBillDay: Int, repayDay: Int, repayDayType: Int, isBillDay: Boolean): Int {
        return DateUtils.getDaysBetween(
                DateUtils.getDayStart(System.currentTimeMillis()),
                BillPeriodCalculator.repayDayMillis(originBillDay, repayDay, repayDayType, isBillDay)
        ) + 1
    }

    fun daysUntilBillDay(currentMillis: Long): Int {
        // Measures from now to one month after the period start, using nextMonthTime for the month
        // step.
        return DateUtils.getDaysBetween(DateUtils.now(), nextMonthTime(currentMillis))
    }

    /**
     * Calendar.add clamps to the last day of a short month, so January 29 to 31 all land at the
     * end of February.
     */
    fun nextMonthTime(billDayTime: Long): Long {
        var bill = Calendar.getInstance()
        bill.timeInMillis = billDayTime
        val next = bill.clone() as Calendar
        next.add(Calendar.MONTH, 1)
        // Only January 29 landing on February 28, which happens in a non-leap year, is pushed one
        // more day to March 1. January 30 and 31 stay at the end of February.
        if (bill.get(Calendar.MONTH) == Calendar.JANUARY && bill.get(Calendar.DATE) == 29 && next.get(Calendar.DATE) == 28) {
            next.add(Calendar.DATE, 1)
        }
        return next.time.time
    }

    /**
     * Fills only savings fields. The caller later replaces the type 0 set here with the account's
     * actual type and adds the shared fields.
     */
    fun generateSavingsDisplayVo(cardAccount: CardAccount, bankCard: CreditCardAccount, cardType: Int): CardAccountDisplayVo {
        val cardAccountId = cardAccount.accountId
        val savingsCardDisplayAccountVo = SavingsCardDisplayAccountVo()
        savingsCardDisplayAccountVo.setCardType(0)
        val monthStart = DateUtils.getMonthStartOfMillis(DateUtils.now())
        val monthEnd = DateUtils.getMonthEndOfMillis(DateUtils.now())
        if (mIsExtendedMode) {
            val navTransGroupVoList = ProviderLocator.getAccountProvider().listOutAndInFlowMonthSumByCardAccountId(cardAccountId, monthStart, monthEnd)
            // Only the first element is used, and the cast throws unless it is a
            // SavingsCardNavTransGroupVo. The caller catches that and returns null.
            if (navTransGroupVoList.size > 0) {
                val navTransGroupVo = navTransGroupVoList[0] as SavingsCardNavTransGroupVo
                val monthSumOut = MoneyFormatUtil.formatAmount(navTransGroupVo.outflowAmount)
                val monthSumIn = MoneyFormatUtil.formatAmount(navTransGroupVo.inflowAmount)
                val monthSumNavAmount = MoneyFormatUtil.formatAmount(navTransGroupVo.neutralAmount)
                savingsCardDisplayAccountVo.setMonthSumOut(monthSumOut)//本月支出
                savingsCardDisplayAccountVo.setMonthSumIn(monthSumIn)//本月收入
                savingsCardDisplayAccountVo.setNeutralAmount(monthSumNavAmount)//本月中和
            }
        }
        savingsCardDisplayAccountVo.setBalanceValue(cardAccount.balance)
        // The formatted balance is built from the balance's string form as a BigDecimal, while
        // setBalanceValue keeps the raw value.
        savingsCardDisplayAccountVo.setBalance(MoneyFormatUtil.formatAmount(BigDecimal(cardAccount.balance.toString())))
        savingsCardDisplayAccountVo.setAbnormalCardStatus(bankCard.abnormalCardStatus)
        return savingsCardDisplayAccountVo
    }
}
