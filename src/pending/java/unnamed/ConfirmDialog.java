/*
 * Builds a non-cancelable AlertDialog showing scrollable, auto-linked text from
 * DialogTextProvider, and lets a caller block until a button is pressed. create wires the neutral
 * button, an optional negative and an optional positive button to one ResultWaiter, whose one-shot
 * latch the first click releases. show displays the dialog, await blocks on the latch and
 * isConfirmed reads the choice. await must not run on the thread that delivers the clicks, or it
 * never returns.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

public class ConfirmDialog {
    public final ResultWaiter waiter;
    public final AlertDialog.Builder dialogBuilder;

    public ConfirmDialog(AlertDialog.Builder dialogBuilder, ResultWaiter waiter) {
        this.waiter = waiter;
        this.dialogBuilder = dialogBuilder;
    }

    public static ConfirmDialog create(final Activity activity,
                                       ConfirmOptions confirm,
                                       final ResultCallback callback) {
        final ResultWaiter waiter = new ResultWaiter();
        DialogTextProvider agreement = new DialogTextProvider(activity, confirm);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        ScrollView contentView = createScrollView(activity, agreement.getMessage());

        // The neutral button records true, but unlike the positive button it does not call the
        // ResultCallback.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                waiter.confirm(true);
                dialog.dismiss();
            }
        };

        // setCancelable(false) stops back presses and outside touches from dismissing the dialog,
        // so only a button click can release the latch.
        dialogBuilder.setView(contentView)
                .setTitle(agreement.getTitle())
                .setCancelable(false)
                .setNeutralButton(agreement.getNeutralText(), okListener);

        if (confirm.showNegative) {
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button records false; the callback is not called for a refusal.
                    waiter.confirm(false);
                    dialog.dismiss();
                }
            };
            dialogBuilder.setNegativeButton(agreement.getNegativeText(), cancelListener);
        }

        if (confirm.showPositive) {
            DialogInterface.OnClickListener agreeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback runs before the latch is released, so a thread blocked in await
                    // wakes only after the callback returns.
                    callback.onResult(true);
                    waiter.confirm(true);
                    dialog.dismiss();
                }
            };
            dialogBuilder.setPositiveButton(agreement.getPositiveText(), agreeListener);
        }

        return new ConfirmDialog(dialogBuilder, waiter);
    }

    /**
     * Wraps the text in a ScrollView so long messages can scroll; Linkify.ALL turns web addresses,
     * email addresses, phone numbers and map addresses into links.
     */
    public static ScrollView createScrollView(Activity activity, String pageText) {
        float scale = activity.getResources().getDisplayMetrics().density;

        int padding_5 = dpToPx(scale, 5);
        TextView html = new TextView(activity);
        html.setAutoLinkMask(Linkify.ALL);
        html.setText(pageText);
        html.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        html.setPadding(padding_5, padding_5, padding_5, padding_5);
        html.setFocusable(false);

        ScrollView scroller = new ScrollView(activity);

        // Padding is 14, 2, 10 and 12 dp; setPadding takes left, top, right, bottom, so START and
        // END become left and right whatever the layout direction.
        final int START = dpToPx(scale, 14);
        final int TOP = dpToPx(scale, 2);
        final int END = dpToPx(scale, 10);
        final int BOTTOM = dpToPx(scale, 12);

        scroller.setPadding(START, TOP, END, BOTTOM);
        scroller.addView(html);
        return scroller;
    }

    /**
     * Truncates toward zero: at density 2.75, 5 dp gives 13 px (13.75 cut down).
     */
    public static int dpToPx(float scale, int dp) {
        return (int) (scale * dp);
    }

    public void await() {
        waiter.await();
    }

    public boolean isConfirmed() {
        return waiter.isConfirmed();
    }

    public void show() {
        dialogBuilder.show();
    }

    /**
     * A one-shot result holder: the latch starts at 1, so the first confirm releases every waiter,
     * and later confirm calls only overwrite confirmed.
     */
    public static class ResultWaiter {
        public boolean confirmed = false;
        public final CountDownLatch latch = new CountDownLatch(1);

        public ResultWaiter() {
        }

        /**
         * An interrupt ends the wait quietly, and isConfirmed then returns false if no button was
         * pressed yet.
         */
        public void await() {
            try {
                latch.await();
            } catch (InterruptedException e) {
            }
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public void confirm(boolean confirmed) {
            this.confirmed = confirmed;
            latch.countDown();
        }

    }

    public interface ResultCallback {
        void onResult(boolean confirmed);
    }
}
