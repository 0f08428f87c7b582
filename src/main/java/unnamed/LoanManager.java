/*
 * Manages stored loan accounts through LoanAccountDao, LoanInstallmentDao and LoanDebtOrderDao,
 * turns them into NetLoanDisPlayVo items for display, and removes or re-saves their rows. Reads
 * start in loadDisplayVos, which lists accounts by their hidden flag, picks a query for each
 * account type in resolveAccount, and maps each result with toDisplayVo. Removals go through
 * refreshAccount inside a BaseService3 transaction. The bulk removal methods run on TaskScheduler
 * and may send a deleteAccount event on EventBus when rows were removed. One shared instance comes
 * from getInstance, and the accountDao field is filled lazily on the first display load.
 */
package unnamed;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import com.beltezo.core.vo.NetLoanDisPlayVo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LoanManager extends BaseService3 {
    public static volatile LoanManager instance;
    public LoanAccountDao accountDao;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * stored one.
     */
    public static synchronized LoanManager getInstance() {
        if (instance == null) {
            instance = new LoanManager();
        }
        return instance;
    }

    /**
     * Runs on TaskScheduler through refreshAccountsAsync. It goes over the visible accounts and
     * refreshes those of type 2, 4 or 5, leaving type-1 and other accounts alone. The
     * deleteAccount event is sent at most once, after the loop, when any refresh reported a
     * positive count.
     */
    private void deleteUnusedAccounts() {
        boolean deleted = false;
        List<LoanAccountDao.AccountSummary> list = LoanAccountDao.getInstance().listByHidden(false);
        if (CollectionUtils2.isCollectionNotEmpty(list)) {
            Iterator<LoanAccountDao.AccountSummary> it = list.iterator();
            while (it.hasNext()) {
                LoanAccountDao.AccountSummary s = it.next();
                // Each type check is a separate getLoanType lookup, so an account of type 5 costs
                // three lookups here.
                if (isBankAccountType(s.accountId) || isDepositAccountType(s.accountId) || isLoanAccountType(s.accountId)) {
                    long deletedRows = refreshAccount(s.accountId);
                    // Any matching account with removed rows counts
                    deleted = deleted || deletedRows > 0;
                }
            }
        }
        if (deleted) {
            EventBus.send("com.beltezo.sms.deleteAccount");
        }
    }

    /**
     * Used for type-1 accounts. When the account still has unpaid installments dated after today,
     * the record is read with the flag true and marked inactive. Otherwise it is read with false,
     * its limit and rate are set to zero, and it is marked active.
     */
    public LoanInfo openAccount(String accountId) {
        LoanInfo entity;
        if (countRepayItems(accountId) > 0) {
            entity = LoanAccountDao.getInstance().findInstallmentByDate(accountId, true);
            entity.setActive(false);
        } else {
            entity = LoanAccountDao.getInstance().findInstallmentByDate(accountId, false);
            entity.setLimit(0.0);
            entity.setRate(0.0);
            entity.setActive(true);
        }
        return entity;
    }

    public final int countRepayItems(String accountId) {
        return LoanInstallmentDao.INSTANCE.countUnpaidAfterToday(accountId);
    }

    /**
     * Emits the account id and completes only when updateRepayStatus returns true, then broadcasts
     * netLoanDataChange. On false the subject neither emits nor completes, so subscribers of
     * loadRepayItemsAsync get nothing.
     */
    public static void loadRepayItems(String accountId, boolean recalcRepay, PublishSubject callback) {
        boolean result = LoanInstallmentDao.INSTANCE.updateRepayStatus(accountId, recalcRepay);
        if (result) {
            callback.onNext(accountId);
            callback.onComplete();
            EventBus.send("com.beltezo.sms.netLoanDataChange");
        }
    }

    /**
     * Chooses the query by stored type: 1 goes to openAccount, 2 to queryOpenAccount, and 4 to
     * queryAccountWithFlag or queryNetLoanAccount depending on the pending repay status. Type 5
     * goes to queryAccountPlain and anything else to openNewAccount. A type-4 account therefore
     * costs three type lookups plus one repay status lookup.
     */
    public LoanInfo resolveAccount(String accountId) {
        if (isCardAccountType(accountId)) {
            return openAccount(accountId);
        } else if (isBankAccountType(accountId)) {
            return queryOpenAccount(accountId);
        } else if (isDepositAccountType(accountId)) {
            if (hasWithdrawStatus(accountId)) {
                return queryAccountWithFlag(accountId);
            } else {
                return queryNetLoanAccount(accountId);
            }
        } else if (isLoanAccountType(accountId)) {
            return queryAccountPlain(accountId);
        } else {
            return openNewAccount(accountId);
        }
    }

    public LoanDetail getLoanInfo(String remark) {
        return LoanDebtOrderDao.INSTANCE.findByOrderId(remark);
    }

    /**
     * Returns the raw type code from storage; the type checks compare it with 1, 2, 4 and 5.
     */
    public final int getAccountType(String accountId) {
        int type = LoanAccountDao.getInstance().getLoanType(accountId);
        return type;
    }

    /**
     * Accounts whose repay status is 6, per isCreditAccount, are read with the first flag false
     * and all others with it true. The last flag is true here, unlike in queryAccountPlain.
     */
    public final LoanInfo queryNetLoanAccount(String accountId) {
        boolean isCredit = isCreditAccount(accountId);
        LoanInfo entity;
        if (isCredit) {
            entity = LoanAccountDao.getInstance().findOrderDetail(accountId, false, true);
        } else {
            entity = LoanAccountDao.getInstance().findOrderDetail(accountId, true, true);
        }
        return entity;
    }

    public final LoanInfo queryAccountWithFlag(String accountId) {
        return LoanAccountDao.getInstance().findDetailByAccountId(accountId);
    }

    /**
     * Adds each installment's payment in list order, and an empty list gives 0.0. For example,
     * payments of 100.5 and 200 give 300.5.
     */
    public double sumRepayAmount(List<NetLoanInstallmentInfo> list) {
        double sum = 0.0;
        for (int i = 0; i < list.size(); ++i) {
            sum += list.get(i).getPayment();
        }
        return sum;
    }

    public int countActiveItems(String accountId) {
        return LoanInstallmentDao.INSTANCE.countUnpaid(accountId);
    }

    public final boolean isCreditAccount(String accountId) {
        return LoanAccountDao.getInstance().hasRepayStatus(accountId, 6);
    }


    /**
     * Resets the local card edit flag and writes the account through saveAccount. It then writes
     * the account's config as a debt order, followed by each of the config's installments. Returns
     * the number of installments written.
     */
    public int clearAccountData(LoanInfo account) {
        int count = 0;
        CardPrefs.setCardDetailEditByLocal(0);
        saveAccount(account);
        LoanDebtOrderDao debtOrderDao = LoanDebtOrderDao.INSTANCE;
        LoanInstallmentDao installmentDao = LoanInstallmentDao.INSTANCE;
        LoanDetail loanInfo = account.getConfig();
        // The account was already saved above, so a missing config returns 0 but leaves the saved
        // account in place.
        if (loanInfo == null) {
            return 0;
        }
        debtOrderDao.saveOrUpdate(loanInfo);
        List<NetLoanInstallmentInfo> list = loanInfo.getItems();
        count = list.size() + count;
        for (int i = 0; i < list.size(); ++i) {
            NetLoanInstallmentInfo installment = list.get(i);
            installmentDao.saveInstallment(installment);
        }

        return count;
    }


    /**
     * Upserts by label: an existing record with the same label is updated, otherwise a new one is
     * inserted. The value the DAO returns is passed on.
     */
    public final long saveAccount(LoanInfo account) {
        LoanInfo entity = LoanAccountDao.getInstance().findById(account.getLabel());
        long accountId;
        if (entity != null) {
            // hasUnpaidRecords is called for its setHidden(label, false) write; its boolean result
            // is not used.
            if (ProviderLocator.getBillImportProvider().isShownDeletedCard()) {
                hasUnpaidRecords(account.getLabel());
            }
            accountId = LoanAccountDao.getInstance().update(account);
        } else {
            accountId = LoanAccountDao.getInstance().insert(account);
        }
        return accountId;
    }

    /**
     * Used by deleteAccount to decide whether a whole import history can be removed. An empty or
     * single-element list gives true. Otherwise the result turns false as soon as an account other
     * than dbID has period 0. Example: with labels A, B and C and dbID A, B at period 2 and C at
     * period 0 gives false; if C had period 1, the result would be true.
     */
    public final boolean isAllEmpty(List<LoanInfo> list, String dbID) {
        boolean result = true;
        if (CollectionUtils2.isCollectionEmpty(list)) {
            return true;
        }

        if (list.size() == 1) {
            return true;
        }

        for (LoanInfo account : list) {
            if (!StringUtils.equals(account.getLabel(), dbID)) {
                if (account.getPeriod() == 0) {
                    result = false;
                    return result;
                }
            }
        }
        return result;
    }

    public final boolean isBankAccountType(String accountId) {
        return getAccountType(accountId) == 2;
    }

    public boolean isLoanAccountType(String accountId) {
        return getAccountType(accountId) == 5;
    }

    public final boolean isCardAccountType(String accountId) {
        return getAccountType(accountId) == 1;
    }

    public boolean isAccountExisting(String accountId) {
        return LoanAccountDao.getInstance().exists(accountId);
    }

    /**
     * Delegates to hasOtherRepayStatus with status 0; queryOpenAccount uses the result to pick the
     * findDebtOrder flag.
     */
    public final boolean isAccountHidden(String accountId) {
        return LoanAccountDao.getInstance().hasOtherRepayStatus(accountId, 0);
    }

    public boolean isDepositAccountType(String accountId) {
        return getAccountType(accountId) == 4;
    }

    /**
     * Reads the stored repay status and tests it with the same pending check that toDisplayVo uses
     * to mark withdraw cards.
     */
    public final boolean hasWithdrawStatus(String accountId) {
        boolean result = false;
        int repayStatus = LoanAccountDao.getInstance().getRepayStatus(accountId);
        result = NetLoanUtil.isLoanPendingStatus(repayStatus);
        return result;
    }


    /**
     * Collects the bankCode of every listed account; duplicates collapse in the set, and no
     * accounts give an empty set.
     */
    public Set<String> getAllAccountNames() {
        Set<String> bankNames = new HashSet<>();
        List<LoanAccountDao.AccountSummary> list = LoanAccountDao.getInstance().listAll();
        if (CollectionUtils2.isCollectionNotEmpty(list)) {
            for (LoanAccountDao.AccountSummary summary : list) {
                bankNames.add(summary.bankCode);
            }
        }
        return bankNames;
    }

    public List<NetLoanInstallmentInfo> getRepayItems(String accountId) {
        return LoanInstallmentDao.INSTANCE.listByAccount(accountId);
    }

    /**
     * Calls countAccountRecords with false, which goes to LoanAccountDao.setHidden, so this check
     * also writes. It is true when that call reports a positive count.
     */
    public final boolean hasUnpaidRecords(String accountId) {
        long count = countAccountRecords(accountId, false);
        return count > 0;
    }

    /**
     * The work runs on TaskScheduler; the result is returned before it finishes and replays to
     * later subscribers.
     */
    public Observable<String> loadRepayItemsAsync(final String accountId, final boolean recalcRepay) {
        final PublishSubject callback = PublishSubject.create();
        // autoConnect(0) connects the replay at once, before any subscriber, so a value the
        // background task emits before the caller subscribes is still delivered.
        final Observable<String> replayed = callback.replay().autoConnect(0);
        TaskScheduler.execute(() -> LoanManager.loadRepayItems(accountId, recalcRepay, callback));
        return replayed;
    }


    /**
     * Sets the account's count to 0 and stores it, then rewrites its installments. A day of -1
     * keeps the stored repay dates, and an amount of -1.0 keeps the stored payments. With both at
     * -1, the installments are returned unchanged and nothing more is written.
     */
    public List<NetLoanInstallmentInfo> applyRepayPlan(NetLoanDisPlayVo account, int day, double amount) throws ParseException {
        LoanInfo info = account.getNetLoanAccountInfo();
        info.setCount(0);
        LoanAccountDao.getInstance().update(info);

        List<NetLoanInstallmentInfo> list = LoanInstallmentDao.INSTANCE.listByAccount(account.getStringAccountId());
        if (list != null && !list.isEmpty()) {
            if (day != -1) {
                String firstItemDate = list.get(0).getRepayDate();
                // Dates are parsed and written in the same yyyy-MM-dd HH:mm:ss pattern. A first
                // date in another form throws ParseException after the count update but before any
                // installment is rewritten.
                Date firstDate = DateUtils.parseDate(firstItemDate, "yyyy-MM-dd HH:mm:ss");
                // The dates start from the first installment's date with the chosen day applied
                // and step one month per installment. Example with day 31, starting on January 31:
                // the dates run Jan 31, Feb 28 (29 in a leap year), then Mar 31, because each step
                // resets the day to min(31, month length).
                Calendar calendar = DateUtils.getCalendarWithDay(firstDate, day);
                for (int i = 0; i < list.size(); ++i) {
                    NetLoanInstallmentInfo item = list.get(i);
                    item.setRepayDate(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    // Calendar.add clamps the day to the target month's length, so the chosen
                    // day is applied again after each step, limited to that month's length.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    // The amount is compared with a tolerance, so a value within the helper's
                    // margin of -1.0 also keeps the stored payment.
                    if (!MathUtils.almostEqualDouble(amount, -1.0)) {
                        item.setPayment(amount);
                    }

                    LoanInstallmentDao.INSTANCE.updateInstallment(item);
                }
            } else {
                if (!MathUtils.almostEqualDouble(amount, -1.0)) {
                    for (int i = 0; i < list.size(); ++i) {
                        NetLoanInstallmentInfo item = list.get(i);
                        item.setPayment(amount);
                        LoanInstallmentDao.INSTANCE.updateInstallment(item);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Passes valid straight to setHidden; deleteAccount passes true and hasUnpaidRecords passes
     * false.
     */
    public final long countAccountRecords(String accountId, boolean valid) {
        return LoanAccountDao.getInstance().setHidden(accountId, valid);
    }


    /**
     * True when the update reports at least one affected row.
     */
    public boolean isAccountUpdated(LoanInfo account) {
        long rowsUpdated = LoanAccountDao.getInstance().update(account);
        return rowsUpdated >= 1L;
    }

    /**
     * Builds a display item by copying account fields one to one and by filling the account's
     * config from the debt order keyed by its remark. repayStatus is derived in three passes, and
     * later passes overwrite earlier ones.
     */
    public NetLoanDisPlayVo toDisplayVo(LoanInfo account) {
        NetLoanDisPlayVo item = new NetLoanDisPlayVo();
        item.setAccount(account.getLabel());
        // The name shown comes first from the phone field, then from the bank name looked up by
        // product code, then from a fixed placeholder.
        String bankName = BankNameHelper.getBankNameByBankCode(account.getProductCode());
        if (StringUtils.isEmpty(bankName)) {
            bankName = "示例贷款";
        }

        if (StringUtils.isNotEmpty(account.getPhone())) {
            item.setBankName(account.getPhone());
        } else {
            item.setBankName(bankName);
        }

        item.setLoanCode(account.getProductCode());
        item.setCardType(6);
        item.setHouseHolder(account.getBankCode());
        item.setAnnualCardName(account.getContact());
        // Types 4 and 5 take the total term from sortOrder, and all other types take it from rank.
        if (account.loanType == 4 || account.loanType == 5) {
            item.setTotalTerm(account.getSortOrder());
        } else {
            item.setTotalTerm(account.getRank());
        }

        item.setRepayStatusForNetLoan(account.getLevel());
        item.setLoanType(account.getLoanType());
        item.setCompleteStatus(account.getCount());
        item.setOpenStatus(account.getPending());
        item.setNotPayAmount(account.getLimit());
        item.setCurrIndex(account.getStatus());
        item.setOrderId(account.getRemark());
        item.setInstallMentId(account.getApplyUrl());
        item.setUpdateTime(account.getLoanUrl());
        item.setHidden(account.getPeriod());
        item.setOverdueFee(account.getMinAmount());
        item.setPayAmount(account.getRate());
        item.setCurrentRemain(account.getScore());
        item.setUnpayAmount(account.getInterestRate());
        item.setLoanAmount(account.getFee());
        item.setInstatllRepayStatus(account.getCardIndex());
        item.setOrderUrl(account.getProductDescription());
        item.setActivateProgress(account.getTitle());
        item.setWithDrawUrl(account.getChannelCode());
        item.setButtonStatusDesc(account.getShortName());
        item.setMemo(account.getExtraInfo());
        // Goes through getInstance rather than this, so the shared instance performs the debt
        // order lookup.
        account.setConfig(getInstance().getLoanInfo(account.getRemark()));
        account.setRemark(account.getRemark());
        item.setNetLoanAccountInfo(account);
        item.setApplyTimeWithoutHours(account.getSummary());
        item.setApplyTimeStamp(account.getUpdatedAt());
        // Recent pay time comes from bankName, else from repayUrl; when both are empty, it is not
        // set.
        if (StringUtils.isNotEmpty(account.getBankName())) {
            item.setRecentPayTime(account.getBankName());
        } else if (StringUtils.isNotEmpty(account.getRepayUrl())) {
            item.setRecentPayTime(account.getRepayUrl());
        }

        // The first pass maps the level: 0 and 3 give 1, 1 and 4 give 0, 5 gives 4, 6 gives -1 and
        // 7 gives 5. Levels 8 to 10, 12, 13, 18 and 20 keep their own value. Levels 11, 14 to 17,
        // 19 and any other value leave repayStatus as the item already had it.
        int repayStatus = account.getLevel();
        switch (repayStatus) {
            case 0:
                item.setRepayStatus(1);
                break;
            case 1:
                item.setRepayStatus(0);
                break;
            case 3:
                item.setRepayStatus(1);
                break;
            case 4:
                item.setRepayStatus(0);
                break;
            case 5:
                item.setRepayStatus(4);
                break;
            case 6:
                item.setRepayStatus(-1);
                break;
            case 7:
                item.setRepayStatus(5);
                break;
            case 8:
                item.setRepayStatus(8);
                break;
            case 9:
                item.setRepayStatus(9);
                break;
            case 10:
                item.setRepayStatus(10);
                break;
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            default:
                break;
            case 12:
                item.setRepayStatus(12);
                break;
            case 13:
                item.setRepayStatus(13);
                break;
            case 18:
                item.setRepayStatus(18);
                break;
            case 20:
                item.setRepayStatus(20);
        }

        // The second pass applies to a pending level: it replaces the mapping with the level
        // itself, flags the item as a withdraw card, and sets the centre text. Levels 14 to 19
        // each have a label; any other pending level gets empty text.
        boolean isLoanPendingStatus = NetLoanUtil.isLoanPendingStatus(account.getLevel());
        if (isLoanPendingStatus) {
            item.setRepayStatus(account.getLevel());
            item.setWithDrawCard(true);
            String btnDesc = "";
            switch (item.getRepayStatus()) {
                case 14:
                    btnDesc = "待提现";
                    break;
                case 15:
                    btnDesc = "提现失败";
                    break;
                case 16:
                    btnDesc = "审核中";
                    break;
                case 17:
                    btnDesc = "待债权登记";
                    break;
                case 18:
                    btnDesc = "放款中";
                    break;
                case 19:
                    btnDesc = "申请中";
                    break;
                default:
                    btnDesc = "";
            }

            item.setCenterTextDesc(btnDesc);
        } else {
            item.setWithDrawCard(false);
        }

        // The third pass applies to loan type 1 and discards both earlier results: a negative
        // maxLimit gives 1, and zero or above gives 0. Loan type 0 only sets the source to 3.
        if (1 == account.getLoanType()) {
            if (account.getMaxLimit() < 0) {
                item.setRepayStatus(1);
            } else {
                item.setRepayStatus(0);
            }
        } else if (account.getLoanType() == 0) {
            item.setSourceFrom(3);
        }

        // createdAt is used as the import history id; a missing history yields an empty key.
        String importSourceKey = this.getImportSourceKey(account.getCreatedAt());
        item.setImportHistorySourceKey(importSourceKey);
        item.calCurrentStage();
        return item;
    }

    public void refreshAccountsAsync() {
        TaskScheduler.execute(() -> deleteUnusedAccounts());
    }

    /**
     * When every other account from the same import history passes isAllEmpty, the whole history
     * is cleaned with ImportDataCleanTask, using its bank code and card number. The account itself
     * is then passed to setHidden with true. The result is true when that call reports a positive
     * count.
     */
    public boolean deleteAccount(String accountId) {
        List<LoanInfo> list = LoanAccountDao.getInstance().findSameImportHistory(accountId);
        if (CollectionUtils2.isCollectionNotEmpty(list) && isAllEmpty(list, accountId)) {
            // All listed accounts share one import history, so the first account's createdAt is
            // its id.
            long importHistoryId = list.get(0).getCreatedAt();
            ImportHistory importHistory = ImportHistoryDao.getInstance().findById(importHistoryId);
            if (importHistory != null) {
                ImportDataCleanTask deleteJob = new ImportDataCleanTask(null, importHistory.getBankCode(), importHistory.getCardNum(), true);
                deleteJob.execute();
            }
        }

        long rows = countAccountRecords(accountId, true);
        return rows > 0;
    }

    /**
     * Runs the three DAO calls in one transaction and returns the account DAO's count, which
     * callers treat as rows removed. setTransactionSuccessful is called only for a positive count;
     * a zero count ends the transaction without it. Exceptions are logged rather than thrown.
     */
    public long refreshAccount(String accountId) {
        long count = 0;
        try {
            this.beginTransaction();
            LoanInstallmentDao.INSTANCE.countByAccount(accountId);
            LoanDebtOrderDao.INSTANCE.countByAccountId(accountId);
            count = LoanAccountDao.getInstance().countByAccountId(accountId);
            if (count > 0L) {
                this.setTransactionSuccessful();
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "DemoAppSms", "NetLoanService", e);
        } finally {
            // endTransaction sits in finally so that every beginTransaction is closed, even after
            // an exception.
            this.endTransaction();
        }

        return count;
    }

    /**
     * Refreshes every account id recorded for this bank code and card number; the per-account
     * counts are discarded and no event is sent.
     */
    public void refreshAccountsForCard(String bankCode, String cardNo) {
        List<String> list = ImportHistoryDao.getInstance().listAccountIds(bankCode, cardNo);
        if (CollectionUtils2.isCollectionNotEmpty(list)) {
            Iterator<String> it = list.iterator();

            while (it.hasNext()) {
                final String accountId = it.next();
                this.refreshAccount(accountId);
            }
        }

    }

    /**
     * refreshed is true when any matching account had rows removed. The event is
     * sent only when existingAccount is also true.
     */
    private void deleteAccountsOfType(int loanType, boolean existingAccount) {
        List<LoanAccountDao.AccountSummary> list = LoanAccountDao.getInstance().listByHidden(false);
        if (CollectionUtils2.isCollectionNotEmpty(list)) {
            Iterator<LoanAccountDao.AccountSummary> it = list.iterator();
            boolean refreshed = false;
            while (it.hasNext()) {
                LoanAccountDao.AccountSummary s = it.next();
                if (loanType == this.getAccountType(s.accountId)) {
                    long deletedRows = this.refreshAccount(s.accountId);
                    refreshed = refreshed || deletedRows > 0;
                }
            }

            if (existingAccount && refreshed) {
                EventBus.send("com.beltezo.sms.deleteAccount");
            }
        }

    }

    /**
     * Works like deleteAccountsOfType, but skips any account whose id is one of the map's values,
     * which are the labels passed to deleteAccountsByIdsAsync.
     */
    private void deleteAccountsExcept(HashMap<Integer, String> accountType, int loanType, boolean existingAccount) {
        List<LoanAccountDao.AccountSummary> list = LoanAccountDao.getInstance().listByHidden(false);
        if (CollectionUtils2.isCollectionNotEmpty(list)) {
            Iterator<LoanAccountDao.AccountSummary> it = list.iterator();
            boolean refreshed = false;
            while (it.hasNext()) {
                LoanAccountDao.AccountSummary s = it.next();
                if (!accountType.containsValue(s.accountId) && loanType == this.getAccountType(s.accountId)) {
                    long deletedRows = this.refreshAccount(s.accountId);
                    refreshed = deletedRows > 0;
                }
            }
            if (existingAccount && refreshed) {
                EventBus.send("com.beltezo.sms.deleteAccount");
            }
        }
    }


    /**
     * Keeps the listed accounts and refreshes every other visible account of loanType in the
     * background. The map keys are only list positions; only the label values are checked. An
     * empty list goes to deleteAccountsAsync, which refreshes all visible accounts of that type.
     */
    public void deleteAccountsByIdsAsync(ArrayList<LoanInfo> list, int loanType, boolean exists) {
        if (CollectionUtils2.isCollectionNotEmpty(list)) {
            HashMap<Integer, String> obsCardMap = new HashMap<>();
            for (int i = 0; i < list.size(); ++i) {
                LoanInfo cardVo = list.get(i);
                obsCardMap.put(i, cardVo.getLabel());
            }

            TaskScheduler.execute(() -> deleteAccountsExcept(obsCardMap, loanType, exists));
        } else {
            // The argument order differs from this method's: the existence flag comes first, then
            // the type.
            this.deleteAccountsAsync(exists, loanType);
        }

    }

    public final void deleteAccountsAsync(final boolean existingAccount, final int accountType) {
        TaskScheduler.execute(() -> deleteAccountsOfType(accountType, existingAccount));
    }

    public List<NetLoanDisPlayVo> getAllDisplayVos() {
        return loadDisplayVos(false);
    }

    /**
     * active is passed to listByHidden to choose which accounts are listed. Each account is
     * resolved by type, and accounts whose query returns null are skipped.
     */
    public final List<NetLoanDisPlayVo> loadDisplayVos(boolean active) {
        List<NetLoanDisPlayVo> voList = new ArrayList();

        List<LoanAccountDao.AccountSummary> accounts = LoanAccountDao.getInstance().listByHidden(active);
        long today = DateUtils.getThisMonthEndMillis();
        Date toDate = new Date();
        toDate.setTime(today);
        // The shared accountDao field is filled on the first load if it is still null.
        if (accountDao == null) {
            accountDao = LoanAccountDao.getInstance();
        }
        for (int i = 0; i < accounts.size(); ++i) {
            String accountId = accounts.get(i).accountId;
            LoanInfo entity = resolveAccount(accountId);
            if (entity != null) {
                voList.add(this.toDisplayVo(entity));
            }
        }

        return voList;
    }

    /**
     * An account that isAccountHidden reports as true is read with findDebtOrder(false); all
     * others are read with true.
     */
    public LoanInfo queryOpenAccount(String accountId) {
        boolean hidden = isAccountHidden(accountId);
        LoanInfo entity;
        if (hidden) {
            entity = LoanAccountDao.getInstance().findDebtOrder(accountId, false);
        } else {
            entity = LoanAccountDao.getInstance().findDebtOrder(accountId, true);
        }
        return entity;
    }

    public List<NetLoanDisPlayVo> getActiveDisplayVos() {
        return loadDisplayVos(true);
    }

    public final LoanInfo queryAccountPlain(String accountId) {
        return LoanAccountDao.getInstance().findOrderDetail(accountId, false, false);
    }

    /**
     * Logs the id and returns an empty string when no import history matches, so this path never
     * yields null.
     */
    public final String getImportSourceKey(long importHistoryId) {
        ImportHistory importSourceImportHistory = ImportHistoryDao.getInstance().findById(importHistoryId);
        if (importSourceImportHistory == null) {
            TLogWrapper.logTagged("NetLoanService", "getImportHistorySourceKeyByImportHistoryId,importSourceImportHistory == null,importHistoryId=" + importHistoryId);
            return "";
        } else {
            return importSourceImportHistory.getSourceKey();
        }
    }

    /**
     * Handles types that match no other branch. With unpaid installments, the record is read with
     * false and marked inactive; otherwise it is read with true and marked active. An empty label
     * is replaced with the account id, so the display item gets an account value.
     */
    public LoanInfo openNewAccount(String accountId) {
        LoanInfo loanInfo;
        if (countActiveItems(accountId) > 0) {
            loanInfo = LoanAccountDao.getInstance().findInstallmentAccount(accountId, false);
            loanInfo.setActive(false);
        } else {
            loanInfo = LoanAccountDao.getInstance().findInstallmentAccount(accountId, true);
            loanInfo.setActive(true);
        }
        if (StringUtils.isEmpty(loanInfo.getLabel())) {
            loanInfo.setLabel(accountId);
        }
        return loanInfo;
    }


}
