package unnamed;

import android.content.Context;

/**
 * Removes an online-bank login from the import sources: the cards' imported bills and transactions
 * of the import history behind sourceKey (CardAccountRemover), and with removeHistory its history
 * rows, in the background; the accounts are recomputed. A given context gets a toast when done.
 */
public class DeleteEbankAccountTask {
    private final Context context;
    private final String bankCode;
    private final String sourceKey;
    private final boolean removeHistory;

    public DeleteEbankAccountTask(Context context, String bankCode, String sourceKey, boolean removeHistory) {
        this.context = context;
        this.bankCode = bankCode;
        this.sourceKey = sourceKey;
        this.removeHistory = removeHistory;
    }

    public void execute() {
        TaskScheduler.fromCallable(() -> {
            ImportHistory history = ImportHistoryDao.getInstance().findBySourceKey(sourceKey);
            String account = history == null ? "" : history.getEndpointAccount();
            return CardAccountRemover.getInstance().clearCardAndRefresh(BankNameHelper.getBankNameByBankCode(bankCode), account, removeHistory);
        }).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (context != null) {
                    ToastUtils.show("删除成功");
                }
            }
        });
    }
}
