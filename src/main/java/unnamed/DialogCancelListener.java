/*
 * Button handler for the dialog held in an SslErrorContext: it cancels that dialog, clears the
 * owner's pending flag, advances DialogState.current, then finishes the owner's activity.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorContext errorContext;

    public DialogCancelListener(SslErrorContext errorContext) {
        super();
        this.errorContext = errorContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.errorContext.dialog.cancel();
        PreferenceUtil.setPending(this.errorContext.owner, false);
        DialogState.current = DialogState.next();
        PreferenceUtil.getActivity(this.errorContext.owner).finish();
    }
}
