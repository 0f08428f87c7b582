/*
 * Builds a platform AlertDialog with a title, a message and up to two buttons, shows it at once
 * and returns it. The static swapButtons flag decides which of the two caller-supplied buttons
 * becomes the positive one and which the negative one.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class DialogHelper2 {

    /**
     * Process-wide and mutable, so it affects every dialog built afterwards. With true, the right
     * button is positive and the left one negative; with false it is the reverse.
     */
    public static boolean swapButtons = true;

    /**
     * 构建一个原生dialog并显示
     *
     * @param context 上下文
     * @param title 对话框标题
     * @param message 对话框内容
     * @param leftText 左边按钮文本
     * @param itemLeft 左边按钮点击监听
     * @param rightText 右边按钮文本
     * @param itemRight 右边按钮点击监听
     * @return 返回对话框
     */
    public static Dialog createDialog(Context context,
                                      String title,
                                      String message,
                                      String leftText,
                                      DialogInterface.OnClickListener itemLeft,
                                      String rightText,
                                      DialogInterface.OnClickListener itemRight) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (swapButtons) {
            // A button is added only when its text is non-empty and its listener is non-null, so
            // passing a null listener leaves that button out.
            if (!TextUtils.isEmpty(rightText) && (itemRight != null)) {
                builder.setPositiveButton(rightText, itemRight);
            }
            if (!TextUtils.isEmpty(leftText) && (itemLeft != null)) {
                builder.setNegativeButton(leftText, itemLeft);
            }
        } else {
            if (!TextUtils.isEmpty(leftText) && (itemLeft != null)) {
                builder.setPositiveButton(leftText, itemLeft);
            }
            if (!TextUtils.isEmpty(rightText) && (itemRight != null)) {
                builder.setNegativeButton(rightText, itemRight);
            }
        }
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();
        // Touching outside does not close the dialog. Key presses go to DialogKeyListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener());
        // Any Throwable from show is swallowed, so the caller still gets the dialog object even
        // when it was never shown.
        try {
            dialog.show();
        } catch (Throwable e) {
            // 显示失败时忽略
        }
        return dialog;
    }
}
