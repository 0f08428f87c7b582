package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/** Window set-up for the dialog-styled activities, list dialogs and a safe dismiss. */
public final class DialogUtils2 {

    private DialogUtils2() {
    }

    /** Lays the activity's window out as a full-width sheet at the bottom of the screen. */
    public static Window setupDialogWindow(Activity activity) {
        Window window = activity.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return window;
    }

    public static AlertDialog createListDialog(Context context, CharSequence[] items, CharSequence title,
                                               DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
    }

    /** Asks before a delete; cancelling (button or back) goes to onCancel. */
    public static void showDeleteConfirmDialog(Context context, DialogInterface.OnClickListener onConfirm,
                                               DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context).setMessage("确定删除吗？").setPositiveButton("删除", onConfirm)
                .setNegativeButton("取消", onCancel)
                .setOnCancelListener(dialog -> onCancel.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)).show();
    }

    /**
     * Explains a credit card's available limit: read from the bank's online banking when it is
     * bound, otherwise worked out from the limit and the bills (binding the online bank makes it exact).
     */
    public static void showAvailableLimitDialog(Context context, String bankName, String cardNumber, boolean isBindEbank) {
        String card = bankName + (cardNumber == null || cardNumber.length() < 4 ? "" : "(" + cardNumber.substring(cardNumber.length() - 4) + ")");
        String message = isBindEbank ? card + "的可用额度来自网银，更新网银后刷新"
                : card + "的可用额度按额度和账单计算，绑定网银可获取准确的可用额度";
        new AlertDialog.Builder(context).setTitle("可用额度").setMessage(message).setPositiveButton("知道了", null).show();
    }

    /** Dismisses a showing dialog; a dialog whose window is already gone is ignored. */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignored) {
        }
    }
}
