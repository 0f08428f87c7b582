/*
 * Reads and writes loan accounts in t_loan_account, joining t_loan_installment and
 * t_loan_debt_order to build LoanInfo objects. Query methods build SQL and run it through the
 * inherited rawQuery. They map the first row, or every row for the list methods, and close the
 * cursor in a finally block. Four mappers share the column reading: fillAccount for account and
 * installment rows, fillDetail for findOrderDetail, fillSummary for findDetailByAccountId and
 * toBrief for findSameImportHistory. Setter names do not follow column names, so each mapper pairs
 * them explicitly. One shared instance comes from getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoanAccountDao extends BaseDao {

    /**
     * Created lazily by getInstance; volatile, so a reference set inside the synchronized getter
     * is visible to threads that read this public field directly.
     */
    public static volatile LoanAccountDao instance;

    /**
     * Column list from AccountColumns; accountSelectSql is built from it.
     */
    public static final String accountColumns = AccountColumns.getAccountColumns();

    /**
     * Column list from AccountColumns that findInstallmentAccount, findDebtOrder and
     * findInstallmentByDate place first in their select lists, ahead of their i. and o. columns.
     */
    public static final String installmentColumns = AccountColumns.getAliasedAccountColumns();

    public static final String accountSelectSql = "select " + accountColumns + " from t_loan_account";

    /**
     * Synchronized, so threads making their first call at the same time still end up sharing a
     * single instance.
     */
    public static synchronized LoanAccountDao getInstance() {
        if (instance == null) {
            instance = new LoanAccountDao();
        }
        return instance;
    }

    public boolean existsByLoanType(int loanType) {
        return hasRows("t_loan_account", "loanType = ?", new String[]{String.valueOf(loanType)});
    }

    public long countByAccountId(String accountId) {
        return countRows("t_loan_account", "accountId = ?", new String[]{accountId});
    }

    /**
     * Runs sql with no bound arguments, so callers must embed and escape values themselves. Only
     * the first row is mapped, through fillAccount, and null is returned when there is none. The
     * cursor is closed in finally even if mapping throws.
     */
    public final LoanInfo queryFirst(String sql) {
        Cursor cursor = null;
        LoanInfo loanInfo = null;
        try {
            cursor = rawQuery(sql, null);
            if (cursor.moveToNext()) {
                loanInfo = new LoanInfo();
                fillAccount(loanInfo, cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return loanInfo;
    }

    /**
     * Maps by column name: label from accountId, bankCode from userName, accountNo from bankCode,
     * period from hidden, status from curIndex, rank from installmentCount, level from
     * repayStatus, modifiedAt from importHistoryKey, count from completeStatus, pending from
     * openStatus and phone from loanName.
     */
    public final void fillAccount(LoanInfo loanInfo, Cursor cursor) {
        loanInfo.setLabel(getDecodedStringColumn("accountId", cursor));
        loanInfo.setBankCode(getDecodedStringColumn("userName", cursor));
        loanInfo.setAccountNo(getDecodedStringColumn("bankCode", cursor));
        loanInfo.setLoanUrl(getDecodedStringColumn("updateTime", cursor));
        loanInfo.setPeriod(getIntColumn("hidden", cursor));
        loanInfo.setExtraInfo(getDecodedStringColumn("memo", cursor));
        loanInfo.setLoanUrl(getDecodedStringColumn("updateTime", cursor));
        loanInfo.setStatus(getIntColumn("curIndex", cursor));
        loanInfo.setRank(getIntColumn("installmentCount", cursor));
        loanInfo.setRemark(getDecodedStringColumn("orderId", cursor));
        loanInfo.setLevel(getIntColumn("repayStatus", cursor));
        loanInfo.setModifiedAt(getLongColumn("importHistoryKey", cursor));
        loanInfo.setLoanType(getIntColumn("loanType", cursor));
        loanInfo.setCount(getIntColumn("completeStatus", cursor));
        loanInfo.setPending(getIntColumn("openStatus", cursor));
        // enabled is true only for a stored 1; any other value gives false.
        loanInfo.setEnabled(getIntColumn("hasModifyCardName", cursor) == 1);
        loanInfo.setContact(getDecodedStringColumn("annualCardName", cursor));
        loanInfo.setPhone(getDecodedStringColumn("loanName", cursor));
        // The calling queries differ in which of id, installRepayStatus, loanAmount, surplusMoney,
        // overdueFee, payment and recentPayTime they select. Each one is therefore read only when
        // present, and the else branches supply fixed defaults.
        if (hasColumn("id", cursor)) {
            loanInfo.setApplyUrl(getDecodedStringColumn("id", cursor));
        } else {
            loanInfo.setApplyUrl("");
        }
        if (hasColumn("installRepayStatus", cursor)) {
            loanInfo.setCardIndex(getIntColumn("installRepayStatus", cursor));
        } else {
            loanInfo.setCardIndex(1);
        }
        if (hasColumn("loanAmount", cursor)) {
            loanInfo.setFee(getDoubleColumn("loanAmount", cursor));
        } else {
            loanInfo.setFee(0.0);
        }
        // Runs after phone was read from loanName. An empty name falls back to the bank name
        // looked up by accountNo, which holds the bankCode column, and then to a fixed default, so
        // phone leaves this step non-empty.
        if (StringUtils.isEmpty(loanInfo.getPhone())) {
            String bankNameByBankCode = BankNameHelper.getBankNameByBankCode(loanInfo.getAccountNo());
            if (StringUtils.isEmpty(bankNameByBankCode)) {
                bankNameByBankCode = "示例借款";
            }
            loanInfo.setPhone(bankNameByBankCode);
        }
        if (hasColumn("surplusMoney", cursor)) {
            loanInfo.setLimit(getDoubleColumn("surplusMoney", cursor));
        } else {
            loanInfo.setLimit(0.0);
        }
        if (hasColumn("overdueFee", cursor)) {
            loanInfo.setMinAmount(getDoubleColumn("overdueFee", cursor));
        } else {
            loanInfo.setMinAmount(0.0);
        }
        if (hasColumn("payment", cursor)) {
            loanInfo.setRate(getDoubleColumn("payment", cursor));
        } else {
            loanInfo.setRate(0.0);
        }
        // maxLimit holds the day count that DateUtils.getDaysBetween gives from the start of today
        // to recentPayTime. 99 marks an empty recentPayTime, and when the column is absent
        // maxLimit is not touched at all.
        if (hasColumn("recentPayTime", cursor)) {
            loanInfo.setRepayUrl(getDecodedStringColumn("recentPayTime", cursor));
            int days = 99;
            long todayStartMillis = DateUtils.getTodayStartMillis();
            if (StringUtils.isNotEmpty(loanInfo.getRepayUrl())) {
                Date parseDateTime = DateUtils.parseDateTime(loanInfo.getRepayUrl());
                days = DateUtils.getDaysBetween(new Date(todayStartMillis), parseDateTime);
            }
            loanInfo.setMaxLimit(days);
        }
    }

    /**
     * Maps the three columns findSameImportHistory selects. importHistoryKey goes into modifiedAt,
     * as in fillAccount, whereas fillDetail, insert and update pair that column with createdAt.
     */
    public final LoanInfo toBrief(Cursor cursor) {
        LoanInfo loanInfo = new LoanInfo();
        loanInfo.setLabel(getDecodedStringColumn("accountId", cursor));
        loanInfo.setModifiedAt(getLongColumn("importHistoryKey", cursor));
        loanInfo.setPeriod(getIntColumn("hidden", cursor));
        return loanInfo;
    }

    /**
     * Maps a findOrderDetail row. Here status comes from currentRepayPeriod rather than curIndex,
     * createdAt from importHistoryKey, score from currentRemain and repayUrl from repayTime.
     * unPayAmount feeds both limit, read as an int, and interestRate, read as a double.
     */
    public final void fillDetail(LoanInfo loanInfo, Cursor cursor) {
        loanInfo.setLabel(getDecodedStringColumn("accountId", cursor));
        loanInfo.setBankCode(getDecodedStringColumn("userName", cursor));
        loanInfo.setAccountNo(getDecodedStringColumn("bankCode", cursor));
        loanInfo.setLoanUrl(getDecodedStringColumn("updateTime", cursor));
        loanInfo.setPhone(getDecodedStringColumn("loanName", cursor));
        loanInfo.setCreatedAt(getLongColumn("importHistoryKey", cursor));
        loanInfo.setLoanType(getIntColumn("loanType", cursor));
        loanInfo.setExtraInfo(getDecodedStringColumn("memo", cursor));
        loanInfo.setStatus(getIntColumn("currentRepayPeriod", cursor));
        loanInfo.setRank(getIntColumn("installmentCount", cursor));
        loanInfo.setRemark(getDecodedStringColumn("orderId", cursor));
        loanInfo.setLevel(getIntColumn("repayStatus", cursor));
        loanInfo.setLimit(getIntColumn("unPayAmount", cursor));
        loanInfo.setFee(getDoubleColumn("loanAmount", cursor));
        loanInfo.setInterestRate(getDoubleColumn("unPayAmount", cursor));
        loanInfo.setScore(getDoubleColumn("currentRemain", cursor));
        loanInfo.setRate(getDoubleColumn("payment", cursor));
        loanInfo.setRepayUrl(getDecodedStringColumn("repayTime", cursor));
        // costTime is parsed with the pattern yyyy-MM-dd hh:mm:ss. summary keeps only its day, as
        // eight digits in yyyyMMdd form, and updatedAt keeps the parsed millis, so both follow the
        // same parse result.
        loanInfo.setSummary(DateUtils.formatDate(new Date(DateUtils.parseMillisOrZero(getDecodedStringColumn("costTime", cursor), "yyyy-MM-dd hh:mm:ss")), "yyyyMMdd"));
        loanInfo.setUpdatedAt(DateUtils.parseMillisOrZero(getDecodedStringColumn("costTime", cursor), "yyyy-MM-dd hh:mm:ss"));
        // Same 99 marker as fillAccount for an empty repayTime. findOrderDetail always selects
        // repayTime, so maxLimit is always set here.
        int i = 99;
        if (StringUtils.isNotEmpty(loanInfo.getRepayUrl())) {
            i = DateUtils.getDaysBetween(new Date(DateUtils.getTodayStartMillis()), DateUtils.parseDateTime(loanInfo.getRepayUrl()));
        }
        loanInfo.setMaxLimit(i);
        // The remaining fields come from order columns: shortName from buttonStatusDesc,
        // productDescription from orderUrl, title from activateProgress, channelCode from
        // withdrawUrl and sortOrder from exceed.
        loanInfo.setShortName(getDecodedStringColumn("buttonStatusDesc", cursor));
        loanInfo.setProductDescription(getDecodedStringColumn("orderUrl", cursor));
        loanInfo.setTitle(getDecodedStringColumn("activateProgress", cursor));
        loanInfo.setChannelCode(getDecodedStringColumn("withdrawUrl", cursor));
        loanInfo.setSortOrder(getIntColumn("exceed", cursor));
    }

    /**
     * Maps a findDetailByAccountId row. Unlike fillDetail, an empty costTime leaves summary (the apply day) empty
     * and updatedAt at 0.
     */
    public final void fillSummary(LoanInfo loanInfo, Cursor cursor) {
        loanInfo.setLabel(getDecodedStringColumn("accountId", cursor));
        loanInfo.setBankCode(getDecodedStringColumn("userName", cursor));
        loanInfo.setAccountNo(getDecodedStringColumn("bankCode", cursor));
        loanInfo.setLoanType(getIntColumn("loanType", cursor));
        long costTimeMillis = 0;
        String applyDay = "";
        if (StringUtils.isNotEmpty(getDecodedStringColumn("costTime", cursor))) {
            costTimeMillis = DateUtils.parseMillisOrZero(getDecodedStringColumn("costTime", cursor), "yyyy-MM-dd hh:mm:ss");
            applyDay = DateUtils.formatDate(new Date(costTimeMillis), "yyyyMMdd");
        }
        loanInfo.setSummary(applyDay);
        loanInfo.setUpdatedAt(costTimeMillis);
        loanInfo.setShortName(getDecodedStringColumn("buttonStatusDesc", cursor));
        loanInfo.setFee(getDoubleColumn("loanAmount", cursor));
        loanInfo.setRemark(getDecodedStringColumn("orderId", cursor));
        loanInfo.setLevel(getIntColumn("repayStatus", cursor));
        loanInfo.setChannelCode(getDecodedStringColumn("withdrawUrl", cursor));
        loanInfo.setTitle(getDecodedStringColumn("activateProgress", cursor));
    }

    /**
     * Binds accountId as a parameter to accountSelectSql and returns null when no account row
     * matches.
     */
    public LoanInfo findById(String accountId) {
        String sql = accountSelectSql + " where accountId = ?";
        LoanInfo loanInfo = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, new String[]{String.valueOf(accountId)});
            if (cursor.moveToNext()) {
                loanInfo = new LoanInfo();
            }
        } finally {
            closeCursor(cursor);
        }
        return loanInfo;
    }

    /**
     * latest picks the query. True joins only this account's installments and takes the latest
     * repayTime. False left-joins the installments with repayStatus 1 or 4, sums their payment
     * into surplusMoney and takes the earliest repayTime. Aggregates without GROUP BY make SQLite
     * return one row even when nothing matches, so the result is a LoanInfo rather than null.
     */
    public LoanInfo findInstallmentAccount(String accountId, boolean latest) {
        String sql;
        if (latest) {
            sql = "SELECT " + installmentColumns + " , i.installmentCount AS installmentCount , i.curIndex AS curIndex, i.repayStatus AS repayStatus, MAX(i.repayTime) AS recentPayTime, i.orderId AS orderId, i.id AS id FROM t_loan_account as a, t_loan_installment as i where a.accountId = ? and a.accountId = i.accountId;";
        } else {
            sql = "SELECT " + installmentColumns + ", i.installmentCount AS installmentCount, i.curIndex AS curIndex, i.payment AS payment, i.repayStatus AS repayStatus, SUM(payment) AS surplusMoney, MIN(i.repayTime) AS recentPayTime , i.orderId AS orderId, i.id AS id FROM t_loan_account a LEFT JOIN  t_loan_installment i on a.accountId = i.accountId AND (i.repayStatus = 1 OR i.repayStatus = 4) AND a.accountId = ?";
        }
        LoanInfo loanInfo = null;
        Cursor cursor = null;
        try {
            // Each of the two SQL variants contains exactly one placeholder, bound to accountId
            // here.
            cursor = rawQuery(sql, new String[]{String.valueOf(accountId)});
            if (cursor.moveToNext()) {
                loanInfo = new LoanInfo();
                fillAccount(loanInfo, cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return loanInfo;
    }

    /**
     * aggregated true gives one aggregated row with the latest installment repayTime and the order's
     * unPayAmount as payment. False keeps only the installment whose curIndex equals the order's
     * currentIndex, taking its payment and repayTime. The id is escaped because queryFirst binds
     * nothing.
     */
    public LoanInfo findDebtOrder(String accountId, boolean aggregated) {
        String sql;
        if (aggregated) {
            // sqlEscapeString wraps the id in single quotes and doubles any embedded quote, so
            // it's becomes 'it''s'. String.valueOf turns a null id into the text null.
            sql = "SELECT " + installmentColumns + ", o.installmentCount AS installmentCount, o.currentIndex AS curIndex, o.unPayAmount AS payment, o.repayStatus AS repayStatus, o.unPayAmount AS surplusMoney, o.loanAmount AS loanAmount, MAX(i.repayTime) AS recentPayTime, i.repayStatus AS installRepayStatus, o.orderId AS orderId FROM t_loan_account a , t_loan_debt_order o , t_loan_installment i on a.accountId = o.accountId AND a.accountId = i.accountId  AND a.accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId));
        } else {
            sql = "SELECT " + installmentColumns + ", o.installmentCount AS installmentCount, o.currentIndex AS curIndex, i.payment AS payment, o.repayStatus AS repayStatus, o.unPayAmount AS surplusMoney, o.loanAmount AS loanAmount,  i.repayTime AS recentPayTime, i.repayStatus AS installRepayStatus, o.orderId AS orderId FROM t_loan_account a , t_loan_debt_order o , t_loan_installment i on a.accountId = o.accountId AND a.accountId = i.accountId  AND a.accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)) + " AND o.currentIndex = i.curIndex ";
        }
        // queryFirst maps through fillAccount, which finds installRepayStatus and loanAmount in
        // these rows and so fills cardIndex and fee from them instead of the defaults. With
        // aggregated true, the MAX makes SQLite return one row even when nothing matches; with
        // false, no match gives null.
        return queryFirst(sql);
    }

    public int countAll() {
        // The count is aliased number, and that name is passed so queryInt can read the column;
        // null means no bound arguments.
        return queryInt("select count(1) as number from  t_loan_account", null, "number");
    }

    public LoanInfo findInstallmentByDate(String accountId, boolean upcoming) {
        // today is a yyyy-MM-dd string compared as text with repayTime. A repayTime stored as
        // today's string followed by a time, such as today + " 09:00", sorts after today, so that
        // installment counts as upcoming rather than past.
        String today = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        String sql;
        if (upcoming) {
            // upcoming sums payment and takes the earliest repayTime on or after today. Otherwise
            // it sums payment and takes the latest repayTime before today. Either aggregate yields
            // one row, so queryFirst does not return null here.
            sql = "SELECT " + installmentColumns + ", i.installmentCount AS installmentCount, i.curIndex AS curIndex, i.payment AS payment, i.repayStatus AS repayStatus, SUM(payment) AS surplusMoney, MIN(i.repayTime) AS recentPayTime , i.orderId AS orderId, i.id AS id FROM t_loan_account a LEFT JOIN  t_loan_installment i on a.accountId = i.accountId  AND a.accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)) + " And i.repayTime >= '" + today + "'";
        } else {
            sql = "SELECT " + installmentColumns + ", i.installmentCount AS installmentCount, i.curIndex AS curIndex, i.payment AS payment, i.repayStatus AS repayStatus, SUM(payment) AS surplusMoney, MAX(i.repayTime) AS recentPayTime , i.orderId AS orderId, i.id AS id FROM t_loan_account a LEFT JOIN  t_loan_installment i on a.accountId = i.accountId  AND a.accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)) + " And i.repayTime < '" + today + "'";
        }
        return queryFirst(sql);
    }

    public int getRepayStatus(String accountId) {
        Cursor cursor = null;
        // 0 is returned when the account has no debt order; with several orders, the first row the
        // cursor returns wins.
        int i = 0;
        try {
            cursor = rawQuery("select repayStatus from t_loan_debt_order where accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)), null);
            if (cursor.moveToNext()) {
                i = getIntColumn("repayStatus", cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return i;
    }

    public int getLoanType(String accountId) {
        Cursor cursor = null;
        // -1 is returned when no account row matches.
        int i = -1;
        try {
            cursor = rawQuery("select loanType from t_loan_account where accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)), null);
            if (cursor.moveToNext()) {
                i = getIntColumn("loanType", cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return i;
    }

    public LoanInfo findDetailByAccountId(String accountId) {
        Cursor cursor = null;
        LoanInfo loanInfo = null;
        try {
            // The LEFT JOIN keeps an account that has no debt order, giving NULL order columns, so
            // null is returned only when the account itself is missing. With several orders, only
            // the first row is mapped.
            cursor = rawQuery("SELECT a.accountId, a.userName, a.bankCode, a.loanType, o.costTime, o.buttonStatusDesc,o.loanAmount,o.orderId,o.repayStatus,o.withdrawUrl,o.activateProgress FROM t_loan_account a LEFT JOIN t_loan_debt_order o ON a.accountId=o.accountId WHERE a.accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)), null);
            if (cursor.moveToNext()) {
                loanInfo = new LoanInfo();
                fillSummary(loanInfo, cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return loanInfo;
    }

    /**
     * earliestOpen true takes the earliest repayTime among installments whose repayStatus is not 6. False
     * takes the latest one, limited to before today only when hasDebtOrder is set.
     */
    public LoanInfo findOrderDetail(String accountId, boolean earliestOpen, boolean hasDebtOrder) {
        String sql;
        String today = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        // tail finishes the select list with o.buttonStatusDesc and adds both LEFT JOINs and the
        // escaped WHERE. Each branch therefore only appends AND conditions after it.
        String tail = "o.buttonStatusDesc  FROM t_loan_account a LEFT JOIN t_loan_debt_order o ON a.accountId=o.accountId LEFT JOIN t_loan_installment i ON a.accountId=i.accountId WHERE a.accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId));
        if (earliestOpen) {
            sql = "SELECT a.accountId, a.userName, a.bankCode, a.updateTime, a.loanName, a.importHistoryKey, a.loanType, a.memo,o.currentRepayPeriod, o.installmentCount, o.orderId, o.repayStatus, o.unPayAmount, o.loanAmount, o.orderUrl, o.withdrawUrl, o.exceed, o.activateProgress, o.costTime, o.unPayAmount, i.currentRemain, i.payment, MIN(i.repayTime) as repayTime," + tail;
            // Because this test sits in WHERE, rows with a NULL i.repayStatus, which is what an
            // account without installments gets from the LEFT JOIN, are dropped as well.
            sql += " And i.repayStatus != 6";
        } else {
            sql = "SELECT a.accountId, a.userName, a.bankCode, a.updateTime, a.loanName, a.importHistoryKey, a.loanType, a.memo,o.currentRepayPeriod, o.installmentCount, o.orderId, o.repayStatus, o.unPayAmount, o.loanAmount, o.orderUrl, o.withdrawUrl, o.exceed, o.activateProgress, o.costTime, o.unPayAmount, i.currentRemain, i.payment, MAX(i.repayTime) as repayTime," + tail;
            // hasDebtOrder only adds the before-today cutoff, using the same text comparison as
            // findInstallmentByDate.
            if (hasDebtOrder) {
                sql = sql + " And i.repayTime < '" + today + "'";
            }
        }
        LoanInfo loanInfo = null;
        Cursor cursor = null;
        try {
            // Both queries aggregate without GROUP BY, so a row comes back and fillDetail runs
            // even when no account or installment matches, reading fields from NULL columns.
            cursor = rawQuery(sql, null);
            if (cursor.moveToNext()) {
                loanInfo = new LoanInfo();
                fillDetail(loanInfo, cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return loanInfo;
    }

    /**
     * True when the account has a debt order whose repayStatus differs from the given one. It is an
     * int, so concatenating it cannot alter the SQL.
     */
    public boolean hasOtherRepayStatus(String accountId, int repayStatus) {
        return existsByQuery("select accountId , repayStatus from t_loan_debt_order where repayStatus != " + repayStatus + " AND accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)));
    }

    /**
     * True when the account has a debt order whose repayStatus equals the given one.
     */
    public boolean hasRepayStatus(String accountId, int repayStatus) {
        return existsByQuery("select accountId , repayStatus from t_loan_debt_order where repayStatus = " + repayStatus + " AND accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)));
    }

    /**
     * Writes one account row. createdAt goes to importHistoryKey, and remindDay and remindTime
     * come from loanName and productCode; memo is not written. When phone is empty, no loanName
     * value is supplied.
     */
    public long insert(LoanInfo loanInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("accountId", loanInfo.getLabel());
        contentValues.put("remindDay", loanInfo.getLoanName());
        contentValues.put("remindTime", loanInfo.getProductCode());
        contentValues.put("userName", loanInfo.getBankCode());
        contentValues.put("importHistoryKey", Long.valueOf(loanInfo.getCreatedAt()));
        contentValues.put("updateTime", loanInfo.getLoanUrl());
        contentValues.put("bankCode", loanInfo.getAccountNo());
        contentValues.put("loanType", Integer.valueOf(loanInfo.getLoanType()));
        contentValues.put("completeStatus", Integer.valueOf(loanInfo.getCount()));
        contentValues.put("openStatus", Integer.valueOf(loanInfo.getPending()));
        contentValues.put("hidden", Integer.valueOf(loanInfo.getPeriod()));
        contentValues.put("hasModifyCardName", Integer.valueOf(loanInfo.isEnabled() ? 1 : 0));
        contentValues.put("annualCardName", loanInfo.getContact());
        if (StringUtils.isNotEmpty(loanInfo.getPhone())) {
            contentValues.put("loanName", loanInfo.getPhone());
        }
        return insert("t_loan_account", null, contentValues);
    }

    public boolean exists(String accountId) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = rawQuery("select accountId from t_loan_account where accountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)), null);
            if (cursor.moveToNext()) {
                exists = true;
            }
        } finally {
            closeCursor(cursor);
        }
        return exists;
    }

    /**
     * True when sql yields at least one row. Values must already be in the SQL, since nothing is
     * bound.
     */
    public final boolean existsByQuery(String sql) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = rawQuery(sql, null);
            if (cursor.moveToNext()) {
                exists = true;
            }
        } finally {
            closeCursor(cursor);
        }
        return exists;
    }

    /**
     * Returns every account's id and bankCode in whatever order SQLite returns them, since there
     * is no ORDER BY; an empty table gives an empty list.
     */
    public List<AccountSummary> listAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("select accountId,bankCode from t_loan_account");
        List<AccountSummary> accountList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                AccountSummary account = new AccountSummary();
                account.accountId = getDecodedStringColumn("accountId", cursor);
                account.bankCode = getDecodedStringColumn("bankCode", cursor);
                accountList.add(account);
            }
        } finally {
            closeCursor(cursor);
        }
        return accountList;
    }

    /**
     * hidden true selects rows with hidden = 1. False uses != 1, which in SQL also excludes rows
     * whose hidden is NULL.
     */
    public List<AccountSummary> listByHidden(boolean hidden) {
        StringBuilder sql = new StringBuilder();
        sql.append("select accountId,bankCode from t_loan_account");
        if (hidden) {
            sql.append(" where hidden = 1");
        } else {
            sql.append(" where hidden != 1");
        }
        List<AccountSummary> accountList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                AccountSummary account = new AccountSummary();
                account.accountId = getDecodedStringColumn("accountId", cursor);
                String bankCode = getDecodedStringColumn("bankCode", cursor);
                // An empty bankCode leaves account.bankCode at its Java default null rather than
                // an empty string.
                if (StringUtils.isNotEmpty(bankCode)) {
                    account.bankCode = bankCode;
                }
                accountList.add(account);
            }
        } finally {
            closeCursor(cursor);
        }
        return accountList;
    }

    /**
     * Self-join on importHistoryKey where every selected column comes from a, the requested
     * account. The result holds that account once per account sharing its key, itself included,
     * and is empty when the key is NULL or the account is missing.
     */
    public List<LoanInfo> findSameImportHistory(String accountId) {
        List<LoanInfo> accountList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery("SELECT  a.accountId,  a.importHistoryKey,  a.hidden FROM    t_loan_account a,    t_loan_account b  WHERE    a.accountId = ?    AND a.importHistoryKey = b.importHistoryKey", new String[]{accountId});
            while (cursor.moveToNext()) {
                accountList.add(toBrief(cursor));
            }
        } finally {
            closeCursor(cursor);
        }
        return accountList;
    }

    /**
     * Rewrites the row whose accountId equals label, using the same column pairs as insert. An
     * empty phone keeps the stored loanName. memo is written only when
     * CardPrefs.getCardDetailEditByLocal() returns 1; otherwise the stored memo stays.
     */
    public long update(LoanInfo loanInfo) {
        String[] whereArgs = {loanInfo.getLabel()};
        ContentValues contentValues = new ContentValues();
        contentValues.put("accountId", loanInfo.getLabel());
        contentValues.put("remindDay", loanInfo.getLoanName());
        contentValues.put("remindTime", loanInfo.getProductCode());
        contentValues.put("userName", loanInfo.getBankCode());
        contentValues.put("loanType", Integer.valueOf(loanInfo.getLoanType()));
        contentValues.put("completeStatus", Integer.valueOf(loanInfo.getCount()));
        contentValues.put("openStatus", Integer.valueOf(loanInfo.getPending()));
        contentValues.put("importHistoryKey", Long.valueOf(loanInfo.getCreatedAt()));
        contentValues.put("updateTime", loanInfo.getLoanUrl());
        contentValues.put("hidden", Integer.valueOf(loanInfo.getPeriod()));
        contentValues.put("hasModifyCardName", Integer.valueOf(loanInfo.isEnabled() ? 1 : 0));
        contentValues.put("annualCardName", loanInfo.getContact());
        if (StringUtils.isNotEmpty(loanInfo.getPhone())) {
            contentValues.put("loanName", loanInfo.getPhone());
        }
        if (CardPrefs.getCardDetailEditByLocal() == 1) {
            contentValues.put("memo", loanInfo.getExtraInfo());
        }
        return update("t_loan_account", contentValues, "accountId = ?", whereArgs);
    }

    /**
     * Stores 1 or 0 in hidden, the column that fillAccount reads into period and that listByHidden
     * filters on.
     */
    public long setHidden(String accountId, boolean hidden) {
        String[] whereArgs = {accountId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("hidden", Integer.valueOf(hidden ? 1 : 0));
        return update("t_loan_account", contentValues, "accountId = ?", whereArgs);
    }

    /**
     * Id and bankCode pair filled by listAll and listByHidden.
     */
    public static class AccountSummary {
        public String accountId;
        public String bankCode;
    }
}
