package unnamed;

import android.content.Context;

/**
 * Removes a mailbox from the import sources in the background: the monthly bills of its import
 * histories and the histories themselves (CardAccountManager.removeAccountByEmail); the accounts
 * are recomputed. A given context gets a toast when done.
 */
public class DeleteMailBoxTask {
    private final Context context;
    private final String email;
    private final String sourceKey;

    public DeleteMailBoxTask(Context context, String email, String sourceKey) {
        this.context = context;
        this.email = email;
        this.sourceKey = sourceKey;
    }

    public void execute() {
        TLogWrapper.logTagged("DeleteMailBoxTask", "delete mailbox, history " + sourceKey);
        TaskScheduler.fromCallable(() -> CardAccountManager.getInstance().removeAccountByEmail(email))
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (context != null) {
                            ToastUtils.show("删除成功");
                        }
                    }
                });
    }
}
