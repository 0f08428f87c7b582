package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** The app's spinning "please wait" dialog with a message. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** Shows a loading dialog with the message; the user may cancel it with back. */
    public static LoadingDialog show(Context context, CharSequence message) {
        return showMessage(context, message, true, false);
    }

    public static LoadingDialog showMessage(Context context, CharSequence message, boolean cancelable,
                                            boolean canceledOnTouchOutside) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
