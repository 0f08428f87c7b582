/*
 * Reads and writes card accounts kept in two SQLite tables: t_account holds the account row
 * (balance, currency, group, parent link, server group) and t_bank_card holds the card fields
 * keyed by accountId. A top-level account has parent -1, and child accounts point at it through
 * parent, each with its own currencyType. Several helpers, such as fillBalance,
 * updateCardByAccount and updateAccountAndCards, apply a read or a write across that parent-child
 * tree. Most reads start from CARD_ACCOUNT_SELECT, append filters, and map each row through
 * cursorToAccount, which also builds the AccountGroup via cursorToGroup. Stored names are derived
 * by buildAccountName and resolveName from bank name, digits, currency name and sub-account type,
 * depending on level and group. A lazily created shared instance is offered by getInstance, and
 * currency names are cached in a static map filled on first use.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every database call made here goes through BaseDao helpers: rawQuery, update, insert, delete,
 * quote, toLongInClause, the get*Column readers and bankCardJoinSql. Nothing in this class opens
 * or holds a connection itself.
 */
public class AccountDao extends BaseDao {
    /**
     * Log tag passed to TLogWrapper by resetAvailableLimit and by the missing-import-key report in
     * saveAccount.
     */
    public static String TAG = "AccountDaoImpl";

    /**
     * Cache from currency code to display name, used by currencyName. It starts empty. The first
     * lookup that finds it empty replaces it wholesale with the map from ConfigRepository rather
     * than merging into it.
     */
    public static Map<String, String> currencyNames = new HashMap<>();

    // Select part shared by the card account queries; callers append joins and conditions.
    private static final String CARD_ACCOUNT_SELECT = " select     account.accountPOID as accountId,    account.lastUpdateTime as accountLastUpdateTime,    account.accountGroupPOID as accountGroupId,    account.balance as accountBalance,     account.currencyType as accountCurrencyType,     account.memo as memo,    account.hidden as hidden,    account.parent as parentId,    account.serverGroupId as serverGroupId,    account.serverGroupSequence as serverGroupSequence,    bankCard.FID as bankCardId,    bankCard.FCreateTime as bankCardCreateTime,    bankCard.FLastModifyTime as bankCardLastModifyTime,    bankCard.clientID as bankCardClientId,    bankCard.bankName as bankName,    bankCard.lastDigitsOfCardNumber as lastDigitsOfCardNumber,    bankCard.originalCompleteCardNum as originalCompleteCardNum,    bankCard.houseHolder as houseHolder,    bankCard.billDay as billDay,    bankCard.billDayType as billDayType,    bankCard.repayDay as repayDay,    bankCard.repayDayType as repayDayType,    bankCard.userChangeBillDay as userChangeBillDay,    bankCard.userChangeRepayDay as userChangeRepayDay,    bankCard.repayAmount as repayAmount,    bankCard.repayDateTime as repayDateTime,    bankCard.repayState as repayState,    bankCard.creditLimit as creditLimit,    bankCard.cashAdvanceLimit as cashAdvanceLimit,    bankCard.billDayInCurrent as billDayInCurrent,    bankCard.cardStatus as cardStatus,    bankCard.isPrimaryCard as isPrimaryCard,    bankCard.groupUUID as groupUUID,    bankCard.sourceType as sourceType,    bankCard.sourceKey as sourceKey,    bankCard.importHistorySourceKey as importHistorySourceKey,    bankCard.balance as bankCardBalance,    bankCard.subAccountType as subAccountType,    bankCard.accountGroupUserHasConfirm as accountGroupUserHasConfirm,    bankCard.annualFeePayMonthDay as annualFeePayMonthDay,    bankCard.annualFeeMode as annualFeeMode,    bankCard.annualFeeMinUseCount as annualFeeMinUseCount,    bankCard.annualFeeMinUseAmount as annualFeeMinUseAmount,    bankCard.annualFeeStaticUseAmount as annualFeeStaticUseAmount,    bankCard.isAnnualFeeWarn as isAnnualFeeWarn,    bankCard.annualFeeMemo as annualFeeMemo,\t    bankCard.isAnnualFeeManually as isAnnualFeeManually,    bankCard.fundCardStatus as fundCardStatus,    bankCard.fundGrowthRate as fundGrowthRate,    bankCard.newSurplusPayment as newSurplusPayment ,    bankCard.lastAcquireSurplusPaymentTime as lastAcquireSurplusPaymentTime ,    bankCard.availableLimit as availableLimit ,    bankCard.cityName as cityName ,    bankCard.companyName as companyName ,    bankCard.fundUDID as fundUDID ,    bankCard.availablePoints as availablePoints ,    bankCard.hasModifyCardName as hasModifyCardName ,    bankCard.annualCardName as annualCardName ,    bankCard.shareLimitGroupUUID as shareLimitGroupUUID ,    bankCard.abnormalCardStatus as abnormalCardStatus ,    secondLevelAccountGroup.name as accountGroupName ,    secondLevelAccountGroup.type as  accountGroupType,    firstLevelAccountGroup.accountGroupPOID as firstLevelAccountGroupId,    firstLevelAccountGroup.name as firstLevelAccountGroupName from   t_bank_card as bankCard   inner join t_account as account on(account.accountPOID = bankCard.accountId)  inner join t_account_group as secondLevelAccountGroup on account.accountGroupPOID = secondLevelAccountGroup.accountGroupPOID inner join t_account_group as firstLevelAccountGroup on secondLevelAccountGroup.parentAccountGroupPOID = firstLevelAccountGroup.accountGroupPOID ";

    /**
     * Synchronized, so the lazy load and the read happen under one lock on the class. If the
     * configured map is itself empty, the load repeats on every call. A code with no entry, a null
     * code and an empty name all fall back to the fixed default name below.
     */
    public static synchronized String currencyName(String currencyType) {
        if (currencyNames.isEmpty()) {
            currencyNames = ConfigRepository.getInstance().getCurrencyNameMap();
        }

        String currencyName = currencyNames.get(currencyType);
        if (TextUtils.isEmpty(currencyName)) {

            // Fixed fallback for any currency without a usable entry, so callers such as
            // composeBankName always get a non-empty suffix.
            currencyName = "人民币";

        }
        return currencyName;
    }

    /**
     * Builds a child account name from bank, a space, the digits, a dash and the currency name.
     * For example, bank "B" and digits "1234" give "B 1234-" followed by whatever currencyName
     * returns for the code.
     */
    public static String composeBankName(String bankName, String lastDigitsOfCardNumber, String currencyType) {
        return bankName + " " + lastDigitsOfCardNumber + "-" + currencyName(currencyType);
    }

    /**
     * Same as composeBankName, plus a further dash and the label CreditCardAccount gives for
     * subAccountType. The parts read bank, digits, currency name, sub-account label.
     */
    public static String composeBankNameWithType(String bankName, String lastDigitsOfCardNumber, String currencyType, int subAccountType) {
        return bankName + " " + lastDigitsOfCardNumber + "-" + currencyName(currencyType) + "-"
                + CreditCardAccount.getSubAccountTypeName(subAccountType);
    }

    /**
     * Shared instance created by getInstance. It is public and non-final, so any caller can
     * replace it.
     */
    public static AccountDao instance;

    /**
     * Lazy singleton, synchronized so that two threads calling at once cannot both see null and
     * create two instances.
     */
    public static synchronized AccountDao getInstance() {
        if (instance == null) {

            instance = new AccountDao();
        }
        return instance;
    }

    /**
     * Replaces the account's balance with the sum of its CNY child accounts' balances, and copies
     * fund status and growth rate from the same query onto its card. A null account is ignored.
     * The account's own id is used as the parent id, so this fits a top-level account;
     * findAccountByBankName, findAccountByBankAndDigits and findAccountWithSummary call it after
     * loading one.
     */
    public final void fillBalance(CardAccount account) {
        if (null == account) {
            return;
        }
        long parentId = account.getAccountId();
        // parentId is concatenated as a number, and the currency goes through quote; no bind
        // arguments are used. An aggregate with no group by returns one row. fundCardStatus and
        // fundGrowthRate are bare columns beside sum(), so SQLite takes them from one of the
        // summed rows.
        String sql = "select sum(account.balance) as accountBalance," +
                "  bankCard.fundCardStatus as fundCardStatus, bankCard.fundGrowthRate as fundGrowthRate" +
                " from " + bankCardJoinSql +
                " where account.parent = " + parentId + " and account.currencyType = " + quote("CNY");

        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, null);
            if (cursor.moveToNext()) {
                double balance = getDoubleColumn("accountBalance", cursor);
                // A sum almost equal to -99999.99 is stored as 0. For example, a single CNY child
                // holding -99999.99 gives that sum, and the account's balance becomes 0.
                if (MathUtils.almostEqualDouble(-99999.99, balance)) {
                    balance = 0d;
                }
                account.setBalance(balance);

                String fundCardStatus = getDecodedStringColumn("fundCardStatus", cursor);
                double fundGrowthRate = getDoubleColumn("fundGrowthRate", cursor);
                // The card fields are only touched when a CreditCardAccount is present. An account
                // without one keeps just the balance update.
                if (account.getCreditCardAccount() != null) {
                    account.getCreditCardAccount().setFundGrowthRate(fundGrowthRate);
                    account.getCreditCardAccount().setFundCardStatus(fundCardStatus);
                }
            }
        } finally {
            // closeCursor runs even if rawQuery or a column read throws; when rawQuery itself
            // throws, it receives null.
            closeCursor(cursor);
        }
    }


    /**
     * Top-level cards only (parent -1). visible adds hidden = 0 and active adds cardStatus = 0
     * through queryCardsWithFilter. That method appends with "and", so the base text must already
     * end in a where condition, as it does here.
     */
    public List<CardAccount> listTopLevelCards(boolean visible, boolean active) {
        return queryCardsWithFilter(CARD_ACCOUNT_SELECT + " where account.parent = -1", visible, active);
    }


    /**
     * Child accounts of one parent, with their card rows. The parent != -1 test keeps top-level
     * rows out: passing -1 returns nothing, where parent = ? alone would return every top-level
     * card.
     */
    public List<CardAccount> listChildCards(long parentId) {
        String sql = CARD_ACCOUNT_SELECT + " where  account.parent != -1 and account.parent  = ?";
        return queryCards(sql, new String[]{String.valueOf(parentId)});
    }

    /**
     * Same as listChildCards, limited to children whose currencyType is CNY. This is the set that
     * fillBalance and fillBalances sum.
     */
    public List<CardAccount> listCnyChildCards(long parentId) {
        String sql = CARD_ACCOUNT_SELECT
                + " where  account.parent != -1 and account.parent  = ?"
                + " and account.currencyType = 'CNY'";

        return queryCards(sql, new String[]{String.valueOf(parentId)});
    }

    /**
     * All child accounts across every parent, filtered like listTopLevelCards. Top-level rows are
     * excluded.
     */
    public List<CardAccount> listAllCards(boolean visible, boolean active) {
        return queryCardsWithFilter(CARD_ACCOUNT_SELECT
                + " where  account.parent != -1", visible, active);
    }

    /**
     * Top-level cards whose import history points at a stored mailbox with the given email. The
     * inner joins drop cards with no matching history row or no matching mailbox. A card appears
     * once per history row sharing its source key.
     */
    public List<CardAccount> listCardsByEmail(String email) {
        String sql = CARD_ACCOUNT_SELECT
                + "\tinner join t_import_source_import_history as importHistory " +
                "on (bankCard.importHistorySourceKey = importHistory.sourceKey) " +
                "\tinner join t_import_source_mailbox as mailBox " +
                "on (importHistory.importEndpointAccount = mailBox.email)" +
                " where account.parent = -1 " +
                " and mailBox.email = ?";
        return queryCards(sql, new String[]{email});
    }

    /**
     * Top-level cards in the single group that AccountGroup.groupIdOfType maps groupType to. The
     * group id is a long and is concatenated into the SQL. The visible and active filters match
     * those of queryCardsWithFilter.
     */
    public List<CardAccount> listCardsByGroupType(int groupType, boolean visible, boolean active) {

        StringBuilder stringBuilder = new StringBuilder(CARD_ACCOUNT_SELECT
                + " where account.parent = -1");
        long groupId = AccountGroup.groupIdOfType(groupType, "");

        stringBuilder.append(" and account.accountGroupPOID = ").append(groupId);

        if (visible) {
            stringBuilder.append(" and account.hidden = 0");
        }

        if (active) {
            stringBuilder.append(" and bankCard.cardStatus = 0");
        }

        return queryCards(stringBuilder.toString(), null);
    }

    /**
     * Top-level cards imported from a history entry with the given bank name and import endpoint.
     * Unlike listCardsByEmail, no mailbox row is needed, so each card appears once per matching
     * history row.
     */
    public List<CardAccount> listCardsByBankAndEmail(String bank, String email) {
        String sql = CARD_ACCOUNT_SELECT
                + "\tinner join t_import_source_import_history as importHistory " +
                "on (bankCard.importHistorySourceKey = importHistory.sourceKey) " +
                " where account.parent = -1 " +
                " and importHistory.bankName = ?" +
                " and importHistory.importEndpointAccount = ?";
        return queryCards(sql, new String[]{bank, email});
    }

    /**
     * A null or empty uuid returns an empty list without querying. clearGroupByUuid and
     * clearGroupByAccount write an empty groupUUID, so cleared cards are never returned here as
     * one group. Primary cards come first in the result.
     */
    public List<CardAccount> listCardsByGroupUuid(String groupUuid) {
        if (TextUtils.isEmpty(groupUuid)) {

            return new ArrayList<>();
        }
        String sql = CARD_ACCOUNT_SELECT
                + " where account.parent = -1 and bankCard.groupUUID = ? order by bankCard.isPrimaryCard desc";
        return queryCards(sql, new String[]{groupUuid});
    }

    /**
     * Top-level cards that are stopped (cardStatus 1) or hidden. setCardStatus(id, true) sets both
     * flags at once, so such a card appears here.
     */
    public List<CardAccount> listHiddenOrStopped() {
        return queryCards(CARD_ACCOUNT_SELECT + " where account.parent = -1 and (bankCard.cardStatus = 1 or account.hidden = 1)", null);
    }

    /**
     * Only a top-level account matches, so a child id gives null. This is why refreshAccountName
     * chooses between this method and findAccountById.
     */
    public CardAccount findCardByAccountId(long accountId) {
        return querySingleAccount(CARD_ACCOUNT_SELECT + " where account.parent = -1 and account.accountPOID = ?", new String[]{String.valueOf(accountId)});
    }

    /**
     * Lists the other top-level cards sharing this card's groupUUID. An unknown id, or a card with
     * an empty groupUUID, yields an empty list. The given card is left out by comparing account
     * ids, and order follows listCardsByGroupUuid, primary first.
     */
    public List<CardAccount> listOtherCardsInGroup(long accountId) {
        List<CardAccount> cardAccounts = new ArrayList<>();
        CardAccount cardAccount = findCardByAccountId(accountId);
        if (null == cardAccount) {
            return cardAccounts;
        }
        for (CardAccount currentAccount : listCardsByGroupUuid(cardAccount.getCreditCardAccount().getGroupUuid())) {
            if (cardAccount.getAccountId() != currentAccount.getAccountId()) {
                cardAccounts.add(currentAccount);
            }
        }
        return cardAccounts;
    }

    /**
     * Matches top-level cards by exact bank name. When several match, the one with the greatest
     * lastDigitsOfCardNumber in text order is taken, and its CNY child sum then replaces its
     * balance. Returns null when none match, since fillBalance ignores null.
     */
    public CardAccount findAccountByBankName(String bankName) {
        String sql = CARD_ACCOUNT_SELECT + " where account.parent = -1 and "
                + bankNameClause(bankName) + " order by bankCard.lastDigitsOfCardNumber desc";
        CardAccount cardAccount = querySingleAccount(sql, null);
        fillBalance(cardAccount);
        return cardAccount;
    }

    /**
     * digitsClause chooses between exact and masked matching. The server group filter is added
     * only for masked digits with a groupId other than -1: "**12" with group 7 adds serverGroupId
     * = 7, while "1234" with group 7 adds nothing. cardNumberOfLastDigits must be non-null,
     * because contains is called on it.
     */
    public CardAccount findAccountByBankAndDigits(String bankName, String cardNumberOfLastDigits, long groupId) {
        String sql = CARD_ACCOUNT_SELECT + " where account.parent = -1 and "
                + bankNameClause(bankName) + " and " + digitsClause(cardNumberOfLastDigits);

        if (groupId != -1 && cardNumberOfLastDigits.contains("*")) {
            sql += " AND serverGroupId = " + groupId;
        }
        sql += " ORDER BY bankCard.lastDigitsOfCardNumber DESC";
        CardAccount account = querySingleAccount(sql, null);
        fillBalance(account);
        return account;
    }

    /**
     * Suffix match on the whole given digits, not just the last two as in digitsClause: "1234"
     * becomes like '%1234'. Single quotes are doubled so the text stays inside the literal. A null
     * argument becomes the text "null" through String.valueOf.
     */
    public CardAccount findAccountByBankAndDigitsLike(String bankName, String cardNumberOfLastDigits) {
        String sql = CARD_ACCOUNT_SELECT + " where account.parent = -1 and bankCard.bankName =  "
                + quote(bankName) +
                " and bankCard.lastDigitsOfCardNumber like '%"
                + String.valueOf(cardNumberOfLastDigits).replace("'", "''") + "'";
        return querySingleCard(sql, null);
    }

    /**
     * Same filter as findAccountByBankAndDigits, but without the group filter or the ordering. The
     * balance stays as stored; it is not replaced by the CNY child sum.
     */
    public CardAccount findCardByBankAndDigits(String bankName, String cardNumberOfLastDigits) {
        String sql = CARD_ACCOUNT_SELECT + " where account.parent = -1 and "
                + bankNameClause(bankName) + " and " + digitsClause(cardNumberOfLastDigits);
        return querySingleCard(sql, null);
    }

    /**
     * Searches child accounts only. Besides bank and digits, the child must have the given
     * currencyType, and its serverGroupId must equal info; both values are bound as strings.
     */
    public CardAccount findAccountByCurrency(String bankName, String cardNumberOfLastDigits, long info, String currencyType) {
        String sql = CARD_ACCOUNT_SELECT + " where  account.parent != -1 and "
                + bankNameClause(bankName) + " and "
                + digitsClause(cardNumberOfLastDigits) + " and account.currencyType = ? and account.serverGroupId = ? ";
        return querySingleAccount(sql, new String[]{currencyType, String.valueOf(info)});
    }

    /**
     * Returns the id of a top-level account in server group groupId whose card matches bank and
     * digits. queryLong decides what comes back when nothing matches. groupId is concatenated as a
     * number, with no -1 exception as in findAccountByBankAndDigits.
     */
    public Long findAccountIdByBank(String bankName, String cardNumberOfLastDigits, long groupId) {
        String sql = "SELECT accountPOID FROM t_bank_card as bankCard, t_account as account "
                + " WHERE bankCard.accountId = account.accountPOID "
                + " AND account.parent = -1 AND serverGroupId = " + groupId
                + " AND " + bankNameClause(bankName) + " AND " + digitsClause(cardNumberOfLastDigits);

        return queryLong(sql, null, "accountPOID");
    }

    /**
     * Ids of top-level accounts in the server group, read straight from t_account, so accounts
     * without a card row are included.
     */
    public List<Long> listAccountIdsInServerGroup(long groupId) {
        String sql = "SELECT accountPOID FROM t_account WHERE serverGroupId = ? AND parent = -1";
        return queryLongList(sql, new String[]{String.valueOf(groupId)}, "accountPOID");
    }

    /**
     * Exact match on the full stored card number, top-level accounts only. String.valueOf turns a
     * null argument into the text "null" before binding.
     */
    public Long findAccountIdByCardNumber(String originalCompleteCardNum) {
        String sql = "SELECT accountPOID FROM t_bank_card as bankCard, t_account as account "
                + " WHERE bankCard.accountId = account.accountPOID "
                + " AND account.parent = -1 AND bankCard.originalCompleteCardNum = ? ";

        return queryLong(sql, new String[]{String.valueOf(originalCompleteCardNum)}, "accountPOID");
    }

    /**
     * Child accounts only; this is the counterpart of findCardByAccountId. setCardStatusTree
     * treats a non-null result as proof that the id belongs to a child.
     */
    public CardAccount findAccountById(long accountId) {
        String sql = CARD_ACCOUNT_SELECT + " where  account.parent != -1 and account.accountPOID = ?";
        return querySingleAccount(sql, new String[]{String.valueOf(accountId)});
    }

    /**
     * Top-level card whose balance is replaced by the sum of its CNY children's balances.
     */
    public CardAccount findAccountWithSummary(long accountId) {
        CardAccount cardAccount = findCardByAccountId(accountId);
        fillBalance(cardAccount);
        return cardAccount;
    }

    /**
     * Ids not found are skipped. Balances are then replaced by the CNY child sums, paired by
     * parent id.
     */
    public List<CardAccount> listAccountsWithSummary(List<Long> accountIds) {
        // Both steps share one list: queryAccountsByIds loads the objects, and fillBalances
        // overwrites balances in place on those same objects.
        List<CardAccount> result = queryAccountsByIds(accountIds);
        fillBalances(result);
        return result;
    }

    /**
     * Loads top-level accounts whose ids are in the list, one per id because of the group by.
     * Results are ordered by serverGroupSequence, not by input order. Child ids in the list are
     * not returned.
     */
    public final List<CardAccount> queryAccountsByIds(List<Long> accountIds) {
        return queryAccounts(CARD_ACCOUNT_SELECT + " where account.parent = -1 and account.accountPOID IN "
                + toLongInClause(accountIds) + " group by account.accountPOID order by serverGroupSequence");
    }

    /**
     * Rows are paired with accounts by parent id. Accounts without a CNY child keep their
     * balance. An empty list still runs the query, with an empty id list passed to
     * inClause.
     */
    public final void fillBalances(List<CardAccount> accounts) {
        if (accounts == null) {
            return;
        }
        // The accounts' own ids become the parent ids, so each top-level account receives the
        // total of its CNY children.
        List<Long> parentIds = extractIds(accounts);
        // Grouping by parent yields one row per parent that has CNY children. For example,
        // accounts 10 and 20, where 10 has CNY children holding 5 and 7, give one row (parentId
        // 10, sum 12). Account 10 gets 12 and account 20 keeps its balance. Fund status and rate
        // come from one row within each group.
        String sql = "select sum(account.balance) as accountBalance, account.parent as parentId," +
                "  bankCard.fundCardStatus as fundCardStatus, bankCard.fundGrowthRate as fundGrowthRate" +
                " from " + bankCardJoinSql +
                "where account.currencyType = " + quote("CNY") + " and account.parent IN " + toLongInClause(parentIds)
                + " group by account.parent";

        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, null);
            // rows are matched to the accounts by parent id
            Map<Long, CardAccount> accountsById = new HashMap<>();
            // If the list holds the same id twice, the map keeps the later object, and only that
            // object is updated.
            for (CardAccount item : accounts) {
                accountsById.put(item.getAccountId(), item);
            }
            while (cursor.moveToNext()) {
                CardAccount account = accountsById.get(getLongColumn("parentId", cursor));
                if (account != null) {
                    double balance = getDoubleColumn("accountBalance", cursor);
                    // Same rule as in fillBalance: a sum near -99999.99 becomes zero, applied per
                    // parent.
                    if (MathUtils.almostEqualDouble(-99999.99, balance)) {
                        balance = 0d;
                    }
                    account.setBalance(balance);

                    String fundCardStatus = getDecodedStringColumn("fundCardStatus", cursor);
                    double fundGrowthRate = getDoubleColumn("fundGrowthRate", cursor);
                    if (account.getCreditCardAccount() != null) {
                        account.getCreditCardAccount().setFundGrowthRate(fundGrowthRate);
                        account.getCreditCardAccount().setFundCardStatus(fundCardStatus);
                    }
                }
            }
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Group details for any account, top-level or child, using the same two-level group join as
     * CARD_ACCOUNT_SELECT. The joins are inner, so the result is null when the account or either
     * group level is missing.
     */
    public AccountGroup findGroupByAccount(long accountId) {
        String sql = "SELECT account.accountGroupPOID AS accountGroupId,         secondLevelAccountGroup.name AS accountGroupName,         secondLevelAccountGroup.type AS accountGroupType,         firstLevelAccountGroup.accountGroupPOID AS firstLevelAccountGroupId FROM t_account account INNER JOIN t_account_group secondLevelAccountGroup     ON account.accountGroupPOID = secondLevelAccountGroup.accountGroupPOID INNER JOIN t_account_group firstLevelAccountGroup     ON secondLevelAccountGroup.parentAccountGroupPOID = firstLevelAccountGroup.accountGroupPOID WHERE accountPOID = ?";

        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, new String[]{String.valueOf(accountId)});
            if (cursor.moveToNext()) {
                return cursorToGroup(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return null;
    }

    /**
     * Writes the digits to every child's card and then to this account's card through
     * updateCardByAccount. The name stored in t_account is not rebuilt here.
     */
    public boolean setLastDigits(long accountId, String last) {
        ContentValues values = new ContentValues();
        values.put("lastDigitsOfCardNumber", last);
        return updateCardByAccount(accountId, values);
    }

    /**
     * Nothing is written when canUpdateImportKey rejects the key. Only this account's card row is
     * updated, not its children's, and the modify time is stamped together with the key.
     */
    public boolean setImportHistoryKey(long accountId, String importHistorySourceKey) {
        boolean canUpdate = canUpdateImportKey(accountId, importHistorySourceKey);
        if (!canUpdate) {
            return false;
        }

        boolean result = false;
        String selection = "accountId = ? ";
        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();
        values.put("importHistorySourceKey", importHistorySourceKey);
        values.put("FLastModifyTime", DateUtils.now());

        long count = update("t_bank_card", values, selection,
                selectionArgs);
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Deletes the account row, then its card row. The result reflects only the t_account delete. A
     * missing card row does not change it, and rows whose parent is this id are left in place.
     */
    public boolean deleteAccount(long accountId) {
        int count = delete("t_account", "accountPOID=?", new String[]{String.valueOf(accountId)});

        delete("t_bank_card", "accountId=?", new String[]{String.valueOf(accountId)});

        return count > 0;
    }

    /**
     * One update sets repayState on every card whose accountId is in the list. The ids are inlined
     * by toLongInClause, so the empty argument array matches the absence of placeholders. Returns
     * true when any row changed.
     */
    public boolean setRepayStateForIds(List<Long> accountIds, int repayState) {
        String accountIdClause = "accountId in " + toLongInClause(accountIds);

        ContentValues contentValues = new ContentValues();
        contentValues.put("repayState", repayState);

        int effectCount = update("t_bank_card", contentValues,
                accountIdClause, new String[0]);
        return effectCount > 0;
    }

    /**
     * Card fields go through updateCardByAccount and the memo through updateAccountAndCards, so
     * both reach the child rows first. A null card number leaves the stored one alone. The memo
     * update runs only when the card update returned true, because && stops at the first false.
     */
    public boolean updateCardDetails(long accountId, BigDecimal creditLimit, String originalCompleteCardNum, String annualCardName, String memo) {

        ContentValues cardValues = new ContentValues();
        cardValues.put("annualCardName", annualCardName);

        cardValues.put("creditLimit", MoneyFormatUtil.scaleAmount(creditLimit).doubleValue());
        if (originalCompleteCardNum != null) {
            cardValues.put("originalCompleteCardNum", originalCompleteCardNum);
        }

        ContentValues accountValues = new ContentValues();
        accountValues.put("memo", memo);

        return updateCardByAccount(accountId, cardValues)
                && updateAccountAndCards(accountId, accountValues);

    }

    /**
     * id is used both as the card's FID and as the account's accountPOID, so the call fits only
     * rows where those two values match. The memo is written only when the card update changed a
     * row.
     */
    public boolean updateCardNameAndMemo(long id, String originalCompleteCardNum, String annualCardName, String memo) {
        ContentValues cardValues = new ContentValues();
        cardValues.put("annualCardName", annualCardName);
        cardValues.put("originalCompleteCardNum", originalCompleteCardNum);

        ContentValues accountValues = new ContentValues();
        accountValues.put("memo", memo);

        String[] selectionArgs = {String.valueOf(id)};
        return update("t_bank_card", cardValues, "FID = ? ", selectionArgs) > 0
                && update("t_account", accountValues, "accountPOID = ? ", selectionArgs) > 0;
    }

    /**
     * Works in three steps. First it sets the given account's status. If findAccountById finds the
     * id as a child, it moves to the parent and sets that too. Finally it writes cardStatus and
     * modify time on every child card of the account now in hand; for a top-level id the second
     * step is skipped. Children get only cardStatus, not the hidden flag that setCardStatus
     * writes. Always returns true.
     */
    public boolean setCardStatusTree(long accountId, boolean enabled) {


        setCardStatus(accountId, enabled);

        CardAccount topLevelAccount = findAccountById(accountId);
        if (topLevelAccount != null) {
            accountId = topLevelAccount.getParentId();
            setCardStatus(accountId, enabled);
        }

        List<CardAccount> cardAccounts = listChildCards(accountId);

        ContentValues values2 = new ContentValues();
        // true writes 1, the value listHiddenOrStopped treats as stopped. false writes 0, the
        // value the active filters select.
        if (enabled) {
            values2.put("cardStatus", 1);
        } else {
            values2.put("cardStatus", 0);
        }

        values2.put("FLastModifyTime", DateUtils.now());

        for (CardAccount cardAccount : cardAccounts) {
            update("t_bank_card", values2, "accountId = " +
                    cardAccount.getAccountId(), null);
        }
        return true;
    }

    /**
     * The id from nextId is set on the object before saveAccount runs. saveAccount uses it for
     * both the t_account row and the card's accountId, and the same id is returned.
     */
    public long insertAccount(CardAccount account) {
        long id = nextId("t_account");
        String table = "t_account";
        account.setAccountId(id);
        saveAccount(table, account);
        return id;
    }

    /**
     * Rewrites the account row and, when a card is present, the card row from the object. The name
     * is rebuilt by buildAccountName, not taken from the card. The result reports only the
     * t_account update; the card update's count is discarded.
     */
    public boolean isAccountUpdated(CardAccount cardAccount) {
        long accountId = cardAccount.getAccountId();
        String bankName = buildAccountName(cardAccount);
        String memo = cardAccount.getMemo();
        String currencyType = cardAccount.getCurrencyType();
        long accountGroupPOID = cardAccount.getAccountGroup().getId();

        int count = 0;
        String whereClause = "accountPOID = ?";
        String[] whereArgs = {String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("name", bankName);
        // The memo is written only when the local edit preference is 1; otherwise the stored memo
        // stays.
        if (CardPrefs.getCardDetailEditByLocal() == 1) {
            values.put("memo", memo);
        }
        values.put("currencyType", currencyType);
        values.put("accountGroupPOID", accountGroupPOID);
        values.put("lastUpdateTime", DateUtils.now());
        values.put("hidden", cardAccount.isHidden() ? 1 : 0);

        count = update("t_account", values, whereClause, whereArgs);

        CreditCardAccount creditCardAccount = cardAccount.getCreditCardAccount();

        if (null != creditCardAccount) {
            ContentValues values2 = new ContentValues();


            values2.put("FLastModifyTime", DateUtils.now());

            // Holder, credit limit, available points and import key are each skipped under their
            // own condition, leaving the stored value. Every other card field listed here is
            // overwritten.
            if (!TextUtils.isEmpty(creditCardAccount.getHouseHolder())) {
                values2.put("houseHolder", creditCardAccount.getHouseHolder());
            }
            values2.put("billDay", creditCardAccount.getBillDay());
            values2.put("billDayType", creditCardAccount.getBillDayType());
            values2.put("repayDay", creditCardAccount.getRepayDay());
            values2.put("repayDayType", creditCardAccount.getRepayDayType());
            values2.put("userChangeBillDay", creditCardAccount.getUserChangeBillDay());
            values2.put("userChangeRepayDay", creditCardAccount.getUserChangeRepayDay());
            values2.put("repayAmount", MoneyFormatUtil.scaleAmount(creditCardAccount.getRepayAmount()).doubleValue());
            values2.put("repayDateTime", creditCardAccount.getRepayDateTime());
            values2.put("repayState", creditCardAccount.getRepayState());
            // BigDecimal.equals also compares scale, so a limit of 0.00 is not equal to ZERO and
            // is still written. Only a zero with scale 0 is skipped. getCreditLimit must be
            // non-null.
            if (!creditCardAccount.getCreditLimit().equals(BigDecimal.ZERO)) {
                values2.put("creditLimit", MoneyFormatUtil.scaleAmount(creditCardAccount.getCreditLimit()).doubleValue());
            }

            values2.put("cashAdvanceLimit", MoneyFormatUtil.scaleAmount(creditCardAccount.getCashAdvanceLimit()).doubleValue());
            values2.put("billDayInCurrent", creditCardAccount.getBillDayInCurrent());
            values2.put("cardStatus", creditCardAccount.getCardStatus());
            // Points equal to -99999 are not written, so the stored value stays.
            if (creditCardAccount.getAvailablePoints() != -99999) {
                values2.put("availablePoints", creditCardAccount.getAvailablePoints());
            }

            String importHistoryKey = creditCardAccount.getImportHistorySourceKey();
            // The key must be non-empty and accepted by canUpdateImportKey, which checks it
            // against the key currently stored for that account.
            if (!TextUtils.isEmpty(importHistoryKey) && canUpdateImportKey(cardAccount.getCreditCardAccount().getAccountId(), importHistoryKey)) {
                values2.put("importHistorySourceKey", creditCardAccount.getImportHistorySourceKey());
            }
            values2.put("balance", MoneyFormatUtil.scaleAmount(creditCardAccount.getBalance()).doubleValue());
            values2.put("subAccountType", creditCardAccount.getSubAccountType());
            values2.put("newSurplusPayment", MoneyFormatUtil.scaleAmount(creditCardAccount.getNewSurplusPayment()).doubleValue());
            values2.put("lastAcquireSurplusPaymentTime", creditCardAccount.getLastAcquireSurplusPaymentTime());

            values2.put("fundCardStatus", creditCardAccount.getFundCardStatus());
            values2.put("fundGrowthRate", creditCardAccount.getFundGrowthRate());
            values2.put("companyName", creditCardAccount.getCompanyName());
            values2.put("cityName", creditCardAccount.getCityName());
            values2.put("fundUDID", creditCardAccount.getFundUdid());

            update("t_bank_card", values2, "accountId = ?", new String[]{String.valueOf(accountId)});
        }

        return count > 0;
    }

    /**
     * Returns a group type rather than an id: the stored accountGroupPOID, read through the card
     * join, is passed to CardAccount.getGroupType.
     */
    public int getAccountGroupId(long accountId) {
        String sql = "select account.accountGroupPOID as accountGroupId "
                + "from  " + bankCardJoinSql
                + " where account.accountPOID = " + accountId;

        long accountGroupId = queryLong(sql, null, "accountGroupId");

        return CardAccount.getGroupType(accountGroupId);

    }

    @NonNull
    public List<Long> getChildAccountIds(long accountId) {
        // Ids of every direct child, with or without a card row, in no set order.
        String sql = "select accountPOID from t_account where parent = ?";
        return queryAccountIds(sql, new String[]{String.valueOf(accountId)});
    }

    @NonNull
    public List<Long> listCnyChildIds(long accountId) {
        // Direct children whose currencyType is CNY, the same set that fillBalance sums.
        String sql = "select accountPOID from t_account where parent = ? and currencyType = 'CNY'";
        return queryAccountIds(sql, new String[]{String.valueOf(accountId)});
    }

    @NonNull
    public List<Long> queryAccountIdsWhere(String whereClause, String[] whereArgs) {
        // whereClause is pasted in as is, between the table name and order by, so it must start
        // with "where" or be empty; whereArgs bind its placeholders. For example,
        // listCardDigitsInGroup passes "where serverGroupId = ? and parent = -1".
        String sql = "select accountPOID from t_account " + whereClause + " order by serverGroupSequence";
        return queryAccountIds(sql, whereArgs);
    }

    /**
     * Unlike getChildAccountIds, this goes through the card join, so only children with a card row
     * are listed. The id is read under the alias accountId.
     */
    public List<Long> listChildIdsByParent(long accountId) {
        String sql = "select account.accountPOID as accountId from  "
                + bankCardJoinSql + " where account.parent = ?";
        return queryLongList(sql, new String[]{String.valueOf(accountId)}, "accountId");
    }

    @NonNull
    public final List<Long> queryAccountIds(String sql, String[] whereArgs) {
        List<Long> idList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, whereArgs);
            while (cursor.moveToNext()) {
                idList.add(cursor.getLong(cursor.getColumnIndex("accountPOID")));
            }
        } finally {
            closeCursor(cursor);
        }
        return idList;
    }

    /**
     * Works in two steps: first the ids of top-level accounts in the server group, ordered by
     * serverGroupSequence, then their cards' digits. The second query has no order by, so the
     * digits need not follow that sequence. An empty group passes an empty list to toLongInClause.
     */
    public List<String> listCardDigitsInGroup(long groupId) {
        List<Long> accountIds = queryAccountIdsWhere("where serverGroupId = ? and parent = -1",
                new String[]{String.valueOf(groupId)});

        String clause = " WHERE accountId in " + toLongInClause(accountIds);

        String sql = "SELECT lastDigitsOfCardNumber"
                + " FROM t_bank_card" + clause;

        return queryStringList(sql, null, "lastDigitsOfCardNumber");
    }

    /**
     * Reads the four group aliases shared by CARD_ACCOUNT_SELECT and findGroupByAccount. The id is
     * the second-level group, and parentId is the first-level group above it. Any query passed
     * here must select those four aliases.
     */
    public final AccountGroup cursorToGroup(Cursor cursor) {
        long accountGroupId = cursor.getLong(cursor.getColumnIndex("accountGroupId"));
        String accountGroupName = cursor.getString(cursor.getColumnIndex("accountGroupName"));
        int accountGroupType = cursor.getInt(cursor.getColumnIndex("accountGroupType"));
        long firstLevelAccountGroupId = cursor.getLong(cursor.getColumnIndex("firstLevelAccountGroupId"));

        AccountGroup group = new AccountGroup();
        group.setId(accountGroupId);
        group.setName(accountGroupName);
        group.setType(accountGroupType);
        group.setParentId(firstLevelAccountGroupId);

        return group;
    }

    /**
     * Keeps input order and duplicates. fillBalances uses it to build the parent id list.
     */
    public final List<Long> extractIds(List<CardAccount> accounts) {
        List<Long> result = new ArrayList<>();
        for (CardAccount account : accounts) {
            result.add(account.getAccountId());
        }
        return result;
    }

    /**
     * Looks the account up with the finder that matches its level, since each finder sees only
     * top-level or only child rows. It then rewrites the name from the card name, which
     * cursorToAccount built from bank name and digits. Unknown ids are ignored.
     */
    public void refreshAccountName(long accountId) {
        CardAccount account;
        if (isTopLevel(accountId)) {
            account = findCardByAccountId(accountId);
        } else {
            account = findAccountById(accountId);
        }
        if (account == null) {
            return;
        }
        String idWhere = "accountPOID = ?";
        String[] selectionArgs = {String.valueOf(accountId)};

        // resolveName keeps the card name for a top-level account. For a child, it splits the name
        // back into bank and digits and appends currency and, depending on the group, the
        // sub-account type.
        String name = resolveName(account.getCreditCardAccount().getCardName(), accountId);
        ContentValues values = new ContentValues();
        values.put("name", name);
        update("t_account", values, idWhere, selectionArgs);
    }

    /**
     * Recomputes the stored balance from the account's own transactions via sumTransactions,
     * scales it and stamps the update time. Children's transactions are not included.
     */
    public boolean refreshBalance(long accountId) {
        double balance = sumTransactions(accountId);

        ContentValues values = new ContentValues();
        values.put("balance", MoneyFormatUtil.toScaledAmount(balance).doubleValue());
        values.put("lastUpdateTime", DateUtils.now());
        long count = update("t_account", values,
                "accountPOID = ?", new String[]{String.valueOf(accountId)});

        return count > 0;
    }

    /**
     * Sets the stored balance to exactly 0.0 with a new update time, without reading any
     * transactions.
     */
    public boolean resetBalance(long accountId) {
        ContentValues values = new ContentValues();
        values.put("balance", 0.0);
        values.put("lastUpdateTime", DateUtils.now());
        long count = update("t_account", values,
                "accountPOID = ?", new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Sets only this account's card; children's cards keep their groupUUID.
     */
    public boolean setGroupUuid(String groupUuid, long accountId) {
        ContentValues values = new ContentValues();
        values.put("groupUUID", groupUuid);
        long count = update("t_bank_card", values, "accountId = ?", new String[]{String.valueOf(accountId)});

        return count > 0;
    }

    /**
     * Performs the same write as setShareLimitGroup, taking the arguments in the same order.
     */
    public boolean setShareLimitGroupUuid(String shareLimitGroupUuid, long accountId) {
        ContentValues values = new ContentValues();
        values.put("shareLimitGroupUUID", shareLimitGroupUuid);
        long count = update("t_bank_card", values, "accountId = ?", new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Stores the value as given; cursorToAccount reads only 1 as confirmed.
     */
    public boolean setGroupConfirmed(long accountId, int accountGroupUserHasConfirm) {
        String[] selectionArgs = {String.valueOf(accountId)};

        int count = 0;

        ContentValues values = new ContentValues();
        values.put("accountGroupUserHasConfirm", accountGroupUserHasConfirm);
        values.put("FLastModifyTime", DateUtils.now());

        count = update("t_bank_card", values,
                "accountId = ?", selectionArgs);

        return count > 0;
    }

    public boolean setShareLimitGroup(String groupUuid, long accountId) {
        ContentValues values = new ContentValues();
        values.put("shareLimitGroupUUID", groupUuid);
        long count = update("t_bank_card", values, "accountId = ?", new String[]{String.valueOf(accountId)});

        return count > 0;
    }

    /**
     * Ungroups every card carrying the uuid in one update and clears their primary flag. An empty
     * uuid matches cards that are already ungrouped.
     */
    public boolean clearGroupByUuid(String groupUuid) {
        ContentValues values = new ContentValues();
        values.put("isPrimaryCard", 0);
        values.put("groupUUID", "");
        int effectCount = update("t_bank_card", values, "groupUUID = ?",
                new String[]{groupUuid});
        return effectCount > 0;
    }

    /**
     * Same reset for one card only; other cards in its former group keep the uuid.
     */
    public boolean clearGroupByAccount(long accountId) {
        ContentValues values = new ContentValues();
        values.put("isPrimaryCard", 0);
        values.put("groupUUID", "");
        long count = update("t_bank_card", values, "accountId = ?", new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Writes hidden without stamping lastUpdateTime, unlike setHiddenFlag. cursorToAccount reads
     * only 1 as hidden. Here count >= 1 and count > 0 mean the same thing.
     */
    public boolean setHidden(long accountId, int hidden) {
        String idWhereClause = "accountPOID = ?";
        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();
        values.put("hidden", hidden);
        long count = update("t_account", values, idWhereClause, selectionArgs);
        return count >= 1;
    }

    /**
     * Boolean form of setHidden that also stamps lastUpdateTime.
     */
    public boolean setHiddenFlag(boolean hidden, long accountId) {
        String idWhereClause = "accountPOID = ?";
        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();
        values.put("hidden", hidden ? 1 : 0);
        values.put("lastUpdateTime", DateUtils.now());
        long count = update("t_account", values, idWhereClause, selectionArgs);
        return count > 0;
    }

    /**
     * Only the date is written; repayState and repayAmount are left unchanged.
     */
    public boolean setRepayDateTime(long accountId, long millisecond) {
        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();
        values.put("repayDateTime", millisecond);
        long count = update("t_bank_card", values,
                "accountId = ?", selectionArgs);
        return count > 0;
    }

    /**
     * Both values are stored as the given strings. updateRepayState passes the text "-99999.99"
     * along with the current time in milliseconds.
     */
    public boolean updateSurplusPayment(long accountId, String surplusPayment, String lastAcquireSurplusPaymentTime) {
        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();
        values.put("newSurplusPayment", surplusPayment);
        values.put("lastAcquireSurplusPaymentTime", lastAcquireSurplusPaymentTime);
        long count = update("t_bank_card", values,
                "accountId = ?", selectionArgs);
        return count > 0;
    }

    /**
     * Logs the call, then stores the text "-99999.99" as availableLimit on this account's card
     * only.
     */
    public boolean resetAvailableLimit(long accountId) {
        TLogWrapper.logPrefixedSimple("account", TAG, "resetAvailableLimit");

        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();

        values.put("availableLimit", "-99999.99");

        long count = update("t_bank_card", values,
                "accountId = ?", selectionArgs);
        return count > 0;
    }

    /**
     * sourceType and modify time are always written. The import key is written only when
     * canUpdateImportKey allows it, so a refused key leaves the stored one in place.
     */
    public boolean setSourceType(long accountId, int sourceType, String importHistorySourceKey) {
        String[] selectionArgs = {String.valueOf(accountId)};

        ContentValues values = new ContentValues();
        values.put("sourceType", sourceType);

        if (canUpdateImportKey(accountId, importHistorySourceKey)) {
            values.put("importHistorySourceKey", importHistorySourceKey);
        }

        values.put("FLastModifyTime", DateUtils.now());
        long count = update("t_bank_card", values,
                "accountId = ? ", selectionArgs);
        return count > 0;
    }

    /**
     * Stored as the given text. updateBillDays writes "000" to the same column as part of its
     * update.
     */
    public boolean setAbnormalCardStatus(String abnormalCardStatus, long accountId) {
        ContentValues values = new ContentValues();
        values.put("abnormalCardStatus", abnormalCardStatus);
        long count = update("t_bank_card", values, "accountId = ?",
                new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Only this card's flag is set; other cards sharing its groupUUID keep their flags.
     */
    public boolean setPrimaryCard(long accountId, boolean primaryCard) {
        ContentValues values = new ContentValues();
        values.put("isPrimaryCard", primaryCard ? 1 : 0);

        long effectCount = update("t_bank_card", values, "accountId = ?",
                new String[]{String.valueOf(accountId)});
        return effectCount > 0;
    }

    /**
     * Checks t_bank_card for any row with exactly this full number, top-level and child cards
     * alike.
     */
    public boolean hasCardNumber(String originalCompleteCardNum) {
        String selection = "originalCompleteCardNum = ?";
        String[] selectionArgs = {originalCompleteCardNum};

        return hasRows("t_bank_card", selection, selectionArgs);
    }

    /**
     * Changes only the group id and update time. For child accounts, buildAccountName derives the
     * name partly from the group, but the stored name is not rebuilt here, unlike in
     * moveToNoGroup.
     */
    public boolean setAccountGroup(long accountId, long accountGroupPOID) {
        ContentValues values = new ContentValues();
        values.put("accountGroupPOID", accountGroupPOID);
        values.put("lastUpdateTime", DateUtils.now());
        long count = update("t_account", values,
                "accountPOID = ?", new String[]{String.valueOf(accountId)});

        return count > 0;
    }

    /**
     * When repayState is 0, the surplus payment is first reset through a separate update and
     * repayAmount is written, so the amount must be non-null. For other states, a null amount
     * leaves the stored one. The returned flag reflects only the final update.
     */
    public boolean updateRepayState(long accountId, int repayState, long repayDateTime, BigDecimal repayAmount) {
        String[] selectionArgs = {String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("repayState", repayState);
        values.put("repayDateTime", repayDateTime);
        if (repayState == 0) {
            updateSurplusPayment(accountId, "-99999.99", String.valueOf(System.currentTimeMillis()));
            values.put("repayAmount", repayAmount.doubleValue());
        } else if (repayAmount != null) {
            values.put("repayAmount", repayAmount.doubleValue());
        }
        long count = update("t_bank_card", values,
                "accountId = ?", selectionArgs);

        return count > 0;
    }

    /**
     * Moves the account to group 14, then rebuilds its name, since child names depend on the
     * group. The result reflects the group update; refreshAccountName does nothing for an unknown
     * id.
     */
    public boolean moveToNoGroup(long accountId) {
        ContentValues values = new ContentValues();
        values.put("accountGroupPOID", 14);
        values.put("lastUpdateTime", DateUtils.now());
        long count = update("t_account", values,
                "accountPOID = ?", new String[]{String.valueOf(accountId)});

        refreshAccountName(accountId);

        return count > 0;
    }

    /**
     * Through updateAccountAndCards, the children's rows receive the same server group and
     * sequence. This account's own row follows only if at least one child row changed.
     */
    public boolean setServerGroup(long accountId, long serverGroupId, int sequence) {
        ContentValues values = new ContentValues();
        values.put("serverGroupId", serverGroupId);
        values.put("serverGroupSequence", sequence);

        return updateAccountAndCards(accountId, values);
    }

    /**
     * Amounts are stored as BigDecimal text and must be non-null. isAnnualFeeWarn is mapped to 1
     * or 0 here, while isAnnualFeeManually is passed as a Boolean. Only this account's card row is
     * updated.
     */
    public boolean updateAnnualFee(long accountId, String annualFeePayMonthDay, int annualFeeMode,
                                   int annualFeeMinUseCount, BigDecimal annualFeeMinUseAmount,
                                   BigDecimal annualFeeStaticUseAmount, String annualFeeMemo, boolean isAnnualFeeWarn,
                                   boolean isAnnualFeeManually) {
        ContentValues values = new ContentValues();
        values.put("annualFeePayMonthDay", annualFeePayMonthDay);
        values.put("annualFeeMode", annualFeeMode);
        values.put("annualFeeMinUseCount", annualFeeMinUseCount);
        values.put("annualFeeMinUseAmount", annualFeeMinUseAmount.toString());
        values.put("annualFeeStaticUseAmount", annualFeeStaticUseAmount.toString());
        values.put("isAnnualFeeWarn", isAnnualFeeWarn ? 1 : 0);
        values.put("annualFeeMemo", annualFeeMemo);
        values.put("isAnnualFeeManually", isAnnualFeeManually);

        int count = update("t_bank_card", values, "accountId=?", new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Counts every t_account row, top-level and child, with or without a card.
     */
    public int countAccounts() {
        String sql = "select count(1) as number from  "
                + "t_account";

        return queryInt(sql, null, "number");
    }

    /**
     * Counts top-level accounts that have a card row, through the card join.
     */
    public int countTopLevelAccounts() {
        String sql = "select count(1) as number from  "
                + bankCardJoinSql + " where account.parent = -1";

        return queryInt(sql, null, "number");
    }


    /**
     * Counts top-level accounts in the server group. -1 is bound as a parameter and compared
     * against parent, as the literal is in other queries.
     */
    public int countGroupCards(long serverGroupId) {
        String sql = "SELECT count(accountPOID) AS "
                + "groupCardSize"
                + " FROM "
                + "t_account"
                + " WHERE "
                + "parent"
                + " = ? AND "
                + "serverGroupId"
                + " = ?";

        return queryInt(sql,
                new String[]{String.valueOf(-1), String.valueOf(serverGroupId)}, "groupCardSize");
    }

    /**
     * Stored serverGroupId of one account; queryLong decides the value for an unknown id.
     */
    public long getServerGroupId(long accountId) {
        String sql = "SELECT serverGroupId FROM t_account WHERE accountPOID = ?";

        long groupId = queryLong(sql, new String[]{String.valueOf(accountId)}, "serverGroupId");

        return groupId;
    }

    /**
     * Couples status and visibility: true writes cardStatus 1 and hidden 1, false writes 0 and 0.
     * The hidden flag goes first, through setHidden. The result reflects only the card update, and
     * the account id is concatenated into the where clause.
     */
    public final boolean setCardStatus(long accountId, boolean enabled) {
        int count = 0;

        ContentValues values = new ContentValues();
        if (enabled) {
            values.put("cardStatus", 1);

            setHidden(accountId, 1);
        } else {
            values.put("cardStatus", 0);

            setHidden(accountId, 0);
        }

        values.put("FLastModifyTime", DateUtils.now());

        count = update("t_bank_card", values,
                "accountId = " + accountId, null);

        return count > 0;
    }

    /**
     * queryString reads lastDigitsOfCardNumber from this query's result. The order by sits inside
     * the subquery, so the outer rows are not ordered by serverGroupSequence.
     */
    public String getLastDigitsOfGroup(long groupId) {
        String sql = "SELECT lastDigitsOfCardNumber FROM t_bank_card "
                + "WHERE accountId in ( SELECT accountPOID FROM t_account WHERE serverGroupId = ? AND parent = -1 ORDER BY serverGroupSequence)";
        return queryString(sql, new String[]{String.valueOf(groupId)}, "lastDigitsOfCardNumber");
    }

    /**
     * One triple per top-level card in the server group, holding account id, bank name and last
     * digits, ordered by serverGroupSequence. groupId is concatenated as a number.
     */
    public List<ValueTriple<Long, String, String>> listCardSummaries(long groupId) {
        String sql = "SELECT        bankCard.accountId,        bankCard.bankName,        bankCard.lastDigitsOfCardNumber    FROM t_bank_card AS bankCard, t_account AS account    WHERE        bankCard.accountId == account.accountPOID        AND account.parent = -1        AND account.serverGroupId = "
                + groupId + "   ORDER BY        account.serverGroupSequence";

        List<ValueTriple<Long, String, String>> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, null);
            while (cursor.moveToNext()) {
                result.add(new ValueTriple<>(cursor.getLong(cursor.getColumnIndex("accountId")),
                        cursor.getString(cursor.getColumnIndex("bankName")),
                        cursor.getString(cursor.getColumnIndex("lastDigitsOfCardNumber"))));
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Net amount from the account's transactions: the sums of types 1, 2 and 8 are added, and the
     * sums of types 0 and 3 subtracted. Each subquery yields exactly one row, with an empty sum
     * turned into 0, and all rows share joinFlag 1, so the joins always produce one row. For
     * example, sums of 100, 30, 0, 10 and 5 for types 1, 0, 2, 3 and 8 give 100 - 30 + 0 - 10 + 5
     * = 65.
     */
    public double sumTransactions(long accountId) {
        String selection = "select (amount1 - amount2 + amount3 - amount4 + amount5) as amount   from   (    select t1.amount as amount1,t2.amount as amount2,t3.amount as amount3,t4.amount as amount4,t5.amount as amount5     from      (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans  where trans.type = 1 and trans.accountPOID = ?      ) as t1     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 0 and trans.accountPOID = ?     ) as t2 on t1.joinFlag  = t2.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 2 and trans.accountPOID = ?      ) as t3 on t2.joinFlag  = t3.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 3 and trans.accountPOID = ?     ) as t4 on t3.joinFlag  = t4.joinFlag      inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 8 and trans.accountPOID = ?      ) as t5 on t4.joinFlag  = t5.joinFlag    ) ";

        // Five placeholders, one per subquery, all bound to the same id.
        String[] selectionArgs = {String.valueOf(accountId), String.valueOf(accountId),
                String.valueOf(accountId), String.valueOf(accountId),
                String.valueOf(accountId)};

        Cursor cursor = null;
        double amount = 0;
        try {
            cursor = rawQuery(selection, selectionArgs);
            if (cursor.moveToNext()) {
                amount = cursor.getDouble(cursor.getColumnIndex("amount"));
            }
        } finally {
            closeCursor(cursor);
        }
        return amount;

    }

    /**
     * Only keys that SourceKeyClassifier reports as isTmm are checked. Such a key is allowed when
     * the account is unknown, has no card, or its stored key is not temporary. Any other key is
     * always allowed, so this returns false exactly when an isTmm key would replace a stored
     * temporary key.
     */
    public final boolean canUpdateImportKey(long accountId, String importHistoryKey) {
        if (SourceKeyClassifier.INSTANCE.isTmm(importHistoryKey)) {
            CardAccount account = findCardByAccountId(accountId);
            return account == null || account.getCreditCardAccount() == null
                    || !SourceKeyClassifier.INSTANCE.isTemporary(account.getCreditCardAccount().getImportHistorySourceKey());
        }
        return true;
    }

    /**
     * Updates just the row with this accountPOID.
     */
    public final boolean updateAccountRow(long accountId, ContentValues values) {
        String idWhereClause = "accountPOID = ? ";
        int count = update("t_account", values,
                idWhereClause, new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Updates the card rows of all direct children through a subquery on t_account. Returns false
     * when the account has no children with cards.
     */
    public final boolean updateCardsOfChildren(long parentId, ContentValues values) {
        String cardWhereClause = "accountId in (select accountPOID from t_account where parent = ?)";
        int count = update("t_bank_card", values,
                cardWhereClause, new String[]{String.valueOf(parentId)});
        return count > 0;
    }

    /**
     * Updates only the card row belonging to this account.
     */
    public final boolean updateCardRow(long accountId, ContentValues values) {

        int count = update("t_bank_card", values,
                "accountId = ? ", new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Updates every t_account row whose parent is this id, but not the row itself.
     */
    public final boolean updateChildAccounts(long parentId, ContentValues values) {

        int count = update("t_account", values,
                "parent = ? ", new String[]{String.valueOf(parentId)});
        return count > 0;
    }

    /**
     * Children first, then the account row. Because && short-circuits, the account row is written
     * only when at least one child row changed, so an account with no children is not updated by
     * this path.
     */
    public final boolean updateAccountAndCards(long accountId, ContentValues values) {
        return updateChildAccounts(accountId, values)
                && updateAccountRow(accountId, values);
    }

    /**
     * Children's cards first, then this account's card, under the same && rule: the account's own
     * card is written only when a child card changed.
     */
    public final boolean updateCardByAccount(long accountId, ContentValues values) {
        return updateCardsOfChildren(accountId, values)
                && updateCardRow(accountId, values);
    }

    /**
     * Runs the built SQL without arguments and maps every row with cursorToAccount, so the SQL
     * must select the columns of CARD_ACCOUNT_SELECT.
     */
    public final List<CardAccount> queryBuilder(StringBuilder builder) {
        List<CardAccount> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = rawQuery(builder.toString(), null);
            while (cursor.moveToNext()) {

                result.add(cursorToAccount(cursor));
            }

        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Appends hidden = 0 when visible is set and cardStatus = 0 when active is set; with both
     * false, the SQL runs unchanged. The sql must already end in a where condition, since each
     * filter starts with "and".
     */
    public final List<CardAccount> queryCardsWithFilter(String sql, boolean visible, boolean active) {
        StringBuilder builder = new StringBuilder(sql);
        if (visible) {
            builder.append(" and account.hidden = ");
            builder.append(0);
        }
        if (active) {
            builder.append(" and bankCard.cardStatus = ");
            builder.append(0);
        }
        return queryBuilder(builder);
    }

    /**
     * Reads sourceKey, which is a separate column from importHistorySourceKey, for this account's
     * card.
     */
    public String getSourceKey(long accountId) {
        String sql = "select sourceKey from t_bank_card where accountId = ?";
        return queryString(sql, new String[]{String.valueOf(accountId)}, "sourceKey");

    }

    /**
     * Email of the mailbox tied to the card's import history, for a top-level account only. A
     * child id, or a card with no matching history or mailbox, finds no row.
     */
    public String getChildEmail(long accountId) {
        String sql = "select mailBox.email as email        from " + bankCardJoinSql
                + "\tinner join t_import_source_import_history as importHistory " +
                "on (bankCard.importHistorySourceKey = importHistory.sourceKey) " +
                "\tinner join t_import_source_mailbox as mailBox " +
                "on (importHistory.importEndpointAccount = mailBox.email)" +
                " where account.parent = -1 and account.accountPOID = ?";

        return queryString(sql, new String[]{String.valueOf(accountId)}, "email");

    }

    /**
     * The stored last digits are derived from the full card number through CardNumberFormatter.
     */
    public boolean updateCardInfo(long accountId, String originalCompleteCardNum, String houseHolder,
                                  String lastDigitsOfCardNumber) {
        ContentValues values = new ContentValues();
        values.put("originalCompleteCardNum", originalCompleteCardNum);
        values.put("houseHolder", houseHolder);
        values.put("lastDigitsOfCardNumber", CardNumberFormatter.getLastFourDigits(originalCompleteCardNum));
        // Through updateCardByAccount, the same number, holder and digits go to every child card
        // first, then to this card.
        return updateCardByAccount(accountId, values);
    }

    public boolean updateRepayInfo(long accountId, BigDecimal amount, String surplusPayment, int repayState,
                                   long repaymentDateTime) {
        // amount must be non-null. The four fields reach the child cards first, and reach this
        // card only when a child card changed.
        ContentValues values = new ContentValues();
        values.put("repayState", repayState);
        values.put("repayDateTime", repaymentDateTime);
        values.put("newSurplusPayment", surplusPayment);
        values.put("repayAmount", amount.doubleValue());
        return updateCardByAccount(accountId, values);
    }

    public boolean updateBillDays(long accountId, int billDay, int billDayType, int userChangeBillDay,
                                  int repayDay, int repayDayType, int userChangeRepayDay) {
        ContentValues values = new ContentValues();
        // Writing the day fields also resets abnormalCardStatus to the fixed text "000".
        values.put("abnormalCardStatus", "000");
        values.put("billDay", billDay);
        values.put("billDayType", billDayType);
        values.put("userChangeBillDay", userChangeBillDay);
        values.put("repayDay", repayDay);
        values.put("repayDayType", repayDayType);
        values.put("userChangeRepayDay", userChangeRepayDay);
        return updateCardByAccount(accountId, values);
    }

    /**
     * For a child, resolveName turns "bank digits" into the composed child name; for a top-level
     * account, the name is stored as given.
     */
    public final boolean renameAccount(long accountId, String name) {
        String newName = resolveName(name, accountId);
        ContentValues values = new ContentValues();
        values.put("name", newName);
        int count = update("t_account", values,
                "accountPOID = ? ", new String[]{String.valueOf(accountId)});
        return count > 0;
    }

    /**
     * Updates the child cards and then this card; cursorToAccount reads 1 as modified.
     */
    public boolean setHasModifiedName(long accountId, boolean hasModified) {
        ContentValues values = new ContentValues();
        values.put("hasModifyCardName", hasModified ? 1 : 0);

        return updateCardByAccount(accountId, values);
    }

    /**
     * Stored repayState of this card; queryInt decides the value when the card is missing.
     */
    public int getRepayState(long accountId) {
        String sql = "SELECT repayState FROM t_bank_card WHERE accountId = ?";
        return queryInt(sql, new String[]{String.valueOf(accountId)}, "repayState");
    }

    /**
     * Writes the card balance, not the account balance in t_account, to the child cards and then
     * this card.
     */
    public boolean updateBalance(long accountId, BigDecimal scaledAmount) {
        ContentValues values = new ContentValues();
        values.put("balance", MoneyFormatUtil.scaleAmount(scaledAmount).doubleValue());
        return updateCardByAccount(accountId, values);
    }

    /**
     * Renames the account and each direct child with the same base name, then sets the digits on
     * the cards. Each child gets its own currency and type suffix through resolveName. For
     * example, base "B 1234" for a child in a type-1 group gives "B 1234-" followed by that
     * child's currency name.
     */
    public void renameAccountTree(long accountId, String queryName, String digits) {
        renameAccount(accountId, queryName);
        List<Long> ids = getChildAccountIds(accountId);
        for (long id : ids) {
            renameAccount(id, queryName);
        }
        setLastDigits(accountId, digits);
    }

    public boolean updateCardLimits(long accountId, CreditCardAccount creditCardAccount) {
        // Writes six fields to this card only. availablePoints and lastAcquireSurplusPaymentTime
        // pass through toScaledAmount, the helper refreshBalance uses, while the BigDecimal
        // amounts go through scaleAmount.
        ContentValues cardValues = new ContentValues();
        cardValues.put("creditLimit", 
                MoneyFormatUtil.scaleAmount(creditCardAccount.getCreditLimit()).doubleValue());
        cardValues.put("availableLimit", 
                MoneyFormatUtil.scaleAmount(creditCardAccount.getAvailableLimit()).doubleValue());
        cardValues.put("cashAdvanceLimit", 
                MoneyFormatUtil.scaleAmount(creditCardAccount.getCashAdvanceLimit()).doubleValue());
        cardValues.put("availablePoints", 
                MoneyFormatUtil.toScaledAmount(creditCardAccount.getAvailablePoints()).doubleValue());
        cardValues.put("newSurplusPayment", 
                MoneyFormatUtil.scaleAmount(creditCardAccount.getNewSurplusPayment()).doubleValue());
        cardValues.put("lastAcquireSurplusPaymentTime", 
                MoneyFormatUtil.toScaledAmount(creditCardAccount.getLastAcquireSurplusPaymentTime()).doubleValue());

        String accountIdWhereClause = "accountId = ? ";
        int count = update("t_bank_card", cardValues,
                accountIdWhereClause, new String[]{String.valueOf(accountId)});

        return count > 0;
    }

    /**
     * Maps only the first row, so the SQL's order by decides which match wins. Returns null when
     * there is no row.
     */
    public final CardAccount querySingleAccount(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                return cursorToAccount(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Same steps as querySingleAccount: first row only, null when empty.
     */
    public final CardAccount querySingleCard(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                return cursorToAccount(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Argument-free form of queryCards, used by queryAccountsByIds, where the ids are inlined into
     * the SQL.
     */
    public final List<CardAccount> queryAccounts(String sql) {
        List<CardAccount> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, null);
            while (cursor.moveToNext()) {

                result.add(cursorToAccount(cursor));
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }


    /**
     * Maps every row to a CardAccount; an empty result gives an empty list.
     */
    public final List<CardAccount> queryCards(String sql, String[] selectionArgs) {
        List<CardAccount> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);

            while (cursor.moveToNext()) {

                result.add(cursorToAccount(cursor));
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Maps one row shaped like CARD_ACCOUNT_SELECT. cityName, companyName and fundUDID are only
     * read when present, so queries without them still map. cardName is built from bank name and digits, not read from a
     * column.
     */
    public final CardAccount cursorToAccount(Cursor cursor) {

        // Every column other than the three guarded below is read unconditionally. A query must
        // therefore select all of CARD_ACCOUNT_SELECT's aliases, including the group ones read at
        // the end.
        CardAccount account = new CardAccount();

        long accountId = cursor.getLong(cursor.getColumnIndex("accountId"));
        long lastUpdateTime = cursor.getLong(cursor.getColumnIndex("accountLastUpdateTime"));

        double balance = cursor.getDouble(cursor.getColumnIndex("accountBalance"));
        String currencyType = cursor.getString(cursor.getColumnIndex("accountCurrencyType"));
        String memo = cursor.getString(cursor.getColumnIndex("memo"));
        // Only 1 counts as hidden; any other stored value leaves the account visible.
        boolean isHidden = cursor.getInt(cursor.getColumnIndex("hidden")) == 1;
        long parentId = getLongColumn("parentId", cursor);

        long serverGroupId = getLongColumn("serverGroupId", cursor);
        int serverGroupSequence = getIntColumn("serverGroupSequence", cursor);

        account.setAccountId(accountId);
        account.setLastUpdateTime(lastUpdateTime);
        account.setBalance(balance);
        account.setCurrencyType(currencyType);
        account.setMemo(StringUtils.nullToEmpty(memo));
        account.setHidden(isHidden);

        account.setParentId(parentId);
        account.setServerGroupId(serverGroupId);
        account.setServerGroupSequence(serverGroupSequence);

        CreditCardAccount creditCardAccount = new CreditCardAccount();

        long bankCardId = getLongColumn("bankCardId", cursor);
        long bankCardCreateTime = getLongColumn("bankCardCreateTime", cursor);
        long bankCardLastModifyTime = getLongColumn("bankCardLastModifyTime", cursor);
        long bankCardClientID = getLongColumn("bankCardClientId", cursor);
        String bankName = getDecodedStringColumn("bankName", cursor);

        String lastDigitsOfCardNumber = getDecodedStringColumn("lastDigitsOfCardNumber", cursor);

        String houseHolder = getDecodedStringColumn("houseHolder", cursor);
        String originalCompleteCardNum = getDecodedStringColumn("originalCompleteCardNum", cursor);
        int billDay = getIntColumn("billDay", cursor);
        int billDayType = getIntColumn("billDayType", cursor);
        int repayDay = getIntColumn("repayDay", cursor);
        int repayDayType = getIntColumn("repayDayType", cursor);
        int userChangeBillDay = getIntColumn("userChangeBillDay", cursor);
        int userChangeRepayDay = getIntColumn("userChangeRepayDay", cursor);
        BigDecimal repayAmount = getDecimalColumn("repayAmount", cursor);
        long repayDateTime = getLongColumn("repayDateTime", cursor);
        int repayState = getIntColumn("repayState", cursor);
        BigDecimal creditLimit = getDecimalColumn("creditLimit", cursor);

        BigDecimal availableLimit = getDecimalColumn("availableLimit", cursor);
        BigDecimal cashAdvanceLimit = getDecimalColumn("cashAdvanceLimit", cursor);
        int billDayInCurrent = getIntColumn("billDayInCurrent", cursor);
        int cardStatus = getIntColumn("cardStatus", cursor);
        boolean isPrimaryCard = getIntColumn("isPrimaryCard", cursor) == 1;
        String groupUuid = getDecodedStringColumn("groupUUID", cursor);
        int sourceType = getIntColumn("sourceType", cursor);
        String sourceKey = getDecodedStringColumn("sourceKey", cursor);

        String importHistorySourceKey = getDecodedStringColumn("importHistorySourceKey", cursor);
        BigDecimal bankCardBalance = getDecimalColumn("bankCardBalance", cursor);
        int subAccountType = getIntColumn("subAccountType", cursor);
        String shareLimitGroupUuid = getDecodedStringColumn("shareLimitGroupUUID", cursor);
        int accountGroupUserHasConfirm = getIntColumn("accountGroupUserHasConfirm", cursor);
        String annualFeePayMonthDay = getDecodedStringColumn("annualFeePayMonthDay", cursor);
        int annualFeeMode = getIntColumn("annualFeeMode", cursor);
        int annualFeeMinUseCount = getIntColumn("annualFeeMinUseCount", cursor);
        BigDecimal annualFeeMinUseAmount = getDecimalColumn("annualFeeMinUseAmount", cursor);
        BigDecimal annualFeeStaticUseAmount = getDecimalColumn("annualFeeStaticUseAmount", cursor);
        // isAnnualFeeWarn treats any positive value as set, while the other flags here require
        // exactly 1.
        boolean isAnnualFeeWarn = getIntColumn("isAnnualFeeWarn", cursor) > 0;
        String annualFeeMemo = getDecodedStringColumn("annualFeeMemo", cursor);
        String fundCardStatus = getDecodedStringColumn("fundCardStatus", cursor);
        int availablePoints = getIntColumn("availablePoints", cursor);
        double fundGrowthRate = getDoubleColumn("fundGrowthRate", cursor);

        boolean isAnnualFeeManually = getIntColumn("isAnnualFeeManually", cursor) == 1;

        BigDecimal newSurplusPayment = getDecimalColumn("newSurplusPayment", cursor);
        long lastAcquireSurplusPaymentTime = getLongColumn("lastAcquireSurplusPaymentTime", cursor);
        int hasModifyCardName = getIntColumn("hasModifyCardName", cursor);
        String annualCardName = getDecodedStringColumn("annualCardName", cursor);
        String abnormalCardStatus = getDecodedStringColumn("abnormalCardStatus", cursor);

        creditCardAccount.setFid(bankCardId);
        creditCardAccount.setCreateTime(bankCardCreateTime);
        creditCardAccount.setLastModifyTime(bankCardLastModifyTime);
        creditCardAccount.setClientId(bankCardClientID);
        creditCardAccount.setBankName(bankName);

        creditCardAccount.setLastDigitsOfCardNumber(lastDigitsOfCardNumber);
        creditCardAccount.setHouseHolder(houseHolder);
        creditCardAccount.setOriginalCompleteCardNum(originalCompleteCardNum);
        creditCardAccount.setBillDay(billDay);
        creditCardAccount.setBillDayType(billDayType);
        creditCardAccount.setRepayDay(repayDay);
        creditCardAccount.setRepayDayType(repayDayType);
        creditCardAccount.setUserChangeBillDay(userChangeBillDay);
        creditCardAccount.setUserChangeRepayDay(userChangeRepayDay);
        creditCardAccount.setRepayAmount(repayAmount);
        creditCardAccount.setRepayDateTime(repayDateTime);
        creditCardAccount.setRepayState(repayState);
        creditCardAccount.setCreditLimit(creditLimit);
        creditCardAccount.setAvailableLimit(availableLimit);
        creditCardAccount.setCashAdvanceLimit(cashAdvanceLimit);
        creditCardAccount.setBillDayInCurrent(billDayInCurrent);
        creditCardAccount.setCardStatus(cardStatus);

        creditCardAccount.setPrimaryCard(isPrimaryCard);
        creditCardAccount.setGroupUuid(groupUuid);
        creditCardAccount.setSourceType(sourceType);
        creditCardAccount.setSourceKey(sourceKey);
        creditCardAccount.setImportHistorySourceKey(importHistorySourceKey);
        creditCardAccount.setBalance(bankCardBalance);
        creditCardAccount.setSubAccountType(subAccountType);
        creditCardAccount.setShareLimitGroupUuid(shareLimitGroupUuid);
        creditCardAccount.setAbnormalCardStatus(abnormalCardStatus);
        // accountGroupUserHasConfirm becomes true only for the value 1.
        creditCardAccount.setAccountGroupUserHasConfirm(accountGroupUserHasConfirm == 1);
        creditCardAccount.setAnnualFeePayMonthDay(annualFeePayMonthDay);
        creditCardAccount.setAnnualFeeMode(annualFeeMode);
        creditCardAccount.setAnnualFeeMinUseCount(annualFeeMinUseCount);
        creditCardAccount.setAnnualFeeMinUseAmount(annualFeeMinUseAmount);
        creditCardAccount.setAnnualFeeStaticUseAmount(annualFeeStaticUseAmount);
        creditCardAccount.setAnnualFeeMemo(annualFeeMemo);
        creditCardAccount.setAnnualFeeWarn(isAnnualFeeWarn);
        creditCardAccount.setFundGrowthRate(fundGrowthRate);
        creditCardAccount.setFundCardStatus(fundCardStatus);
        creditCardAccount.setAvailablePoints(availablePoints);
        creditCardAccount.setAnnualFeeManually(isAnnualFeeManually);
        creditCardAccount.setHasModifyCardName(hasModifyCardName == 1);
        creditCardAccount.setAnnualCardName(annualCardName);
        creditCardAccount.setNewSurplusPayment(newSurplusPayment);
        creditCardAccount.setLastAcquireSurplusPaymentTime(lastAcquireSurplusPaymentTime);


        if (hasColumn("cityName", cursor)) {
            String cityName = getDecodedStringColumn("cityName", cursor);
            creditCardAccount.setCityName(cityName);
        }

        if (hasColumn("companyName", cursor)) {
            String companyName = getDecodedStringColumn("companyName", cursor);
            creditCardAccount.setCompanyName(companyName);
        }

        if (hasColumn("fundUDID", cursor)) {
            String fundUDID = getDecodedStringColumn("fundUDID", cursor);
            creditCardAccount.setFundUdid(fundUDID);
        }

        account.setCreditCardAccount(creditCardAccount);


        // The card name holds no currency or type, even for a child account. refreshAccountName
        // later feeds this value into resolveName.
        account.getCreditCardAccount().setCardName(CreditCardAccount.joinWithSpace(bankName, lastDigitsOfCardNumber));
        // Group fields come from the same row, so the query's joins determine which group is
        // attached.
        AccountGroup accountGroup = cursorToGroup(cursor);
        account.setAccountGroup(accountGroup);


        return account;
    }

    /**
     * The bank name is quoted through quote rather than bound, so these clauses can be
     * concatenated into SQL that is run with null arguments.
     */
    public final String bankNameClause(String bankName) {
        return " bankCard.bankName = " + " " + quote(bankName);
    }

    /**
     * True only when the stored parent is -1. For an unknown id, the answer depends on what
     * queryLong returns when there is no row.
     */
    public final boolean isTopLevel(long accountId) {
        String sql = "select parent from t_account where accountPOID = ?";

        long parentId = queryLong(sql, new String[]{String.valueOf(accountId)}, "parent");

        return -1 == parentId;
    }

    /**
     * Digits containing '*' are treated as masked, and only their last two characters are matched
     * as a suffix: "****12" gives like '%12'. Other digits match exactly through quote. A masked
     * value needs at least two characters for substring, and a null input fails at contains.
     */
    public final String digitsClause(String digits) {
        String whereClause;
        if (digits.contains("*")) {
            whereClause = "bankCard.lastDigitsOfCardNumber like " + "'%"
                    + digits.substring(digits.length() - 2).replace("'", "''") + "'";
        } else {
            whereClause = "bankCard.lastDigitsOfCardNumber = " + " " + quote(digits);
        }
        return whereClause;
    }

    /**
     * A top-level account, identified by the stored parent or by the object's parent being -1,
     * gets bank and digits joined with a space. A child gets composeBankName when its group type
     * is 1 or when CreditCardAccount says its group omits the sub-account type; otherwise it gets
     * composeBankNameWithType.
     */
    public final String buildAccountName(CardAccount account) {
        String name;
        long accountId = account.getAccountId();
        long parentId = account.getParentId();
        CreditCardAccount creditCardAccount = account.getCreditCardAccount();
        // saveAccount calls this before inserting, so for a new account the object's own parentId
        // is what can mark it as top-level.
        if (isTopLevel(accountId) || -1 == parentId) {
            name = CreditCardAccount.joinWithSpace(creditCardAccount.getBankName(), creditCardAccount.getLastDigitsOfCardNumber());
        } else {
            long accountGroupId = account.getAccountGroup().getId();
            int accountGroupType = CardAccount.getGroupType(accountGroupId);
            String bank = creditCardAccount.getBankName();
            String last = creditCardAccount.getLastDigitsOfCardNumber();
            String currency = account.getCurrencyType();

            if (1 == accountGroupType) {
                name = composeBankName(bank, last, currency);
            } else {
                if (CreditCardAccount.isNameWithoutSubAccountType(accountGroupId)) {
                    name = composeBankName(bank, last, account.getCurrencyType());
                } else {

                    int subAccountType = creditCardAccount.getSubAccountType();
                    name = composeBankNameWithType(bank, last, currency, subAccountType);
                }
            }
        }

        return name;
    }

    /**
     * name is split into its first word as bank and its second word, or empty, as digits. For
     * example, "B 1234" under a type-1 group in CNY becomes "B 1234-" followed by the CNY name.
     * Top-level names pass through unchanged. A child id must resolve through findAccountById,
     * whose result is used without a null check.
     */
    public final String resolveName(String name, long accountId) {

        String resolvedName;
        if (isTopLevel(accountId)) {
            resolvedName = name;
        } else {
            CardAccount cardAccount = findAccountById(accountId);
            long accountGroupPOID = cardAccount.getAccountGroup().getId();
            int groupType = CardAccount.getGroupType(accountGroupPOID);
            String bankName = CreditCardAccount.firstWord(name);
            String lastDigistOfCardNumber = CreditCardAccount.secondWordOrEmpty(name);

            String currencyType = cardAccount.getCurrencyType();
            int subAccountType = cardAccount.getCreditCardAccount().getSubAccountType();
            if (1 == groupType) {
                resolvedName = composeBankName(bankName, lastDigistOfCardNumber, currencyType);
            } else {
                if (CreditCardAccount.isNameWithoutSubAccountType(accountGroupPOID)) {
                    resolvedName = composeBankName(bankName, lastDigistOfCardNumber, cardAccount.getCurrencyType());
                } else {
                    resolvedName = composeBankNameWithType(bankName, lastDigistOfCardNumber, currencyType, subAccountType);
                }
            }
        }

        return resolvedName;
    }

    /**
     * Inserts the t_account row, then the t_bank_card row with the same accountId, and returns the
     * given id; neither insert's result is checked. The table argument names only the first table.
     */
    public final long saveAccount(String table, CardAccount account) {
        long accountId = account.getAccountId();
        long accountGroupPOID = account.getAccountGroup().getId();

        // The stored name is computed here by the rules of buildAccountName rather than taken from
        // the card.
        String editedBankName = buildAccountName(account);

        ContentValues values = new ContentValues();

        values.put("accountPOID", accountId);
        values.put("name", editedBankName);
        values.put("lastUpdateTime", DateUtils.now());
        values.put("accountGroupPOID", accountGroupPOID);
        values.put("balance", account.getBalance());
        values.put("currencyType", account.getCurrencyType());
        values.put("memo", account.getMemo());
        values.put("hidden", account.isHidden() ? 1 : 0);

        values.put("parent", account.getParentId());

        values.put("serverGroupId", account.getServerGroupId());
        values.put("serverGroupSequence", (long) account.getServerGroupSequence());

        // The account row is inserted before the card values are built.
        insert(table, null, values);

        CreditCardAccount creditCardAccount = account.getCreditCardAccount();

        values = new ContentValues();
        String tableName = "t_bank_card";
        // insertWithFid receives the fresh card ContentValues before any field is put into it.
        insertWithFid(values, tableName);

        values.put("accountId", accountId);
        values.put("bankName", creditCardAccount.getBankName());
        values.put("lastDigitsOfCardNumber", creditCardAccount.getLastDigitsOfCardNumber());
        values.put("originalCompleteCardNum", creditCardAccount.getOriginalCompleteCardNum());
        values.put("houseHolder", creditCardAccount.getHouseHolder());
        values.put("billDay", creditCardAccount.getBillDay());
        values.put("billDayType", creditCardAccount.getBillDayType());
        values.put("repayDay", creditCardAccount.getRepayDay());
        values.put("repayDayType", creditCardAccount.getRepayDayType());
        values.put("userChangeBillDay", creditCardAccount.getUserChangeBillDay());
        values.put("userChangeRepayDay", creditCardAccount.getUserChangeRepayDay());
        // getRepayAmount must be non-null. cashAdvanceLimit below may be null, in which case it is
        // left out.
        values.put("repayAmount", creditCardAccount.getRepayAmount().doubleValue());
        values.put("repayDateTime", creditCardAccount.getRepayDateTime());
        // A new card always starts with repayState 0, cardStatus 0, not primary, an empty
        // groupUUID and unconfirmed grouping, whatever the object holds.
        values.put("repayState", 0);
        values.put("creditLimit", MoneyFormatUtil.scaleAmount(creditCardAccount.getCreditLimit()).doubleValue());
        if (creditCardAccount.getCashAdvanceLimit() != null) {
            values.put("cashAdvanceLimit", MoneyFormatUtil.scaleAmount(creditCardAccount.getCashAdvanceLimit()).doubleValue());
        }

        values.put("billDayInCurrent", creditCardAccount.getBillDayInCurrent());
        values.put("cardStatus", 0);
        values.put("isPrimaryCard", 0);
        values.put("groupUUID", "");
        values.put("sourceType", creditCardAccount.getSourceType());
        values.put("sourceKey", creditCardAccount.getSourceKey());
        values.put("importHistorySourceKey", creditCardAccount.getImportHistorySourceKey());
        values.put("balance", MoneyFormatUtil.scaleAmount(creditCardAccount.getBalance()).doubleValue());
        values.put("subAccountType", creditCardAccount.getSubAccountType());
        values.put("fundCardStatus", creditCardAccount.getFundCardStatus());
        values.put("fundGrowthRate", creditCardAccount.getFundGrowthRate());
        values.put("companyName", creditCardAccount.getCompanyName());
        values.put("cityName", creditCardAccount.getCityName());
        values.put("fundUDID", creditCardAccount.getFundUdid());

        values.put("availablePoints", creditCardAccount.getAvailablePoints());

        if (creditCardAccount.getAvailablePoints() != -99999) {
            values.put("availablePoints", creditCardAccount.getAvailablePoints());
        }

        // Source types 2 to 5 without an import history key are logged with the currency, the
        // parent and the account's text, and the insert still goes ahead.
        int sourceType = creditCardAccount.getSourceType();
        if ((2 == sourceType || 3 == sourceType
                || 4 == sourceType || 5 == sourceType)
                && TextUtils.isEmpty(creditCardAccount.getImportHistorySourceKey())) {
            String errorInfo = "error#currencyType=" + account.getCurrencyType() + ",account#parent="
                    + account.getParentId() + ",account=" + account.toString();
            TLogWrapper.logPrefixedSimple("account", TAG, errorInfo);
        }

        values.put("accountGroupUserHasConfirm", 0);
        values.put("abnormalCardStatus", creditCardAccount.getAbnormalCardStatus());

        insert(tableName, null, values);

        return accountId;
    }
}
