/*
 * Builds the numbers for credit-card and bank-card reports by running SQL over the transaction,
 * account and imported monthly-bill tables and mapping the rows into MonthlyFlowSummary objects or
 * BigDecimal totals. Bill queries find statement periods and work out each period's start and end
 * time. They then call sumTransactionAmount once per period and transaction type, and that in turn
 * asks hasTransactionsInMonth whether to filter by monthId or by date range. Monthly-flow and
 * repayment queries build a year-month list from the helper year and month tables and left-join
 * per-month sums onto it, so months with no rows still appear with zero.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LongSparseArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared through getInstance; callers reach it as one process-wide object.
 */
public class CreditCardReportDao extends BaseDao {
	/**
	 * Created lazily on the first getInstance call; being public and non-final, any code can
	 * replace it.
	 */
	public static CreditCardReportDao instance;

	/**
	 * Synchronized so that two threads making the first call cannot each build their own instance.
	 */
	public static synchronized CreditCardReportDao getInstance() {
		if (null == instance)
			instance = new CreditCardReportDao();
		return instance;
	}

	/**
	 * The long literals promote the product to long, so large inputs do not overflow int: 30 days
	 * gives 2,592,000,000 ms, which is above Integer.MAX_VALUE; 1 day gives 86,400,000.
	 */
	public static long daysToMillis(int days) {
		return days * 24L * 60L * 60L * 1000L;
	}

	/**
	 * Finds the most recent imported statement period for the given accounts within the bounds,
	 * derives that period's start and end time, and returns the total of type-0 transactions in it
	 * via sumTransactionAmount. It returns ZERO when no statement matches.
	 */
	public BigDecimal getLatestPeriodAmount(List<Long> paramList, int cardFlag, long startTime, long endTime,
			boolean neededEndTime) {
		final StringBuilder builder = new StringBuilder();
		// A bound equal to the inherited lastRowId value adds no filter for that side, so either
		// end, or both, can be left open.
		if ((startTime != lastRowId) && (endTime != lastRowId)) {
			builder.append(" and monthlyCreditcardBill.currentPeriodEndDateTime > ");
			// When neededEndTime is false, each bound is moved to getNextDayMillis of itself
			// before use, so the window is shifted one day later.
			builder.append(neededEndTime ? startTime: DateUtils.getNextDayMillis(startTime));
			builder.append(" and monthlyCreditcardBill.currentPeriodEndDateTime <=");
			builder.append(neededEndTime ? endTime : DateUtils.getNextDayMillis(endTime));
		}
		if ((startTime != lastRowId) && (endTime == lastRowId)) {
			builder.append(" and monthlyCreditcardBill.currentPeriodEndDateTime > ");
			builder.append(neededEndTime ? startTime : DateUtils.getNextDayMillis(startTime));
		}
		if ((startTime == lastRowId) && (endTime != lastRowId)) {
			builder.append("and monthlyCreditcardBill.currentPeriodEndDateTime <=");
			builder.append(neededEndTime ? endTime : DateUtils.getNextDayMillis(endTime));
		}
		final String condition = builder.toString();

		// Rows sharing a period end are grouped into one, and the descending order with LIMIT 1
		// keeps only the latest period end.
		String sql = "" +
			"\t\t\tselect                monthlyCreditcardBill.FID as monthId,                monthlyCreditcardBill.currentPeriodBeginDateTime as beginTime,                monthlyCreditcardBill.currentPeriodEndDateTime as endTime " +
			" \t\t\tfrom " +
			"\t\t\t\tt_account as account " +
			"\t\t\t\tinner join t_import_source_monthly_creditcard_bill as monthlyCreditcardBill on( " +
			"\t\t\t\t\taccount.accountPOID = monthlyCreditcardBill.accountId " +
			"\t\t\t\t) " +
			"\t\t\twhere " +
			"\t\t\t\taccount.accountPOID in" + toLongInClause(paramList) + condition +
			"\t\t\tAND account.currencyType = " + quote("CNY") +
			"\t        group by currentPeriodEndDateTime " +
			"\t        order by currentPeriodEndDateTime desc LIMIT 1";

		Cursor cursor = null;
		BigDecimal result = BigDecimal.ZERO;
		try {
			cursor = this.rawQuery(sql, null);
			// At most one row comes back, so a single moveToNext is enough; with no row, result
			// stays ZERO.
			if (cursor.moveToNext()) {
				long beginTime = getLongColumn("beginTime", cursor);
				long endTimeValue = getLongColumn("endTime", cursor);
				int beginYear = DateUtils.getYear(beginTime);
				int beginMonth = DateUtils.getMonth(beginTime);
				int beginDay = DateUtils.getDayOfMonthField(beginTime);
				int endYear = DateUtils.getYear(endTimeValue);
				int endMonth = DateUtils.getMonth(endTimeValue);
				int endDay = DateUtils.getDayOfMonthField(endTimeValue);
				long startMillis;
				long endMillis;
				int monthId = getIntColumn("monthId", cursor);
				// Both begin fields being 0 is treated as a statement with no period start, so the
				// start is derived from the end date instead.
				if (beginYear == 0 && beginMonth == 0) {
					// With the default card flag the period is the whole calendar month of the end
					// date; otherwise it ends at the end of the statement's end day.
					if (cardFlag == CreditCardAccount.DEFAULT_CARD_FLAG) {
						endMillis = DateUtils.getMonthEndMillis(endYear, endMonth);
						startMillis = DateUtils.getMonthStartMillis(endYear, endMonth);
					} else {
						endMillis = DateUtils.getDayEndMillis(endYear, endMonth, endDay);
						int maxDay = DateUtils.getDayOfMonthField(DateUtils
								.getMonthEndMillis(endYear, endMonth));
						// If the end day is the last day of its month and that month has more than
						// 28 days (an end on the 31st of a 31-day month), the start is the first
						// of that month. An end on the 28th of a 28-day month fails the > 28 test
						// and takes the else path.
						if ((maxDay == DateUtils.getDayOfMonthField(endMillis)) && maxDay > 28) {
							startMillis = DateUtils.getMonthStartMillis(endYear, endMonth);
						} else {
							// Otherwise the start is the start of the day after the instant
							// getLastMonthMillis returns for the end.
							startMillis = DateUtils.getDayStart(DateUtils.getNextDayMillis(DateUtils.getLastMonthMillis(endMillis)));
						}
					}
				} else {
					// With a real begin date, the period runs from the start of the begin day to
					// the end of the end day.
					startMillis = DateUtils.getDayStartMillis(beginYear, beginMonth, beginDay);
					endMillis = DateUtils.getDayEndMillis(endYear, endMonth, endDay);
				}
				// Type 0 is summed, and the statement's FID is passed as accountDayMillis, so
				// sumTransactionAmount filters by monthId when transactions carry that id.
				result = sumTransactionAmount(paramList, startMillis, endMillis, 0,
						monthId);
			}
		} finally {
			closeCursor(cursor);
		}
		return result;
	}
	/**
	 * 储蓄卡--总计转入资金
	 */
	public BigDecimal getIncomeTotal(long bankCardAccountId) {
		// Sums transactions of type 1 whose account's parent is the given card, counting only
		// accounts whose currency is CNY.
		String sql = "" +
			"select sum(trans.money) as incomeAmountSum " +
			" from t_mycard_transaction as trans  " +
			" inner join t_account as account on account.accountPOID  = trans.accountPOID " +
			" inner join t_account as inCardAccount on account.parent = inCardAccount.accountPOID and account.currencyType = " + quote("CNY") +
			" where type = 1 and inCardAccount.accountPOID =?";
		Cursor cursor = null;
		BigDecimal incomeAmount = null;
		try {
			cursor = this.rawQuery(sql, new String[] { bankCardAccountId + "" });
			if (cursor.moveToNext()) {
				incomeAmount = getDecimalColumn("incomeAmountSum", cursor);
			}
		} finally {
			closeCursor(cursor);
		}

		// SQL SUM over no rows yields NULL, so a card with no type-1 transactions returns ZERO
		// rather than null.
		if (null == incomeAmount) {
			incomeAmount = BigDecimal.ZERO;
		}

		return incomeAmount;
	}

	/**
	 * 储蓄卡--总计转出资金
	 */
	public BigDecimal getPayoutTotal(long bankCardAccountId) {
		// Same shape as getIncomeTotal but for type 0; only the summed column is read back.
		String sql = "" +
			"select   outCardAccount.accountPOID as outCardAccountId, sum(trans.money) as payoutAmountSum " +
			" from t_mycard_transaction as trans  " +
			" inner join t_account as account on account.accountPOID  = trans.accountPOID and trans.type = 0 " +
			" inner join t_account as outCardAccount on account.parent = outCardAccount.accountPOID and account.currencyType = " + quote("CNY") +
			" where type = 0 and outCardAccount.accountPOID = ?";
		Cursor cursor = null;
		BigDecimal payoutAmount = null;
		try {
			cursor = this.rawQuery(sql, new String[] { bankCardAccountId + "" });
			if (cursor.moveToNext()) {
				payoutAmount = getDecimalColumn("payoutAmountSum", cursor);
			}
		} finally {
			closeCursor(cursor);
		}

		// With no matching rows, ZERO is returned instead of null.
		if (null == payoutAmount) {
			payoutAmount = BigDecimal.ZERO;
		}

		return payoutAmount;
	}
	/**
	 * 计算获取指定时间范围的首个账单
	 */
	public MonthlyFlowSummary getFirstBill(long[] accountId, int cardFlag, long startTime, long endTime,
			boolean neededEndTime) {
		// queryBills orders by period end descending, so index 0 is the bill with the latest
		// period end; an empty result gives null.
		List<MonthlyFlowSummary> bills = queryBills(accountId, cardFlag, startTime, endTime, neededEndTime);
		return bills.size() > 0 ? bills.get(0) : null;
	}

	/**
	 * 查询指定时间范围内的账单汇总
	 */
	public HashMap<String, BigDecimal> getCreditBillSummary(long accountId,
															long tradeStartTime, long tradeEndTime) {

		// Only the first sub-account id is used by the query below.
		long[] subAccountId = AccountDatabaseService.getInstance().getSubAccountIdArray(accountId);

		// -99999.99 marks a value that no statement supplied; it stays in the map for any field
		// that no row fills.
		BigDecimal newCharges = new BigDecimal("-99999.99"); // 本期费用
		BigDecimal newSurplusPayment = new BigDecimal("-99999.99"); // 上次余额
		BigDecimal currentBalance = new BigDecimal("-99999.99"); // 本次余额

		HashMap<String, BigDecimal> result = new HashMap<String, BigDecimal>(4);
		result.put("newCharges", newCharges);
		result.put("newSurplusPayment", newSurplusPayment);
		result.put("currentBalance", currentBalance);
		// sourceType defaults to 5 when no statement row is found.
		result.put("sourceType", BigDecimal.valueOf(5));

		// No sub-accounts means no query, and the default map is returned as built above.
		if (subAccountId.length == 0) {
			return result;
		}
		// The bounds require the whole period to lie inside [tradeStartTime, tradeEndTime]; a
		// period overlapping either bound is left out.
		final String sql1 = " select newCharges, newSurplusPayment, currentBalance, sourceType" +
			" from t_import_source_monthly_creditcard_bill" +
			" where accountId =  ' " + subAccountId[0] + " ' " +
			" and currentPeriodBeginDateTime >=  ' " + tradeStartTime + " ' " +
			" and currentPeriodEndDateTime <=  ' " + tradeEndTime + " ' " +
			"";
		Cursor cond = null;
		try {
			cond = rawQuery(sql1, null);
			// Each row overwrites the map, so the last row read wins. A null column keeps the
			// previous value, while sourceType is always replaced.
			while (cond.moveToNext()) {
				newCharges = getDecimalColumn("newCharges", cond);
				newSurplusPayment = getDecimalColumn("newSurplusPayment", cond);
				currentBalance = getDecimalColumn("currentBalance", cond);
				int sourceType = getIntColumn("sourceType", cond);

				if(newCharges != null)
					result.put("newCharges", newCharges);
				if(newSurplusPayment != null)
					result.put("newSurplusPayment", newSurplusPayment);
				if(currentBalance != null)
					result.put("currentBalance", currentBalance);
				result.put("sourceType", BigDecimal.valueOf(sourceType));
			}
		} finally {
			closeCursor(cond);
		}
		// The logged values are the local variables from the last row read, which can be null even
		// where the map holds a value; with no rows they are the sentinels.
		TLogWrapper.logTagged("ReportDao", "中后台查询newCharges = " + newCharges + "newSurplusPayment = "
				+ newSurplusPayment + "currentBalance = " + currentBalance);
		return result;
	}
	
	/**
	 * Returns transaction sums keyed first by type and then by card account id, covering child
	 * accounts in account groups 5 and 9 whose parent is one of the given cards, in CNY only.
	 */
	public Map<Integer, LongSparseArray<BigDecimal>> getTransactionAmountsByType(long tradeStartTime, long tradeEndTime, long[] transactionType, List<Long> bankCardAccountIds) {
		
		String sql = " select  trans.type as type,  cardAccount.accountPOID as cardAccountId,  sum(trans.money) as amountSum " +
				" from t_mycard_transaction as trans " +
				" inner join t_account as account on account.accountPOID  = trans.accountPOID" +
				" AND account.accountGroupPOID in " + toIntInClause(new int[] { 5, 9 }) +
				" inner join t_account as cardAccount on account.parent = cardAccount.accountPOID" +
				" AND cardAccount.accountPOID in " + toLongInClause(bankCardAccountIds) +
				"  where type in " +  toLongArrayClause(transactionType) + "AND account.currencyType = " + quote("CNY");

		// The date filter is added only when both bounds differ from lastRowId. Both are cut to
		// start of day, with the start inclusive and the end exclusive, so trades on the end day
		// itself are left out.
		if (tradeStartTime != lastRowId && tradeEndTime != lastRowId) {
			sql += " and trans.tradeTime >= " + DateUtils.toStartOfDay(tradeStartTime)
					+ " and trans.tradeTime < " + DateUtils.toStartOfDay(tradeEndTime);
		}

		// The first GROUP BY key is type.
		sql += " group by type, cardAccount.accountPOID ";
				 
		Cursor cursor = null;

		// The first row always differs from -1, so the loop creates the first per-type array on
		// that row.
		int preType = -1;
		LongSparseArray<BigDecimal> cardAmountMap = new LongSparseArray<BigDecimal>();
		ArrayMap<Integer, LongSparseArray<BigDecimal>>  typeCardAmountMap = new ArrayMap<Integer, LongSparseArray<BigDecimal>>();

		try {
			cursor = this.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				int type = getIntColumn("type", cursor);
				// A new per-type array starts whenever the type changes, which relies on rows of
				// the same type arriving next to each other. A type seen again later would replace
				// its earlier array in the map.
				if(preType != type) {
					cardAmountMap = new LongSparseArray<BigDecimal>();
					preType = type;
					typeCardAmountMap.put(type, cardAmountMap);
				}
				
				long cardAccountId = getLongColumn("cardAccountId", cursor);
				BigDecimal sum = getDecimalColumn("amountSum", cursor);
				// A card id appears once per type because of the GROUP BY, so no sum here is
				// overwritten.
				cardAmountMap.put(cardAccountId, sum);
			}
		} finally {
			closeCursor(cursor);
		}
		return typeCardAmountMap;
	}

	/**
	 * 计算周期内资金总计
	 * 
	 * @param subAccountIds 子账户ID
	 * @param tradeStartTime 交易开始时间
	 * @param tradeEndTime 交易结束时间
	 * @param transactionType 交易类型
	 */
	public BigDecimal sumTransactionAmount(List<Long> subAccountIds, long tradeStartTime,
			long tradeEndTime, int transactionType, long accountDayMillis) {
		BigDecimal result = new BigDecimal(0);
		// The type filter is numeric and is placed straight into the SQL; accounts are limited to
		// the given ids with CNY currency.
		String sql = "select sum(money) as amount from t_mycard_transaction as t "
				+ " INNER JOIN t_account as account on account.accountPOID = t.accountPOID"
				+ " where account.accountPOID in "
				+ toLongInClause(subAccountIds)
				+ " and account.currencyType='CNY' " + " and t.type = "
				+ transactionType;

		// The default window uses postDate with both ends inclusive.
		String timeCond = " and postDate >= " + tradeStartTime
				+ " and postDate <= " + tradeEndTime;
		// When any transaction carries this monthId, the monthId filter replaces the date window
		// entirely, so the start and end times are then ignored.
		if (hasTransactionsInMonth(accountDayMillis)) {
			timeCond = " and monthId = " + accountDayMillis;
		}

		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql + timeCond, null);
			// An aggregate query without GROUP BY returns exactly one row, so the return value of
			// moveToNext is not checked.
			cursor.moveToNext();
			// The sum is read as a double and converted with BigDecimal.valueOf, so the result
			// carries double precision.
			result = BigDecimal.valueOf(getDoubleColumn("amount", cursor));
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * 计算周期内资金总计
	 */
	public BigDecimal sumTransactionAmountByIds(long[] mySubAccountIds,
			long tradeStartTime, long tradeEndTime, int transactionType, long accountDayMillis) {
		// Copies the array into a list, keeping order and duplicates, so it can feed
		// toLongInClause in sumTransactionAmount.
		List<Long> paramList = new ArrayList<Long>();
		for (long id : mySubAccountIds) {
			paramList.add(id);
		}
		return sumTransactionAmount(paramList, tradeStartTime, tradeEndTime,
				transactionType, accountDayMillis);
	}

	public boolean hasTransactionsInMonth(long accountDayMillis) {
		// Zero short-circuits to false without a query; callers pass 0 to force the date-window
		// path in sumTransactionAmount.
		if (accountDayMillis == 0) {
			return false;
		}
		return super.hasRows("t_mycard_transaction",
				"monthId = ?", new String[] { String.valueOf(accountDayMillis) });
	}
	/**
	 * 获取给定时间段和账号的账单列表
	 */
	public List<MonthlyFlowSummary> getBills(long[] mySubAccountIds,
			int accountDayMillis, long tradeStartTime, long tradeEndTime, boolean neededEndTime) {
		// Straight delegation; accountDayMillis is used by queryBills as the card flag compared
		// with DEFAULT_CARD_FLAG.
		return queryBills(mySubAccountIds, accountDayMillis, tradeStartTime, tradeEndTime, neededEndTime);
	}
	/**
	 * 查询账单信息
	 */
	public final List<MonthlyFlowSummary> queryBills(long[] mySubAccountIds, int accountDayMillis,
			long tradeStartTime, long tradeEndTime, boolean neededEndTime) {
		List<MonthlyFlowSummary> result = new ArrayList<MonthlyFlowSummary>();
		// An empty id array returns an empty list before any SQL is built.
		if (isArrayEmpty(mySubAccountIds)) {
			return result;
		}

		final StringBuilder builder = new StringBuilder();
		// Same bound rules as in getLatestPeriodAmount: a bound equal to lastRowId is skipped, and
		// neededEndTime false moves each bound to the next day.
		if ((tradeStartTime != lastRowId) && (tradeEndTime != lastRowId)) {
			builder.append(" and monthlyCreditcardBill.currentPeriodEndDateTime > ");
			builder.append(neededEndTime ? tradeStartTime : DateUtils.getNextDayMillis(tradeStartTime));
			builder.append(" and monthlyCreditcardBill.currentPeriodEndDateTime <=");
			builder.append(neededEndTime ? tradeEndTime : DateUtils.getNextDayMillis(tradeEndTime));
		}
		if ((tradeStartTime != lastRowId) && (tradeEndTime == lastRowId)) {
			builder.append(" and monthlyCreditcardBill.currentPeriodEndDateTime > ");
			builder.append(neededEndTime ? tradeStartTime : DateUtils.getNextDayMillis(tradeStartTime));
		}
		if ((tradeStartTime == lastRowId) && (tradeEndTime != lastRowId)) {
			builder.append("and monthlyCreditcardBill.currentPeriodEndDateTime <=");
			builder.append(neededEndTime ? tradeEndTime : DateUtils.getNextDayMillis(tradeEndTime));
		}
		final String cond2 = builder.toString();

		// currentBalance, adjustAmount and minPayment are summed across accounts sharing a period
		// end. newCharges, newSurplusPayment and sourceType are bare columns, which SQLite takes
		// from one row of each group.
		String sql = "" +
			"\t\t\tselect \t            '应还款' as rowItemName, \t\t\t\taccount.accountPOID as accountPOID,                monthlyCreditcardBill.FID as monthId, " +
			formatTime("%Y", "monthlyCreditcardBill.currentPeriodBeginDateTime") + " as beginYear, " +
			formatTime("%m", "monthlyCreditcardBill.currentPeriodBeginDateTime") + " as beginMonth, " +
			formatTime("%d", "monthlyCreditcardBill.currentPeriodBeginDateTime") + " as beginDay, " +
			formatTime("%Y", "monthlyCreditcardBill.currentPeriodEndDateTime") + " as endYear, " +
			formatTime("%m", "monthlyCreditcardBill.currentPeriodEndDateTime") + " as endMonth, " +
			formatTime("%d", "monthlyCreditcardBill.currentPeriodEndDateTime") + " as endDay, " +
			"monthlyCreditcardBill.currentPeriodEndDateTime as currentPeriodEndDateTime, " +
			"sum(monthlyCreditcardBill.currentBalance) as currentBalance, " +
			"sum(monthlyCreditcardBill.adjustAmount) as adjustAmount, " +
			"sum(monthlyCreditcardBill.minPayment) as minPayment,  " +
			"monthlyCreditcardBill.newCharges as newCharges,  " +
			"monthlyCreditcardBill.newSurplusPayment as newSurplusPayment,                monthlyCreditcardBill.sourceType as sourceType" +
			" \t\t\tfrom " +
			"\t\t\t\tt_account as account " +
			"\t\t\t\tinner join t_import_source_monthly_creditcard_bill as monthlyCreditcardBill on( " +
			"\t\t\t\t\taccount.accountPOID = monthlyCreditcardBill.accountId " +
			"\t\t\t\t) " +
			"\t\t\twhere " +
			"\t\t\t\taccount.accountPOID in" + toLongArrayClause(mySubAccountIds) +
			cond2 + "\t\t\t\tAND account.currencyType = " + quote("CNY") +
			"\t        group by currentPeriodEndDateTime " +
			"\t        order by currentPeriodEndDateTime desc ";

		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				MonthlyFlowSummary bill = new MonthlyFlowSummary();
				int beginYear = getIntColumn("beginYear", cursor);
				int beginMonth = 0;
				String month = getDecodedStringColumn("beginMonth", cursor);
				// strftime('%m') yields a two-digit month, and subtracting 1 makes it zero-based:
				// "03" becomes 2. A non-numeric value leaves beginMonth at 0.
				if (StringUtils.isNumeric(month)) {
					beginMonth = Integer.parseInt(month) - 1;
				}
				// An empty day string becomes 0 before parsing, and the column is read twice, once
				// for the test and once for the value.
				int beginDay = Integer.parseInt(getDecodedStringColumn("beginDay", cursor).isEmpty() ? "0" : getDecodedStringColumn("beginDay", cursor));
				int endYear = getIntColumn("endYear", cursor);
				// The end month and day are parsed with no guard, so a non-numeric value throws
				// NumberFormatException; a period end date is required on every row.
				int endMonth = Integer.parseInt(getDecodedStringColumn("endMonth", cursor));
				int endDay = Integer.parseInt(getDecodedStringColumn("endDay", cursor));
				long startTime;
				long endTime;
				int monthId = getIntColumn("monthId", cursor);
				// 没有周期开始时间，按周期结束时间计算
				if (beginYear == 0 && beginMonth == 0) {
					// The end month is made zero-based here only on this path; the else branch
					// subtracts 1 inline when building the end time.
					endMonth = endMonth - 1;
					// The same default-flag and last-day rule as in getLatestPeriodAmount; for a
					// 30-day month whose end day is 30, maxDay is 30 > 28, so the start is the
					// first of the month.
					if (accountDayMillis == CreditCardAccount.DEFAULT_CARD_FLAG) {
						endTime = DateUtils.getMonthEndMillis(endYear, endMonth);
						startTime = DateUtils.getMonthStartMillis(endYear, endMonth);
					} else {
						endTime = DateUtils.getDayEndMillis(endYear, endMonth, endDay);
						int maxDay = DateUtils.getDayOfMonthField(DateUtils.getMonthEndMillis(endYear, endMonth));
						if ((maxDay == DateUtils.getDayOfMonthField(endTime)) && maxDay > 28) {
							startTime = DateUtils.getMonthStartMillis(endYear, endMonth);
						} else {
							startTime = DateUtils.getDayStart(DateUtils.getNextDayMillis(DateUtils.getLastMonthMillis(endTime)));
						}
					}
				} else {
	        		// beginMonth is already zero-based from the parse above, while endMonth still
	        		// needs the -1.
	        		startTime = DateUtils.getDayStartMillis(beginYear, beginMonth, beginDay);
	        		endTime = DateUtils.getDayEndMillis(endYear, endMonth - 1, endDay);
				}
				// getMonth returns the zero-based month that DateUtils uses, so adding 1 stores
				// the month of the period end in the 1–12 range.
				bill.setMonth(DateUtils.getMonth(endTime) + 1);
				bill.setMonthBeginTime(startTime);
				bill.setMonthEndTime(endTime);

				BigDecimal currentBalance = getDecimalColumn("currentBalance", cursor); // 本次余额
				BigDecimal rowTotalSum = getDecimalColumn("minPayment", cursor); // 最小还款
				int entryMode = getIntColumn("sourceType", cursor); // 数据来源
				BigDecimal newCharges = getDecimalColumn("newCharges", cursor); // 本期费用
				BigDecimal newSurplusPayment = getDecimalColumn("newSurplusPayment", cursor); // 上次余额

				// The id list is rebuilt on every row; each row then costs two sum queries plus
				// their hasRows checks.
				List<Long> subAccountIds = new ArrayList<Long>();
				for (long acc : mySubAccountIds) {
					subAccountIds.add(acc);
				}
				// 加入支出
				bill.setOutAmount(sumTransactionAmount(subAccountIds, startTime, endTime,
                        0, monthId));

				// 加入转入
				bill.setInAmount(sumTransactionAmount(subAccountIds, startTime, endTime,
                        1, monthId));
				// The setters store values under unrelated field names: currentBalance in
				// lowestAmount, newCharges in highestAmount, sourceType in roundingScale,
				// newSurplusPayment in peakAmount and the statement FID in cycleDays. Readers must
				// use the same mapping.
				bill.setLowestAmount(currentBalance);
				bill.setMinPayment(rowTotalSum);
				bill.setHighestAmount(newCharges);
				bill.setRoundingScale(entryMode);
				bill.setPeakAmount(newSurplusPayment);
				bill.setCycleDays(monthId);
				result.add(bill);
			}
		} finally {
			closeCursor(cursor);
		}
		return result;
   }
	
	/**
	 * 按月获取给定时间段和账号的还款金额
	 */
	public  List<MonthlyFlowSummary> getRepaymentSummaryByMonth(long[] mySubAccountIds,
												  int accountDayMillis, long tradeStartTime, long tradeEndTime, boolean displayPayment, boolean neededEndTime) {
		// An empty id array returns an empty list without querying.
		List<MonthlyFlowSummary> result = new ArrayList<MonthlyFlowSummary>();
		if (isArrayEmpty(mySubAccountIds)) {
			return result;
		}

		 // Both bounds are cut to start of day before being turned into year-month strings for the
		 // month axis.
		 long startTm = DateUtils.toStartOfDay(tradeStartTime);
		 long endTm = DateUtils.toStartOfDay(tradeEndTime);

		 Date startDay = new Date();
		 startDay.setTime(startTm);
		 String axisBeginDay = DateUtils.formatYearMonth(startDay);
		 
		 Date endDay = new Date();
		 endDay.setTime(endTm);
		 String axisEndDay = DateUtils.formatYearMonth(endDay);
		 
		 // Sums repayment amounts from the SMS table per statement cycle month, reaching it
		 // through the inherited bankCardJoinSql join, and exposes year||month for matching
		 // against the month axis.
		 final String smsRepaymentQuery = "" +
			"SELECT    year,    month,    year || month AS yearWithMonth,    repaymentAmount AS repaymentAmount FROM    (       SELECT " +
			formatTime("%Y", "mycardSms.statementCycleMonth") + " as year," +
			formatTime("%m", "mycardSms.statementCycleMonth") + " as month,            SUM(repaymentAmount) AS repaymentAmount         FROM " + bankCardJoinSql +
			"            LEFT JOIN t_mycard_sms AS mycardSms ON(                bankCard.sourceKey = mycardSms.accountSourceKey            )         WHERE             account.accountPOID IN " + toLongArrayClause(mySubAccountIds) +
			"            AND account.currencyType = " + quote("CNY") +
			"        GROUP BY             statementCycleMonth    )";
		 
		 // The axis months are compared as strings, so formatYearMonth must give the same text
		 // form as year||month in the helper tables. Months with no repayment get 0 through the
		 // CASE.
		 final String sql = "" +
			"SELECT     y.year AS year,     y.month AS month,     y.yearWithMonth AS yearWithMonth,     CASE WHEN smsMonthBill.repaymentAmount IS NULL THEN 0 ELSE smsMonthBill.repaymentAmount END AS repaymentAmount FROM     (" +
            (
			(displayPayment) ?
			// 包含首尾月份
			yearMonthInclusiveRangeQuery(axisBeginDay, axisEndDay) :
			// 不含首月，含末月
			(DateUtils.getDayOfMonthField(endTm) == DateUtils.getDaysInMonth(endTm)) && !neededEndTime ?
			yearMonthHalfOpenRangeQuery(axisBeginDay, axisEndDay) :
			// 不含首尾月份
			yearMonthOpenRangeQuery(axisBeginDay, axisEndDay)) +
            ") AS y     LEFT JOIN (" + smsRepaymentQuery + ") AS smsMonthBill ON(        y.yearWithMonth = smsMonthBill.yearWithMonth    ) GROUP BY     y.yearWithMonth ORDER BY     y.yearWithMonth DESC";

		Cursor monthCursor = null;
		try {
			monthCursor = this.rawQuery(sql, null);
			while (monthCursor.moveToNext()) {
				MonthlyFlowSummary bill = new MonthlyFlowSummary();
				final int year = getIntColumn("year", monthCursor);
				// The month string is made zero-based: "12" becomes 11.
				final int month = Integer.parseInt(getDecodedStringColumn("month", monthCursor)) - 1;
				final BigDecimal repaymentAmount = getDecimalColumn("repaymentAmount", monthCursor);
				long startTime;
				long endTime;
				// accountDayMillis acts as the card flag. The default gives whole calendar months;
				// any other value is used as the billing day of the month.
				if (accountDayMillis == CreditCardAccount.DEFAULT_CARD_FLAG) {
					endTime = DateUtils.getMonthEndMillis(year, month);
					startTime = DateUtils.getMonthStartMillis(year, month);
				} else {
					// Passing accountDayMillis as the day means a billing day of 15 ends the
					// period at the end of the 15th of that month.
					endTime = DateUtils.getDayEndMillis(year, month, accountDayMillis);
					int maxDay = DateUtils.getDayOfMonthField(DateUtils.getMonthEndMillis(year, month));
					if ((maxDay == DateUtils.getDayOfMonthField(endTime)) && maxDay > 28) {
						startTime = DateUtils.getMonthStartMillis(year, month);
					} else {
						startTime = DateUtils.getDayStart(
								DateUtils.getNextDayMillis(DateUtils.getLastMonthMillis(endTime)));
					}
				}
				bill.setMonthBeginTime(startTime);
				bill.setMonthEndTime(endTime);

				bill.setMonth(DateUtils.getMonth(endTime) + 1);

				// The repayment total is stored in outAmount; inAmount is not set here.
				bill.setOutAmount(repaymentAmount);

				result.add(bill);
			}
		} finally {
			closeCursor(monthCursor);
		}
		return result;
   }

	public  List<MonthlyFlowSummary> getMonthlyFlows(long[] mySubAccountIds,
			long tradeStartTime, long tradeEndTime) {
		// With no ids, no SQL is run.
		if (isArrayEmpty(mySubAccountIds)) {
			return new ArrayList<MonthlyFlowSummary>();
		}
		String conds = "";
		// An empty condition adds nothing to the inflow query's WHERE clause.
		return queryMonthlyFlows(mySubAccountIds, tradeStartTime, tradeEndTime, conds);
	}
	
	/**
	 * 查询流入流出信息
	 */
	public final List<MonthlyFlowSummary> queryMonthlyFlows(long[] mySubAccountIds, long tradeStartTime,
			long tradeEndTime, String condition) {
		
		final String timezoneString = DateUtils.getTimezoneOffsetString();
		// monthMillis stays 0 here, so the subtraction in the strftime expressions does not shift
		// tradeTime.
		long monthMillis = 0;
		long startTm = DateUtils.toStartOfDay(tradeStartTime);
		long endTm = DateUtils.toStartOfDay(tradeEndTime);
		String axisBeginDay = DateUtils.formatYearMonth(new Date(startTm));
		String axisEndDay = DateUtils.formatYearMonth(new Date(endTm));
		
		// 流出
		StringBuilder strBuilder1 = new StringBuilder();
		// The expression formed from tradeTime, monthMillis and timezoneString is cut by substr to
		// drop its last three characters, which turns milliseconds into seconds for 'unixepoch'
		// before localtime formatting.
		strBuilder1.append("select strftime('%Y',substr(trans.tradeTime - ");
		strBuilder1.append(monthMillis);
		strBuilder1.append(timezoneString);
		strBuilder1.append(",1,length(trans.tradeTime - ");
		strBuilder1.append(monthMillis);
		strBuilder1.append(timezoneString);
		strBuilder1.append(")-3), 'unixepoch', 'localtime') as tradeYear, ");
		strBuilder1.append("strftime('%m',substr(trans.tradeTime - ");
		strBuilder1.append(monthMillis);
		strBuilder1.append(timezoneString);
		strBuilder1.append(",1,length(trans.tradeTime - ");
		strBuilder1.append(monthMillis);
		strBuilder1.append(timezoneString);
		strBuilder1.append(")-3), 'unixepoch', 'localtime') as tradeMonth, ");
		// Types 8, 9 and 10 are summed as absolute values and all other types with their sign.
		strBuilder1.append(" sum((case when trans.type in (8, 9, 10) then abs(trans.money) else trans.money end)) as amount ");
		strBuilder1.append(" from t_mycard_transaction as trans");
		strBuilder1.append(" inner join t_account as account on account.accountPOID = trans.accountPOID");
		strBuilder1.append(" left join t_account as outAccount on outAccount.accountPOID  = trans.accountPOID ")
				.append(" and trans.type in (" + 0 + ", " + 3 + ")");
		strBuilder1.append(" left join t_account as outCardAccount on outAccount.parent = outCardAccount.accountPOID");
		strBuilder1.append(" left join t_account as inAccount on inAccount.accountPOID  = trans.accountPOID ")
				.append(" and trans.type = " + 1);
		strBuilder1.append(" left join t_account as inCardAccount on inAccount.parent = inCardAccount.accountPOID");
		// Outflow counts types 0 and 3 whose account's parent is one of the given ids, within
		// [startTm, endTm).
		strBuilder1.append(" where (trans.type in (")
				.append(0).append(", ")
				.append(3)
				.append(") and outCardAccount.accountPOID in ")
				.append(toLongArrayClause(mySubAccountIds))
				.append(") ")
				.append(" and account.currencyType = 'CNY' ")
				.append(" and trans.tradeTime >= ").append(startTm)
				.append(" and trans.tradeTime < ").append(endTm)
				.append(" GROUP BY tradeYear, tradeMonth")
				.append(" ORDER BY tradeYear DESC, tradeMonth DESC ");

		// 流入1
		StringBuilder strBuilder2 = new StringBuilder();
		strBuilder2.append("select strftime('%Y',substr(trans.tradeTime - ");
		strBuilder2.append(monthMillis);
		strBuilder2.append(timezoneString);
		strBuilder2.append(",1,length(trans.tradeTime - ");
		strBuilder2.append(monthMillis);
		strBuilder2.append(timezoneString);
		strBuilder2.append(")-3), 'unixepoch', 'localtime') as tradeYear, ");
		strBuilder2.append("strftime('%m',substr(trans.tradeTime - ");
		strBuilder2.append(monthMillis);
		strBuilder2.append(timezoneString);
		strBuilder2.append(",1,length(trans.tradeTime - ");
		strBuilder2.append(monthMillis);
		strBuilder2.append(timezoneString);
		strBuilder2.append(")-3), 'unixepoch', 'localtime') as tradeMonth, ");

		strBuilder2.append(" sum((case when trans.type in (8, 9, 10) then abs(trans.money) else trans.money end)) as amount ");
		strBuilder2.append(" from t_mycard_transaction as trans ");
		strBuilder2.append(" inner join t_account as account on account.accountPOID = trans.accountPOID ");
		strBuilder2.append(" left join t_account as outAccount on outAccount.accountPOID  = trans.accountPOID");
		strBuilder2.append(" left join t_account as outCardAccount on outAccount.parent = outCardAccount.accountPOID and trans.type = " + 0);
		strBuilder2.append(" left join t_account as inAccount on inAccount.accountPOID  = trans.accountPOID");
		strBuilder2.append(" left join t_account as inCardAccount on inAccount.parent = inCardAccount.accountPOID and trans.type = " + 1);
		// Inflow takes types 1 and 2; the outer parenthesis stays open so that condition and the
		// card filter fall inside it.
		strBuilder2.append(" where (trans.type in (")
				.append(1).append(",")
				.append(2).append(") ");
		
		// Because it is appended inside the open parenthesis, a non-empty condition must start
		// with its own connective such as " and ".
		if (!TextUtils.isEmpty(condition)) {
			strBuilder2.append(condition);
		}

		// The parenthesis opened at the type filter closes here, after the inflow card's id list.
		strBuilder2.append(" and inCardAccount.accountPOID in ")
				.append(toLongArrayClause(mySubAccountIds)).append(") ")
				.append(" and account.currencyType = 'CNY' ")
				.append(" and trans.tradeTime >= ").append(startTm)
				.append(" and trans.tradeTime < ").append(endTm)
				.append(" GROUP BY tradeYear, tradeMonth")
				.append(" ORDER BY tradeYear DESC, tradeMonth DESC ");

		StringBuilder strBuilder3 = new StringBuilder();
		// 中性流水
		strBuilder3.append("select strftime('%Y',substr(trans.tradeTime - ");
		strBuilder3.append(monthMillis);
		strBuilder3.append(timezoneString);
		strBuilder3.append(",1,length(trans.tradeTime - ");
		strBuilder3.append(monthMillis);
		strBuilder3.append(timezoneString);
		strBuilder3.append(")-3), 'unixepoch', 'localtime') as tradeYear, ");
		strBuilder3.append("strftime('%m',substr(trans.tradeTime - ");
		strBuilder3.append(monthMillis);
		strBuilder3.append(timezoneString);
		strBuilder3.append(",1,length(trans.tradeTime - ");
		strBuilder3.append(monthMillis);
		strBuilder3.append(timezoneString);
		strBuilder3.append(")-3), 'unixepoch', 'localtime') as tradeMonth, ");

		strBuilder3.append(" sum((case when trans.type in (8, 9, 10) then abs(trans.money) else trans.money end)) as amount ");
		strBuilder3.append(" from t_mycard_transaction as trans");
		strBuilder3.append(" inner join t_account as account on account.accountPOID = trans.accountPOID");
		
		// Neutral flow takes types 4 and 11 whose account's parent is one of the given ids, and
		// does not join the card tables.
		strBuilder3.append(" where ((trans.type = " + 4)
				.append(" or trans.type = " + 11 + ")")
				.append(" and account.parent in ")
				.append(toLongArrayClause(mySubAccountIds)).append(") ")
				.append(" and account.currencyType = 'CNY' ")
				.append(" and trans.tradeTime >= ").append(startTm)
				.append(" and trans.tradeTime < ").append(endTm)
				.append(" GROUP BY tradeYear, tradeMonth")
				.append(" ORDER BY tradeYear DESC, tradeMonth DESC ");

		// Each of the three queries is wrapped by buildMonthlyTradeQuery so that it exposes
		// yearWithMonth for the left joins below.
		String payout = buildMonthlyTradeQuery(strBuilder1);
		String incomeStr1 = buildMonthlyTradeQuery(strBuilder2);
		String incomeStr2 = buildMonthlyTradeQuery(strBuilder3);
		 
		// Every month from the inclusive axis appears once, and a missing outflow, inflow or
		// neutral sum becomes 0.
		String sql = "select    "
					+ "y.year as year,\ty.month as month,\ty.yearWithMonth as yearWithMonth,"
					+ "\tcase when outFlow.amount is null then 0 else outFlow.amount end as outAmount,"
					+ "\tcase when inFlow.amount is null then 0 else inFlow.amount end as inAmount,"
					+ "\tcase when neutralFlow.amount is null then 0 else neutralFlow.amount end as neutralAmount"
				+"\tfrom \t( "
				+ yearMonthInclusiveRangeSelect(axisBeginDay, axisEndDay)   
				+ " ) as y \tleft join (" + payout +") as outFlow on(y.yearWithMonth = outFlow.yearWithMonth) "
				+ "\tleft join (" + incomeStr1 + ") as inFlow on(y.yearWithMonth = inFlow.yearWithMonth) "
				+ "\tleft join (" + incomeStr2 + ") as neutralFlow on(y.yearWithMonth = neutralFlow.yearWithMonth) "
				+ "\torder by yearWithMonth desc ";
		List<MonthlyFlowSummary> result = new ArrayList<MonthlyFlowSummary>();
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				MonthlyFlowSummary bill = new MonthlyFlowSummary();
				int year = getIntColumn("year", cursor);
				// Month strings are made zero-based, and each bill covers the whole calendar
				// month; no billing-day shift is applied here.
				int month = Integer.parseInt(getDecodedStringColumn("month", cursor)) - 1;
				long startTime = DateUtils.getMonthStartMillis(year, month);
				long endTime = DateUtils.getMonthEndMillis(year, month);
				bill.setMonthBeginTime(startTime);
				bill.setMonthEndTime(endTime);
				bill.setMonth(DateUtils.getMonth(endTime) + 1);
				bill.setOutAmount(getDecimalColumn("outAmount", cursor));
				bill.setInAmount(getDecimalColumn("inAmount", cursor));
				bill.setNeutralAmount(getDecimalColumn("neutralAmount", cursor));

				result.add(bill);
			}
		} finally {
			closeCursor(cursor);
		}
		return result;
	}
	
	public final String buildMonthlyTradeQuery(StringBuilder trb) {
		// Joins the trade rows to the helper month table on month and then to the helper year
		// table on year, groups by year and month, and reports each amount with NULL replaced by
		// 0. Its yearWithMonth is year||tradeMonth, the key the callers join on.
		String query = "" +
			"\tselect " +
			"\t       year,  " +
			"\t       tradeMonth,   " +
			"\t       year||tradeMonth as yearWithMonth,   " +
			"\t       case when amount is null then 0 else amount end as amount   " +
			"\tfrom " +
			"\t     ( " +
			"\t      select  y.year as year,reportRow2.tradeYear as tradeYear,reportRow2.tradeMonth as tradeMonth,reportRow2.amount as amount " +
			"\t        from t_local_reporthelper_year as y " +
			"\t         left join  " +
			"\t              ( " +
			"\t                 select reportRow.tradeYear as tradeYear,reportRow.tradeMonth as tradeMonth,reportRow.amount as amount from  t_local_reporthelper_month as m " +
			"\t                   left join (" + trb.toString() + ") as reportRow  " +
			"\t                 on(m.month = reportRow.tradeMonth)  " +
			"\t               ) as reportRow2 " +
			"\t     on(y.year = reportRow2.tradeYear) " +
			"\t   )        " +
			"\tgroup BY  year,tradeMonth " +
			"\torder by yearWithMonth desc ";

		return query;
	}

	// 年月列表，不含首尾月份
	public final String yearMonthOpenRangeQuery(String beginMonth, String endMonth) {
		// A LEFT JOIN with no ON clause pairs every year with every month. The WHERE then keeps
		// months strictly between the two bounds, compared as text.
		return "\t select   \t  year as year,  \t  month as month, \t  year||month as yearWithMonth\t from t_local_reporthelper_year as y  \t left join t_local_reporthelper_month as m \t where yearWithMonth > '"
				+ beginMonth + "' and  yearWithMonth < '" + endMonth + "'";
	}

	// 年月列表，包含首尾月份
	public final String yearMonthInclusiveRangeQuery(String beginMonth, String endMonth) {
		// Both bounds inclusive: a range from one month to the same month returns exactly that
		// month.
		return "\t select   \t  year as year,  \t  month as month, \t  year||month as yearWithMonth\t from t_local_reporthelper_year as y  \t left join t_local_reporthelper_month as m \t where yearWithMonth >= '"
				+ beginMonth + "' and  yearWithMonth <= '" + endMonth + "'";
	}

	// 年月列表，不含首月，含末月
	public final String yearMonthHalfOpenRangeQuery(String beginMonth, String endMonth) {
		// The first month is excluded and the last is included.
		return "\t select   \t  year as year,  \t  month as month, \t  year||month as yearWithMonth\t from t_local_reporthelper_year as y  \t left join t_local_reporthelper_month as m \t where yearWithMonth > '"
				+ beginMonth + "' and  yearWithMonth <= '" + endMonth + "'";
	}

	// 年月列表，包含首尾月份
	public final String yearMonthInclusiveRangeSelect(String beginMonth, String endMonth) {
		// Produces the same SQL as yearMonthInclusiveRangeQuery.
		return "\t select   \t  year as year,  \t  month as month, \t  year||month as yearWithMonth\t from t_local_reporthelper_year as y  \t left join t_local_reporthelper_month as m \t where yearWithMonth >= '"
				+ beginMonth + "' and  yearWithMonth <= '" + endMonth + "'";
	}

	// 年月列表，含首月，不含末月
	public final String buildYearMonthSelect(String beginMonth, String endMonth, long cardFlag, boolean isLoan) {
		// Includes the first month and excludes the last; cardFlag and isLoan do not change the
		// text.
		String where = "\t where yearWithMonth >= '" + beginMonth + "' and  yearWithMonth < '" + endMonth + "'";
		return "\t select   \t  year as year,  \t  month as month, \t  year||month as yearWithMonth\t from t_local_reporthelper_year as y  \t left join t_local_reporthelper_month as m "
				+ where;
	}
	
	// 按月统计支出及转入
	  public List<MonthlyFlowSummary> getMonthlyPayouts(long[] mySubAccountIds, int cardFlag,
	      long tradeStartTime, long tradeEndTime, boolean isLoan) {
	    // For a non-loan card with a non-default flag, the end is moved one day later before both
	    // the month axis and the postDate filter are built.
	    if (!isLoan && cardFlag != CreditCardAccount.DEFAULT_CARD_FLAG) {
	      tradeEndTime = DateUtils.getNextDayMillis(tradeEndTime);
	    }
	    Date startDay = new Date();
	    startDay.setTime(tradeStartTime);
	    String axisBeginDay = DateUtils.formatYearMonth(startDay);

	    Date endDay = new Date();
	    endDay.setTime(tradeEndTime);
	    String axisEndDay = DateUtils.formatYearMonth(endDay);

	     // cardFlag is read as a number of days, so 10 gives 864,000,000 ms. It goes to
	     // buildStrftime with the timezone offset to form the year and month of each postDate.
	     long monthMillis = daysToMillis(cardFlag);
	     String timezoneString = DateUtils.getTimezoneOffsetString();

	     // Sums type-0 postings per year and month, counting only rows with a non-zero clientId or
	     // sourceType 0, within start-of-day bounds that include both ends.
	     String query1 = "" +
	    	 "\t\tselect  \t\t\ttradeYear, \t\t\ttradeMonth, \t\t\ttradeYear||tradeMonth as yearWithMonth,            amount " +
	    	 "\t\tfrom " +
	    	 "\t\t( " +
	    	 "\t\t\t\tselect " + buildStrftime("%Y", "t.postDate", monthMillis, timezoneString) + " as tradeYear, " +
	    	 buildStrftime("%m", "t.postDate",  monthMillis, timezoneString) + " as tradeMonth, " +
	    	 "\t\t\t\t\t\tsum(t.money) as amount " +
	    	 "\t\t\t\tfrom " +
	    	 "\t\t\t\t\tt_mycard_transaction as t " +
	    	 "\t\t\t\tinner join t_account as account on account.accountPOID = t.accountPOID " +
	    	 "\t\t\t\twhere " +
	    	 "\t\t\t\t\tt.type = 0  " +
	    	 "\t\t\t\t\tand account.accountPOID in" + toLongArrayClause(mySubAccountIds) +
	    	 "  and account.currencyType='CNY'" +
	    	 "\t\t\t\t\tand t.postDate >=" + DateUtils.toStartOfDay(tradeStartTime) +
	    	 "\t\t\t\t\tand t.postDate <=" + DateUtils.toStartOfDay(tradeEndTime) +
	    	 " and  (t.clientId <> 0 or sourceType == 0) " +
	    	 "\t\t\t\tgroup by " +
	    	 "\t\t\t\t\ttradeMonth,tradeYear" +
	    	 "\t  ) " +
	    	 "\tgroup by yearWithMonth  " +
	    	 "\torder by yearWithMonth desc";

	    // The axis includes the first month and excludes the last month, and months without
	    // payouts get amount 0.
	    String query2 =
		    "select " +
		    "\ty.year as year," +
		    "\ty.month as month," +
		    "\ty.yearWithMonth as yearWithMonth," +
		    "\tcase when payoutMonthSum.amount is null then 0 else payoutMonthSum.amount end as amount" +
		    "\tfrom " +
		    "\t( " +
			buildYearMonthSelect(axisBeginDay, axisEndDay, cardFlag,isLoan) +
		    "\t) as y " +
		    "\tleft join (" + query1 + ") as payoutMonthSum on(y.yearWithMonth = payoutMonthSum.yearWithMonth)  order by yearWithMonth desc";

	    List<MonthlyFlowSummary> result = new ArrayList<MonthlyFlowSummary>();
	    Cursor cursor = null;
	    try {
	      cursor = this.rawQuery(query2, null);
	      while (cursor.moveToNext()) {
	        MonthlyFlowSummary bill = new MonthlyFlowSummary();
	        final int year = getIntColumn("year", cursor);
	        final int month = Integer.parseInt(getDecodedStringColumn("month", cursor)) - 1;

	        long startTime;
	        long endTime;

	        if (cardFlag == CreditCardAccount.DEFAULT_CARD_FLAG) {
	          startTime = DateUtils.getMonthStartMillis(year, month);
	          endTime = DateUtils.getMonthEndMillis(year, month);
	        } else {
	          // cardFlag is used as the billing day here, so a flag of 15 ends the period at the
	          // end of the 15th.
	          endTime = DateUtils.getDayEndMillis(year, month, cardFlag);
	          int maxDay = DateUtils.getDayOfMonthField(DateUtils.getMonthEndMillis(year, month));
	          if ((maxDay == DateUtils.getDayOfMonthField(endTime)) && maxDay > 28) {
	            startTime = DateUtils.getMonthStartMillis(year, month);
	          } else {
	            startTime = DateUtils.getDayStart(
	            		DateUtils.getNextDayMillis(DateUtils.getLastMonthMillis(endTime)));
	          }
	        }

	        // Both bounds move one month later via getNextMonthMillis, so each row describes the
	        // period after the axis month it was found under.
	        startTime = DateUtils.getNextMonthMillis(startTime);
	        endTime = DateUtils.getNextMonthMillis(endTime);
	        bill.setMonthBeginTime(startTime);
	        bill.setMonthEndTime(endTime);
	        bill.setOutAmount(getDecimalColumn("amount", cursor));
	        // Passing 0 as accountDayMillis makes hasTransactionsInMonth return false, so inflow
	        // uses the shifted date window with both ends inclusive.
	        bill.setInAmount(sumTransactionAmountByIds(mySubAccountIds, startTime, endTime, 1, 0));

	        // The month label is taken after the shift, so it names the month of the shifted
	        // period end.
	        bill.setMonth(DateUtils.getMonth(endTime) + 1);
	        result.add(bill);
	      }
	    } finally {
	      closeCursor(cursor);
	    }

	    return result;
	}

}
