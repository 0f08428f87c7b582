/*
 * Manages stored card accounts through a single shared instance that wraps the AccountDao. A
 * top-level card account owns child currency accounts, and card accounts can also be linked by a
 * group uuid, a share-limit uuid and a server group. Most writes change the given account first
 * and then repeat the same change on each child returned by listChildCards. Several setters also
 * write the root account when the currency is CNY. After changes, EventBus broadcasts such as
 * updateAccount, addAccount, changeCardType and deleteAccount are sent, depending on the caller's
 * flags. Deletion is ordered so that dependent records go before the parent row.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenritra.base.model.CardIdVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDatabaseService {
    /**
     * Compile-time constant used only as the log tag for the TLogWrapper calls in
     * needUpdateImportSourceKey and preProcessBalanceChange.
     */
    public static final String TAG = "h" + "5";
    /**
     * Taken once from AccountDao.getInstance() in the constructor, so every method of this
     * instance works against the same DAO.
     */
    public final AccountDao dataManager;
    /**
     * Lazily filled by getInstance(). Several methods reach back through getInstance() instead of
     * using this, so they act on the shared instance.
     */
    public static AccountDatabaseService instance;

    public AccountDatabaseService() {
        dataManager = AccountDao.getInstance();
    }

    /**
     * Synchronized on the class so that concurrent first calls cannot each build their own
     * instance.
     */
    public synchronized static AccountDatabaseService getInstance() {
        if (null == instance) {
            instance = new AccountDatabaseService();
        }

        return instance;
    }

    /**
     * Returns the ids of the child accounts under the given parent. deleteAccount treats an empty
     * result as "nothing to delete", and refreshCardView writes a repay state to each returned id.
     */
    public List<Long> getChildAccountIds(long aimAccountId) {
        return dataManager.listChildIdsByParent(aimAccountId);
    }

    /**
     * When the currency equals "CNY" ignoring case, the root account gets the same abnormal status
     * first. The returned value reflects only the write to accountId. For example, root 10,
     * account 11 and "cny" write both 10 and 11, while "USD" writes only 11.
     */
    public boolean updateAccountAmountByCurrency(long rootAccountId,
                                                 long accountId, String currency, String abnormalStatus) {
        if (StringUtils.equalsIgnoreCase(currency, "CNY")) {
            dataManager.setAbnormalCardStatus(abnormalStatus, rootAccountId);
        }

        return dataManager.setAbnormalCardStatus(abnormalStatus, accountId);
    }

    @NonNull
    public List<String> getDistinctSourceKeys(List<CardAccount> accountVos) {
        final List<String> sourceKeyList = new ArrayList<>();

        for (CardAccount accountVo : accountVos) {
            CreditCardAccount bankCardVo = accountVo.getBankCard();

            if (null == bankCardVo) {
                continue;
            }

            String sourceKey = bankCardVo.getImportHistorySourceKey();

            if (!SourceKeyClassifier.INSTANCE.isKnownSource(sourceKey)) {
                continue;
            }

            // Despite its name, this local holds the card's house holder, not the import source
            // key read just above.
            String sourcekey = bankCardVo.getHouseHolder();
            int accountType = CardAccount.getGroupType(
                    accountVo.getAccountGroup().getId());

            if (accountType != 1) {
                continue;
            }

            // Holderless cards all collapse into one "unknow" entry instead of adding an empty
            // string.
            if (StringUtils.isEmpty(sourcekey)) {
                sourcekey = "unknow";
            }

            // The list lookup keeps the entries unique while preserving insertion order; the cost
            // grows quadratically with the number of distinct holders.
            if (!sourceKeyList.contains(sourcekey)) {
                sourceKeyList.add(sourcekey);
            }
        }

        return sourceKeyList;
    }

    public boolean updateAccountInfo(long accountId,
                                     String balanceAlarm, int creditAlarmPayDay,
                                     int balanceAlarmDay, BigDecimal qualifyCard,
                                     BigDecimal creditAlarm, String maxSmsSendCount,
                                     boolean isWarnRepayDay, boolean isWarnCreditLimit) {
        // All nine settings are written in one DAO call. The updateAccount broadcast follows only
        // when that write reports success.
        boolean success = dataManager.updateAnnualFee(accountId,
                balanceAlarm, creditAlarmPayDay, balanceAlarmDay, qualifyCard,
                creditAlarm, maxSmsSendCount, isWarnRepayDay, isWarnCreditLimit);

        if (success) {
            EventBus.send("com.beltezo.sms.updateAccount");
        }

        return success;
    }

    public int getAccountLevel(long accountId) {
        // Returns the DAO's count of cards in the account's group.
        return dataManager.countGroupCards(accountId);
    }

    /**
     * Only CNY balances are written. For any other currency the call does nothing and reports
     * nothing.
     */
    public void updateAccountBalance(long accountId, String currency, BigDecimal balance) {
        if (StringUtils.equalsIgnoreCase(currency, "CNY")) {
            dataManager.updateBalance(accountId, balance);
        }
    }

    /**
     * Summarises the last digits of the cards in the account's group. Three or more cards give
     * "共N张" ("N cards in total"), and fewer are joined with "&". For example ["1234","5678"] gives
     * "1234&5678", and an empty list gives "".
     */
    public String getImportSourceSummary(long accountId) {
        List<String> list = dataManager.listCardDigitsInGroup(accountId);

        if (CollectionUtils2.isCollectionNotEmpty(list) && list.size() >= 3) {
            return "共" + list.size() + "张";
        } else {
            StringBuilder result = new StringBuilder();

            for (String last : list) {
                result.append(last).append("&");
            }

            if (result.length() == 0) {
                return "";
            }

            // Drops the trailing "&" left by the loop.
            return result.delete(result.length() - 1, result.length()).toString();
        }
    }

    /**
     * Follows the same CNY rule as updateAccountAmountByCurrency. The parent's limits are copied
     * from bankCardVo first, and only the accountId write decides the result.
     */
    public boolean updateAccountAmount(long parentId,
                                       long accountId, String currency, CreditCardAccount bankCardVo) {
        if (StringUtils.equalsIgnoreCase(currency, "CNY")) {
            dataManager.updateCardLimits(parentId, bankCardVo);
        }

        return dataManager.updateCardLimits(accountId, bankCardVo);
    }

    /**
     * Picks the source key to keep. An empty new key keeps the old one, and an empty old key takes
     * the new one. Otherwise the old key wins only if it starts with one of the four listed
     * prefixes. For example, old "TEMB01^x" with new "ABC" keeps the old key, and old "XYZ" with
     * new "ABC" returns "ABC".
     */
    public final String chooseSourceKey(String oldKey, String newKey) {
        if (TextUtils.isEmpty(newKey)) {
            return oldKey;
        }

        if (TextUtils.isEmpty(oldKey)) {
            return newKey;
        }

        boolean hasBankKey = oldKey.startsWith("TEMB01") || oldKey.startsWith("TEDB01");
        boolean hasMailKey = oldKey.startsWith("TMMB01") || oldKey.startsWith("TMDB01");

        if (hasBankKey || hasMailKey) {
            return oldKey;
        }

        return newKey;
    }

    public void updateSourceKey(long accountId, String sourceKey) {
        // An empty key or account id 0 is ignored. Beyond that, the key must contain '^', because
        // needUpdateImportSourceKey cuts it there and substring throws when indexOf returns -1.
        if (TextUtils.isEmpty(sourceKey) || accountId == 0) {
            return;
        }

        if (!needUpdateImportSourceKey(accountId, sourceKey)) {
            return;
        }

        // The child list is read before any write. The parent and then each child get the same
        // import history key.
        List<CardAccount> childList = dataManager.listChildCards(accountId);
        dataManager.setImportHistoryKey(accountId, sourceKey);

        for (CardAccount child : childList) {
            long childId = child.getAccountId();
            dataManager.setImportHistoryKey(childId, sourceKey);
        }
    }

    /**
     * Always writes status true to the account and its children. The flag only decides whether
     * updateAccount is broadcast, and the broadcast does not depend on whether the write
     * succeeded.
     */
    public boolean setAccountEnabledWithNotify(long accountId, boolean shouldUpdate) {
        boolean success = dataManager.setCardStatusTree(accountId, true);

        if (shouldUpdate) {
            EventBus.send("com.beltezo.sms.updateAccount");
        }

        return success;
    }

    public String getAccountNo(long accountId) {
        // Returns the e-mail stored for the account's child.
        return dataManager.getChildEmail(accountId);
    }

    /**
     * The second argument selects which status is written: true goes through
     * setAccountEnabledWithNotify and writes true, false goes through setAccountEnabled and writes
     * false. The third argument becomes that method's broadcast flag. For example, (5, false,
     * true) broadcasts updateAccount and then writes false for account 5.
     */
    public final boolean updateAccountEnabled(long accountId, boolean shouldNotify,
                                              boolean status) {
        if (shouldNotify) {
            return setAccountEnabledWithNotify(accountId, status);
        } else {
            return setAccountEnabled(accountId, status);
        }
    }

    /**
     * Returns the first account in DAO order sharing the group uuid, or null when none do.
     */
    public CardAccount findFirstBySourceKey(String sourceKey) {
        List<CardAccount> list = listAccountsBySourceKey(sourceKey);

        if (CollectionUtils2.isCollectionEmpty(list)) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * The broadcast is sent before the write, and it is sent even when the write later fails. The
     * status written is always false.
     */
    public boolean setAccountEnabled(long accountId, boolean shouldUpdate) {
        if (shouldUpdate) {
            EventBus.send("com.beltezo.sms.updateAccount");
        }

        return dataManager.setCardStatusTree(accountId, false);
    }

    /**
     * Buckets group-type-1 cards by group uuid. Each card must carry a bank card. Cards added by
     * addAccount start with an empty uuid, so ungrouped cards share the "" bucket.
     */
    public Map<String, List<CardAccount>> groupBankAccounts() {
        Map<String, List<CardAccount>> result = new HashMap<>();
        List<CardAccount> accountVoList = dataManager.listCardsByGroupType(1,
                false, true);

        for (CardAccount accountVo : accountVoList) {
            CreditCardAccount bankCardVo = accountVo.getBankCard();
            String groupKey = bankCardVo.getGroupUuid();
            List<CardAccount> groupList = result.get(groupKey);

            if (null == groupList) {
                groupList = new ArrayList<>();
                result.put(groupKey, groupList);
            }

            groupList.add(accountVo);
        }

        return result;
    }

    public boolean updateAccountFlag(long accountId, boolean status,
                                     boolean shouldNotify) {
        // Writes only the primary-card flag for this one account. Child accounts are not touched.
        return dataManager.setPrimaryCard(accountId, status);
    }

    public int getAccountSortIndex(long accountId) {
        // Returns the DAO's repay state for the account.
        return dataManager.getRepayState(accountId);
    }

    public boolean updateAccountDetail(long accountId,
                                        BigDecimal amount, String remindPre, int status, long delayTime) {

        // Passes the repay amount, reminder prefix, status and delay straight to a single DAO
        // update.
        return dataManager.updateRepayInfo(accountId,
                amount, remindPre, status, delayTime);
    }

    public long getParentAccountId(long accountId) {
        // Returns the server group id. deleteAccountWithSource reads -1 as "not in a server
        // group".
        return dataManager.getServerGroupId(accountId);
    }

    public boolean updateAccountSourceKey(String sourceKey, long accountId) {
        // Stores the value as the card's group uuid. deleteAccountCascade passes "" to detach a
        // card from its group.
        return dataManager.setGroupUuid(sourceKey, accountId);
    }

    /**
     * Same bucketing as groupBankAccounts, but uses the other card listing and keys on the
     * share-limit uuid, which isCurrentlyCredit also tests.
     */
    public Map<String, List<CardAccount>> groupCreditAccounts() {
        Map<String, List<CardAccount>> result = new HashMap<>();
        List<CardAccount> accountVoList = dataManager.listCardsByGroupType(1,
                false, false);

        for (CardAccount accountVo : accountVoList) {
            CreditCardAccount bankCardVo = accountVo.getBankCard();
            String groupKey = bankCardVo.getShareLimitGroupUuid();
            List<CardAccount> groupList = result.get(groupKey);

            if (null == groupList) {
                groupList = new ArrayList<>();
                result.put(groupKey, groupList);
            }

            groupList.add(accountVo);
        }

        return result;
    }

    /**
     * Expects an existing account with a bank card. A stored type of 1 keeps the stored repay day
     * and type. Otherwise a day equal to this month's last day becomes type 2, a day above 28 is
     * reduced by the bill day and becomes type 3, and any other day is kept as type 1. For
     * example, day 30 in a 31-day month with bill day 5 is stored as 25, type 3.
     */
    public boolean recalcRepayDay(long accountId, int oldRepayDay) {
        CardAccount accountVo = dataManager.findCardByAccountId(accountId);
        CreditCardAccount bankCardVo = accountVo.getBankCard();
        int repayModal = bankCardVo.getRepayDayType();
        int repayDay = oldRepayDay;
        int newRepayModal = 1;

        if (repayModal == 1) {
            repayDay = bankCardVo.getRepayDay();
            newRepayModal = bankCardVo.getRepayDayType();
        } else if (repayDay == DateUtils.getLastDayOfMonth()) {
            newRepayModal = 2;
        } else if (repayDay > 28) {
            repayDay -= bankCardVo.getBillDay();
            newRepayModal = 3;
        }

        bankCardVo.setRepayDay(repayDay);
        bankCardVo.setRepayDayType(newRepayModal);
        accountVo.setCreditCardAccount(bankCardVo);

        return dataManager.isAccountUpdated(accountVo);
    }

    public String getAccountNote(long accountId) {
        // Returns the source key the DAO stores for the account.
        return dataManager.getSourceKey(accountId);
    }

    /**
     * Writes the repay state for the account and for each child. The returned value reflects only
     * the parent's write.
     */
    public final boolean updateAccountTransaction(long accountId, int type, long amount,
                                                  BigDecimal overdraft, BigDecimal billBalance,
                                                  boolean shouldNotify, boolean nonFixed,
                                                  int repayStatus, String remindPre,
                                                  boolean custom) {
        final boolean success = dataManager.updateRepayState(accountId,
                type, amount, overdraft);

        // The available limit is reset unless type is 8, or type is 1 with a non-fixed amount.
        // Children use the same test below, written in its negated form.
        if (!nonFixed || type != 1) {
            if (8 != type) {
                dataManager.resetAvailableLimit(accountId);
            }
        }

        List<CardAccount> childList = dataManager.listChildCards(accountId);

        for (CardAccount child : childList) {
            long childAccountId = child.getAccountId();

            dataManager.updateRepayState(childAccountId,
                    type, amount, overdraft);

            if ((nonFixed && type == 1) || 8 == type) {
                continue;
            }

            dataManager.resetAvailableLimit(childAccountId);
        }

        // The broadcast comes after all repay-state writes, but before bills are reconciled.
        if (shouldNotify) {
            EventBus.send("com.beltezo.sms.updateAccount");
        }

        CardAccount accountVo = findAccountById(accountId);

        // Type 1, or type 2 with a positive overdraft, reconciles the current bill. Type 2
        // requires a non-null overdraft. Type 2 with zero overdraft does neither branch.
        if ((type == 2 && overdraft.compareTo(BigDecimal.ZERO) > 0)
                || type == 1) {
            TransactionService.getInstance().reconcileCurrentBill(accountId, overdraft,
                    billBalance, type, nonFixed, repayStatus, remindPre, custom);
        } else if (type == 0) {
            CreditCardAccount bankCardVo = accountVo.getBankCard();
            int billDay = bankCardVo.getEffectiveBillDay();
            boolean inCurrent = bankCardVo.isBillDayInCurrent();

            long beginTime = ProviderLocator.getMainProvider().getCurrentPeriodBeginTime(billDay, inCurrent);
            long endTime = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDay, inCurrent);

            TransactionService.getInstance().refreshBills(accountId, beginTime, endTime);
        }

        return success;
    }

    /**
     * Returns true for an empty or single-element list. Otherwise it returns true only if every
     * other account's bank card is active. For example, [target, B active, C inactive] returns
     * false. A single-element list returns true even when that element is another account.
     */
    public final boolean isAccountExclusive(@NonNull List<CardAccount> accountVoList, long accountId) {
        if (!CollectionUtils2.isCollectionEmpty(accountVoList) && accountVoList.size() != 1) {
            for (CardAccount vo : accountVoList) {
                if (vo.getAccountId() != accountId) {
                    if (!vo.getBankCard().isActive()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean applyAccountChange(long accountId, int type, long amount,
                                      BigDecimal details, BigDecimal billBalance,
                                      boolean shouldNotify, boolean nonFixed,
                                      int repayStatus, String remindPre, boolean custom) {
        // The main account gets the full change, including overdraft, bill balance and reminders.
        boolean success = updateAccountTransaction(accountId, type, amount, details,
                billBalance, shouldNotify, nonFixed, repayStatus, remindPre, custom);
        CardAccount accountVo = findAccountById(accountId);
        String sourceKey = accountVo.getBankCard().getGroupUuid();

        // Spreads the change across the group only when the account is the primary card of a
        // non-empty group. The account must exist after the update, because it is dereferenced
        // here.
        if (!StringUtils.isEmpty(sourceKey) && accountVo.getBankCard().isPrimaryCard()) {
            List<CardAccount> list = listAccountsBySourceKey(sourceKey);
            int count = list.size();

            // The loop starts at index 1, so the first listed member is never updated here, and
            // the account itself is skipped by id.
            for (int i = 1; i < count; i++) {
                if (accountVo.getAccountId() != list.get(i).getAccountId()) {
                    long tmpId = list.get(i).getAccountId();

                    // Members get zero overdraft and bill balance, no broadcast and repay status
                    // 0. So under type 2 they are not reconciled, while type 1 still reconciles
                    // them.
                    updateAccountTransaction(tmpId, type,
                            amount, BigDecimal.ZERO, BigDecimal.ZERO, false,
                            nonFixed, 0, "", false);
                }
            }
        }

        return success;
    }

    public boolean hasAccount(String bankName,
                              String cardNumber, long accountId, String mainId) {
        // The lookup always uses -1 in place of the accountId argument, and mainId is passed
        // through as the currency.
        return findAccount(bankName, cardNumber,
                -1, mainId) != null;
    }

    public boolean applyBalanceChange(long id, int type, long unionId, BigDecimal balance,
                                      boolean shouldUpdate) {
        // Fixes the last flag to false, so the change is never treated as non-fixed.
        return applyBalanceChangeInternal(id, type, unionId, balance, shouldUpdate, false);
    }

    public boolean hasAccountByNo(String bankName) {
        // True when findAccountByNo finds a card for this value.
        return findAccountByNo(bankName) != null;
    }

    public boolean applyBalanceChangeInternal(
        long id, int type, long unionId, BigDecimal balance, boolean shouldUpdate,
        boolean isAvailable) {
        // Uses the balance both as the overdraft and as the bill balance, with repay status 0, an
        // empty reminder prefix and no custom flag.
        return applyAccountChange(id, type, unionId, balance, balance, shouldUpdate,
            isAvailable, 0, "", false);
    }

    public boolean hasAccountByKey(String bankName, String cardNumber) {
        // Checks for a card at id -1, the same value addAccount's callers use for top-level card
        // accounts.
        return findAccountByKey(bankName,
                cardNumber, -1) != null;
    }

    public boolean updateAccountNameKey(String sourceKey, long accountId) {
        // Stores the value as the card's share-limit group uuid.
        return dataManager.setShareLimitGroup(sourceKey, accountId);
    }

    public boolean isValidCardNumber(String cardNumber) {
        // An empty number returns false without querying the DAO.
        if (StringUtils.isEmpty(cardNumber)) {
            return false;
        }

        return dataManager.hasCardNumber(cardNumber);
    }

    public boolean changeCardType(long accountId, boolean shouldNotify) {
        TransactionService.getInstance().hasTransactions(accountId);

        // The parent and then each child are moved to no group. Children are moved even if the
        // parent's move failed, and the changeCardType broadcast needs both success and the flag.
        boolean success = dataManager.moveToNoGroup(accountId);
        List<CardAccount> childList = dataManager.listChildCards(accountId);

        for (CardAccount child : childList) {
            long childAccountId = child.getAccountId();

            dataManager.moveToNoGroup(childAccountId);
        }

        if (success && shouldNotify) {
            EventBus.send("com.beltezo.sms.changeCardType");
        }

        return success;
    }

    /**
     * True only when the account exists and its share-limit uuid is non-empty. A missing account
     * gives false.
     */
    public boolean isCurrentlyCredit(long accountId) {
        CardAccount accountVo = findAccountById(accountId);

        if (null != accountVo) {
            String key = accountVo.getBankCard().getShareLimitGroupUuid();

            return StringUtils.isNotEmpty(key);
        }

        return false;
    }

    public boolean updateAccountInfoByKey(
        long rootAccountId, long accountId, String currency, String email, String type,
        String cardNumber) {
        // Follows the same CNY root-then-account order as the other currency-scoped setters, and
        // only the accountId write decides the result.
        if (StringUtils.equalsIgnoreCase(currency, "CNY")) {
            dataManager.updateCardNameAndMemo(rootAccountId, email, type, cardNumber);
        }

        return dataManager.updateCardNameAndMemo(accountId, email, type, cardNumber);
    }

    /**
     * Reads the primary-card flag. A missing account gives false.
     */
    public boolean isCreditAccount(long accountId) {
        CardAccount info = findAccountById(accountId);

        if (null != info) {
            return info.getBankCard().isPrimaryCard();
        }

        return false;
    }

    public final boolean deleteAccountCascade(long accountId, boolean shouldUpdate,
                                              boolean shouldNotify) {
        // 是否需要处理分组信息
        if (shouldUpdate) {
            // A missing account or bank card returns true at once, and no status is written.
            CardAccount accountVo = findAccountById(accountId);
            if (accountVo == null || accountVo.getBankCard() == null) {
                return true;
            }

            String sourceKey = accountVo.getBankCard().getGroupUuid();
            // The member list is read before any detaching, so its size counts this account too.
            List<CardAccount> list = listAccountsBySourceKey(sourceKey);
            boolean isPrimary = accountVo.getBankCard().isPrimaryCard();

            // Removing a primary card dissolves the whole group: every member loses its uuid and
            // its primary flag.
            if (isPrimary) {
                for (CardAccount vo : list) {
                    updateAccountSourceKey("", vo.getAccountId());
                    updateAccountFlag(vo.getAccountId(), false, false);
                }
            } else {
                updateAccountSourceKey("", accountId);
                int size = list.size();

                // A non-primary card always leaves the group. If the group had two or fewer
                // members, the remaining partner is cleared as well. For example, with a group of
                // three only this card is detached.
                if (size <= 2) {
                    for (CardAccount vo : list) {
                        updateAccountSourceKey("", vo.getAccountId());
                        updateAccountFlag(vo.getAccountId(), false, false);
                    }
                }
            }
        }

        // Argument order matters here. shouldUpdate picks the written status (true writes true),
        // and shouldNotify becomes the broadcast flag.
        return updateAccountEnabled(accountId, shouldUpdate, shouldNotify);
    }

    /**
     * Compares the text before the first '^'. Prefixes TEDB01 or TEMB01 always return true. TMDB01
     * or TMMB01 return true unless the stored import key already starts with TEDB01 or TEMB01. Any
     * other prefix returns false. For example, new "TMDB01^a" against stored "TEDB01^b" returns
     * false, and an empty stored key returns true.
     */
    public boolean needUpdateImportSourceKey(long accountId,
                                             String sourceKey) {
        boolean yesOrNot = false;
        String keyPrefix = sourceKey.substring(0,
                sourceKey.indexOf("^"));

        if ("TEDB01".equalsIgnoreCase(keyPrefix)
                || "TEMB01".equalsIgnoreCase(keyPrefix)) {
            yesOrNot = true;
        } else if ("TMDB01".equalsIgnoreCase(keyPrefix)
                || "TMMB01".equalsIgnoreCase(keyPrefix)) {
            CardAccount first = findAccountById(accountId);
            String importSourceKey = first.getBankCard().getImportHistorySourceKey();

            if (!TextUtils.isEmpty(importSourceKey)) {
                // The stored key must also contain '^', since substring(0, -1) throws otherwise.
                importSourceKey = importSourceKey.substring(0,
                        importSourceKey.indexOf("^"));

                if (!"TEDB01".equalsIgnoreCase(importSourceKey)
                        && !"TEMB01".equalsIgnoreCase(importSourceKey)) {
                    yesOrNot = true;
                }
            } else {
                yesOrNot = true;
            }
        }

        TLogWrapper.logTagged(TAG, "isNeedUpdateImportHistorySourceKey=" + yesOrNot);

        return yesOrNot;
    }

    public boolean setAccountTag(long accountId, boolean isCustom) {
        // Writes the modified-name flag through setHasModifiedName.
        return dataManager.setHasModifiedName(accountId, isCustom);
    }

    /**
     * A missing account gives false. An account without a card or without a group uuid counts as
     * single (true). Otherwise the result is true only when exactly one account carries that uuid.
     */
    public boolean isSingleAccountOfGroup(long accountId) {
        CardAccount accountVo = findAccountById(accountId);
        String sourceKey;

        if (accountVo != null) {
            if (accountVo.getBankCard() == null) {
                sourceKey = null;
            } else {
                sourceKey = accountVo.getBankCard().getGroupUuid();
            }

            if (!TextUtils.isEmpty(sourceKey)) {
                List<CardAccount> list = listAccountsBySourceKey(sourceKey);

                return list.size() == 1;
            }

            return true;
        }

        return false;
    }

    public boolean setAccountGroupName(long aimAccountId, String accountName) {
        // Stores the given text through setLastDigits for the one account.
        return dataManager.setLastDigits(aimAccountId, accountName);
    }

    /**
     * True for a non-primary member of a group with two or more accounts. A missing account also
     * yields true, since both helpers return false for it.
     */
    public boolean isStandaloneAccount(long accountId) {
        return !isCreditAccount(accountId)
                && !isSingleAccountOfGroup(accountId);
    }

    /**
     * Because of the short-circuit &&, the first failure stops further writes. For example, with
     * ids [1,2,3] and a failure at 2, account 3 is never written. An empty group returns true.
     */
    public boolean allLinkedAccountsUpdated(long primaryAccountId, String remark) {
        boolean success = true;
        List<Long> list = getGroupAccountIds(primaryAccountId);

        for (long accountId : list) {
            success = success && setAccountGroupName(accountId, remark);
        }

        return success;
    }

    public List<CardAccount> listAccounts(boolean verbose,
                                          boolean isCustom) {
        // Lists all cards, passing both flags unchanged to the DAO.
        return dataManager.listAllCards(verbose, isCustom);
    }

    public boolean updateAccountCredit(long accountId, BigDecimal creditLimit, String cardAlias,
                                       String holder, String domain) {
        // Writes the credit limit, alias, holder and domain in one DAO call.
        return dataManager.updateCardDetails(accountId, creditLimit, cardAlias, holder, domain);
    }

    public List<CardAccount> getAccountsByGroup(long accountId) {
        // Returns the children through listChildCards. getAccountIdArray, getAccountPairs and
        // getPrimaryAccountId are built on this result.
        return dataManager.listChildCards(accountId);
    }

    /**
     * Writes the status to every child id in one call. When customView is set, it broadcasts
     * updateCardView with the parent id under "cardAccountId".
     */
    public boolean refreshCardView(long accountId, int status,
                                   boolean customView) {
        final List<Long> list = getChildAccountIds(accountId);
        boolean result = dataManager.setRepayStateForIds(list, status);

        if (customView) {
            Bundle bundle = new Bundle();
            bundle.putLong("cardAccountId", accountId);
            EventBus.send("com.beltezo.sms.updateCardView", bundle);
        }

        return result;
    }

    public List<CardAccount> getChildAccounts(long serviceCard) {
        // Unlike getAccountsByGroup, this returns only the CNY children.
        return dataManager.listCnyChildCards(serviceCard);
    }

    public boolean updateAccountRelation(long accountId, long parentId, int repayStatus) {
        // Writes the server group and repay status for one account in a single DAO call.
        return dataManager.setServerGroup(accountId, parentId, repayStatus);
    }

    /**
     * Builds and inserts one account row from accountData and returns the DAO's new id. The locals
     * billDay and repayDay hold the repay day and bill day respectively, and each is written back
     * to its matching setter, so the values keep their meaning. A null balance becomes zero.
     */
    public long addAccount(CardAccountData accountData) {
        CardAccount accountVo;
        BigDecimal bank_balance;
        int billDayType;
        int repayModal;
        int billDay = accountData.getRepayDay();
        int repayDay = accountData.getBillDay();
        BigDecimal balance = accountData.getBalance();

        if (balance == null) {
            balance = BigDecimal.ZERO;
        }

        accountVo = new CardAccount();
        // A request carrying a card account's id (cardAccountId) adds that card's currency account;
        // -1 adds a card account.
        accountVo.setParentId(accountData.getAccountId());
        accountVo.setAccountName(accountData.getAccountName());
        accountVo.setHidden(false);
        accountVo.setCurrencyType(accountData.getCurrency());
        accountVo.setBalance(balance.doubleValue());

        long uuid = AccountGroup.generateGroupId(accountData.getGroupKey(), accountData.getBankName());
        AccountGroup accountGroupVo =
                AccountClassifier.getInstance().getAccountGroupById(uuid);

        accountVo.setAccountGroup(accountGroupVo);
        accountVo.setDisplayName(accountData.getDisplayName());
        accountVo.setIconName(accountData.getIconName());
        billDayType = accountData.getRepayDayType();

        // Repay-day types 0 and 3 are kept. Any other type is recomputed from the day: above 28
        // gives 2, otherwise 1. For example, type 1 with day 30 becomes 2.
        if (accountData.getRepayDayType() != 0
                && accountData.getRepayDayType() != 3) {
            billDayType = billDay > 28 ? 2 : 1;
        }

        repayModal = accountData.getBillDayType();

        // Bill-day type 0 is kept. Any other type is recomputed the same way from the bill day.
        if (accountData.getBillDayType() != 0) {
            repayModal = repayDay > 28 ? 2 : 1;
        }

        CreditCardAccount bankCardVo = new CreditCardAccount();
        bankCardVo.setRemark(CreditCardAccount.joinWithSpace(accountData.getBankName(),
                accountData.getLastDigits()));
        bankCardVo.setBankName(accountData.getBankName());
        bankCardVo.setLastDigitsOfCardNumber(accountData.getLastDigits());
        bankCardVo.setOriginalCompleteCardNum(accountData.getOriginalCardNum());
        bankCardVo.setRepayDay(billDay);
        bankCardVo.setRepayDayType(billDayType);
        bankCardVo.setCreditLimit(accountData.getCreditLimit());
        bankCardVo.setCashAdvanceLimit(accountData.getCashAdvanceLimit());
        bankCardVo.setBillDay(repayDay);
        bankCardVo.setBillDayType(repayModal);
        bankCardVo.setBillDayInCurrent(CreditCardAccount.CURRENT_BILL_DAY_FLAG);
        bankCardVo.setRepayState(0);
        bankCardVo.setRepayDateTime(0L);
        bankCardVo.setRepayAmount(BigDecimal.ZERO);
        // A new card starts outside every group: not primary, with empty group and share-limit
        // uuids and no repay state.
        bankCardVo.setPrimaryCard(false);
        bankCardVo.setGroupUuid("");
        bankCardVo.setShareLimitGroupUuid("");
        bankCardVo.setSourceType(accountData.getSourceType());
        bankCardVo.setImportHistorySourceKey(accountData.getImportHistorySourceKey());
        bankCardVo.setHouseHolder(accountData.getHouseHolder());
        bank_balance = balance;
        // The starting balance is also stored as the card's cash advance fee.
        bankCardVo.setCashAdvanceFee(bank_balance);
        bankCardVo.setSubAccountType(accountData.getSubAccountType());

        bankCardVo.setInterestRate(accountData.getInterestRate());
        bankCardVo.setCardAlias(accountData.getCardAlias());
        bankCardVo.setCardName(accountData.getCardName());
        bankCardVo.setCardBrand(accountData.getCardBrand());
        bankCardVo.setCardIssuer(accountData.getCardIssuer());
        bankCardVo.setOpenStatus(accountData.getOpenStatus());

        bankCardVo.setAvailableLimit(accountData.getAvailableLimit());

        accountVo.setCreditCardAccount(bankCardVo);

        return dataManager.insertAccount(accountVo);
    }

    public List<Long> getAccountIdsByGroup(long accountId) {
        // Returns only the ids of the CNY children.
        return dataManager.listCnyChildIds(accountId);
    }

    /**
     * Inserts twice. The first insert uses the caller's account id, and its new id is then set on
     * the same accountData, so the second insert is a child under it. The caller's object is
     * changed by this. The broadcast does not depend on the insert results.
     */
    public long addAccountWithNotify(CardAccountData accountData, boolean shouldNotify) {
        long serviceId = addAccount(accountData);

        accountData.setAccountId(serviceId);

        addAccount(accountData);

        if (shouldNotify) {
            EventBus.send("com.beltezo.sms.addAccount");
        }

        return serviceId;
    }

    public List<CardAccount> listActiveAccounts(boolean onlyEnabled,
                                                 boolean isCustom) {

        return dataManager.listTopLevelCards(onlyEnabled, isCustom);
    }

    /**
     * Creates a CNY account under a card account and reuses rows that already exist. Arguments are
     * routed by position: email becomes the bank name, card is resolved into the source key,
     * bankCard is the balance, and balance is the cash advance limit. The credit limit is fixed at
     * 10000.
     */
    public long createAccount(String email, String card,
                              String number, String type, int remark, BigDecimal bankCard,
                              BigDecimal balance, int defaultSet, int billType, int title,
                              int accountType, boolean isOpen) {
        final String sourceKey = resolveSourceKey(email, card);
        final BigDecimal creditLimit = new BigDecimal("10000");
        final BigDecimal cashAdvanceFee = BigDecimal.ZERO;
        CardAccountData accountData = new CardAccountData();
        accountData.setAccountType(remark);
        accountData.setBankName(email);
        accountData.setSourceKey(sourceKey);
        accountData.setCurrency("CNY");
        accountData.setCardAlias(number);
        accountData.setRepayDay(defaultSet);
        accountData.setBillDay(billType);
        accountData.setRepayDayType(title);
        accountData.setBillDayType(accountType);
        accountData.setBalance(bankCard);
        accountData.setCreditLimit(creditLimit);
        accountData.setAccountId(-1);
        accountData.setOpenStatus(0);
        accountData.setSyncVersion(0);
        accountData.setCardName(type);
        accountData.setCashAdvanceFee(cashAdvanceFee);
        accountData.setCardStatus(1);
        accountData.setCashAdvanceLimit(balance);

        long groupAccountId;

        // An existing card for this bank and key is reused, and its group type overrides the
        // requested account type. Otherwise a new card row is inserted with parent -1.
        if (hasAccountByKey(email, sourceKey)) {
            final CardAccount first = findAccountByKey(email, sourceKey, -1);

            groupAccountId = first.getAccountId();

            remark = CardAccount.getGroupType(first.getAccountGroup().getId());// 强制修改类型
            accountData.setAccountType(remark);
        } else {
            groupAccountId = addAccount(accountData);
        }

        // If a CNY account already exists for the bank and key, its id is returned with no insert
        // and no broadcast.
        if (hasAccount(email, sourceKey, -1,
                "CNY")) {
            CardAccount accountVo = findAccount(email, sourceKey, -1, "CNY");

            return accountVo.getAccountId();
        }

        accountData.setAccountId(groupAccountId);

        // The CNY child is inserted under the card found or created above. The broadcast needs a
        // non-zero id and isOpen.
        long result = addAccount(accountData);

        if (result != 0 && isOpen) {
            EventBus.send("com.beltezo.sms.addAccount");
        }

        return result;
    }

    public List<CardAccount> listAccountsByKey(String email, String number) {
        // Lists cards matching both the bank and the e-mail.
        return dataManager.listCardsByBankAndEmail(email, number);
    }

    /**
     * Turns a new balance into a "余额变更" (balance change) transaction for each CNY child. The
     * amount is the difference from the parent's stored balance. A missing parent returns before
     * anything is logged.
     */
    public void preProcessBalanceChange(
            BigDecimal change, long serviceId) {
        final List<CardAccount> accountsToProcess = dataManager.listChildCards(serviceId);

        if (dataManager.findAccountWithSummary(serviceId) == null) {
            return;
        }

        // The double balance goes through String.valueOf so that BigDecimal gets its short decimal
        // form rather than the exact binary expansion.
        final BigDecimal balance = new BigDecimal(String.valueOf(
                dataManager.findAccountWithSummary(serviceId).getBalance()));

        TLogWrapper.logTagged(TAG, "preProcessAccountBalanceChangeAmount:balanceChangeAmount="
                + change.doubleValue() + ",accountListSize="
                + accountsToProcess.size());

        long beginTime = DateUtils.now();
        long endTime = beginTime;

        BigDecimal amoungFix = null;

        for (CardAccount item : accountsToProcess) {
            // This test does not depend on the child, so a change within 0.1 of -99999.99 writes
            // no transaction for any child.
            if (Math.abs(change.subtract(new BigDecimal("-99999.99")).doubleValue()) < 0.1) {
                continue;
            }

            if ("CNY"
                    .equalsIgnoreCase(item.getCurrencyType())) {
                TLogWrapper.logTagged(TAG, "preProcessAccountBalanceChangeAmount:BaseApplication.CURRENCY_TYPE_CNY");

                // For example, a change of 150.00 against a scaled balance of 100.00 adds a +50.00
                // transaction timed now. A zero difference adds nothing.
                amoungFix = change
                        .subtract(MoneyFormatUtil.scaleAmount(balance));

                if (BigDecimal.ZERO.compareTo(amoungFix) != 0) {
                    long transTime = endTime;
                    final String remark = "余额变更";

                    TransactionService.getInstance().addSimpleTransaction(beginTime, transTime,
                            amoungFix.doubleValue(), item, remark);
                }
            }
        }
    }

    public List<CardAccount> listAccountsByNo(String bankName) {
        // Lists cards stored under this e-mail value.
        return dataManager.listCardsByEmail(bankName);
    }

    /**
     * Moves each child and then the parent into the aimed group. result holds only the last
     * child's outcome, and because of the short-circuit && the parent's transferAccount runs only
     * when that outcome is true.
     */
    public boolean isAccountLinked(long accountId, long aimedAccountId) {
        boolean result = false;

        for (long accountId_ : AccountDao.getInstance().listChildIdsByParent(accountId)) {
            result = AccountDatabaseService.getInstance().transferAccount(accountId_, aimedAccountId);
        }

        result = result && AccountDatabaseService.getInstance().transferAccount(accountId, aimedAccountId);

        return result;
    }

    public List<CardAccount> listAccountsBySourceKey(String sourceKey) {
        // Lists the cards carrying this group uuid. Grouping, detaching and primary-card spreading
        // all rely on it.
        return dataManager.listCardsByGroupUuid(sourceKey);
    }

    /**
     * Performs the deletion and returns the DAO result.
     */
    public boolean isAccountDeleted(long accountId) {
        return dataManager.deleteAccount(accountId);
    }

    public List<CardAccount> listAllAccounts() {
        // Returns the DAO's hidden or stopped cards.
        return dataManager.listHiddenOrStopped();
    }

    /**
     * Deletes an account together with every top-level account in its server group. Id -1 means no
     * server group, so only the account itself is handled. A missing account or card returns false
     * at once, and accounts earlier in the list have already been processed by then.
     */
    public boolean deleteAccountWithSource(long accountId, boolean shouldUpdate) {
        long accountId_ = AccountDatabaseService.getInstance().getParentAccountId(accountId);
        List<Long> list = null;

        if (accountId_ == -1) {
            list = new ArrayList<Long>();
            list.add(accountId);
        } else {
            list = AccountDatabaseService.getInstance().getSubAccountIds(accountId_);
        }

        boolean isCrossGroup = true;
        // This flag is not reset per account. When no ebank or mailbox record is found, the value
        // left by the previous iteration decides whether deleteAccount runs below.
        boolean importDeleteCredit = true;

        for (long accountId_temp : list) {
            CardAccount accountVo = findAccountById(accountId_temp);

            if (accountVo == null || accountVo.getBankCard() == null) {
                return false;
            }

            String key = accountVo.getBankCard().getImportHistorySourceKey();

            if (StringUtils.isNotEmpty(key)) {
                SourceKeyClassifier v = SourceKeyClassifier.INSTANCE;

                if (v.isTemporaryOrNln(key)) {
                    BankAccount vo = ProviderLocator.getMainProvider().getImportSourceEbankByCardAccountImportHistorySourceKey(key);

                    if (null != vo) {
                        List<CardAccount> accountVoList = AccountDao.getInstance().listCardsByBankAndEmail(
                                vo.getBankName(), vo.getEmail());

                        // When the accounts under this bank and e-mail are exclusive to this
                        // account, the whole ebank source is deleted and the per-account delete is
                        // skipped.
                        if (CollectionUtils2.isCollectionNotEmpty(accountVoList)
                                && isAccountExclusive(accountVoList,
                                accountId_temp)) {
                            ProviderLocator.getMainProvider().deleteEbankAccount(vo);

                            importDeleteCredit = false;
                        } else {
                            importDeleteCredit = true;
                        }
                    }
                } else if (v.isTmm(key)) {
                    ImportHistory importHistoryVo = ProviderLocator.getMainProvider().getImportSourceImportHistoryBySourceKey(key);

                    if (null != importHistoryVo) {
                        DataSource vo = ProviderLocator.getMainProvider().getMailBillImportEmailByEmail(importHistoryVo.getEndpointAccount());

                        if (null != vo) {
                            List<CardAccount> accountVoList = AccountDao.getInstance().listCardsByEmail(
                                    vo.getEmail());

                            // Works like the ebank branch, but follows the import history to the
                            // mailbox by its endpoint account and deletes the mailbox.
                            if (CollectionUtils2.isCollectionNotEmpty(accountVoList)
                                    && isAccountExclusive(accountVoList, accountId_temp)) {
                                ProviderLocator.getMainProvider().deleteMailBox(vo);

                                importDeleteCredit = false;
                            } else {
                                importDeleteCredit = true;
                            }
                        }
                    }
                }
            } else {
                // An account without an import key is deleted here, with a broadcast, before the
                // cascade runs.
                deleteAccount(accountVo.getAccountId(), true);
            }

            // The result is the AND of every cascade. Cascades keep running after a false, because
            // the cascade call sits on the right of &&.
            isCrossGroup = isCrossGroup && deleteAccountCascade(accountId_temp, true, shouldUpdate);

            if (StringUtils.isNotEmpty(key) && importDeleteCredit) {
                deleteAccount(accountId_temp, shouldUpdate);
            }
        }

        return isCrossGroup;
    }

    public List<CardAccount> listNonCreditAccounts() {
        // Passes the fixed flags false and true to listTopLevelCards.
        return dataManager.listTopLevelCards(false, true);
    }

    /**
     * With no children nothing is deleted and false is returned. The order matters:
     * removeAccountRecords loads the parent row, so it must run before that row is deleted, and
     * children's transactions, periods and rows go before the parent row.
     */
    public boolean deleteAccount(long accountId, boolean shouldNotify) {
        List<Long> list = getChildAccountIds(accountId);

        if (CollectionUtils2.isCollectionEmpty(list)) {
            return false;
        }

        ProviderLocator.getMainProvider().deleteMessageInfoByCardAccountId(accountId, true);

        TransactionDao.INSTANCE.deleteTransactionsByAccountIdList(list);

        removeAccountRecords(accountId);

        for (long accountId_ : list) {
            ProviderLocator.getMainProvider().deleteAccountPeriodByAccountId(accountId_);

            isAccountDeleted(accountId_);
        }

        boolean result = dataManager.deleteAccount(accountId);

        if (shouldNotify) {
            Bundle bundle = new Bundle();
            CardIdVo vo = new CardIdVo(accountId, "");
            bundle.putSerializable("cardAccountId", vo);

            // The deleted id travels as a CardIdVo under "cardAccountId", with an empty second
            // field.
            EventBus.send("com.beltezo.sms.deleteAccount", bundle);
        }

        return result;
    }

    @NonNull
    public List<Long> getSubAccountIds(long aimAccountId) {
        // Selects the top-level card accounts (parent -1) in the given server group. The id is
        // passed as a bound argument.
        return dataManager.queryAccountIdsWhere("where serverGroupId = ? and parent = -1",
                new String[]{String.valueOf(aimAccountId)});
    }

    /**
     * Because of the short-circuit &&, the first failing deletion stops the loop and leaves the
     * remaining accounts in place.
     */
    public boolean deleteAccountsGroup(long serviceId, boolean shouldUpdate) {
        boolean successAll = true;
        final List<Long> groupAccountIdList = getGroupAccountIds(serviceId);

        for (long accountId : groupAccountIdList) {
            successAll = successAll && deleteAccountWithSource(accountId, shouldUpdate);
        }

        return successAll;
    }

    public List<ValueTriple<Long, String, String>> getAccountTriples(long accountId) {
        // Returns the DAO's value triples for the account's cards.
        return dataManager.listCardSummaries(accountId);
    }

    public CardAccount findAccount(String details,
                                   String key, long accountId, String type) {
        // Finds a card by the two text values, the parent id and the currency.
        return dataManager.findAccountByCurrency(details, key, accountId, type);
    }

    /**
     * Keeps the enabled top-level group-type-1 cards whose bank name equals the argument ignoring
     * case. The argument must not be null.
     */
    public List<CardAccount> listAccountsByName(String localeLanguage) {
        final List<CardAccount> accountList = new ArrayList<>();
        final List<CardAccount> list = listActiveAccounts(true, true);

        for (CardAccount vo : list) {
            int type = CardAccount.getGroupType(vo.getAccountGroup().getId());

            String bankName = vo.getBankCard().getBankName();

            if (type == 1 && localeLanguage.equalsIgnoreCase(bankName)) {
                accountList.add(vo);
            }
        }

        return accountList;
    }

    public CardAccount getAccountById(long accountId) {
        // Unlike findAccountById, this uses the DAO's plain lookup rather than
        // findAccountWithSummary.
        return dataManager.findAccountById(accountId);
    }

    /**
     * Returns the key to store for a card number. A digits key is replaced by the last digits of
     * the first account matching it. A prefix key is matched on the text after its first
     * character, and as a side effect the whole account tree is renamed to "bank number". Invalid
     * keys pass through unchanged.
     */
    public String resolveSourceKey(String bankName, String number) {
        if (AccountKeyParser.isValidKey(number)) {
            if (AccountKeyParser.isDigitsKey(number)) {
                CardAccount firstAccountVo = dataManager.findAccountByBankAndDigitsLike(
                        bankName, number);

                if (null != firstAccountVo) {
                    number = firstAccountVo.getBankCard().getLastDigitsOfCardNumber();
                }
            } else if (AccountKeyParser.isPrefixKey(number)) {
                CardAccount rootAccount = dataManager.findCardByBankAndDigits(
                        bankName, number.substring(1));

                if (rootAccount != null) {
                    String accountName =
                            CreditCardAccount.joinWithSpace(bankName, number);

                    dataManager.renameAccountTree(rootAccount.getAccountId(), accountName, number);
                }
            }
        }

        return number;
    }

    public AccountGroup getAccountBalance(long accountId) {
        // Returns the account's AccountGroup from findGroupByAccount.
        return dataManager.findGroupByAccount(accountId);
    }

    public boolean removeAccount(long accountId) {
        // Skips group handling. updateAccountEnabled(id, false, true) then broadcasts
        // updateAccount and writes status false.
        return deleteAccountCascade(accountId, false, true);
    }

    /**
     * Copies the ids in list order. An empty list gives an empty array.
     */
    public long[] toIdArray(List<CardAccount> list) {
        int count = list.size();
        long[] accountIdArray = new long[count];

        for (int i = 0; i < count; i++) {
            accountIdArray[i] = list.get(i).getAccountId();
        }

        return accountIdArray;
    }

    /**
     * A missing account is ignored.
     */
    public void removeAccountRecords(long serviceId) {
        CardAccount vo = findAccountById(serviceId);

        if (null == vo) {
            return;
        }

        deleteAccountBySource(vo);
    }

    /**
     * Returns the ids of all children in listChildCards order.
     */
    public long[] getAccountIdArray(long accountId) {
        List<CardAccount> list = getAccountsByGroup(accountId);
        int count = list.size();
        long[] accountIdArray = new long[count];

        for (int i = 0; i < count; i++) {
            accountIdArray[i] = list.get(i).getAccountId();
        }

        return accountIdArray;
    }

    /**
     * Only group-type-1 cards are changed. A primary card clears every row sharing its group uuid,
     * while any other card clears only its own account. The bank card must be present.
     */
    public void deleteAccountBySource(CardAccount accountVo) {
        int accountType = CardAccount.getGroupType(accountVo.getAccountGroup().getId());
        if (accountType != 1) {
            return;
        }

        CreditCardAccount card = accountVo.getBankCard();
        if (card.isPrimaryCard()) {
            String uuid = card.getGroupUuid();
            dataManager.clearGroupByUuid(uuid);
        } else {
            long accountId = accountVo.getAccountId();
            dataManager.clearGroupByAccount(accountId);
        }
    }

    /**
     * The FileRecord fields are reused: lastModified carries the child's account id and
     * displayName its currency.
     */
    public FileRecord[] getAccountPairs(long serviceId) {
        List<CardAccount> childList = getAccountsByGroup(serviceId);
        int count = childList.size();
        FileRecord[] pairList = new FileRecord[count];

        for (int i = 0; i < count; i++) {
            FileRecord pair = new FileRecord();
            pair.lastModified = childList.get(i).getAccountId();
            pair.displayName = childList.get(i).getCurrencyType();
            pairList[i] = pair;
        }

        return pairList;
    }

    public String getAccountRemarkText(long accountId) {
        // Returns the last digits stored for the account's group.
        return dataManager.getLastDigitsOfGroup(accountId);
    }

    /**
     * Returns the first CNY child's id. With no CNY child it returns the last child's id, and with
     * no children 0. For example, [USD 7, CNY 8, HKD 9] gives 8, and [USD 7, HKD 9] gives 9.
     */
    public long getPrimaryAccountId(long accountId) {
        List<CardAccount> list = getAccountsByGroup(accountId);
        long result = 0;

        for (CardAccount vo : list) {
            result = vo.getAccountId();

            if ("CNY".equals(vo.getCurrencyType())) {
                break;
            }
        }

        return result;
    }

    /**
     * Group type 5 is left alone. Card status 0 refreshes the balance and returns that result.
     * Status 1 resets the balance but still returns false, and any other status does nothing.
     */
    public boolean tryDeleteAccount(long accountId) {
        CardAccount accountVo = dataManager.findAccountById(accountId);
        boolean result = false;

        if ((null != accountVo) && (null != accountVo.getAccountGroup())) {
            final int status = accountVo.getBankCard().getCardStatus();
            final int accountType = CardAccount.getGroupType(
                    accountVo.getAccountGroup().getId());

            switch (accountType) {
                case 5:
                    break;
                default:
                    if (0 == status) {
                        result = dataManager.refreshBalance(accountId);
                    } else if (1 == status) {
                        dataManager.resetBalance(accountId);
                    }
            }
        }

        return result;
    }

    /**
     * Collects the ids of the CNY children only.
     */
    public long[] getSubAccountIdArray(long serviceId) {
        List<CardAccount> childList = getChildAccounts(serviceId);
        int count = childList.size();
        long[] accountIds = new long[count];

        for (int i = 0; i < count; i++) {
            long accountId = childList.get(i).getAccountId();

            accountIds[i] = accountId;
        }

        return accountIds;
    }

    /**
     * Rewrites the bill day, despite the method's name. With graceDays 1 the stored day and type
     * are kept. Otherwise a day below 28 is type 1 and a day above 28 is type 2. Day 28 is type 2
     * only if the previous day exceeded 28: old 30 gives 2, old 15 gives 1.
     */
    public boolean updateRepayDay(long accountId, int repayDay) {
        CardAccount accountVo = dataManager.findAccountWithSummary(accountId);
        if (accountVo == null) {
            return false;
        }
        CreditCardAccount bankCardVo = accountVo.getBankCard();
        int graceDays = bankCardVo.getGraceDays();
        int oldRepayDay = bankCardVo.getBillDay();
        int repayType = bankCardVo.getBillDayType();

        if (graceDays == 1) {
            repayDay = oldRepayDay;
        } else {
            repayType = 2;
            if (repayDay < 28) {
                repayType = 1;
            } else if (repayDay == 28) {
                if (oldRepayDay > 28) {
                    repayType = 2;
                } else {
                    repayType = 1;
                }
            }
        }

        bankCardVo.setBillDay(repayDay);
        bankCardVo.setBillDayType(repayType);
        accountVo.setCreditCardAccount(bankCardVo);

        return dataManager.isAccountUpdated(accountVo);
    }

    public CardAccount findAccountByNo(String localeLanguage) {
        // Looks up one card by this value through findAccountByBankName.
        return dataManager.findAccountByBankName(localeLanguage);
    }

    /**
     * The account's name is refreshed even when the group change fails, and only the group write
     * decides the result.
     */
    public boolean transferAccount(long accountId, long credit_id) {
        boolean result = dataManager.setAccountGroup(accountId, credit_id);
        dataManager.refreshAccountName(accountId);

        return result;
    }

    public CardAccount findAccountByKey(String email, String bankName, long debitSet) {
        // The third value is the parent id; callers pass -1 to match top-level cards.
        return dataManager.findAccountByBankAndDigits(email, bankName, debitSet);
    }

    /**
     * The parent and then each child get the same value, and only the parent's write decides the
     * result.
     */
    public boolean updateAccountType(long accountId, int title) {
        boolean result = dataManager.setGroupConfirmed(accountId, title);
        List<CardAccount> childList = dataManager.listChildCards(accountId);

        for (CardAccount child : childList) {
            long childAccountId = child.getAccountId();

            dataManager.setGroupConfirmed(childAccountId, title);
        }

        return result;
    }

    /**
     * Returns null for an unknown id, which several callers check.
     */
    public CardAccount findAccountById(long accountId) {
        return dataManager.findAccountWithSummary(accountId);
    }

    public boolean setCreditFlag(boolean verify, long accountId) {
        // Writes the hidden flag through setHiddenFlag.
        return dataManager.setHiddenFlag(verify, accountId);
    }

    public Long findAccountIdByKey(String email, String bankName, long debitSet) {
        // Returns the matching card's id, using the same bank, digits and parent-id lookup as
        // findAccountByKey.
        return dataManager.findAccountIdByBank(email, bankName, debitSet);
    }

    public boolean updateAccountSourceInfo(long rootAccountId,
                                           long serviceId, int i, String mainId, String key,
                                           String sourceKey) {
        // The stored sourceKey is treated as the old key and key as the new one, so the stored
        // value survives when it starts with one of the protected prefixes.
        String sourceKeyTemp = chooseSourceKey(sourceKey, key);

        if (StringUtils.equalsIgnoreCase(mainId, "CNY")) {
            dataManager.setSourceType(rootAccountId, i, sourceKeyTemp);
        }

        return dataManager.setSourceType(serviceId, i, sourceKeyTemp);
    }

    public Long findAccountIdByNo(String localeLanguage) {
        // Returns the id of the card with this number.
        return dataManager.findAccountIdByCardNumber(localeLanguage);
    }

    public boolean linkAccounts(long billDay, long unionId) {
        // Forwards both values unchanged to setRepayDateTime.
        return dataManager.setRepayDateTime(billDay, unionId);
    }

    public List<Long> getGroupAccountIds(long primaryAccountId) {
        // Returns every account id in the server group. Bulk deletes and renames loop over this
        // list.
        return dataManager.listAccountIdsInServerGroup(primaryAccountId);
    }

    /**
     * Performs the same computation as recalcRepayDay, but loads the account through
     * dataManager.findAccountById.
     */
    public boolean recalcRepayDayOnType(long accountId, int repayDay) {
        int newRepayModal = 1;
        int oldRepaydayType = repayDay;
        CardAccount accountVo = dataManager.findAccountById(accountId);
        CreditCardAccount bankCardVo = accountVo.getBankCard();
        int repayModal = bankCardVo.getRepayDayType();

        if (repayModal == 1) {
            oldRepaydayType = bankCardVo.getRepayDay();
            newRepayModal = bankCardVo.getRepayDayType();
        } else if (repayDay == DateUtils.getLastDayOfMonth()) {
            newRepayModal = 2;
        } else if (repayDay > 28) {
            oldRepaydayType -= bankCardVo.getBillDay();// 换算成还款日
            newRepayModal = 3;
        }

        bankCardVo.setRepayDay(oldRepaydayType);
        bankCardVo.setRepayDayType(newRepayModal);
        accountVo.setCreditCardAccount(bankCardVo);

        return dataManager.isAccountUpdated(accountVo);
    }

    public List<CardAccount> getAccountsByIds(List<Long> list) {
        // Loads the accounts for the given ids together with their summaries.
        return dataManager.listAccountsWithSummary(list);
    }

    /**
     * Runs tryDeleteAccount over every listed card and discards each result.
     */
    public void cleanupAccounts() {
        List<CardAccount> accountVoList = listAccounts(false, false);

        for (CardAccount vo : accountVoList) {
            tryDeleteAccount(vo.getAccountId());
        }
    }

    public int getAccountCount() {
        // Counts the top-level card accounts.
        return dataManager.countTopLevelAccounts();
    }

    public boolean updateAccountNameAndKeys(long accountId, String bankName,
                                            String cardNumber, String cardAlias) {
        // Writes the bank name, card number and alias in one DAO call.
        return dataManager.updateCardInfo(accountId, bankName, cardNumber, cardAlias);
    }

    public int getAccountCategory(long accountId) {
        // Returns the account group id stored for the account.
        return dataManager.getAccountGroupId(accountId);
    }

    /**
     * Forwards the type, repay day, bill day, grace days, repay-day type and repayment days to a
     * single DAO update.
     */
    public boolean updateAccountSettings(long accountId, int type, int repayDay,
                                         int billDay, int graceDays, int repaydayType, int repaymentDays) {
        return dataManager.updateBillDays(accountId, type, repayDay, billDay, graceDays,
                repaydayType, repaymentDays);
    }

}
