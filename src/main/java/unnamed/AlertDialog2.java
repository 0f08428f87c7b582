package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert dialog: title, message or a custom view, and up to two buttons, laid out in
 * code. A button click calls its listener (if any) and dismisses the dialog.
 */
public class AlertDialog2 extends Dialog {

    public AlertDialog2(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private boolean viewPadding = true;
        private boolean showTitle = true;
        private boolean titleCentered;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float widthRatio = 0.85f;
        private boolean messageCentered;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitleCentered() {
            titleCentered = true;
            return this;
        }

        public DialogBuilder setMessageCenter() {
            messageCentered = true;
            return this;
        }

        public DialogBuilder disableTitle() {
            showTitle = false;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** A custom view in place of the message; withPadding keeps the dialog's side padding round it. */
        public DialogBuilder setView(View view, boolean withPadding) {
            this.view = view;
            this.viewPadding = withPadding;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text) {
            return setPositiveButton(text, null);
        }

        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public DialogBuilder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        /** The app's default look: centred title. */
        public DialogBuilder setDialogStyle() {
            titleCentered = true;
            return this;
        }

        public AlertDialog2 create() {
            AlertDialog2 dialog = new AlertDialog2(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = dp(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(0, pad, 0, 0);
            if (showTitle && !TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 18, Color.BLACK);
                titleView.setGravity(titleCentered ? Gravity.CENTER : Gravity.START);
                titleView.setPadding(pad, 0, pad, dp(10));
                root.addView(titleView);
            }
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                LinearLayout box = new LinearLayout(context);
                if (viewPadding) box.setPadding(pad, 0, pad, 0);
                box.addView(view, new LinearLayout.LayoutParams(-1, -2));
                root.addView(box);
            } else if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, 15, Color.DKGRAY);
                messageView.setPadding(pad, 0, pad, 0);
                if (messageCentered) messageView.setGravity(Gravity.CENTER);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, dp(10), 0, 0);
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            if (buttons.getChildCount() > 0) root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio), -2);
            }
            return dialog;
        }

        public AlertDialog2 show() {
            AlertDialog2 dialog = create();
            dialog.show();
            return dialog;
        }

        private void addButton(AlertDialog2 dialog, LinearLayout row, CharSequence text,
                               DialogInterface.OnClickListener listener, int which) {
            if (TextUtils.isEmpty(text)) return;
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(dialog, which);
                dialog.dismiss();
            });
            row.addView(button, new LinearLayout.LayoutParams(0, -2, 1f));
        }

        private TextView text(CharSequence s, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextSize(sp);
            tv.setTextColor(color);
            return tv;
        }

        private int dp(int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
