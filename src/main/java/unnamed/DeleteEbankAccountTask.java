package unnamed;

import android.content.Context;

/**
 * Removes an online-bank login from the import sources: the cards' imported bills and transactions
 * of its import histories (CardAccountRemover), and with removeHistory its history rows and the
 * kept login, in the background; the accounts are recomputed. The login is given by bank code and
 * import history key (main provider) or by login name and bank name (data source screen). A result
 * listener is told the outcome; without one, a given context gets a toast when the delete went through.
 */
public class DeleteEbankAccountTask {
    private final Context context;
    private final String bankCode;
    private final String sourceKey;
    private final boolean removeHistory;
    private String loginName;
    private String bankName;
    private OnResultListener onResultListener;

    /** Told on the main thread whether the delete went through. */
    public interface OnResultListener {
        void onResult(boolean result);
    }

    public DeleteEbankAccountTask(Context context, String bankCode, String sourceKey, boolean removeHistory) {
        this.context = context;
        this.bankCode = bankCode;
        this.sourceKey = sourceKey;
        this.removeHistory = removeHistory;
    }

    /** The kept login of this login name at this bank, its histories removed as well. */
    public DeleteEbankAccountTask(Context context, String loginName, String bankName) {
        this(context, null, null, true);
        this.loginName = loginName;
        this.bankName = bankName;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void execute() {
        TaskScheduler.fromCallable(() -> {
            if (bankName != null) {
                return CardAccountRemover.getInstance().clearCardAndRefresh(bankName, loginName, removeHistory);
            }
            ImportHistory history = ImportHistoryDao.getInstance().findBySourceKey(sourceKey);
            String account = history == null ? "" : history.getEndpointAccount();
            return CardAccountRemover.getInstance().clearCardAndRefresh(BankNameHelper.getBankNameByBankCode(bankCode), account, removeHistory);
        }).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (onResultListener != null) {
                    onResultListener.onResult(result);
                } else if (context != null && Boolean.TRUE.equals(result)) {
                    ToastUtils.show("删除成功");
                }
            }
        });
    }
}
