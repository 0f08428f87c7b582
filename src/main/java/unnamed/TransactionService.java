/*
 * Serves a card-and-ledger app as the layer between its screens and the transaction and
 * bill-report stores. It sums amounts over a card group's accounts, turns stored TransactionRecord
 * rows into TransactionVo objects, inserts and deletes transactions, and builds the monthly
 * navigation groups shown for each card. Most methods first expand a card or ledger id into
 * account ids through AccountDatabaseService, then delegate to TransactionDao for rows and sums or
 * to CreditCardReportDao for monthly bill summaries. Navigation groups are MonthlyFlowSummary
 * items copied into NavTransGroupVo subclasses by fillNavGroup. For credit cards, groups from
 * several sources are stitched over adjacent date ranges that follow each card's effective bill
 * day and next-month flag, then combined by mergeNavGroups. The calibration methods delete earlier
 * adjustment rows before computing a difference and inserting a correcting expense or repayment.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.fenritra.base.dao.model.Category;
import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.CreditCardSourceFromMailOrEbankNavTransGroupVo;
import com.fenritra.base.dao.vo.CreditCardSourceFromSmsNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.SavingsCardNavTransGroupVo;
import com.fenritra.base.dao.vo.TransactionVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends BaseService3, whose beginTransaction, setTransactionSuccessful and endTransaction calls
 * frame only the two remove methods; every other write goes straight to the DAO.
 */
public class TransactionService extends BaseService3 {
    /**
     * Tag for the debug log written by getNavGroupsForAccount.
     */
    public static String logTag = "TransactionService";
    /**
     * Set lazily by getInstance; it is public and non-final, so code outside the lock can read or
     * replace it.
     */
    public static TransactionService instance;
    public static int defaultState = 1;
    /**
     * Shared DAO singleton; this service holds no per-call state of its own apart from the
     * TimeRange objects that callers pass in.
     */
    public TransactionDao transactionDao = TransactionDao.INSTANCE;
    /**
     * Report DAO that turns account ids and bill settings into MonthlyFlowSummary lists and period
     * amounts; every nav-group builder reads its months from here.
     */
    public CreditCardReportDao calculator = CreditCardReportDao.getInstance();

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static TransactionService getInstance() {
        if (instance == null) {
            instance = new TransactionService();
        }
        return instance;
    }

    /**
     * Keeps only the pairs whose displayName is exactly "CNY" (case-sensitive) and returns their
     * lastModified values as account ids. For example, pairs (CNY,5), (USD,6), (CNY,9) give [5,
     * 9]. When nothing matches, the result is null rather than an empty array: getPeriodTotal
     * checks for that, while getAmountInPeriod passes the value to the DAO unchanged.
     */
    public final long[] filterCnyAccountIds(FileRecord[] accountPairs) {
        List<Long> accountIds = new ArrayList<>();
        for (FileRecord accountPair : accountPairs) {
            if ("CNY".equals(accountPair.displayName)) {
                accountIds.add(accountPair.lastModified);
            }
        }

        long[] idArray = null;
        // The array is allocated only when there is at least one match, so an empty or all-foreign
        // input leaves idArray null.
        if (!accountIds.isEmpty()) {
            idArray = new long[accountIds.size()];
            for (int i = 0; i < accountIds.size(); i++) {
                idArray[i] = accountIds.get(i);
            }
        }
        return idArray;
    }

    /**
     * The bill day and the next-month flag come from the card's credit-card settings, and the ids
     * cover the whole group. findAccountById's result is dereferenced with no check, so cardId
     * must name an existing account.
     */
    public BigDecimal getBalanceInPeriod(long cardId, long startTime, long endTime) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        List<Long> accountIds = accountManager.getAccountIdsByGroup(cardId);
        CardAccount cardAccount = accountManager.findAccountById(cardId);
        boolean nextMonthOwn = cardAccount.getCreditCardAccount().isBillDayInCurrent();
        int billDay = cardAccount.getCreditCardAccount().getEffectiveBillDay();
        return calculator.getLatestPeriodAmount(accountIds, billDay, startTime, endTime, nextMonthOwn);
    }

    /**
     * Sums over every account of the group from getAccountIds; a group with no accounts passes a
     * zero-length array, not null.
     */
    public BigDecimal getAccountTotal(long accountId) {
        long[] accountIds = getAccountIds(accountId);
        return transactionDao.sumAmountByAccountIds(accountIds);
    }

    /**
     * Only the CNY accounts among the pairs are summed, so foreign-currency sub-accounts never add
     * to the period amount.
     */
    public BigDecimal getAmountInPeriod(long accountId, long startTime, long endTime) {
        long[] accountIds = filterCnyAccountIds(AccountDatabaseService.getInstance().getAccountPairs(accountId));
        return transactionDao.sumAmountByAccountIdsInPeriod(accountIds, startTime, endTime);
    }

    /**
     * Returns -1 when no trade time is found, and otherwise the start of the day of the chosen
     * time. For an account inside a group, every sibling is queried through getLatestTime and the
     * largest value is kept. For example, siblings reporting 0 and day D give day D, and two
     * siblings reporting D1 < D2 give D2. An ungrouped account (parent id -1) uses its own value.
     */
    public long getEarliestTime(long objectId, boolean isSms) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        long earliestTime = 0;
        long accountGroupId = accountManager.getParentAccountId(objectId);

        if (accountGroupId == -1) {
            earliestTime = getLatestTime(objectId);
        } else {
            List<Long> idList = accountManager.getSubAccountIds(accountGroupId);
            for (long ids : idList) {
                long ela = getLatestTime(ids);
                earliestTime = Math.max(earliestTime, ela);
            }
        }

        // Zero here means that no lookup produced a time, including when the sibling list was
        // empty.
        if (earliestTime == 0) {
            return -1;
        }

        //将earliestTime截为天
        earliestTime = DateUtils.getDayStart(earliestTime);
        // 不早于2008年
        if (isSms) {
            // Only the SMS case is clamped: a day earlier than the start of 2008 is raised to that
            // year's start, while other callers get the day as computed.
            long year2008 = DateUtils.getYearStartMillis(2008);
            if (earliestTime < year2008) {
                earliestTime = year2008;
            }
        }

        return earliestTime;
    }

    /**
     * Maps each card's latest transaction by the record's lastModified value; if two records share
     * a key, the later one in DAO order overwrites the earlier.
     */
    public LongSparseArray<TransactionVo> getAllTransactions() {
        LongSparseArray<TransactionVo> lastTransVoSparseArray = new LongSparseArray<TransactionVo>();
        List<TransactionRecord> recordList = transactionDao.listLatestTransactionPerCard();
        TransactionVo tempTrasactionVo = null;
        for (TransactionRecord transactionRecord : recordList) {
            tempTrasactionVo = convertToVo(transactionRecord);
            lastTransVoSparseArray.put(transactionRecord.getLastModified(), tempTrasactionVo);
        }
        return lastTransVoSparseArray;
    }

    /**
     * Produces one balance per day of the current month in day order: future days are zero, today
     * holds todayBalance, and each earlier day is rebuilt by walking back from today and removing
     * one day's flow at a time. Items are inserted at index 0 while the loop runs from the last
     * day down, so index 0 ends up as day 1. balanceCalcMode 0 subtracts getExpenseSum and mode 1
     * subtracts getSumForRange plus provider debt; any other mode subtracts nothing, so every past
     * day repeats today's value.
     */
    public List<BigDecimal> buildDailyBalances(BigDecimal todayBalance, int balanceCalcMode) {
        List<BigDecimal> dailyBalanceList = new ArrayList<BigDecimal>();

        long now = System.currentTimeMillis();
        long todayStart = DateUtils.getDayStart(now);
        long todayEnd = DateUtils.getDayEnd(now);
        int daysInMonth = DateUtils.getDaysInMonth(now);
        int todayOfMonth = DateUtils.getDayOfMonthField(now);
        // 一天的毫秒值
        long oneDayMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        // 从月底往前计算余额
        for (int i = daysInMonth; i > 0; i--) {
            // Days after today have no balance yet and are padded with zero so the list always has
            // daysInMonth entries.
            if (i > todayOfMonth) {
                // 未来某一天，用0填充
                dailyBalanceList.add(0, BigDecimal.ZERO);
            } else if (i == todayOfMonth) {
                // 今天的余额，用当前最新的余额填充
                dailyBalanceList.add(0, BigDecimal.valueOf(todayBalance.doubleValue()));
            } else {
                // The offset selects the day after i, so the stored value for day i is today's
                // balance minus the flows of days i+1 through today. Example: with today the 10th,
                // i = 9 gives an offset of 0 (the 10th's range is removed), and i = 8 then also
                // removes the 9th's range.
                long dayStart = todayStart - ((todayOfMonth - i - 1) * oneDayMillis);
                long dayEnd = todayEnd - ((todayOfMonth - i - 1) * oneDayMillis);
                // The reassignment carries over between iterations, so the subtractions accumulate
                // as the loop walks further back.
                if (balanceCalcMode == 0) {
                    todayBalance = todayBalance.subtract(getExpenseSum(dayStart, dayEnd));
                } else if (balanceCalcMode == 1) {
                    // The debt amount is read from the main provider as well, so a day's change
                    // includes borrowing and not only the summed balances.
                    BigDecimal incomeSum = getSumForRange(dayStart, dayEnd);


                    // The provider's debt lookup takes formatted date-time strings rather than
                    // epoch millis.
                    String startTimeStr = DateUtils.formatWithPattern(dayStart, "yyyy-MM-dd HH:mm:ss");
                    String endTimeStr = DateUtils.formatWithPattern(dayEnd, "yyyy-MM-dd HH:mm:ss");
                    BigDecimal loanAmount = ProviderLocator.getMainProvider().getDebtAmountByTime(startTimeStr, endTimeStr);

                    todayBalance = todayBalance.subtract(incomeSum).subtract(loanAmount);
                }
                // The value passes through double, so the stored BigDecimal carries double
                // precision rather than the exact running BigDecimal.
                dailyBalanceList.add(0, BigDecimal.valueOf(todayBalance.doubleValue()));
            }
        }
        return dailyBalanceList;
    }

    /**
     * 本月每日余额（不含借款）
     *
     * @param todayBalance 今天的余额
     */
    public List<BigDecimal> getDailyBalancesSimple(BigDecimal todayBalance) {
        // Mode 0: each earlier day subtracts only getExpenseSum for the following day.
        return buildDailyBalances(todayBalance, 0);
    }

    /**
     * 含有借款的每日账单
     *
     * @param todayBalance 今天的余额
     */
    public List<BigDecimal> getDailyBalancesWithDebt(BigDecimal todayBalance) {
        // Mode 1: each earlier day also subtracts getSumForRange and the provider's debt amount.
        return buildDailyBalances(todayBalance, 1);
    }

    /**
     * Returns the DAO's getEarliestTradeTime over every account id of the group; getEarliestTime
     * calls it once per sibling.
     */
    public long getLatestTime(long objectId) {
        long[] accounttIds = getAccountIds(objectId);
        return transactionDao.getEarliestTradeTime(accounttIds);
    }

    /**
     * Sums expenses over the card's account id array between the two times; reconcileCurrentBill
     * uses this as the spending of the current period.
     */
    public BigDecimal getBalanceSum(long cardId, long startTime, long endTime) {
        long[] accountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(cardId);
        return transactionDao.sumExpenseByAccountIds(accountIdArr, startTime, endTime);
    }

    /**
     * Passes through to the DAO's getLatestBalance and returns its double unchanged.
     */
    public double getPeriodAmount(long[] accountIdArr, long startTime, long endTime) {
        return transactionDao.getLatestBalance(accountIdArr, startTime, endTime);
    }

    /**
     * Uses the sub-account id array; reconcileCurrentBill passes the effective bill day in the
     * cardType position.
     */
    public MonthlyFlowSummary getBillSummary(long cardId, int cardType, long startTime, long endTime, boolean isNextMonthBill) {
        long[] accountIdArr = AccountDatabaseService.getInstance().getSubAccountIdArray(cardId);
        return calculator.getFirstBill(accountIdArr, cardType, startTime, endTime,  isNextMonthBill);
    }

    /**
     * Counts only what the DAO treats as normal transactions for the card's account ids in the
     * range.
     */
    public int getTransactionCount(long cardId, long startTime, long endTime) {
        long[] accountIds = AccountDatabaseService.getInstance().getAccountIdArray(cardId);
        return transactionDao.countNormalTransactions(accountIds, startTime, endTime);
    }

    /**
     * Sums over the card's CNY accounts only and never returns null: with no CNY account, or a
     * null DAO sum, the result is BigDecimal.ZERO. adjustPreviousBill and reconcileCurrentBill
     * rely on that non-null result.
     */
    public BigDecimal getPeriodTotal(long cardId, long startTime, long endTime) {
        long[] accountIdArr = filterCnyAccountIds(AccountDatabaseService.getInstance().getAccountPairs(cardId));
        BigDecimal decimalResult = null;
        if (accountIdArr != null) {
            decimalResult = transactionDao.sumIncomeByAccountIds(accountIdArr, startTime, endTime);
        }

        if (decimalResult == null) {
            return BigDecimal.ZERO;
        }
        return decimalResult;
    }

    public List<Long> getIdsOfTransactions(List<TransactionRecord> records) {
        // Returns the ids of stored transactions that the DAO matches against the given records.
        return transactionDao.findTransactionIdsMatching(records);
    }

    public TransactionVo getEarliestTransaction() {
        // Null when the DAO finds no record, because convertToVo maps null to null.
        return convertToVo(transactionDao.getEarliestTransaction());
    }

    /**
     * Despite the parameter name, the value reaches getFirstTransactionSince; getAllCardNavGroups
     * passes a start time here.
     */
    public TransactionVo getTransactionById(long id) {
        return convertToVo(transactionDao.getFirstTransactionSince(id));
    }

    public long findTransactionId(String tag, String status) {
        // Returns the DAO's maximum column value for the import key made of tag and status.
        return transactionDao.getMaxColumnByImportKey(tag, status);
    }

    public TransactionVo getTransactionFromDb(long transactionId) {
        // Null when no row has this id.
        return convertToVo(transactionDao.getTransactionById(transactionId));
    }

    public int getCountInRange(long startTime, long endTime) {
        return transactionDao.countTransactionsInPeriod(startTime, endTime);
    }

    public BigDecimal getSumForRange(long startTime, long endTime) {
        // getSumForRange maps to the DAO's debt-balance sum; buildDailyBalances mode 1 uses it.
        return transactionDao.sumDebtBalance(startTime, endTime);
    }

    public BigDecimal getExpenseSum(long startTime, long endTime) {
        // getExpenseSum maps to the DAO's net-balance sum; buildDailyBalances mode 0 uses it.
        return transactionDao.sumNetBalance(startTime, endTime);
    }

    /**
     * Copies the fields shared by every nav group. The title is DateUtils.getMonth of the month
     * end plus one, so a zero-based month 2 becomes "3". The begin and end times are copied as
     * they are, and showAccountId becomes the group's account id.
     */
    public final void fillNavGroup(NavTransGroupVo navTransGroupVo, long showAccountId, MonthlyFlowSummary creditBillItem) {

        navTransGroupVo.setTitle(String.valueOf(DateUtils.getMonth(creditBillItem.getMonthEndTime()) + 1));
        navTransGroupVo.setBeginTime(creditBillItem.getMonthBeginTime());
        navTransGroupVo.setEndTime(creditBillItem.getMonthEndTime());
        // The sort index is set only when the begin-time text is all digits; otherwise the group
        // keeps its default index, which mergeNavGroups still compares when ordering.
        if (StringUtils.isNumeric(creditBillItem.getMonthBeginTimeText())) {
            navTransGroupVo.setSortIndex(Integer.parseInt(creditBillItem.getMonthBeginTimeText()));
        }
        navTransGroupVo.setAccountId(showAccountId);
    }

    public void batchSaveTransactions(List<TransactionRecord> transactionRecords) {
        // Hands the whole list to the DAO's bulk insert without the begin/end transaction frame
        // used by the remove methods.
        transactionDao.insertTransactions(transactionRecords);
    }

    /**
     * Null-safe and case-insensitive, unlike the exact "CNY" match in filterCnyAccountIds.
     */
    public boolean isCnyTransaction(TransactionVo transactionVo) {
        if (transactionVo == null) {
            return false;
        }
        return "CNY".equalsIgnoreCase(transactionVo.getCurrency());
    }

    /**
     * Builds the combined groups across every active card. Each month is tagged with account id 0
     * and carries that month's total outflow and inflow from getMonthlyFlows.
     */
    public final List<AllCardNavTransGroupVo> buildAllCardNavGroups(long startTime, long endTime) {
        AccountDatabaseService instance = AccountDatabaseService.getInstance();
        List<CardAccount> allCardList = instance.listActiveAccounts(false, true);
        // The loop copies the accounts into a fresh list, so later work runs on a snapshot and
        // never touches the list returned by listActiveAccounts.
        List<CardAccount> allCardListTmp = new ArrayList<CardAccount>();
        for (CardAccount cardAccount : allCardList) {
            allCardListTmp.add(cardAccount);
        }

        // 账户ID
        long[] cardArr = new long[allCardListTmp.size()];
        int i = 0;
        for (CardAccount card : allCardListTmp) {
            cardArr[i++] = card.getId();
        }
        // One MonthlyFlowSummary per month in the range across every listed card; an empty card
        // list yields an empty id array.
        List<MonthlyFlowSummary> creditBillItems = calculator.getMonthlyFlows(cardArr, startTime, endTime);
        List<AllCardNavTransGroupVo> allCardNavTransGroupList = new ArrayList<AllCardNavTransGroupVo>();
        for (MonthlyFlowSummary item : creditBillItems) {
            AllCardNavTransGroupVo navTransGroupVo = new AllCardNavTransGroupVo();
            // 总账单的分组id为0L
            fillNavGroup(navTransGroupVo, 0L, item);
            // 设置总支出和总收入
            navTransGroupVo.setTotalAmount(item.getOutAmount());
            // The combined group exposes both directions: the out amount becomes the total and the
            // in amount is kept separately.
            navTransGroupVo.setInAmount(item.getInAmount());
            allCardNavTransGroupList.add(navTransGroupVo);

        }


        return allCardNavTransGroupList;
    }

    /**
     * A null transaction gives an empty list. Otherwise its trade time is raised to the start of
     * 2008 if earlier, then moved to the start of its month before building, so the first group
     * always covers a whole month.
     */
    public final List<AllCardNavTransGroupVo> buildNavGroupsForTransaction(TransactionVo transactionVo, long endTime) {
        List<AllCardNavTransGroupVo> allCardNavTransGroupList = new ArrayList<AllCardNavTransGroupVo>();
        if (transactionVo != null) {
            long startTime = transactionVo.getTradeTime();
            long year2008 = DateUtils.getYearStartMillis(2008);
            if (startTime < year2008) {
                startTime = year2008;
            }
            allCardNavTransGroupList = buildAllCardNavGroups(DateUtils.getMonthStartOfMillis(startTime), endTime);
        }

        return allCardNavTransGroupList;
    }

    /**
     * 获得总账单的trans groups
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public List<AllCardNavTransGroupVo> getAllCardNavGroups(long startTime, long endTime) {
        // startTime is used as the lookup argument, and the trade time of the transaction found
        // becomes the real start; endTime is passed through.
        TransactionVo transactionVo = getTransactionById(startTime);
        return buildNavGroupsForTransaction(transactionVo, endTime);
    }

    public List<TransactionVo> getTransactionsWithSmsBody(long start, long end) {
        // Loads transactions for every listed account and fills in a readable SMS body for each
        // one before returning them.
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        List<CardAccount> cardList = accountManager.listAccounts(false, true);
        List<CardAccount> cardListTmp = new ArrayList<CardAccount>();
        for (CardAccount cardAccount : cardList) {
            cardListTmp.add(cardAccount);
        }
        // Copies the account list and turns it into ids so a single DAO query covers every card.
        long[] ids = accountManager.toIdArray(cardListTmp);
        List<TransactionVo> transactionVoList = convertToVoList(transactionDao.listTransactionsByAccountIds(ids, start, end));
        for (TransactionVo transactionVo : transactionVoList) {
            // For a status of 1, the provider builds the body from the transaction type and the
            // stored body; for any other status, the stored body is kept.
            int cardType = transactionVo.getStatus();
            int cardTypeCode = transactionVo.getTransType();
            String smsBody = "";
            if (1 == cardType) {
                smsBody = ProviderLocator.getMainProvider().getSmsBodyAction(cardTypeCode, transactionVo.getSmsBody());
            } else {
                smsBody = transactionVo.getSmsBody();
            }

            // An empty body from either path falls back to the first element of the VO's own
            // SMS-body pair.
            if (TextUtils.isEmpty(smsBody)) {
                smsBody = transactionVo.getSmsBodyPair().first;
            }
            transactionVo.setSmsBody(smsBody);
            transactionVo.setBankName(transactionVo.getBankName());
        }

        return transactionVoList;
    }

    /**
     * 构建电子邮件或者电子银行的组
     *
     * @param accountId
     * @param cardType
     * @param startTime
     * @param endTime
     * @return List
     */
    public final List<NavTransGroupVo> buildMailOrEbankNavGroups(long accountId, int cardType, long startTime, long endTime, boolean isNextMonthBill) {
        // Turns each bill from getBills into a mail/e-bank group. Standalone accounts are labelled
        // as total spending (总计消费) and the others as bill amount (账单金额). The group carries the
        // bill's highest, peak and lowest amounts, outflow as total, inflow, cycle days and
        // rounding scale, and the month text is stored in the smsBody slot.
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        long[] accountIdArr = accountManager.getSubAccountIdArray(accountId);

        // 是否独立账单
        boolean isStandalone = accountManager.isStandaloneAccount(accountId);

        List<NavTransGroupVo> emailOrEbankNavTransGroupVoList = new ArrayList<NavTransGroupVo>();
        // cardType here carries whatever the caller passes; buildNavGroupsForPeriod and
        // getNavGroupsForAccount both pass the effective bill day.
        List<MonthlyFlowSummary> itemList = calculator.getBills(accountIdArr, cardType, startTime, endTime, isNextMonthBill);
        for (MonthlyFlowSummary item : itemList) {
            CreditCardSourceFromMailOrEbankNavTransGroupVo creditCardEmailOrEbankTransGroupVo = new CreditCardSourceFromMailOrEbankNavTransGroupVo();
            fillNavGroup(creditCardEmailOrEbankTransGroupVo, accountId, item);
            if (isStandalone) {
                creditCardEmailOrEbankTransGroupVo.setTypeName("总计消费");
            } else {
                creditCardEmailOrEbankTransGroupVo.setTypeName("账单金额");
            }
            creditCardEmailOrEbankTransGroupVo.setHighestAmount(item.getHighestAmount());
            creditCardEmailOrEbankTransGroupVo.setPeakAmount(item.getPeakAmount());
            creditCardEmailOrEbankTransGroupVo.setLowestAmount(item.getLowestAmount());
            creditCardEmailOrEbankTransGroupVo.setTotalAmount(item.getOutAmount());

            creditCardEmailOrEbankTransGroupVo.setInAmount(item.getInAmount());
            creditCardEmailOrEbankTransGroupVo.setSmsBody(item.getMonth());
            creditCardEmailOrEbankTransGroupVo.setCycleDays(item.getCycleDays());

            creditCardEmailOrEbankTransGroupVo.setRoundingScale(item.getRoundingScale());
            emailOrEbankNavTransGroupVoList.add(creditCardEmailOrEbankTransGroupVo);
        }

        return emailOrEbankNavTransGroupVoList;
    }


    /**
     * Groups each month for SMS-sourced cards. A month whose repayment summary has a non-zero out
     * amount shows that amount as the bill amount; every other month shows its payout totals as
     * total spending with the default unit. For example, a repayment of 800 for a month gives a
     * bill amount of 800, while a repayment of 0 or none gives the payout figures.
     */
    public List<NavTransGroupVo> buildSmsNavGroupsByAmount(long accountId, int cardType, long startTime, long endTime, boolean next) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        long[] accountIdArr = accountManager.getAccountIdArray(accountId);

        List<NavTransGroupVo> smsNavTransGroupVoList = new ArrayList<NavTransGroupVo>();
        List<MonthlyFlowSummary> smsBillItemList = calculator.getRepaymentSummaryByMonth(accountIdArr, cardType, startTime, endTime, false, next);
        List<MonthlyFlowSummary> emailItemList = calculator.getMonthlyPayouts(accountIdArr, cardType, startTime, endTime, next);
        // The summaries are keyed by their exact month-begin timestamp, so a payout month matches
        // only when both reports use the same begin time.
        LongSparseArray<BigDecimal> smsFlagArray = new LongSparseArray<BigDecimal>();
        for (MonthlyFlowSummary smsBillItem : smsBillItemList) {
            smsFlagArray.put(smsBillItem.getMonthBeginTime(), smsBillItem.getOutAmount());
        }

        for (MonthlyFlowSummary emailItem : emailItemList) {
            CreditCardSourceFromSmsNavTransGroupVo smsNavTransGroupVo = new CreditCardSourceFromSmsNavTransGroupVo();
            fillNavGroup(smsNavTransGroupVo, accountId, emailItem);
            // Both a missing key (get returns null) and a zero amount fall through to the payout
            // figures.
            if (smsFlagArray.get(smsNavTransGroupVo.getBeginTime()) != null && smsFlagArray.get(smsNavTransGroupVo.getBeginTime()).compareTo(BigDecimal.ZERO) != 0) {
                smsNavTransGroupVo.setTypeName("账单金额");
                smsNavTransGroupVo.setTotalAmount(smsFlagArray.get(smsNavTransGroupVo.getBeginTime()));
            } else {
                smsNavTransGroupVo.setTypeName("总计消费");
                smsNavTransGroupVo.setTotalAmount(emailItem.getOutAmount());
                smsNavTransGroupVo.setInAmount(emailItem.getInAmount());
                smsNavTransGroupVo.setUnit(NavTransGroupVo.DEFAULT_UNIT);
            }
            smsNavTransGroupVo.setSmsBody(emailItem.getMonth());
            smsNavTransGroupVoList.add(smsNavTransGroupVo);
        }

        return smsNavTransGroupVoList;
    }


    /**
     * Reverses the roles of the two reports used by buildSmsNavGroupsByAmount: the groups follow
     * the repayment-summary months, but their totals come from the payout report for the same
     * month-begin time, always labelled as total spending.
     */
    public List<NavTransGroupVo> buildSmsNavGroupsByCharge(long accountId, int cardType, long startTime, long endTime, boolean next) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        long[] accountIdArr = accountManager.getAccountIdArray(accountId);

        List<NavTransGroupVo> smsNavTransGroupVoList = new ArrayList<NavTransGroupVo>();
        List<MonthlyFlowSummary> smsBillItemList = calculator.getRepaymentSummaryByMonth(accountIdArr, cardType, startTime, endTime, false, next);
        List<MonthlyFlowSummary> emailItemList = calculator.getMonthlyPayouts(accountIdArr, cardType, startTime, endTime, next);
        LongSparseArray<BigDecimal> smsFlagArray = new LongSparseArray<BigDecimal>();
        LongSparseArray<BigDecimal> smsFlagArray2 = new LongSparseArray<BigDecimal>();
        // Two maps keyed by month-begin time hold the payout outflow and inflow.
        for (MonthlyFlowSummary smsBillItem : emailItemList) {
            smsFlagArray.put(smsBillItem.getMonthBeginTime(), smsBillItem.getOutAmount());
            smsFlagArray2.put(smsBillItem.getMonthBeginTime(), smsBillItem.getInAmount());
        }

        for (MonthlyFlowSummary emailItem : smsBillItemList) {
            CreditCardSourceFromSmsNavTransGroupVo smsNavTransGroupVo = new CreditCardSourceFromSmsNavTransGroupVo();
            fillNavGroup(smsNavTransGroupVo, accountId, emailItem);
            smsNavTransGroupVo.setTypeName("总计消费");
            // A repayment month with no payout entry gets null totals, because LongSparseArray.get
            // returns null for a missing key.
            smsNavTransGroupVo.setTotalAmount(smsFlagArray.get(emailItem.getMonthBeginTime()));
            smsNavTransGroupVo.setInAmount(smsFlagArray2.get(emailItem.getMonthBeginTime()));
            smsNavTransGroupVo.setSmsBody(emailItem.getMonth());
            smsNavTransGroupVoList.add(smsNavTransGroupVo);
        }

        return smsNavTransGroupVoList;
    }


    public long addSimpleTransaction(long deltaPay, long tradeTimeMillis, double balance, CardAccount accountModel, String remarks) {
        // The change type is derived from the account's category. The arguments go to
        // insertTransaction in order, with no category and no status provider, so the record gets
        // the default manual-entry status and an empty tag.
        int changeType = TransactionRecord.getBalanceChangeType(AccountDatabaseService.getInstance().getAccountCategory(accountModel.getId()));
        return insertTransaction(deltaPay, tradeTimeMillis, remarks, changeType, null, accountModel, balance, null, "");
    }


    /**
     * 计算某个时间段，某张卡的所有交易组数据
     *
     * @param accountId
     * @param period      1按月，其他按年
     * @param periodCount 周期数
     * @param endTime     结束时间，-1表示不限定
     * @param range
     */
    public List<NavTransGroupVo> buildNavGroupsForPeriod(long accountId, int period, int periodCount, long endTime, TimeRange range, boolean forceMergeMode) {
        // Builds the nav groups for one account, or for every account of its group, trimmed to
        // periodCount months or years before the end time, and merges them into one list. range is
        // read and overwritten while running: each credit account stores its period bounds in it,
        // and startTime is restored before the normal return.
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        List<NavTransGroupVo> allNavGroupVos = new ArrayList<>();
        /**
         * 获取输入总体的起始时间，用于最后恢复
         */
        long originStartTime = range.startTime;
        // Ids to process: with forceMergeMode only the given account; otherwise all sub-accounts
        // of its group, or just the account when it has no group (parent id -1).
        List<Long> acountIds = new ArrayList<>();

        long accountGroupId = accountManager.getParentAccountId(accountId);
        // 账户组
        if(forceMergeMode) {
            acountIds.add(accountId);
        } else {
            if (accountGroupId != -1) {
                acountIds.addAll(accountManager.getSubAccountIds(accountGroupId));
            } else {
                acountIds.add(accountId);
            }
        }

        // 上一个账户计算出的账单结束时间
        long shouldStateBillEndTime = endTime;
        // shouldStateBillEndTime starts as the caller's endTime (-1 means none) and, after each
        // credit account, holds that account's period end, so the later accounts of a group share
        // the end time of the first one.
        for (long singleAccountId : acountIds) {
            // Each account's list is merged into the running result by mergeNavGroups with the
            // account group id. Types other than 0, 5 and 1 add an empty list.
            List<NavTransGroupVo> accountAllNavGroupVos = new ArrayList<>();
            // 获得账户信息

            CardAccount account = accountManager.findAccountById(singleAccountId);

            // An unknown id is skipped and does not end the loop.
            if (account == null) {
                continue;
            }
            /**
             * 获取账户类型
             */
            int cardType = account.getAccountGroup().getType();
            /**
             * 更新开始时间
             */

            long startTime = range.startTime;
            // A start of -1 returns a new empty list at once, dropping anything already merged and
            // leaving range.startTime as it is at this point.
            if(startTime == -1) {
                return accountAllNavGroupVos;
            }

            /*
             * 根据账户类型确定粒度, 计算对应的表格数据
             */
            if (cardType == 0 || cardType == 5) {
                //储蓄卡
                accountAllNavGroupVos = buildSavingsNavGroupsByPeriod(singleAccountId, range, endTime, period, periodCount);
            } else if (1 == cardType) {
                // Type 0 or 5 took the savings path above. For type 1 the current bill period is
                // found from the effective bill day, then four sources are prepended in order over
                // adjacent ranges: SMS amounts before the first real transaction, mail/e-bank
                // bills, SMS charges, and SMS totals for what is left.
                long thisBeginTime;
                long thisEndTime;
                int billDayOrRepayDay = account.getCreditCardAccount().getEffectiveBillDay();

                boolean isNextMonthBill = account.getCreditCardAccount().isBillDayInCurrent();

                int cal_year = DateUtils.getYear(startTime);
                int cal_month = DateUtils.getMonth(startTime);
                int cal_day = DateUtils.getDayOfMonthField(startTime);

                // The provider turns the stored bill-day value into a calendar day, which is
                // compared with day-of-month fields below.
                int realBillDay = ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDayOrRepayDay);
                boolean isCurrentDay = DateUtils.getDayOfMonthField(DateUtils.now()) == realBillDay;
                // 获取当前开始时间的月开始时间
                long monthBeginTimeOfFirstBill = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDayOrRepayDay, cal_year, cal_month, isNextMonthBill);

                // Decides whether the period that contains the start began in the start's month or
                // the one before. With bill day 15 and no next-month flag, a start on the 20th
                // keeps this month's begin, while a start on the 10th moves back one month; with
                // the flag set, a start on the 15th also moves back.
                if (isNextMonthBill && cal_day <= realBillDay
                        || (!isNextMonthBill && cal_day < realBillDay)) {
                    thisBeginTime = DateUtils.getLastMonthMillis(monthBeginTimeOfFirstBill);
                } else {
                    thisBeginTime = monthBeginTimeOfFirstBill;
                }
                // a period starts at the end of its bill day for every card (BillPeriodCalculator): the bill day is in the one before
                if (cal_day == realBillDay) {
                    // Applies the equality case to both flag values; with the next-month flag it
                    // repeats the test above, and without it a start on the 15th also moves back
                    // one month.
                    thisBeginTime = DateUtils.getLastMonthMillis(monthBeginTimeOfFirstBill);
                }
                // 获取当前结束时间
                thisEndTime = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDayOrRepayDay, isNextMonthBill);
                //如果当天是账单日, 下个月为信用卡账单，这个月账单为上个月账单
                if (!isNextMonthBill && isCurrentDay) {
                    // Without the next-month flag, on the bill day itself the period that just
                    // closed is the latest one, so its end is used instead.
                    thisEndTime = ProviderLocator.getMainProvider().getPreviousPeriodEndTime(billDayOrRepayDay, isNextMonthBill);
                }
                //记录起始和结束时间

                range.startTime = thisBeginTime;
                // range now holds the computed period bounds; the later branches may move
                // range.startTime again before the method restores it.
                range.endTime = thisEndTime;


                // 1.组装最终返回结果
                List<NavTransGroupVo> postedNavGroupVos = new ArrayList<>();


                /**
                 * 如果传递了结束时间，则以该结束时间为准
                 */
                if(shouldStateBillEndTime != -1) {
                    // An explicit end time, or the end of an earlier account in the group, wins
                    // over the computed period end.
                    thisEndTime = shouldStateBillEndTime;
                }
                // The lower bound is the day after stepping back |periodCount| months (period 1)
                // or years. Example: an end on March 14 with periodCount 3 monthly gives December
                // 14 and then December 15.
                if (period == 1) {
                    // 按照月份变化
                    startTime = DateUtils.getNextDayMillis(DateUtils.subtractMonths(thisEndTime, Math.abs(periodCount)));
                } else {
                    // 按照年份变化
                    startTime = DateUtils.getNextDayMillis(DateUtils.subtractYears(thisEndTime, Math.abs(periodCount)));
                }

                long[] accountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(singleAccountId);
                // The earliest transaction over the card's account ids decides where SMS-amount
                // groups must stop and real records begin.
                TransactionRecord cardTransaction = TransactionDao.INSTANCE.getEarliestCardTransaction(accountIdArr);
                /**
                 * 2.2 最早交易晚于起始时间时，先按短信账单金额分组
                 */
                if (cardTransaction != null && cardTransaction.getTradeTime() > thisBeginTime) {
                    // Runs only when the first transaction is later than the period begin, so the
                    // earlier periods can be covered by SMS bill amounts alone.
                    long cardTransactionBillDate = cardTransaction.getTradeTime();
                    int tradeYear = DateUtils.getYear(cardTransactionBillDate);
                    int tradeMonth = DateUtils.getMonth(cardTransactionBillDate);
                    int tradeDay = DateUtils.getDayOfMonth(cardTransactionBillDate);
                    long cardPeriodStartTime = 0;
                    // A trade after the bill day belongs to the period starting in its own month;
                    // otherwise to the one starting the month before. With bill day 15, a trade on
                    // the 20th uses its month and a trade on the 10th uses the previous month.
                    if (tradeDay > ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDayOrRepayDay)) {
                        cardPeriodStartTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDayOrRepayDay, tradeYear, tradeMonth, isNextMonthBill);
                    } else {
                        cardPeriodStartTime = DateUtils.getLastMonthMillis(ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDayOrRepayDay, tradeYear, tradeMonth, isNextMonthBill));
                    }
                    // SMS-amount groups run from the period begin to the day before the first
                    // transaction's period, so they never overlap the groups built afterwards.
                    List<NavTransGroupVo> smsAmountGroup = buildSmsNavGroupsByAmount(singleAccountId, billDayOrRepayDay, thisBeginTime, DateUtils.getYesterdayMillis(cardPeriodStartTime), isNextMonthBill);
                    postedNavGroupVos.addAll(0, smsAmountGroup);
                    // From here on, grouping starts at the first transaction's period.
                    thisBeginTime = cardPeriodStartTime;
                }

                List<NavTransGroupVo> emailAmountGroup;
                // Each source below starts at the later of the moving begin time and the trimmed
                // lower bound.
                if (thisBeginTime > startTime) {
                    emailAmountGroup = buildMailOrEbankNavGroups(singleAccountId, billDayOrRepayDay, thisBeginTime, thisEndTime, isNextMonthBill);
                } else {
                    emailAmountGroup = buildMailOrEbankNavGroups(singleAccountId, billDayOrRepayDay, startTime, thisEndTime, isNextMonthBill);
                }
                // Prepended, so groups built later appear before this batch in the final list.
                postedNavGroupVos.addAll(0, emailAmountGroup);

                if (emailAmountGroup.size() != 0) {
                    // The end of the first returned group decides where the next source starts:
                    // the start of the following day.
                    long amountEndTime = emailAmountGroup.get(0).getEndTime();
                    thisBeginTime = DateUtils.getDayStart(DateUtils.getNextDayMillis(amountEndTime));
                }

                // While nothing has been posted, range.startTime follows the moving begin time, so
                // the caller sees where grouping actually started.
                if (postedNavGroupVos.size() == 0) {
                    range.startTime = thisBeginTime;
                }

                List<NavTransGroupVo> smsChargeGroup;
                if (thisBeginTime > startTime) {
                    smsChargeGroup = buildSmsNavGroupsByCharge(singleAccountId, billDayOrRepayDay, thisBeginTime, thisEndTime, isNextMonthBill);
                } else {
                    smsChargeGroup = buildSmsNavGroupsByCharge(singleAccountId, billDayOrRepayDay, startTime, thisEndTime, isNextMonthBill);
                }
                // Prepended on top of the mail/e-bank groups.
                postedNavGroupVos.addAll(0, smsChargeGroup);

                if (smsChargeGroup.size() != 0) {
                    long chargeEndTime = smsChargeGroup.get(0).getEndTime();
                    thisBeginTime = DateUtils.getDayStart(DateUtils.getNextDayMillis(chargeEndTime));
                }

                if (postedNavGroupVos.size() == 0) {
                    range.startTime = thisBeginTime;
                }


                // SMS totals cover whatever range is still left after the earlier sources.
                if (thisBeginTime > startTime) {
                    postedNavGroupVos.addAll(0, buildSmsTotalNavGroups(singleAccountId, billDayOrRepayDay, thisBeginTime, thisEndTime, isNextMonthBill));
                } else {
                    postedNavGroupVos.addAll(0, buildSmsTotalNavGroups(singleAccountId, billDayOrRepayDay, startTime, thisEndTime, isNextMonthBill));
                }

                // Passes this account's end time on to the remaining accounts of the group.
                shouldStateBillEndTime = thisEndTime;

                accountAllNavGroupVos = postedNavGroupVos;

            }

            /**
             *更新allNavGroupVos
             */

            allNavGroupVos = mergeNavGroups(accountGroupId, allNavGroupVos, accountAllNavGroupVos);
        }

        /**
         * 如果是null
         */
        if(allNavGroupVos == null) {
            allNavGroupVos = new ArrayList<>();
        }
        // Restores the caller's start time, which the credit branch may have changed.
        range.startTime = originStartTime;
        return allNavGroupVos;

    }

    /**
     * Records a repayment as change type 1 under an income category: savings accounts (type 0) use
     * a lookup by name for other income (其他收入) and the rest use an exact lookup for repayment
     * (还款). The add-transaction event is sent on every call.
     */
    public long addRepaymentTransaction(long tradTimeMillis, long paidTime, String origin, CardAccount accountModel, double amount, StatusProvider statusProvider, boolean fromSms, String tag) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        CategoryManager categoryManager = CategoryManager.getInstance();
        // The type is read from a fresh lookup by id, so the passed model only needs a valid id.
        boolean isSavingsCard = accountManager.getAccountById(accountModel.getId()).getAccountGroup().getType() == 0;

        Category category = isSavingsCard ? categoryManager.getIncomeCategory("其他收入") : categoryManager.getIncomeCategoryExact("还款");
        long transactionId = insertTransaction(tradTimeMillis, paidTime, origin, 1, category, accountModel, amount, statusProvider, tag);
        EventBus.send("com.beltezo.sms.addTransaction");
        return transactionId;
    }

    /**
     * Builds the nav groups for a single account without trimming to a period count. Unknown
     * accounts, a range start of -1 and types other than 0 and 1 all give an empty list.
     */
    public List<NavTransGroupVo> getNavGroupsForAccount(long accountId, TimeRange range) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        List<NavTransGroupVo> accountNavGroupVos = new ArrayList<>();
        CardAccount account = accountManager.findAccountById(accountId);
        if (account == null) {
            return accountNavGroupVos;
        }
        // 获取账户类型
        int cardType = account.getAccountGroup().getType();
        long startTime = range.startTime;
        if (startTime == -1) {
            return accountNavGroupVos;
        }

        if (0 == cardType) {
            // Savings groups run from the range start to the end of the current month.
            long endTime = DateUtils.getMonthEndOfMillis(DateUtils.now());
            accountNavGroupVos = getSavingsNavGroups(accountId, startTime, endTime);
        } else if (1 == cardType) {
            int billDayOrRepayDay = account.getCreditCardAccount().getEffectiveBillDay();
            boolean isNextMonthBill = account.getCreditCardAccount().isBillDayInCurrent();
            long beginTime;
            int cal_year = DateUtils.getYear(startTime);
            int cal_month = DateUtils.getMonth(startTime);
            int cal_day = DateUtils.getDayOfMonthField(startTime);

            int realBillDay = ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDayOrRepayDay);
            long monthBeginTimeOfFirstBill = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDayOrRepayDay, cal_year, cal_month, isNextMonthBill);
            // Same rule as in buildNavGroupsForPeriod: the period that holds the start began
            // either in its month or in the one before, and a start on the bill day always moves
            // back.
            if (isNextMonthBill && cal_day <= realBillDay
                    || (!isNextMonthBill && cal_day < realBillDay)) {
                beginTime = DateUtils.getLastMonthMillis(monthBeginTimeOfFirstBill);
            } else {
                beginTime = monthBeginTimeOfFirstBill;
            }
            // a period starts at the end of its bill day for every card (BillPeriodCalculator): the bill day is in the one before
            if (cal_day == realBillDay) {
                beginTime = DateUtils.getLastMonthMillis(monthBeginTimeOfFirstBill);
            }

            long endTime = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDayOrRepayDay, isNextMonthBill);
            //如果当天是账单日, 下个月为信用卡账单，这个月账单为上个月账单
            boolean isCurrentDay = DateUtils.getDayOfMonthField(DateUtils.now()) == realBillDay;
            // Without the next-month flag, on the bill day the closed period's end is used.
            if (!isNextMonthBill && isCurrentDay) {
                endTime = ProviderLocator.getMainProvider().getPreviousPeriodEndTime(billDayOrRepayDay, isNextMonthBill);

            }

            TLogWrapper.debug(logTag, "Account.CARD_TYPE_CREDIT_CARD == cardType,beginTime=" + DateUtils.formatYearMonthDay(beginTime) + ",endTime=" + DateUtils.formatYearMonthDay(endTime));
            List<NavTransGroupVo> postedNavGroupVos = new ArrayList<NavTransGroupVo>();
            // Standalone accounts get SMS-total groups only; the others stitch the four sources
            // one after another.
            if (accountManager.isStandaloneAccount(accountId)) {
                // 独立账单
                postedNavGroupVos = buildSmsTotalNavGroups(accountId, billDayOrRepayDay, beginTime, endTime, isNextMonthBill);
            } else {
                long cardPeriodStartTime = 0;
                long[] accountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(accountId);
                TransactionRecord cardTransaction = TransactionDao.INSTANCE.getEarliestCardTransaction(accountIdArr);
                // With a first transaction, SMS-amount groups fill the range before its period;
                // without one, the later sources start at the period begin and no SMS-amount group
                // is built.
                if (cardTransaction != null) {
                    long thisAmountStartTime = cardTransaction.getTradeTime();
                    int tradeYear = DateUtils.getYear(thisAmountStartTime);
                    int tradeMonth = DateUtils.getMonth(thisAmountStartTime);
                    int tradeDay = DateUtils.getDayOfMonth(thisAmountStartTime);
                    // A trade after the bill day belongs to the period starting in its month;
                    // otherwise to the one before it.
                    if (tradeDay > ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDayOrRepayDay)) {
                        cardPeriodStartTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDayOrRepayDay, tradeYear, tradeMonth, isNextMonthBill);
                    } else {
                        cardPeriodStartTime = DateUtils.getLastMonthMillis(ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDayOrRepayDay, tradeYear, tradeMonth, isNextMonthBill));
                    }
                    postedNavGroupVos.addAll(0, buildSmsNavGroupsByAmount(accountId, billDayOrRepayDay, beginTime, DateUtils.getYesterdayMillis(cardPeriodStartTime), isNextMonthBill));
                } else {
                    cardPeriodStartTime = beginTime;
                }

                // An end time of -1 is passed here, and the mail/e-bank query begins at the first
                // transaction's period.
                List<NavTransGroupVo> emailAmountGroup = buildMailOrEbankNavGroups(accountId, billDayOrRepayDay, cardPeriodStartTime, -1, isNextMonthBill);
                postedNavGroupVos.addAll(0, emailAmountGroup);

                // The next source starts on the day after the first returned mail group ends.
                if (emailAmountGroup.size() != 0) {
                    long mailEndTime = emailAmountGroup.get(0).getEndTime();
                    cardPeriodStartTime = DateUtils.getDayStart(DateUtils.getNextDayMillis(mailEndTime));
                }

                List<NavTransGroupVo> smsChargeGroup = buildSmsNavGroupsByCharge(accountId, billDayOrRepayDay, cardPeriodStartTime, endTime, isNextMonthBill);
                postedNavGroupVos.addAll(0, smsChargeGroup);

                // With no SMS charges, totals start where the mail groups left off; otherwise they
                // start the day after the first charge group ends.
                if (smsChargeGroup.size() == 0) {
                    postedNavGroupVos.addAll(0, buildSmsTotalNavGroups(accountId, billDayOrRepayDay, cardPeriodStartTime, endTime, isNextMonthBill));
                } else {
                    long amountEndTime = smsChargeGroup.get(0).getEndTime();
                    long thisBeginTime = DateUtils.getDayStart(DateUtils.getNextDayMillis(amountEndTime));
                    postedNavGroupVos.addAll(0, buildSmsTotalNavGroups(accountId, billDayOrRepayDay, thisBeginTime, endTime, isNextMonthBill));
                }
            }
            accountNavGroupVos = postedNavGroupVos;

        }
        return accountNavGroupVos;
    }


    /**
     * Records an expense under other spending (其他支出), found by a name lookup for savings cards
     * (type 0) and an exact lookup otherwise. changeType is passed straight through as the
     * record's card type, and the event is sent only for SMS-sourced entries.
     */
    public long addExpenseTransaction(long tradeTimeMillis, long paidTime, String remarks, CardAccount accountModel, double amount, StatusProvider statusProvider, int changeType, boolean isFromSms) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        CategoryManager categoryManager = CategoryManager.getInstance();
        // Reloads the account by id, so a caller may pass a model that holds only an account id,
        // as adjustPreviousBill does.
        accountModel = accountManager.getAccountById(accountModel.getId());
        int typeCode = accountModel.getAccountGroup().getType();
        boolean isSavingsCard = typeCode == 0;

        Category category = isSavingsCard ? categoryManager.getExpenseCategory("其他支出") : categoryManager.getExpenseCategoryExact("其他支出");
        long transactionId = insertTransaction(tradeTimeMillis, paidTime, remarks, changeType, category, accountModel, amount, statusProvider, "");
        if (isFromSms) {
            EventBus.send("com.beltezo.sms.addTransaction");
        }
        return transactionId;
    }

    /**
     * Savings groups use the card id alone as the account list for the monthly flow report.
     */
    public List<NavTransGroupVo> getSavingsNavGroups(long cardId, long startTime, long endTime) {

        long[] accountList = new long[1];
        accountList[0] = cardId;
        return buildSavingsNavGroups(cardId, calculator.getMonthlyFlows(accountList, startTime, endTime));
    }

    /**
     * Builds and stores a single TransactionRecord and returns the DAO's insert result. A paid
     * time of 0 means now. The paid time is stored through setBalance, the sync time equals the
     * trade time, and the modify time is the current time.
     */
    public final long insertTransaction(long tradTimeMillis, long paidTime, String origin, int changeType, Category category, CardAccount accountModel, double amount, StatusProvider statusProvider, String tag) {
        long tt = DateUtils.now();
        if (paidTime == 0) {
            paidTime = tt;
        }
        TransactionRecord record = new TransactionRecord();
        record.setBalance(paidTime);
        record.setModifyTime(tt);
        record.setTradeTime(tradTimeMillis);
        record.setMemo(origin);
        record.setCardType(changeType);
        record.setAmount(amount);
        record.setTag(tag);
        record.setCategory(category);

        // Without an account the ledger id stays 0, which also skips the account call after the
        // insert. With one, its credit-card settings supply the bank name and card-number digits.
        if (accountModel != null) {
            record.setLedgerId(accountModel.getId());
            record.merchant = accountModel.getCreditCardAccount().getBankName();
            record.subtitle = accountModel.getCreditCardAccount().getLastDigitsOfCardNumber();
        }

        if (category != null) {
            record.setSourceId(category.getId());
        }
        record.setSyncTime(tradTimeMillis);
        // With no provider, the status is the priority of a new manual-add event stamped with the
        // device id and the current time.
        if (statusProvider == null) {
            record.setStatus(new ManuallyAddTransEvent("fenritra", FastAppData.Companion.getUdid(), System.currentTimeMillis()).getPriority());
        } else {
            record.setStatus(statusProvider.getStatus());
        }
        long insertResult = transactionDao.insertTransaction(record);

        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        // Runs after the insert, so the account check sees the new row.
        if (record.getLedgerId() != 0) {
            accountManager.tryDeleteAccount(record.getLedgerId());
        }
        return insertResult;
    }

    /**
     * Builds SMS total-spending groups from the monthly payouts, carrying the highest, peak and
     * lowest amounts, outflow and inflow; only accounts that are not standalone get the default
     * unit.
     */
    public List<NavTransGroupVo> buildSmsTotalNavGroups(long ledgerId, int billDay, long startTime, long endTime, boolean isNextMonthBill) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        long[] idArray = accountManager.getAccountIdArray(ledgerId);

        boolean isStandalone = accountManager.isStandaloneAccount(ledgerId);

        List<NavTransGroupVo> smsNavTransGroupVoList = new ArrayList<NavTransGroupVo>();
        List<MonthlyFlowSummary> emailItemList = calculator.getMonthlyPayouts(idArray, billDay, startTime, endTime, isNextMonthBill);
        for (MonthlyFlowSummary emailItem : emailItemList) {
            CreditCardSourceFromSmsNavTransGroupVo smsNavTransGroupVo = new CreditCardSourceFromSmsNavTransGroupVo();
            fillNavGroup(smsNavTransGroupVo, ledgerId, emailItem);
            smsNavTransGroupVo.setTypeName("总计消费");

            if (!isStandalone) {
                smsNavTransGroupVo.setUnit(NavTransGroupVo.DEFAULT_UNIT);
            }
            smsNavTransGroupVo.setHighestAmount(emailItem.getHighestAmount());
            smsNavTransGroupVo.setPeakAmount(emailItem.getPeakAmount());
            smsNavTransGroupVo.setLowestAmount(emailItem.getLowestAmount());
            smsNavTransGroupVo.setTotalAmount(emailItem.getOutAmount());
            smsNavTransGroupVo.setInAmount(emailItem.getInAmount());

            smsNavTransGroupVo.setSmsBody(emailItem.getMonth());
            smsNavTransGroupVoList.add(smsNavTransGroupVo);
        }

        return smsNavTransGroupVoList;
    }

    /**
     * 将上期账单的支出总额校准为amount：先清除校准交易，若金额不足则补一笔支出交易，不减少支出
     *
     * @param cardId
     * @param amount    上期账单金额
     * @param adjustMsg 补充交易的备注，为空时使用默认提示
     * @return 返回修改值
     */
    public BigDecimal adjustPreviousBill(long cardId, BigDecimal amount, String adjustMsg) {
        // Calibrates the previous period's total up to amount. Adjustment rows in that period are
        // deleted first, then the remaining CNY total is compared with amount. Example: amount 500
        // with a total of 320 adds a 180 expense and returns 500; amount 300 with a total of 320
        // adds nothing and returns 320.
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        CardAccount cardAccount = accountManager.findAccountById(cardId);
        int billDayOrRepayDay = cardAccount.getCreditCardAccount().getEffectiveBillDay();
        boolean isNextMonthBill = cardAccount.getCreditCardAccount().isBillDayInCurrent();
        long startTime = ProviderLocator.getMainProvider().getPreviousPeriodBeginTime(billDayOrRepayDay, isNextMonthBill);
        long endTime = ProviderLocator.getMainProvider().getPreviousPeriodEndTime(billDayOrRepayDay, isNextMonthBill);
        // Clearing earlier calibration rows first keeps a repeated call from counting its own
        // earlier adjustment.
        refreshBills(cardId, startTime, endTime);
        BigDecimal balance = TransactionService.getInstance().getPeriodTotal(cardId, startTime, endTime);
        BigDecimal delta = amount.subtract(balance);
        // 只允许增加支出，不减少支出
        if (delta.doubleValue() > 0) {
            // The correcting expense goes to the card's primary sub-account, passed as a model
            // holding only the id.
            long subAccountId = accountManager.getPrimaryAccountId(cardId);
            CardAccount subCard = new CardAccount();
            subCard.setAccountId(subAccountId);
            // 交易时间取账单结束时间前3天
            long balanceTimeMillis = DateUtils.addDays(endTime, -3);
            if (StringUtils.isEmpty(adjustMsg)) {
                adjustMsg = "根据您的短信账单，卡牛帮您校准了本月总计消费。建议您在数据源页面导入电子邮件账单，以获得更准确、全面的消费信息。";
            }
            // When adjustMsg is empty, the stored memo is a fixed default text. Passing true makes
            // addExpenseTransaction send the add-transaction event.
            addExpenseTransaction(balanceTimeMillis, balanceTimeMillis, adjustMsg, subCard, delta.doubleValue(), null, 0, true);
            return amount;
        }
        return balance;
    }

    /**
     * 获得某一段的储蓄卡交易数据
     *
     * @param accountId   账户ID
     * @param range       时间范围
     * @param endTime     结束时间，-1表示当月月末
     * @param period      1按月，其他按年
     * @param periodCount 周期数
     */
    public final List<NavTransGroupVo> buildSavingsNavGroupsByPeriod(long accountId, TimeRange range, long endTime, int period, int periodCount) {
        // Savings groups ending at endTime (-1 means the end of the current month), starting at
        // the later of range.startTime and endTime minus |periodCount| months or years. Example:
        // range start January 1 and an end of June 30 with periodCount 3 monthly give March 30 as
        // the start. range.endTime is always overwritten with the current month's end.
        long defualtStartTime = range.startTime;

        long currentTime = DateUtils.now();
        long defaultEndTime = DateUtils.getMonthEndOfMillis(currentTime);
        range.endTime = defaultEndTime;
        endTime = endTime == -1 ? defaultEndTime : endTime;

        long startTime;
        // 按照月份变化
        if (period == 1) {
            startTime = DateUtils.subtractMonths(endTime, Math.abs(periodCount));
        } else {
            // 按照年份变化
            startTime = DateUtils.subtractYears(endTime, Math.abs(periodCount));
        }

        /**
         * 比较定义的起始时间和计算的起始时间，以晚的为最终起始时间
         */
        long finalStartTime = defualtStartTime > startTime ? defualtStartTime : startTime;
        return getSavingsNavGroups(accountId, finalStartTime, endTime);
    }

    /**
     * 校准本期未出账账单金额，需要时补一笔还款交易
     *
     * @param cardId
     * @param amount               账单金额，为null时按上期账单金额减去本期支出计算
     * @param inputRemainedBalance 输入的剩余未出账账单金额
     * @param directBalanceMode    余额显示模式
     * @param usePreviousBalance   是否自动设置
     * @param priority             优先级
     * @param adjustMsg            还款交易的标记
     * @param addIfHasRecords      为true时不刷新账单，直接以输入金额补交易
     * @return 返回已经修改的未出账账单费用
     */
    public BigDecimal reconcileCurrentBill(long cardId, BigDecimal amount, BigDecimal inputRemainedBalance, int directBalanceMode, boolean usePreviousBalance, int priority, String adjustMsg, boolean addIfHasRecords) {
        // Calibrates the current unbilled amount, inserting a repayment when the amount that
        // results is positive. The previous period (the current bounds moved back one month)
        // supplies allAmount, taken from the bill summary's outflow or, with no summary, from
        // getPeriodTotal.
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        CardAccount accountModel = accountManager.findAccountById(cardId);
        int billDayOrType = accountModel.getCreditCardAccount().getEffectiveBillDay();
        boolean isNextMonthBill = accountModel.getCreditCardAccount().isBillDayInCurrent();
        long recordStartTime = ProviderLocator.getMainProvider().getCurrentPeriodBeginTime(billDayOrType, isNextMonthBill);
        long recordEndTime = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDayOrType, isNextMonthBill);

        long proposedRecordStartTime = DateUtils.getLastMonthMillis(recordStartTime);
        long proposedRecordEndTime = DateUtils.getLastMonthMillis(recordEndTime);
        // 首先刷新账单
        if (!addIfHasRecords) {
            // When addIfHasRecords is set, calibration rows are kept and the input amount is used
            // as is.
            refreshBills(cardId, recordStartTime, recordEndTime);
        }
        MonthlyFlowSummary bill = getBillSummary(cardId, accountModel.getCreditCardAccount().getEffectiveBillDay(), proposedRecordStartTime, proposedRecordEndTime, isNextMonthBill);
        BigDecimal allAmount = bill != null ? bill.getOutAmount() : TransactionService.getInstance().getPeriodTotal(cardId, proposedRecordStartTime, proposedRecordEndTime);

        // 这次修改的值
        BigDecimal posedRemainedBalance;
        // 如果跟着上月绝对金额走
        if (amount == null) {
            // With no amount, the repayment is the previous bill minus current spending. Example:
            // a bill of 1000 and spending of 300 give a repayment of 700, and 300 is returned.
            posedRemainedBalance = TransactionService.getInstance().getBalanceSum(cardId, recordStartTime, recordEndTime);
            amount = allAmount.subtract(posedRemainedBalance);
        } else if (directBalanceMode == 1 && amount.compareTo(BigDecimal.ZERO) > 0) {
            // In direct mode a positive amount is replaced by the whole previous bill.
            posedRemainedBalance = allAmount;
            amount = posedRemainedBalance;
        } else {
            posedRemainedBalance = amount;
        }
        // 如果用户设置了，则以用户设置值为准
        if (addIfHasRecords) {
            // Overrides every amount computed above with the caller's value.
            amount = inputRemainedBalance;
        }
        // A zero or negative amount inserts nothing and returns allAmount instead.
        if (amount.doubleValue() > 0) {
            long subAccountId = accountManager.getPrimaryAccountId(cardId);
            CardAccount card2 = new CardAccount();
            card2.setAccountId(subAccountId);
            long balanceTime = System.currentTimeMillis();
            String repayMsg = usePreviousBalance ? "自动设置还款金额" : "手动设置还款金额";

            // The repayment's status is the caller's priority, captured by the anonymous provider.
            StatusProvider provider = new StatusProvider() {
                @Override
                public int getStatus() {
                    return priority;
                }
            };
            // Dated now, on the primary sub-account, tagged with adjustMsg; the memo text depends
            // on usePreviousBalance.
            addRepaymentTransaction(balanceTime, balanceTime, repayMsg, card2, amount.doubleValue(), provider, true, adjustMsg);
            return posedRemainedBalance;
        }
        return allAmount;
    }

    /**
     * For TYPE_ALL, loads the period's transactions and keeps only transType 0 for standalone
     * accounts. For TYPE_CARD, the first matching account kind chooses the query. Any other nav
     * type, or a card matching no kind, gives an empty list.
     */
    public List<TransactionVo> getTransactionsByType(long cardId, int navType, long startTime, long endTime) {
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        List<TransactionVo> transactionVoList = new ArrayList<>();

        // 总体获得所有交易
        if (NavTransGroupVo.TYPE_ALL == navType) {
            transactionVoList = getTransactionsInPeriod(cardId, startTime, endTime);
            // 独立账单只保留类型为0的交易
            if (accountManager.isStandaloneAccount(cardId)) {
                List<TransactionVo> allTransactionPoList = transactionVoList;
                transactionVoList = new ArrayList<TransactionVo>();

                for (TransactionVo transactionVo : allTransactionPoList) {
                    if (transactionVo.getTransType() == 0) {
                        transactionVoList.add(transactionVo);
                    }
                }
            }
        } else if (NavTransGroupVo.TYPE_CARD == navType) {
            if (accountManager.isSingleAccountOfGroup(cardId)) {
                transactionVoList = getTransactionsByRange(cardId, startTime, endTime);
            } else if (accountManager.isCreditAccount(cardId)) {
                transactionVoList = getTransactionsForTypeB(cardId, startTime, endTime);
            } else if (accountManager.isStandaloneAccount(cardId)) {
                transactionVoList = getTransactionsByAccount(cardId, startTime, endTime);
            }
        }
        return transactionVoList;
    }

    /**
     * Returns the boolean result of deleteTransactionsByAccountIds over the ids of the account's
     * group.
     */
    public boolean hasTransactions(long accountId) {
        long[] accrountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(accountId);
        return transactionDao.deleteTransactionsByAccountIds(accrountIdArr);
    }

    /**
     * A count of 0 uses the time-range query. Otherwise the most recent `numbers` entries are
     * fetched with the same type rules, and the time range is used only if that list comes back
     * empty.
     */
    public List<TransactionVo> getTransactionsByTypeAndCount(long accountId, int formGroupType, long from, long to, int numbers) {
        if (numbers == 0) {
            return this.getTransactionsByType(accountId, formGroupType, from, to);
        }
        AccountDatabaseService accountManager = AccountDatabaseService.getInstance();
        List<TransactionVo> transactionVoList = new ArrayList<>();
        // 总体获得所有交易
        if (NavTransGroupVo.TYPE_ALL == formGroupType) {
            transactionVoList = getRecentTransactions(accountId, numbers);
            // 独立账单只保留类型为0的交易
            if (accountManager.isStandaloneAccount(accountId)) {
                List<TransactionVo> allTransactionVoList = transactionVoList;
                transactionVoList = new ArrayList<TransactionVo>();

                for (TransactionVo transactionVo : allTransactionVoList) {
                    if (transactionVo.getTransType() == 0) {
                        transactionVoList.add(transactionVo);
                    }
                }
            }
        } else if (NavTransGroupVo.TYPE_CARD == formGroupType) {
            if (accountManager.isSingleAccountOfGroup(accountId)) {
                transactionVoList = getCardTransactions(accountId, numbers);
            } else if (accountManager.isCreditAccount(accountId)) {
                transactionVoList = getTransactionsByKind(accountId, numbers);
            } else if (accountManager.isStandaloneAccount(accountId)) {
                transactionVoList = getTransactionsByCount(accountId, numbers);
            }
        }

        /**
         * 如果为空，则获得from到to之间的交易
         */
        if (CollectionUtils2.isCollectionEmpty(transactionVoList)) {
            transactionVoList = getTransactionsByType(accountId, formGroupType, from, to);
        }
        return transactionVoList;
    }

    /**
     * Returns the result of deleteTransactionsInPeriod for the group's ids and the range.
     */
    public boolean hasTransactionsInPeriod(long accountId, long from, long to) {
        long[] arr = AccountDatabaseService.getInstance().getAccountIdArray(accountId);
        return transactionDao.deleteTransactionsInPeriod(arr, from, to);
    }

    /**
     * Count-based form of getTransactionsInPeriod, read from the DAO's daily bill list by month.
     */
    public final List<TransactionVo> getRecentTransactions(long accountId, int numbers) {
        long[] accrountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(accountId);
        return convertToVoList(transactionDao.listDailyBillTransactionsByMonth(accrountIdArr, numbers));
    }

    /**
     * Deletes the calibration rows in the range for every account of the group; adjustPreviousBill
     * and reconcileCurrentBill call this before recomputing.
     */
    public boolean refreshBills(long ledgerId, long startTime, long endTime) {
        long[] accrountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(ledgerId);
        return transactionDao.deleteCalibrationTransactions(accrountIdArr, startTime, endTime);
    }

    public List<TransactionVo> getTransactionsInPeriod(long cardId, long startTime, long endTime) {
        long[] accountIdArr = AccountDatabaseService.getInstance().getAccountIdArray(cardId);
        return convertToVoList(transactionDao.listDailyBillTransactionsByPeriod(accountIdArr, startTime, endTime));
    }

    /**
     * 根据Id删除交易信息
     *
     * @param transactionId 交易信息id
     */
    public boolean removeTransaction(long transactionId) {
        // If the delete throws, setTransactionSuccessful is skipped while finally still calls
        // endTransaction, so the base-service transaction ends without the success mark.
        try {
            beginTransaction();
            boolean result = transactionDao.deleteTransactionById(transactionId, false);
            setTransactionSuccessful();
            return result;
        } finally {
            endTransaction();
        }
    }

    /**
     * Count-based query of monthly transactions for the accounts matched by isCreditAccount.
     */
    public final List<TransactionVo> getTransactionsByKind(long accountId, int numbers) {
        return convertToVoList(transactionDao.listMonthlyMasterCardTransactionsByMonth(accountId, numbers));
    }

    /**
     * Batch remove transactions
     *
     * @param transactionClientIds 交易转账ids
     */
    public boolean removeTransactionsByKeys(String[] transactionClientIds) {
        // Same begin / mark-successful / end frame as removeTransaction, around the DAO's delete
        // by client ids.
        try {
            beginTransaction();
            boolean result = transactionDao.deleteTransactionsByClientIds(transactionClientIds);
            setTransactionSuccessful();
            return result;
        } finally {
            endTransaction();
        }
    }

    /**
     * Range-based query for the accounts matched by isCreditAccount.
     */
    public final List<TransactionVo> getTransactionsForTypeB(long cardId, long startTime, long endTime) {
        return convertToVoList(transactionDao.listMonthlyMasterCardTransactionsByPeriod(cardId, startTime, endTime));
    }

    /**
     * 根据id删除交易信息
     *
     * @param id                交易流水id
     * @param isFromSmsDiscover 是否发送删除交易事件
     * @param autoDeleteCheck   是否需要自动删除检查
     */
    public boolean deleteTransaction(long id, boolean isFromSmsDiscover, boolean autoDeleteCheck) {
        // The record is read before the delete so its ledger id is still known afterwards. A
        // missing record returns false and nothing else happens.
        TransactionRecord transactionRecord = transactionDao.getTransactionById(id);
        if (transactionRecord == null) {
            return false;
        }

        long ledgerId = transactionRecord.getLedgerId();
        boolean isDelete = transactionDao.deleteTransactionById(id, autoDeleteCheck);
        // A ledger id of 0 means the row had no account, so no account check follows.
        if (ledgerId != 0) {
            AccountDatabaseService.getInstance().tryDeleteAccount(ledgerId);
        }
        if (isFromSmsDiscover) {
            EventBus.send("com.beltezo.sms.deleteTransaction");
        }
        return isDelete;
    }

    /**
     * Count-based query used for a single account of its group.
     */
    public final List<TransactionVo> getCardTransactions(long accountId, int numbers) {
        return convertToVoList(transactionDao.listMonthlyNormalCardTransactions(accountId, numbers));
    }

    /**
     * 根据transaction Id列表删除交易信息
     * @param transactionIdList  交易流水id列表
     */
    public boolean deleteTransactionsByIds(List<Long> transactionIdList) {
        // Deletes by a list of ids in one DAO call, with no transaction frame here.
        return transactionDao.deleteTransactionsByIdList(transactionIdList);
    }

    /**
     * Range-based query used for a single account of its group.
     */
    public final List<TransactionVo> getTransactionsByRange(long cardId, long startTime, long endTime) {
        return convertToVoList(transactionDao.listNormalCardTransactionsByPeriod(cardId, startTime, endTime));
    }


    /**
     * Writes back only the fields a user can edit (currency, remarks, category source id) plus a
     * new modify time, keyed by the transaction id. The VO's category is dereferenced, so it must
     * be non-null.
     */
    public int saveTransaction(TransactionVo transactionVo) {
        long tt = DateUtils.now();
        TransactionRecord transactionRecord = new TransactionRecord();
        transactionRecord.setTransactionId(transactionVo.getTransactionId());
        transactionRecord.setModifyTime(tt);
        // 保存币种信息
        transactionRecord.setCurrency(transactionVo.getCurrencyCode());
        // 保存备注
        transactionRecord.setRemarks(transactionVo.getRemarks());

        transactionRecord.setSourceId(transactionVo.getCategory().getId());

        return transactionDao.updateTransaction(transactionRecord);
    }

    /**
     * Count-based query used for standalone accounts.
     */
    public final List<TransactionVo> getTransactionsByCount(long accountId, int numbers) {
        return convertToVoList(transactionDao.listSecondaryCardTransactionsByMonth(accountId, numbers));
    }


    /**
     * Wraps each monthly summary in a savings group carrying outflow, inflow and neutral amounts,
     * with the month text in the smsBody slot.
     */
    public final List<NavTransGroupVo> buildSavingsNavGroups(long accountId, List<MonthlyFlowSummary> itemList) {
        List<NavTransGroupVo> groupVoList = new ArrayList<>();
        ProviderLocator.getAccountProvider().getCardAccountById(accountId);
        for (MonthlyFlowSummary item : itemList) {
            SavingsCardNavTransGroupVo group = new SavingsCardNavTransGroupVo();
            fillNavGroup(group, accountId, item);
            group.setTotalAmount(item.getOutAmount());
            group.setInAmount(item.getInAmount());
            group.setNeutralAmount(item.getNeutralAmount());
            group.setSmsBody(item.getMonth());
            groupVoList.add(group);
        }

        return groupVoList;
    }


    /**
     * Range-based query by post date, used for standalone accounts.
     */
    public final List<TransactionVo> getTransactionsByAccount(long accountId, long startTime, long endTime) {
        return convertToVoList(transactionDao.listSecondaryCardTransactionsByPostDate(accountId, startTime, endTime));
    }


    /**
     * Maps a stored record to a VO and returns null for null input. The memo is dereferenced, so a
     * non-null record must carry a memo.
     */
    public TransactionVo convertToVo(TransactionRecord transactionRecord) {
        if (transactionRecord == null) {
            return null;
        }
        TransactionVo transactionVo = new TransactionVo();
        int cardType = transactionRecord.getCardType();
        long id = transactionRecord.getTransactionId();
        transactionVo.setTransactionId(id);
        transactionVo.setTradeTime(transactionRecord.getTradeTime());
        transactionVo.setModifyTime(transactionRecord.getModifyTime());
        transactionVo.setBalance(transactionRecord.getBalance());
        String transactionRemarks = transactionRecord.getMemo();
        // A fixed text sequence is stripped from the memo shown in the VO; the SMS-body lookup
        // below still uses the unstripped memo.
        String memo = transactionRemarks.replace("/             /CHN", "");
        String imgUrl = transactionRecord.getImageUrl();
        transactionVo.setImageUrl(imgUrl);
        transactionVo.setMemo(memo);

        //设置账单流水类型
        transactionVo.setCardType(transactionRecord.getCardType());

        // Only records of card types 0, 1, 4 and 11 carry a category into the VO.
        if (cardType == 0 || 1 == cardType || 4 == cardType ||
                11 == cardType) {
            transactionVo.setCategory(transactionRecord.getCategory());
        }

        //传递设置
        transactionVo.id = transactionRecord.getLastModified();
        transactionVo.ledgerId = transactionRecord.ledgerId;
        transactionVo.subtitle = transactionRecord.subtitle;
        transactionVo.setAmount(transactionRecord.getAmount());
        //是否被删除
        transactionVo.setDeleted(transactionRecord.isDeleted());
        // 交易的同步时间
        transactionVo.setSyncTime(transactionRecord.getSyncTime());
        transactionVo.setRemarks(transactionRecord.getRemarks());
        // A status of 1 asks the provider to rebuild the SMS body from the card type and the raw
        // memo; an empty result falls back to the VO's own pair.
        int dataStatus = transactionRecord.getStatus();
        transactionVo.setStatus(dataStatus);
        String smsBody = "";
        if (1 == dataStatus) {
            smsBody = ProviderLocator.getMainProvider().getSmsBodyAction(cardType, transactionRecord.getMemo());
        }

        if (TextUtils.isEmpty(smsBody)) {
            smsBody = transactionVo.getSmsBodyPair().first;
        }

        transactionVo.setCurrency(transactionRecord.getCurrency());
        transactionVo.setSmsBody(smsBody);
        transactionVo.setIcon(transactionRecord.getIcon());
        transactionVo.setColor(transactionRecord.getColor());
        transactionVo.setTag(transactionRecord.getTag());
        transactionVo.setCardId(transactionRecord.getCardId());
        transactionVo.setSourceId(transactionRecord.getSourceId());
        transactionVo.setBankName(transactionRecord.merchant);
        // 信用卡额度
        if (4 == dataStatus) {
            // The extra and limit values are copied only for status 4.
            transactionVo.setExtra(transactionRecord.getExtra());
            transactionVo.setLimit(transactionRecord.getLimit());
        }
        return transactionVo;
    }

    /**
     * Merges two group lists that must both be ordered by descending sortIndex, as a two-pointer
     * merge. Equal indexes fold the second group's sub-group into the first group's object, which
     * is changed in place, and only that object is emitted. Example: indexes [5, 3] and [4] give
     * 5, 4, 3, and [5] with [5] gives one group 5. Every returned group gets sgAccountId as its
     * server group id.
     */
    public final List<NavTransGroupVo> mergeNavGroups(long sgAccountId, List<NavTransGroupVo> mailandEbankNavTransGroupVoList, List<NavTransGroupVo> smsNavTransGroupVoList) {
        List<NavTransGroupVo> allNavGroupVoList = new ArrayList<>();

        int mailIndex = 0;
        int smsIndex = 0;

        int mailandEbankNavTransGroupVoListSize = mailandEbankNavTransGroupVoList.size();
        int smsNavTransGroupVoListSize = smsNavTransGroupVoList.size();

        NavTransGroupVo mailNavGroup = null;
        NavTransGroupVo smsNavGroup = null;


        // Both lists are consumed together; once either one runs out, the rest of the other is
        // appended below.
        while (mailIndex < mailandEbankNavTransGroupVoListSize && smsIndex < smsNavTransGroupVoListSize) {
            mailNavGroup = mailandEbankNavTransGroupVoList.get(mailIndex);
            smsNavGroup = smsNavTransGroupVoList.get(smsIndex);
            if (mailNavGroup.getSortIndex() == smsNavGroup.getSortIndex()) {
                //如果sub group中没有该subgroup，添加
                if (!mailNavGroup.getSubGroupMap().containsKey(mailNavGroup.getSubGroupKey())) {
                    // The first group's own sub-group is added once, before the second group's is
                    // folded in.
                    mailNavGroup.addSubGroup(mailNavGroup.getSubGroupKey(), mailNavGroup.getSubAmount(), mailNavGroup.getSubPaid(), mailNavGroup.getSubBalance());
                }
                mailNavGroup.addSubGroup(smsNavGroup.getSubGroupKey(), smsNavGroup.getSubAmount(), smsNavGroup.getSubPaid(), smsNavGroup.getSubBalance());

                // Totals become the sum of the two groups' sub amounts, replacing the first
                // group's earlier totals.
                mailNavGroup.setTotalAmount(mailNavGroup.getSubPaid().add(smsNavGroup.getSubPaid()));
                mailNavGroup.setInAmount(mailNavGroup.getSubBalance().add(smsNavGroup.getSubBalance()));

                allNavGroupVoList.add(mailNavGroup);
                mailIndex++;
                smsIndex++;
                continue;
            } else if (mailNavGroup.getSortIndex() >= smsNavGroup.getSortIndex()) {

                // A higher index goes first and records its own sub-group before being emitted.
                mailNavGroup.addSubGroup(mailNavGroup.getSubGroupKey(), mailNavGroup.getSubAmount(), mailNavGroup.getSubPaid(), mailNavGroup.getSubBalance());
                allNavGroupVoList.add(mailNavGroup);
                mailIndex++;
                continue;
            }

            // The second group had the higher index, so it is emitted first, with its own
            // sub-group added.
            smsNavGroup.addSubGroup(smsNavGroup.getSubGroupKey(), smsNavGroup.getSubAmount(), smsNavGroup.getSubPaid(), smsNavGroup.getSubBalance());
            allNavGroupVoList.add(smsNavGroup);

            smsIndex++;
        }

        // Leftover groups are appended without addSubGroup, so a group that had nothing to pair
        // with carries no sub-group entry.
        if (mailIndex == mailandEbankNavTransGroupVoListSize) {
            allNavGroupVoList.addAll(allNavGroupVoList.size(), smsNavTransGroupVoList.subList(smsIndex, smsNavTransGroupVoListSize));
        } else if (smsIndex == smsNavTransGroupVoListSize) {
            allNavGroupVoList.addAll(allNavGroupVoList.size(), mailandEbankNavTransGroupVoList.subList(mailIndex, mailandEbankNavTransGroupVoListSize));
        }

        // All output groups, including the appended leftovers, share the same server group id.
        for (NavTransGroupVo navTransGroupVo : allNavGroupVoList) {
            navTransGroupVo.setServerGroupId(sgAccountId);
        }

        return allNavGroupVoList;
    }


    /**
     * Calls convertToVo for each record; a null record becomes a null entry instead of being
     * skipped.
     */
    public final List<TransactionVo> convertToVoList(List<TransactionRecord> transactionRecordList) {
        List<TransactionVo> transactionVoList = new ArrayList<>();
        for (TransactionRecord record : transactionRecordList) {
            transactionVoList.add(convertToVo(record));
        }
        return transactionVoList;
    }


    /**
     * Returns the result of resetFreshImported over the ledger's account ids.
     */
    public boolean hasPendingTransactions(long ledgerId) {
        long[] idArray = AccountDatabaseService.getInstance().getAccountIdArray(ledgerId);
        return transactionDao.resetFreshImported(idArray);
    }

    /**
     * Ids of every account that getAccountsByGroup returns for the card, in list order; an empty
     * group gives a zero-length array, unlike filterCnyAccountIds, which gives null.
     */
    public final long[] getAccountIds(long cardId) {
        List<CardAccount> cardAccounts = AccountDatabaseService.getInstance().getAccountsByGroup(cardId);
        long[] accountIds = new long[cardAccounts.size()];
        for (int i = 0; i < accountIds.length; i++) {
            accountIds[i] = cardAccounts.get(i).getId();
        }
        return accountIds;
    }

}
