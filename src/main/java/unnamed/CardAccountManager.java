/*
 * Coordinates credit card account data kept by three DAO singletons behind one lazily created
 * manager. Lookups and counts pass straight to accountStore. Removal by email deletes the monthly
 * bill rows of the email's import histories, then the histories, then the account, all in one
 * transaction, and then recomputes balances. Status listing flags an account when one of its
 * TYPE_FUZHAI cards has no repayment for its last billing period.
 */
package unnamed;

import java.util.List;

/**
 * 信用卡账户管理器
 *
 * @see BaseService3
 */
public class CardAccountManager extends BaseService3 {

    public static CardAccountManager instance;

    public MailboxImportDao accountStore;
    public ImportHistoryDao billStore;
    public MonthlyCreditcardBillDao repaymentStore;

    /**
     * 构造函数
     *
     * @see CardAccountManager#accountStore
     * @see CardAccountManager#billStore
     */
    public CardAccountManager() {
        accountStore = MailboxImportDao.getInstance();
        billStore = ImportHistoryDao.getInstance();
        repaymentStore = MonthlyCreditcardBillDao.getInstance();
    }

    //-------------------------------------------------------------
    //------------------------public method-------------------------
    /**
     * 获取信用卡账户管理器实例
     *
     * @return 信用卡账户管理器实例
     * @see CardAccountManager
     * @see CardAccountManager#instance
     */
    public synchronized static CardAccountManager getInstance() {
        // The static method is synchronized on the class, so concurrent first calls still build
        // only one instance.
        if (instance == null) {
            instance = new CardAccountManager();
        }
        return instance;
    }

    /**
     * 根据邮件地址移除对应账户的信息
     * @param email 邮件地址
     * @return 如果移除成功返回true,否则返回false
     */
    public boolean removeAccountByEmail(String email) {

        try {
            beginTransaction();

            // Histories are listed before deleteByEmail removes them, because each history's
            // source key is needed to find its monthly bill rows; reversing the order would leave
            // those rows in place.
            List<ImportHistory> billList = ImportHistoryManager.getInstance().listByEmail(email);
            for (ImportHistory singleBill : billList) {
                String billId = singleBill.getSourceKey();
                repaymentStore.deleteByImportHistorySourceKey(billId);
            }

            ImportHistoryManager.getInstance().deleteByEmail(email);
            boolean deleted = accountStore.deleteByEmail(email);
            ProviderLocator.getAccountProvider().updateAllAccountAmountBalance();
            // Success is marked only when an account row was actually deleted, so an email with no
            // account returns false without marking the history and bill deletions successful.
            if (deleted) {
                setTransactionSuccessful();
            }
            return deleted;
        } finally {
            // endTransaction runs in finally, so the transaction is closed even if a delete or the
            // balance update throws.
            endTransaction();
        }
    }

    /**
     * 通过邮箱地址查找并返回对应的账户信息
     * @param email 邮箱地址
     * @return 对应的账户信息
     * @see MailboxImportDao#findByEmail(String)
     */
    public DataSource findAccount(String email) {
        return accountStore.findByEmail(email);
    }

    /**
     * 通过账户id查找并返回对应的账户信息
     * @param id 账户id
     * @return 对应的账户信息
     * @see MailboxImportDao#findById(long)
     */
    public DataSource findAccountById(long id) {
        return accountStore.findById(id);
    }

    /**
     * 返回当前数据库中的账户数量
     *
     * @return 数据库中的账户数量
     * @see MailboxImportDao#count2()
     */
    public int countAccounts() {
        return accountStore.count2();
    }

    /**
     * 通过邮件地址判断是否存在这个账户
     *
     * @param email 邮件地址
     * @return True 如果账户存在，False 如果账户不存在
     */
    public boolean hasAccount(String email) {
        return accountStore.existsByEmail(email);
    }

    /**
     * 查询账户
     *
     * @return 账户信息组成的列表，并标记是否有新数据
     */
    public List<DataSource> listAccountsWithStatus() {
        List<DataSource> accounts;
        CreditCardRepayManager creditCardRepayManager = CreditCardRepayManager.getInstance();

        // Each account gets its import history attached and then its cards are checked; hasNewData
        // is only ever set to true here, never cleared.
        accounts = accountStore.listAll();
        for (DataSource dataSource : accounts) {
            dataSource.setImportHistory(billStore.findByEmail(dataSource.getEmail()));

            String email = dataSource.getEmail();
            List<CardAccount> cardAccounts = ProviderLocator.getAccountProvider().listCardAccountByEmail(email);
            long currentTime = DateUtils.now();
            for (CardAccount cardAccount : cardAccounts) {
                // The bill day (held in cardType) and whether that day falls in the current period
                // decide the current billing period's begin and end times.
                int cardType = cardAccount.getBankCard().getBillDay();
                boolean isCompensatory = cardAccount.getBankCard().isBillDayInCurrent();
                long thisPeriodBill = ProviderLocator.getMainProvider().getCurrentPeriodBeginTime(cardType, isCompensatory);
                long thisPeriodDueDate = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(cardType, isCompensatory);
                long lastPeriodBill = DateUtils.getLastMonthMillis(thisPeriodBill);
                // The last period is the current one shifted back a month; 172800000 ms is 2 × 24
                // × 3600 × 1000. For example, if the last period ends at day 10 00:00, the card is
                // checked only after day 12 00:00.
                long lastPeriodDueDate = DateUtils.getLastMonthMillis(thisPeriodDueDate);

                // 上期结束时间已超过两天
                if (currentTime - lastPeriodDueDate > 172800000L) {
                    long accountId = cardAccount.getId();
                    // 上期没有还款记录则标记为新数据
                    if (cardAccount.getAccountGroup().getType() == AccountGroup.TYPE_FUZHAI) {
                        boolean isRepay = creditCardRepayManager.hasRepayment(accountId, lastPeriodBill, lastPeriodDueDate, isCompensatory);
                        if (!isRepay) {
                            dataSource.setHasNewData(true);
                            // One unpaid card is enough to flag the account, so the remaining
                            // cards of this email are skipped.
                            break;
                        }
                    }
                }
            }
        }

        return accounts;
    }

    /**
     * 查询所有账户
     *
     * @return 返回所有账户
     * @see MailboxImportDao
     */
    public List<DataSource> listAccounts() {
        return accountStore.listAll();
    }

}
