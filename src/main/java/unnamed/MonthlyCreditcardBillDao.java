/*
 * Reads and writes monthly credit-card bills in t_import_source_monthly_creditcard_bill through a
 * shared singleton built on BaseDao helpers. Writes go through toContentValues, which scales money
 * fields and stores them as doubles. Row reads go through parseCursor, which scales them back and
 * clamps a negative balance to zero. The per-period lookups (queryBill, existsForPeriod,
 * isNewBillPeriod) and updateBill match a bill by account and by the year-month of its period end,
 * not the exact timestamp, using selectionAccountIdAndPeriod with a "yMM" argument. Aggregate
 * queries join bills to t_account so they can filter by parent card account and currency.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;

import java.math.BigDecimal;
import java.util.List;

/**
 * CreditBillData, 月度账单表
 *
 */
public class MonthlyCreditcardBillDao extends BaseDao {

    /**
     * Column list for queryBill. parseCursor reads only part of it, so a column added here is
     * ignored until parseCursor reads it too.
     */
    public String selectSql =
            "select "
            + " FID, FCreateTime, FLastModifyTime, clientID, "
                + "bankName, "
                + " lastDigitsOfCardNumber, "
                + " currency, "
                + " currentPeriodBeginDateTime, "
                + "currentPeriodEndDateTime, "
                + "currentBalance, "
                + "minPayment, "
                + "adjustAmount, "
                + "pointsEarned, "
                + "availablePoints, "
                + "sourceType, "
                + "sourceKey, "
                + "originalSourceKey, "
                + "importHistorySourceKey, "
                + " newCharges, "
                + " newSurplusPayment "
                + " from "
                + " t_import_source_monthly_creditcard_bill ";

    /**
     * Created eagerly. getInstance only recreates it after it has been set to null, which is
     * possible because the field is public and not final.
     */
    public static MonthlyCreditcardBillDao instance = new MonthlyCreditcardBillDao();

    public static String LOG_TAG = "ImportSourceMonthlyCreditcardBill";

    /**
     * Matches one account's bills by the year and two-digit month of the period end. Callers must
     * bind the same year-month text through DateUtils "yMM", or the lookup misses.
     */
    public String selectionAccountIdAndPeriod = "accountId = ? " +
            " and " + formatTime("%Y%m", "currentPeriodEndDateTime") + " = ?";

    /**
     * FROM fragment with no WHERE. Text appended straight after it, such as the AND filters in
     * queryAdjustAmountsByCardAccountIds, extends the join's ON condition, while other callers add
     * their own where.
     */
    public String joinSelectSql =
            " t_import_source_monthly_creditcard_bill as monthlyCreditcardBill  inner join t_account "
                    + "as account"
                    + " on (monthlyCreditcardBill.accountId == account.accountPOID) ";

    /**
     * Synchronized so that two threads seeing null do not both create a replacement.
     */
    public static synchronized MonthlyCreditcardBillDao getInstance() {
        if (instance == null) {
            instance = new MonthlyCreditcardBillDao();
        }
        return instance;
    }

    /**
     * Returns the id from insertWithFid. The debug check only logs a missing
     * importHistorySourceKey and never stops the write.
     */
    public long addMonthlyCreditcardBill(CreditBillData monthlyCreditcardBill) {
        ContentValues cv = toContentValues(monthlyCreditcardBill);
        long insertID = insertWithFid(cv, "t_import_source_monthly_creditcard_bill");

        if (ProviderLocator.getAppProvider().isDebug()
                && TextUtils.isEmpty(monthlyCreditcardBill.getImportHistorySourceKey())) {
            TLogWrapper.logPrefixed("dataimport", LOG_TAG, "error#addMonthlyCreditcardBill," + "import "
                            + "hisgorysourceKey is empty");
        }
        insert("t_import_source_monthly_creditcard_bill", null, cv);
        return insertID;
    }

    /**
     * True when at least one of the account's bills was deleted, false when none matched.
     */
    public boolean deleteByAccountId(long cardAccountId) {
        int result = delete("t_import_source_monthly_creditcard_bill",
                "accountId = ?", new String[] { String.valueOf(cardAccountId) });
        return result > 0;
    }

    /**
     * String.valueOf turns a null key into the text "null", so a null argument only matches rows
     * that store that text.
     */
    public boolean deleteByImportHistorySourceKey(String cardName) {
        int result = delete("t_import_source_monthly_creditcard_bill",
                "importHistorySourceKey = ?", new String[] { String.valueOf(cardName) });
        return result > 0;
    }

    /**
     * Maps the cursor's current row. Money columns stored as doubles go through
     * MoneyFormatUtil.toScaledAmount, except minPayment, which is read directly as a decimal. The
     * caller keeps ownership of the cursor and its position.
     */
    public final CreditBillData parseCursor(Cursor cursor) {
        CreditBillData monthlyCreditcardBill = new CreditBillData();

        monthlyCreditcardBill.setFid(getLongColumn("FID", cursor));
        monthlyCreditcardBill.setCurrentPeriodBeginDateTime(
                getLongColumn("currentPeriodBeginDateTime", cursor));
        monthlyCreditcardBill.setCurrentPeriodEndDateTime(
                getLongColumn("currentPeriodEndDateTime", cursor));
        monthlyCreditcardBill.setCurrentBalance(
                MoneyFormatUtil.toScaledAmount(getDoubleColumn("currentBalance", cursor)));
        monthlyCreditcardBill.setAdjustAmount(
                MoneyFormatUtil.toScaledAmount(getDoubleColumn("adjustAmount", cursor)));
        monthlyCreditcardBill.setMinPayment(
                getDecimalColumn("minPayment", cursor));

        String temp = getDecodedStringColumn("importHistorySourceKey", cursor);
        monthlyCreditcardBill.setImportHistorySourceKey(temp);
        monthlyCreditcardBill.setAvailablePoints(getIntColumn("availablePoints", cursor));
        monthlyCreditcardBill.setPointsEarned(getIntColumn("pointsEarned", cursor));
        monthlyCreditcardBill.setNewCharges(MoneyFormatUtil.toScaledAmount(getDoubleColumn("newCharges", cursor)));
        monthlyCreditcardBill.setNewSurplusPayment(MoneyFormatUtil.toScaledAmount(getDoubleColumn("newSurplusPayment", cursor)));

        // A negative stored balance is reported as zero: -35.20 becomes 0, while 35.20 stays as
        // read.
        if (monthlyCreditcardBill.getCurrentBalance().doubleValue() < 0) {
            monthlyCreditcardBill.setCurrentBalance(BigDecimal.ZERO);
        }

        return monthlyCreditcardBill;
    }

    public BigDecimal queryAdjustAmountSum(long cardAccountPOID) {
        // Sums adjustAmount over CNY bills of every account whose parent is the given id, so the
        // argument is the parent card account, not a bill's own accountId.
        String sql = " select sum(adjustAmount) as adjustmentAmountSum from " + joinSelectSql
                + " where account.parent = ? AND account.currencyType = " + quote("CNY");
        return queryDecimal(sql, new String[]{String.valueOf(cardAccountPOID)}, "adjustmentAmountSum");
    }

    /**
     * 按信用卡账户汇总调整金额
     *
     * @param creditCardAccountList
     * @return
     */
    public LongSparseArray<BigDecimal> queryAdjustAmountsByCardAccountIds(List<Long> creditCardAccountList) {
        final LongSparseArray<BigDecimal> result = new LongSparseArray<>();

        // One row per parent card account. Ids in the list with no matching CNY bills have no
        // entry in the result.
        String sql = " select "
                + " account.parent as cardAccountId, "
                + " sum(adjustAmount) as adjustAmount "
                + " from "
                + joinSelectSql
                + "AND account.accountGroupPOID = 14"
                + " AND account.parent IN " + toLongInClause(creditCardAccountList)
                + " AND account.currencyType = " + quote("CNY")
                + " group by account.parent";

        Cursor cursor = null;
        try {
            // No bind arguments, since the id list and currency are already inlined in the SQL.
            cursor = rawQuery(sql, null);
            while (cursor.moveToNext()) {
                long cardAccountId = getLongColumn("cardAccountId", cursor);
                BigDecimal adjustAmount = getDecimalColumn("adjustAmount", cursor);
                result.put(cardAccountId, adjustAmount);
            }
        }
        finally {
            // Runs even when the query or a column read throws, so the cursor is not left open.
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Leaves out FID; each money field is scaled and stored as a double. newCharges and
     * newSurplusPayment are omitted when null, so an update keeps the stored values and an insert
     * uses the column defaults.
     */
    public final ContentValues toContentValues(CreditBillData monthlyCreditcardBill) {
        ContentValues cv = new ContentValues();
        cv.put("bankName", monthlyCreditcardBill.getBankName());
        cv.put("lastDigitsOfCardNumber", monthlyCreditcardBill.getLastDigitsOfCardNumber());
        cv.put("currency", monthlyCreditcardBill.getCurrency());
        cv.put("accountId", monthlyCreditcardBill.getAccountId());
        cv.put("currentPeriodBeginDateTime", monthlyCreditcardBill.getCurrentPeriodBeginDateTime());
        cv.put("currentPeriodEndDateTime", monthlyCreditcardBill.getCurrentPeriodEndDateTime());
        cv.put("currentBalance", MoneyFormatUtil.scaleAmount(monthlyCreditcardBill.getCurrentBalance()).doubleValue());
        cv.put("minPayment", MoneyFormatUtil.scaleAmount(monthlyCreditcardBill.getMinPayment()).doubleValue());
        cv.put("adjustAmount", MoneyFormatUtil.scaleAmount(monthlyCreditcardBill.getAdjustAmount()).doubleValue());
        cv.put("pointsEarned", monthlyCreditcardBill.getPointsEarned());
        cv.put("availablePoints", monthlyCreditcardBill.getAvailablePoints());
        cv.put("sourceType", monthlyCreditcardBill.getSourceType());
        cv.put("sourceKey", monthlyCreditcardBill.getSourceKey());
        cv.put("originalSourceKey", monthlyCreditcardBill.getOriginalSourceKey());
        cv.put("importHistorySourceKey", monthlyCreditcardBill.getImportHistorySourceKey());
        if(null != monthlyCreditcardBill.getNewCharges()) {
            cv.put("newCharges", MoneyFormatUtil.scaleAmount(monthlyCreditcardBill.getNewCharges()).doubleValue());
        }
        if(null != monthlyCreditcardBill.getNewSurplusPayment()) {
            cv.put("newSurplusPayment", MoneyFormatUtil.scaleAmount(monthlyCreditcardBill.getNewSurplusPayment()).doubleValue());
        }

        return cv;
    }

    /**
     * 查询账单日所在月份的账单
     *
     * @param cardAccountPOID
     * @param billMilliSeconds 账单日
     * @return
     */
    public CreditBillData queryBill(long cardAccountPOID,
            long billMilliSeconds) {
        String selection =
                selectSql + " where  " + selectionAccountIdAndPeriod;
        // Turns the bill date into year plus two-digit month. A March date gives the four-digit
        // year followed by 03, which must equal the text the selection builds from
        // currentPeriodEndDateTime.
        String billMonth = DateUtils.formatWithPattern(billMilliSeconds,
                "yMM");
        String[] selectionArgs = new String[] { String.valueOf(cardAccountPOID),
                String.valueOf(billMonth) };

        CreditBillData creditBillData = null;

        Cursor cursor = null;
        try {
            cursor = rawQuery(selection, selectionArgs);
            // Takes only the first matching row and returns null when the month has none. With no
            // ORDER BY, which of several same-month bills comes first is not fixed.
            if (cursor.moveToNext()) {
                creditBillData = parseCursor(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return creditBillData;
    }

    /**
     * 查询最新一期账单之前的最大账单结束时间
     *
     * @param mCreditCardAccountPOID
     * @return
     */
    public long queryLatestPeriodEndBefore(long mCreditCardAccountPOID) {
        // The subquery finds the account's latest period end, and the outer query takes the
        // largest end strictly below it, i.e. the previous period: with ends 100, 200 and 300 the
        // result is 200. With one bill or none there is no earlier end, and the result depends on
        // how queryLong handles NULL.
        String sql = "SELECT MAX(currentPeriodEndDateTime) as maxCurrentPeriodEndDateTime " +
                " FROM t_import_source_monthly_creditcard_bill " +
                "WHERE currentPeriodEndDateTime <" +
                " (  " +
                "SELECT MAX(currentPeriodEndDateTime) " +
                " FROM t_import_source_monthly_creditcard_bill " +
                " WHERE accountId = ? ) AND accountId = ?";

        // The same id is bound twice because the subquery and the outer query each have their own
        // placeholder.
        String[] selectArgs = new String[] { String.valueOf(mCreditCardAccountPOID), String.valueOf(mCreditCardAccountPOID)};
        return queryLong(sql, selectArgs, "maxCurrentPeriodEndDateTime");
    }

    /**
     * 
     *
     * @param cardAccountPOID
     * @param currentPeriodEndDateTime
     * @return
     */
    public boolean isNewBillPeriod(long cardAccountPOID, long currentPeriodEndDateTime) {
        // True only when no bill has this exact end time but another bill of the same account ends
        // in the same year-month, e.g. a stored end on the 10th and a new end on the 12th of that
        // month. An exact match or an empty month gives false.
        boolean isNewBillPeriod = false;

        String whereSql = "accountId = ? "
                + " and currentPeriodEndDateTime = ?";
        String[] whereArgs = new String[] { 
                String.valueOf(cardAccountPOID), String.valueOf(currentPeriodEndDateTime) };
        if (!hasRows("t_import_source_monthly_creditcard_bill",
                whereSql, whereArgs)) {//没有查到
            String billPeriod = DateUtils.formatWithPattern(currentPeriodEndDateTime, "yMM");
            String selection = selectionAccountIdAndPeriod;
            String[] selectionArgs = new String[] { 
                    String.valueOf(cardAccountPOID), String.valueOf(billPeriod) };
            if(hasRows("t_import_source_monthly_creditcard_bill",
                            selection, selectionArgs)) {
                isNewBillPeriod = true;
            }
        }

        return isNewBillPeriod;
    }

    public boolean existsForPeriod(long accountId, long currentPeriodEndDateTime) {
        String selection = selectionAccountIdAndPeriod;
        // Ignores the day: any bill of the account that ends in the same year-month counts.
        String billPeriod = DateUtils.formatWithPattern(currentPeriodEndDateTime, "yMM");
        String[] selectionArgs = new String[] { String.valueOf(accountId), String.valueOf(billPeriod) };

        return hasRows("t_import_source_monthly_creditcard_bill", selection, selectionArgs);
    }

    /**
     * 一段时间内是否导入过信用卡账单
     * @param mCreditCardAccountPOID 信用卡账户poid
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param isSameStartTime 为false时结束时间取下一天
     */
    public boolean queryMonthlyBillIdsInRange(long mCreditCardAccountPOID, long startTime, long endTime, boolean isSameStartTime) {
        // Both bounds below are strict, so a bill ending exactly at startTime or endTime is
        // excluded. When isSameStartTime is false, endTime is replaced by
        // DateUtils.getNextDayMillis(endTime) to widen the upper bound.
        if(!isSameStartTime) {
            endTime = DateUtils.getNextDayMillis(endTime);
        }
        String selection = "  select "
                + "monthlyCreditcardBill.FID as monthlyCreditcardBillId "
                + "from "
                + joinSelectSql
                + " where "
                + "account.parent = ? "
                + "and monthlyCreditcardBill.currentPeriodEndDateTime > ? "
                + "and monthlyCreditcardBill.currentPeriodEndDateTime < ? "
                + "and monthlyCreditcardBill.sourceType in (3,5);";

        String[] selectionArgs = new String[] {
                String.valueOf(mCreditCardAccountPOID),
                String.valueOf(startTime),
                String.valueOf(endTime), };
        // Returns whether any bill matched; no ids are returned despite the method name.
        return exists(selection, selectionArgs);
    }


    /**
     * 更新账单信息
     * @param accountId
     * @param creditBillData
     */
    public void updateBill(long accountId, CreditBillData creditBillData) {
        // Rows are matched by the accountId argument and the year-month of the bill's period end,
        // not by FID, so every row of that account in that month is overwritten. The written
        // values include the bill's own accountId, which replaces the matched one if they differ.
        String historySourceKey = creditBillData.getImportHistorySourceKey();
        long currentPeriodEndDateTime = creditBillData.getCurrentPeriodEndDateTime();
        if (ProviderLocator.getAppProvider().isDebug() && TextUtils.isEmpty(historySourceKey)) {
            TLogWrapper.logPrefixed("dataimport", LOG_TAG, "error#TextUtils.isEmpty(importHistorySourceKey)");
        }
        ContentValues cv = toContentValues(creditBillData);
        String whereClause = selectionAccountIdAndPeriod;
        String billPeriod = DateUtils.formatWithPattern(currentPeriodEndDateTime, "yMM");
        String[] whereArgs = new String[] {
                String.valueOf(accountId), String.valueOf(billPeriod) };
        update("t_import_source_monthly_creditcard_bill", cv, whereClause, whereArgs);
    }

    /**
     * 更新该账户其他账单的sourceType
     *
     * @param accountID
     * @param sourceTypeWIP 
     * @param currentBillFID 
     * @return
     */
    public boolean updateSourceTypeExcluding(long accountID, int sourceTypeWIP, long currentBillFID) {
        // Sets sourceType to the given value on the account's other bills whose sourceType is 2 or
        // 4, skipping the row with currentBillFID. Returns true when at least one row changed.
        ContentValues contentValues = new ContentValues();
        contentValues.put("sourceType", sourceTypeWIP);

        String whereClause = "accountId = ? AND " + "FID != ? AND "
                + "sourceType IN " + toIntInClause(new int[] { 2, 4 });
        String[] whereArg = new String[] { String.valueOf(accountID), String.valueOf(currentBillFID) };

        int effectedCount = update("t_import_source_monthly_creditcard_bill", contentValues, whereClause, whereArg);

        return effectedCount > 0;
    }
}
