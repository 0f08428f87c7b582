package unnamed;

import android.content.Context;

/**
 * Removes a mailbox from the import sources in the background: the monthly bills of its import
 * histories, the histories themselves and the mailbox row (CardAccountManager.removeAccountByEmail);
 * the accounts are recomputed. The mailbox is given by address (main provider) or by its row id
 * (data source screen). A result listener is told the outcome; without one, a given context gets a
 * toast when the delete went through.
 */
public class DeleteMailBoxTask {
    private final Context context;
    private final String email;
    private final String sourceKey;
    private long id;
    private OnResultListener onResultListener;

    /** Told on the main thread whether the delete went through. */
    public interface OnResultListener {
        void onResult(boolean result);
    }

    public DeleteMailBoxTask(Context context, String email, String sourceKey) {
        this.context = context;
        this.email = email;
        this.sourceKey = sourceKey;
    }

    /** The mailbox of this row id (t_import_source_mailbox). */
    public DeleteMailBoxTask(Context context, long id) {
        this(context, null, null);
        this.id = id;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void execute() {
        TLogWrapper.logTagged("DeleteMailBoxTask", "delete mailbox, history " + sourceKey);
        TaskScheduler.fromCallable(() -> {
            String address = email;
            if (address == null) {
                DataSource mailBox = CardAccountManager.getInstance().findAccountById(id);
                if (mailBox == null) {
                    return false;
                }
                address = mailBox.getEmail();
            }
            return CardAccountManager.getInstance().removeAccountByEmail(address);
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
