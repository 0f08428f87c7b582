package unnamed;

import android.app.Dialog;
import android.webkit.SslErrorHandler;

/**
 * A page's SSL-error dialog as its proceed / cancel buttons see it (SslProceedListener,
 * DialogCancelListener): the dialog, its owner, the preference key the "proceed" answer is kept
 * under, and the WebView's handler of the error.
 */
public class SslErrorContext {
    public final Dialog dialog;
    public final PreferenceUtil owner;
    public final String preferenceKey;
    public final SslErrorHandler sslErrorHandler;

    public SslErrorContext(Dialog dialog, PreferenceUtil owner, String preferenceKey, SslErrorHandler sslErrorHandler) {
        this.dialog = dialog;
        this.owner = owner;
        this.preferenceKey = preferenceKey;
        this.sslErrorHandler = sslErrorHandler;
    }
}
