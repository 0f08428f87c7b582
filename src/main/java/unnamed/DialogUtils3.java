package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Ready-made AlertDialog2s: one button, confirm / cancel, and the three-choice phone-bind dialog. */
public final class DialogUtils3 {

    private DialogUtils3() {
    }

    public static AlertDialog2 showSingleButtonDialog(Context context, CharSequence title, CharSequence message,
                                                      CharSequence buttonText) {
        return showMessageDialog(context, title, message, buttonText, null);
    }

    public static AlertDialog2 showMessageDialog(Context context, CharSequence title, CharSequence message,
                                                 CharSequence buttonText, DialogInterface.OnClickListener listener) {
        return new AlertDialog2.DialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).show();
    }

    public static AlertDialog2 showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                 DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        return showTwoButtonDialog(context, title, message, "确定", okListener, "取消", cancelListener);
    }

    /** closeListener runs when the dialog is cancelled (back or outside tap); a null cancel text is "取消". */
    public static AlertDialog2 showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                 CharSequence okText, CharSequence cancelText,
                                                 DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener cancelListener,
                                                 View.OnClickListener closeListener) {
        AlertDialog2 dialog = showTwoButtonDialog(context, title, message, okText, okListener,
                TextUtils.isEmpty(cancelText) ? "取消" : cancelText, cancelListener);
        if (closeListener != null) {
            dialog.setOnCancelListener(d -> closeListener.onClick(dialog.getWindow().getDecorView()));
        }
        return dialog;
    }

    public static AlertDialog2 showTwoButtonDialog(Context context, CharSequence title, CharSequence message,
                                                   CharSequence okText, DialogInterface.OnClickListener okListener,
                                                   CharSequence cancelText,
                                                   DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog2.DialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }

    public static AlertDialog2 showTipDialog(Context context, CharSequence title, CharSequence message,
                                             CharSequence buttonText, View.OnClickListener listener,
                                             boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog2 dialog = new AlertDialog2.DialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener == null ? null
                        : (d, which) -> listener.onClick(((AlertDialog2) d).getWindow().getDecorView()))
                .setCancelable(cancelable).show();
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** Three stacked choices under the message; each click runs its listener and closes the dialog. */
    public static AlertDialog2 showPhoneBindDialog(Context context, CharSequence title, CharSequence message,
                                                   CharSequence first, CharSequence second, CharSequence third,
                                                   View.OnClickListener firstListener,
                                                   View.OnClickListener secondListener,
                                                   View.OnClickListener thirdListener,
                                                   boolean cancelable, boolean canceledOnTouchOutside) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        AlertDialog2 dialog = new AlertDialog2.DialogBuilder(context).setTitle(title).setView(content, true)
                .setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside).create();
        CharSequence[] texts = {first, second, third};
        View.OnClickListener[] listeners = {firstListener, secondListener, thirdListener};
        for (int i = 0; i < texts.length; i++) {
            if (TextUtils.isEmpty(texts[i])) continue;
            Button button = new Button(context);
            button.setText(texts[i]);
            View.OnClickListener listener = listeners[i];
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            });
            content.addView(button);
        }
        dialog.show();
        return dialog;
    }
}
