package unnamed;

import java.util.List;

/** 信用卡账户移除器。 */
public class CardAccountRemover extends BaseService3 {
    public static final CardAccountRemover instance = new CardAccountRemover();

    public static CardAccountRemover getInstance(){
        return instance;
    }

    /**
     * 删除关联对应的信用卡账户。
     * @param bank  银行
     * @param repayEmail  还款邮箱
     * @param credictBookId  记账本编号
     * @param accountType  账户类型
     * @return 是否找到并删除了账户
     */
    public boolean deleteCardAccount(String bank, String repayEmail, long credictBookId, int accountType) {
        CardAccount cardAccount = AccountDatabaseService.getInstance().findAccountByKey(bank, repayEmail, credictBookId);
        boolean needBroadChangeAccountType = false;
        if(cardAccount != null){
            // Child ids and the primary id are read here while the account still exists, before
            // any of the deletes below.
            long targetAccountId = cardAccount.getId();
            //删除消息数据
            ProviderLocator.getMainProvider().deleteMessageInfoByCardAccountId(targetAccountId, false);
            //删除账户数据
            List<Long> allAccountIds = AccountDao.getInstance().listChildIdsByParent(targetAccountId);
            // 获取主账户id
            long primaryAccountId = AccountDatabaseService.getInstance().getPrimaryAccountId(targetAccountId);
            // Transactions and the account record are removed only when child ids exist; the
            // message data above is deleted in every case.
            if (CollectionUtils2.isCollectionNotEmpty(allAccountIds)) {
                // 删除账户对应交易流水信息
                TransactionDao.INSTANCE.deleteTransactionsByAccountIdList(allAccountIds);
                // 删除账户信息
                AccountDatabaseService.getInstance().deleteAccountBySource(cardAccount);
                // Period records are removed for every child id; isAccountDeleted is called for
                // all ids except the primary one.
                for (Long accountId : allAccountIds) {
                    //删除账户周期表的记录
                    ProviderLocator.getMainProvider().deleteAccountPeriodByAccountId(accountId);
                    if (primaryAccountId != accountId) {
                        AccountDatabaseService.getInstance().isAccountDeleted(accountId);
                    }
                }
            }
            // 判断是否和记录在db中的account类型不一致了。
            long newAccountType = AccountGroup.getGroupType(accountType, bank);
            // Compares the stored group type with the one derived from accountType and bank. The
            // broadcast is sent only when they differ and isAccountLinked holds.
            if (cardAccount.getAccountGroup().getType() != newAccountType) {
                needBroadChangeAccountType = true;
            }
            if (needBroadChangeAccountType && AccountDatabaseService.getInstance().isAccountLinked(targetAccountId, newAccountType)) {
                EventBus.send("com.beltezo.sms.changeCardType");
            }
            // true means an account matched the key, whatever data was found to remove.
            return true;
        }
        return false;
    }

    /**
     * 执行信用卡数据清除，不包括删除已导入表中记录。
     * @param bank  银行
     * @param repayEmailAccount  还款邮箱
     * @return 导入记录表
     */
    public final ImportHistoryDao clearCardData(String bank, String repayEmailAccount) {
        // beginTransaction() is not matched by endTransaction() here. Callers must end it themselves, as
        // clearCardAndRefresh does in its finally block.
        beginTransaction();
        ImportHistoryDao importHistoryDao = ImportHistoryDao.getInstance();
        MonthlyCreditcardBillDao monthlyCreditcardBillDao = MonthlyCreditcardBillDao.getInstance();
        List<ImportHistory> importHistoryList = importHistoryDao.listImportHistories(bank, repayEmailAccount);
        // Import history rows are kept so their source keys stay usable; only the transactions and
        // monthly bills tied to each key are deleted.
        for (ImportHistory importHistory : importHistoryList) {
            String sourceKey = importHistory.getSourceKey();
            //删除流水数据
            List<TransactionRecord> transaction = TransactionDao.INSTANCE.listTransactionsByImportKey(sourceKey);
            for (TransactionRecord record : transaction) {
                TransactionDao.INSTANCE.deleteTransactionById(record.getTransactionId(), false);
            }
            //删除月账单详情
            monthlyCreditcardBillDao.deleteByImportHistorySourceKey(sourceKey);
        }
        return importHistoryDao;
    }

    /**
     * 清除信用卡数据并刷新指定参数。
     * @param bank  银行
     * @param repayEmailAccount  还款邮箱
     * @param removeHistory 是否移除记录
     * @return 始终为 true
     */
    public boolean clearCardAndRefresh(String bank, String repayEmailAccount, boolean removeHistory) {
        try{
            //1.删除所有信用卡相关数据
            ImportHistoryDao importHistoryDao = clearCardData(bank, repayEmailAccount);
            //2.删除已导入表记录数据
            importHistoryDao.deleteByBankAndEmail(repayEmailAccount, bank);
            if (removeHistory) {
                ImportHistoryManager.getInstance().deleteHistory(bank, repayEmailAccount);
            }
            //刷新账户数据
            ProviderLocator.getAccountProvider().updateAllAccountAmountBalance();
            setTransactionSuccessful();
        }finally {
            // endTransaction() runs even if a step throws. The exception still propagates, so true is
            // returned only when every step completed.
            endTransaction();
        }
        return true;
    }
}
