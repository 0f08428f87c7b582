/*
 * Dialog button handler: on click it saves a true proceed flag under the context's preferenceKey,
 * calls proceed on the context's sslErrorHandler, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class SslProceedListener implements DialogInterface.OnClickListener {

    public final SslErrorContext handler;

    public SslProceedListener(SslErrorContext handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PreferenceUtil.setProceedAllowed(handler.preferenceKey, true);
        handler.sslErrorHandler.proceed();
        dialogInterface.dismiss();
    }
}
