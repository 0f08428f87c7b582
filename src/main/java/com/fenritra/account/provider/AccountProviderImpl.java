package com.fenritra.account.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.dao.model.Category;
import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.TransactionVo;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountDao;
import unnamed.AccountDatabaseService;
import unnamed.CreditCardReportDao;
import unnamed.DateUtils;
import unnamed.EventBus;
import unnamed.AccountGroup;
import unnamed.CardAccount;
import unnamed.CategoryManager;
import unnamed.CreditCardAccount;
import unnamed.MonthlyFlowSummary;
import unnamed.ProviderLocator;
import unnamed.TimeRange;
import unnamed.TransactionDao;
import unnamed.TransactionService;

/**
 * The account module's provider: card accounts in t_account / t_bank_card (AccountDao). A card is a top-level account (parent -1)
 * with a CNY child account that carries its balance.
 */
@Route(path = "/accountProvider/account")
public class AccountProviderImpl implements AccountProvider {

    /** Result codes of the add calls. */
    public static final int ADD_FAILED = 1;
    public static final int ADD_SUCCESS = 2;
    public static final int ADD_RECOVERED = 3;
    public static final int ADD_EXISTS = 4;

    private final AccountDao dao = AccountDao.getInstance();

    @Override
    public void init(Context context) {
    }

    private long[] accountIds(long cardAccountId) {
        List<Long> ids = dao.getChildAccountIds(cardAccountId);
        long[] array = new long[ids.size() + 1];
        array[0] = cardAccountId;
        for (int i = 0; i < ids.size(); i++) {
            array[i + 1] = ids.get(i);
        }
        return array;
    }

    @Override
    public CardAccount getCardAccountById(long cardAccountId) {
        CardAccount card = dao.findCardByAccountId(cardAccountId);
        return card != null ? card : dao.findAccountById(cardAccountId);
    }

    @Override
    public List<CardAccount> getCardAccountListById(List<Long> cardAccountIds) {
        return dao.queryAccountsByIds(cardAccountIds);
    }

    @Override
    public CardAccount getCardAccountByBankNameAndLastDigitsOfCardNumber(String bankName, String lastDigits, long excludeId) {
        CardAccount card = dao.findCardByBankAndDigits(bankName, lastDigits);
        return card == null || card.getId() == excludeId ? null : card;
    }

    @Override
    public long getCardAccountIdByBankNameAndCardNum(String bankName, String cardNum, long excludeId) {
        String digits = cardNum != null && cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
        CardAccount card = getCardAccountByBankNameAndLastDigitsOfCardNumber(bankName, digits, excludeId);
        return card == null ? 0 : card.getId();
    }

    @Override
    public int getCardAccountNumber() {
        return dao.countTopLevelAccounts();
    }

    @Override
    public List<CardAccount> listCardAccount(boolean includeHidden, boolean excludeDeleted) {
        return dao.listTopLevelCards(!includeHidden, excludeDeleted);
    }

    @Override
    public List<CardAccount> listCardAccountByRelation(String relation) {
        return dao.listCardsByGroupUuid(relation);
    }

    @Override
    public List<CardAccount> listCardAccountByEmail(String email) {
        return dao.listCardsByEmail(email);
    }

    @Override
    public List<CardAccount> listSameBankCardAccountByBankNameInWhiteList(String bankName) {
        // The shown credit cards of this bank.
        List<CardAccount> cards = new ArrayList<>();
        for (CardAccount card : dao.listCardsByGroupType(AccountGroup.TYPE_FUZHAI, false, true)) {
            if (bankName != null && bankName.equals(card.getCreditCardAccount().getBankName())) {
                cards.add(card);
            }
        }
        return cards;
    }

    @Override
    public List<CardAccount> listAccountByCardAccountId(long cardAccountId) {
        return dao.listChildCards(cardAccountId);
    }

    @Override
    public long[] getAccountIdsArrayByCardAccountId(long cardAccountId) {
        return accountIds(cardAccountId);
    }

    @Override
    public boolean isCompleteCardNumExist(String cardNumber) {
        return dao.hasCardNumber(cardNumber);
    }

    @Override
    public Pair<Integer, Long> addCreditCardAccount(Activity activity, String cardNo, String bankName, String ownerName,
                                                    BigDecimal creditLimit, int billDay, int billDayType,
                                                    int repayDay, int repayDayType) {
        return addCard(cardNo, bankName, ownerName, creditLimit, billDay, billDayType, repayDay, repayDayType, BigDecimal.ZERO);
    }

    @Override
    public Pair<Integer, Long> addCreditCardAccountByManual(String cardNo, String bankName, String bankCode,
                                                            BigDecimal creditLimit, int billDay, int billDayType,
                                                            int repayDay, int repayDayType, BigDecimal currentBalance) {
        Pair<Integer, Long> added = addCard(cardNo, bankName, "", creditLimit, billDay, billDayType, repayDay, repayDayType, currentBalance);
        // The amount due entered (本期应还) is the new card's previous bill total: the spending adjustPreviousBill
        // adds (3 days before that period ends), without its add-transaction event, as the form tells the card list.
        if (added.first == ADD_SUCCESS && currentBalance != null && currentBalance.signum() > 0) {
            AccountDatabaseService accounts = AccountDatabaseService.getInstance();
            CreditCardAccount card = accounts.findAccountById(added.second).getCreditCardAccount();
            long time = DateUtils.addDays(ProviderLocator.getMainProvider().getPreviousPeriodEndTime(
                    card.getEffectiveBillDay(), card.isBillDayInCurrent()), -3);
            CardAccount account = new CardAccount();
            account.setAccountId(accounts.getPrimaryAccountId(added.second));
            TransactionService.getInstance().addExpenseTransaction(time, time, "手动设置本期账单金额", account,
                    currentBalance.doubleValue(), null, 0, false);
        }
        return added;
    }

    /**
     * A card of the same bank and last digits that is hidden or stopped is recovered (3), one in
     * use is reported as added (4); otherwise the card is written (2, or 1
     * when the write fails).
     */
    private Pair<Integer, Long> addCard(String cardNo, String bankName, String ownerName, BigDecimal creditLimit,
                                        int billDay, int billDayType, int repayDay, int repayDayType,
                                        BigDecimal balance) {
        String digits = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        CardAccount existing = dao.findCardByBankAndDigits(bankName, digits);
        if (existing != null) {
            boolean stopped = existing.isHidden() || existing.getCreditCardAccount().getCardStatus() == 1;
            return new Pair<>(stopped ? ADD_RECOVERED : ADD_EXISTS, existing.getId());
        }
        AccountGroup group = new AccountGroup();
        group.setId(AccountGroup.ID_CREDIT_CARD);
        group.setType(AccountGroup.TYPE_FUZHAI);
        group.setParentId(AccountGroup.ID_FUZHAI);
        long cardId = dao.insertAccount(newAccount(cardNo, digits, bankName, ownerName, creditLimit, billDay,
                billDayType, repayDay, repayDayType, BigDecimal.ZERO, group, -1));
        dao.insertAccount(newAccount(cardNo, digits, bankName, ownerName, creditLimit, billDay, billDayType,
                repayDay, repayDayType, balance == null ? BigDecimal.ZERO : balance, group, cardId));
        return new Pair<>(cardId != 0 ? ADD_SUCCESS : ADD_FAILED, cardId);
    }

    private static CardAccount newAccount(String cardNo, String digits, String bankName, String ownerName,
                                          BigDecimal creditLimit, int billDay, int billDayType, int repayDay,
                                          int repayDayType, BigDecimal balance, AccountGroup group, long parentId) {
        CreditCardAccount card = new CreditCardAccount();
        card.setBankName(bankName);
        card.setLastDigitsOfCardNumber(digits);
        card.setOriginalCompleteCardNum(cardNo.length() > 4 ? cardNo : "");
        card.setHouseHolder(ownerName);
        card.setCreditLimit(creditLimit == null ? BigDecimal.ZERO : creditLimit);
        card.setBillDay(billDay);
        card.setBillDayType(billDayType);
        card.setRepayDay(repayDay);
        card.setRepayDayType(repayDayType);
        card.setBalance(balance);
        CardAccount account = new CardAccount();
        account.setCurrencyType("CNY");
        account.setBalance(balance.doubleValue());
        account.setMemo("");
        account.setParentId(parentId);
        account.setAccountGroup(group);
        account.setCreditCardAccount(card);
        return account;
    }

    @Override
    public void recoveryCard(long cardAccountId) {
        dao.setCardStatusTree(cardAccountId, false);
    }

    /** The card stops (hidden, card status 1); with deleteTransactions its transactions go too. */
    @Override
    public boolean deleteCard(long cardAccountId, boolean deleteTransactions) {
        if (deleteTransactions) {
            TransactionDao.INSTANCE.deleteTransactionsByAccountIdList(dao.getChildAccountIds(cardAccountId));
        }
        return dao.setCardStatusTree(cardAccountId, true);
    }

    @Override
    public void updateBankCardCardNoHouseHolderById(long cardAccountId, String cardNumber, String houseHolder, String bankName) {
        // The card and its sub-accounts keep the complete number (its last digits follow) and the holder;
        // an empty holder (the repay page hands one when it has none) keeps each account's own.
        for (long accountId : accountIds(cardAccountId)) {
            CardAccount account = getCardAccountById(accountId);
            String holder = TextUtils.isEmpty(houseHolder) && account != null ? account.getUserName() : houseHolder;
            dao.updateCardInfo(accountId, cardNumber, holder, null);
        }
    }

    @Override
    public void updateAccountHiddenStatusById(boolean hidden, long accountId) {
        dao.setHiddenFlag(hidden, accountId);
    }

    @Override
    public void updateAllAccountAmountBalance() {
        for (CardAccount card : dao.listTopLevelCards(false, false)) {
            dao.refreshBalance(card.getId());
        }
    }

    @Override
    public void updateAccountRepayDateTimeById(long accountId, long repayDateTime) {
        dao.setRepayDateTime(accountId, repayDateTime);
    }

    @Override
    public boolean updateCardAccountRepayStateById(long cardAccountId, int repayState, long time, BigDecimal amount,
                                                   boolean manual) {
        return dao.updateRepayState(cardAccountId, repayState, time, amount);
    }

    @Override
    public boolean updateCardAccountRepayStateById(long cardAccountId, int repayState, long time, BigDecimal amount,
                                                   boolean manual, boolean auto, boolean notify) {
        return dao.updateRepayState(cardAccountId, repayState, time, amount);
    }

    @Override
    public void addCardAccountRepayStateById(long cardAccountId, int repayState, long time, BigDecimal totalRepay,
                                             BigDecimal repaidAmount, boolean manual, boolean auto, int repayChannel,
                                             String otherType) {
        // The card keeps the new state and the total repaid (the channel has no column to go to); the card list reloads.
        dao.updateRepayState(cardAccountId, repayState, time, totalRepay);
        EventBus.send("com.beltezo.sms.updateAccount");
    }

    @Override
    public Map<String, List<CardAccount>> getMasterSecondCardGroup() {
        // The visible credit cards by master/secondary group uuid; unlinked cards share "".
        Map<String, List<CardAccount>> groups = new HashMap<>();
        for (CardAccount card : dao.listCardsByGroupType(AccountGroup.TYPE_FUZHAI, false, true)) {
            String key = card.getCreditCardAccount().getGroupUuid();
            if (key == null) {
                key = "";
            }
            List<CardAccount> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(card);
        }
        return groups;
    }

    @Override
    public void updateCardAccountRelationByCardAccountId(String relationKey, long cardAccountId) {
        dao.setGroupUuid(relationKey, cardAccountId);
    }

    @Override
    public void updateCardAccountMasterCard(long cardAccountId, boolean master, boolean notify) {
        dao.setPrimaryCard(cardAccountId, master);
    }

    @Override
    public void updateAccountGroupUserHasConfirmById(long accountGroupId, int confirmed) {
        dao.setGroupConfirmed(accountGroupId, confirmed);
    }

    @Override
    public boolean isMasterCardAccount(long cardAccountId) {
        CardAccount card = dao.findCardByAccountId(cardAccountId);
        return card != null && card.getCreditCardAccount().isPrimaryCard();
    }

    @Override
    public boolean isSecondaryCardAccount(long cardAccountId) {
        // In a master/secondary group without being its master card.
        CardAccount card = dao.findCardByAccountId(cardAccountId);
        return card != null && !TextUtils.isEmpty(card.getCreditCardAccount().getGroupUuid())
                && !card.getCreditCardAccount().isPrimaryCard();
    }

    @Override
    public boolean isInShareLimitGroup(long cardAccountId) {
        CardAccount card = dao.findCardByAccountId(cardAccountId);
        return card != null && !TextUtils.isEmpty(card.getCreditCardAccount().getShareLimitGroupUuid());
    }

    @Override
    public int getGroupCardSize(long groupId) {
        // A server group id of -1 means the card has no group (as RepayInfoActivity reads it): it stands alone.
        return groupId == -1 ? 1 : dao.countGroupCards(groupId);
    }

    @Override
    public String getGroupCardsNumCombineStr(long groupId) {
        return dao.getLastDigitsOfGroup(groupId);
    }

    @Override
    public long getServerGroupIdByCardAccountId(long cardAccountId) {
        return dao.getServerGroupId(cardAccountId);
    }

    @Override
    public List<Long> listCardAccountIdByServerGroupId(long serverGroupId) {
        return dao.listAccountIdsInServerGroup(serverGroupId);
    }

    @Override
    public String getMailImportEmailByCardAccountIdForCreditCard(long cardAccountId) {
        return dao.getChildEmail(cardAccountId);
    }

    @Override
    public int getTransactionCount(long startTime, long endTime) {
        return TransactionService.getInstance().getCountInRange(startTime, endTime);
    }

    @Override
    public TransactionVo getTheEarliestTransaction() {
        return TransactionService.getInstance().getEarliestTransaction();
    }

    @Override
    public List<TransactionVo> listAllCardTransactionBetween(long startTime, long endTime) {
        return TransactionService.getInstance().getTransactionsWithSmsBody(startTime, endTime);
    }

    @Override
    public List<AllCardNavTransGroupVo> listAllCardNavTransGroupVo(long startTime, long endTime) {
        return TransactionService.getInstance().getAllCardNavGroups(startTime, endTime);
    }

    @Override
    public List<NavTransGroupVo> listNavTransGroupVoByCardAccountId(long cardAccountId, int type, int page, int pageSize,
                                                                    TimeRange timeRange, boolean isNextMonthBill) {
        // The card's transaction groups in the range (TransactionService picks savings or credit
        // grouping by the account's type); a positive pageSize gives that page of them.
        List<NavTransGroupVo> groups = TransactionService.getInstance().getNavGroupsForAccount(cardAccountId, timeRange);
        if (pageSize <= 0) {
            return groups;
        }
        int from = Math.min(groups.size(), Math.max(0, (page - 1) * pageSize));
        return new ArrayList<>(groups.subList(from, Math.min(groups.size(), from + pageSize)));
    }

    @Override
    public List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountId(long cardAccountId, long monthStart, long monthEnd) {
        return TransactionService.getInstance().getSavingsNavGroups(cardAccountId, monthStart, monthEnd);
    }

    @Override
    public long getBeginTime(long cardAccountId, boolean limit) {
        return TransactionService.getInstance().getEarliestTime(cardAccountId, limit);
    }

    @Override
    public double getLastBalanceByTime(long[] accountIds, long startTime, long endTime) {
        return TransactionService.getInstance().getPeriodAmount(accountIds, startTime, endTime);
    }

    @Override
    public int getPayoutTransactionCountByCardAccountId(long cardAccountId, long startTime, long endTime) {
        return TransactionService.getInstance().getTransactionCount(cardAccountId, startTime, endTime);
    }

    @Override
    public BigDecimal getPayoutTransactionSumAmountByCardAccountId(long cardAccountId, long startTime, long endTime) {
        return TransactionService.getInstance().getBalanceSum(cardAccountId, startTime, endTime);
    }

    @Override
    public BigDecimal getAllPayoutTransactionSumAmountByCardAccountId(long cardAccountId) {
        return TransactionService.getInstance().getAccountTotal(cardAccountId);
    }

    @Override
    public BigDecimal getAllCardAccountIdAllPayOutByAccountId(long cardAccountId) {
        return getAllPayoutTransactionSumAmountByCardAccountId(cardAccountId);
    }

    @Override
    public BigDecimal getAllCardAccountIdAllComeInByAccountId(long cardAccountId) {
        return CreditCardReportDao.getInstance().getIncomeTotal(cardAccountId);
    }

    @Override
    public BigDecimal getBalanceAdjustTransactionSumAmountByCardAccountId(long cardAccountId, long startTime, long endTime) {
        // A credit card's balance adjustments are its balance-change transactions (type 9,
        // TransactionRecord.getBalanceChangeType).
        long[] subAccountIds = AccountDatabaseService.getInstance().getSubAccountIdArray(cardAccountId);
        return CreditCardReportDao.getInstance().sumTransactionAmountByIds(subAccountIds, startTime, endTime, 9, 0);
    }

    @Override
    public Map<String, BigDecimal> getNewMonthBillDataByCardAccountId(long cardAccountId, long startTime, long endTime) {
        return CreditCardReportDao.getInstance().getCreditBillSummary(cardAccountId, startTime, endTime);
    }

    @Override
    public MonthlyFlowSummary getMonthRepaymentForMonthlyBill(long cardAccountId, int billDay, long startTime, long endTime,
                                                              boolean isBillDay) {
        return TransactionService.getInstance().getBillSummary(cardAccountId, billDay, startTime, endTime, isBillDay);
    }

    @Override
    public boolean isManuallySetByMemo(String memo) {
        return memo != null && memo.contains("手动设置还款金额");
    }

    @Override
    public boolean isAutoRepayByMemo(String memo) {
        return memo != null && memo.contains("自动设置还款金额");
    }

    @Override
    public void createPresetCategory() {
        CategoryManager.getInstance().createDefaultCategories();
    }

    @Override
    public Category getPayoutCategoryForCreditCard(String iconName) {
        // The expense category of that name, created when there is none.
        return CategoryManager.getInstance().getExpenseCategory(iconName);
    }

    @Override
    public List<Category> getPresetCategoryListByType(int type) {
        // The top categories still in their preset state (effective 0).
        return CategoryManager.getInstance().getChildCategories(type);
    }

    @Override
    public Map<String, List<CardAccount>> getShareLimitCardGroup() {
        Map<String, List<CardAccount>> groups = new HashMap<>();
        for (CardAccount card : dao.listCardsByGroupType(AccountGroup.TYPE_FUZHAI, false, true)) {
            String key = card.getCreditCardAccount().getShareLimitGroupUuid();
            if (key == null) {
                key = "";
            }
            List<CardAccount> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(card);
        }
        return groups;
    }

    @Override
    public void updateCardAccountShareLimitGroupByCardAccountId(String shareLimitGroupUuid, long cardAccountId) {
        dao.setShareLimitGroupUuid(shareLimitGroupUuid, cardAccountId);
    }

    @Override
    public void removeMasterCardRelation(long cardAccountId) {
        dao.setPrimaryCard(cardAccountId, false);
        dao.setGroupUuid("", cardAccountId);
    }
}
