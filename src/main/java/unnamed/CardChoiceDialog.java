/*
 * Shows a dialog with up to three selectable rows, a close icon and two buttons, and reports
 * choices through caller-supplied interfaces. The constructor inflates the layout and binds every
 * view. Because of that, the Builder, which creates the dialog up front, can set texts, providers,
 * listeners and row visibility on live views before build hands the dialog back. Tapping a row
 * asks that row's provider for an index, selectedOption keeps it, and showOption marks the
 * matching icon. The close icon and both buttons call their listener if one is set, then dismiss
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CardChoiceDialog extends Dialog {

    /**
     * Each provider decides which index a tap on its row selects; it must be set before its row is
     * tapped, since the row's click handler calls it directly.
     */
    public OptionOneProvider optionOneProvider;
    public OptionTwoProvider optionTwoProvider;
    public OptionThreeProvider optionThreeProvider;

    public RelativeLayout threeLayout;
    public View lineThree;
    public RelativeLayout twoLayout;
    public View lineTwo;
    public ImageView selectOneIcon;
    public ImageView selectTwoIcon;
    public ImageView selectThreeIcon;
    public TextView titleText;
    public TextView alertText;
    public Button firstButton;
    public Button secondButton;
    /**
     * The close and button listeners may stay null; their click handlers then only dismiss.
     */
    public OnCloseListener closeListener;

    public FirstButtonListener firstButtonListener;
    public SecondButtonListener secondButtonListener;

    /**
     * Indexes 0, 1 and 2 mark rows one, two and three; the start value 0 marks the first row when
     * the views are built.
     */
    public int selectedOption = 0;

    public interface FirstButtonListener {
        void onClick(View v);
    }

    public interface SecondButtonListener {
        void onClick(View v);
    }

    public interface OnCloseListener {
        void close();
    }

    public interface OptionOneProvider {
        int getState();
    }

    public interface OptionTwoProvider {
        int getState();
    }

    public interface OptionThreeProvider {
        int getState();
    }

    /**
     * Uses the StyleResources.Dialog theme.
     */
    public CardChoiceDialog(Context context) {
        this(context, StyleResources.Dialog);
    }

    /**
     * initViews runs during construction, so every view field is bound before any Builder call or
     * static accessor reads it.
     */
    public CardChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * These static accessors and setters give Builder access to the dialog's fields; each setter
     * returns the value it stored.
     */
    public static RelativeLayout getThreeLayout(CardChoiceDialog dialog) {
        return dialog.threeLayout;
    }

    public static View getLineTwo(CardChoiceDialog dialog) {
        return dialog.lineTwo;
    }

    public static TextView getTitleText(CardChoiceDialog dialog) {
        return dialog.titleText;
    }

    public static TextView getAlertText(CardChoiceDialog dialog) {
        return dialog.alertText;
    }

    public static Button getSecondButton(CardChoiceDialog dialog) {
        return dialog.secondButton;
    }

    public static RelativeLayout getTwoLayout(CardChoiceDialog dialog) {
        return dialog.twoLayout;
    }

    public static View getLineThree(CardChoiceDialog dialog) {
        return dialog.lineThree;
    }

    public static OptionOneProvider setOptionOneProvider(CardChoiceDialog dialog, OptionOneProvider provider) {
        dialog.optionOneProvider = provider;
        return provider;
    }

    public static OptionTwoProvider setOptionTwoProvider(CardChoiceDialog dialog, OptionTwoProvider provider) {
        dialog.optionTwoProvider = provider;
        return provider;
    }

    public static OptionThreeProvider setOptionThreeProvider(CardChoiceDialog dialog, OptionThreeProvider provider) {
        dialog.optionThreeProvider = provider;
        return provider;
    }

    public static SecondButtonListener setSecondButtonListener(CardChoiceDialog dialog, SecondButtonListener listener) {
        dialog.secondButtonListener = listener;
        return listener;
    }

    public static FirstButtonListener setFirstButtonListener(CardChoiceDialog dialog, FirstButtonListener listener) {
        dialog.firstButtonListener = listener;
        return listener;
    }

    public static OnCloseListener setCloseListener(CardChoiceDialog dialog, OnCloseListener listener) {
        dialog.closeListener = listener;
        return listener;
    }

    /**
     * setContentView must come before the findViewById calls, which look views up in that layout.
     * closeBtn and oneView stay local because nothing here uses them after their listeners are
     * attached.
     */
    public final void initViews() {
        setContentView(LayoutResources.dialog_choice);
        selectOneIcon = findViewById(ResourceIds.iv_select_one);
        selectTwoIcon = findViewById(ResourceIds.iv_select_two);
        selectThreeIcon = findViewById(ResourceIds.iv_select_three);
        ImageView closeBtn = findViewById(ResourceIds.close_btn);
        firstButton = findViewById(ResourceIds.btn_1);
        secondButton = findViewById(ResourceIds.btn_2);
        RelativeLayout oneView = findViewById(ResourceIds.rly_one);
        twoLayout = findViewById(ResourceIds.rly_two);
        threeLayout = findViewById(ResourceIds.rly_three);
        lineThree = findViewById(ResourceIds.line_three);
        lineTwo = findViewById(ResourceIds.line_two);
        titleText = findViewById(ResourceIds.title_tv);
        alertText = findViewById(ResourceIds.alert_tv);

        // Marks the row for the current selectedOption, which is 0 at this point, before any
        // listener can fire.
        showOption(selectedOption);

        closeBtn.setOnClickListener(this::onCloseClicked);
        firstButton.setOnClickListener(this::onFirstButtonClicked);
        secondButton.setOnClickListener(this::onSecondButtonClicked);
        oneView.setOnClickListener(this::onOptionOneClicked);
        twoLayout.setOnClickListener(this::onOptionTwoClicked);
        threeLayout.setOnClickListener(this::onOptionThreeClicked);
    }

    /**
     * The listener runs first, and the dialog is dismissed whether or not a listener was set.
     */
    private void onCloseClicked(View v) {
        if (closeListener != null) {
            closeListener.close();
        }
        dismiss();
    }

    /**
     * The listener receives the clicked button view; dismiss always follows.
     */
    private void onFirstButtonClicked(View v) {
        if (firstButtonListener != null) {
            firstButtonListener.onClick(v);
        }
        dismiss();
    }

    private void onSecondButtonClicked(View v) {
        if (secondButtonListener != null) {
            secondButtonListener.onClick(v);
        }
        dismiss();
    }

    /**
     * The index comes from the provider, not from which row was tapped; for example, if
     * optionOneProvider returns 2, tapping row one marks row three.
     */
    private void onOptionOneClicked(View v) {
        selectedOption = optionOneProvider.getState();
        showOption(selectedOption);
    }

    private void onOptionTwoClicked(View v) {
        selectedOption = optionTwoProvider.getState();
        showOption(selectedOption);
    }

    private void onOptionThreeClicked(View v) {
        selectedOption = optionThreeProvider.getState();
        showOption(selectedOption);
    }

    /**
     * Shows exactly one of the three icons and hides the other two with INVISIBLE, so they keep
     * their layout space. Any index outside 0 to 2 leaves the icons as they were.
     */
    public final void showOption(int idx) {
        switch (idx) {
            case 0:
                selectOneIcon.setVisibility(View.VISIBLE);
                selectTwoIcon.setVisibility(View.INVISIBLE);
                selectThreeIcon.setVisibility(View.INVISIBLE);
                break;

            case 1:
                selectTwoIcon.setVisibility(View.VISIBLE);
                selectOneIcon.setVisibility(View.INVISIBLE);
                selectThreeIcon.setVisibility(View.INVISIBLE);
                break;

            case 2:
                selectThreeIcon.setVisibility(View.VISIBLE);
                selectOneIcon.setVisibility(View.INVISIBLE);
                selectTwoIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Wraps one dialog created in its constructor; every setter changes that dialog at once and
     * returns this for chaining.
     */
    public static class Builder {
        public int styleResId;
        public CardChoiceDialog dialog;

        public Builder(Context context) {
            dialog = new CardChoiceDialog(context);
        }

        /**
         * Text goes straight into the bound TextView, so setting it twice keeps the last value.
         */
        public Builder setTitleText(String text) {
            CardChoiceDialog.getTitleText(dialog).setText(text);
            return this;
        }

        public Builder setAlertText(String text) {
            CardChoiceDialog.getAlertText(dialog).setText(text);
            return this;
        }

        public Builder setOptionOneProvider(OptionOneProvider provider) {
            CardChoiceDialog.setOptionOneProvider(dialog, provider);
            return this;
        }

        public Builder setOptionTwoProvider(OptionTwoProvider provider) {
            CardChoiceDialog.setOptionTwoProvider(dialog, provider);
            return this;
        }

        public Builder setOptionThreeProvider(OptionThreeProvider provider) {
            CardChoiceDialog.setOptionThreeProvider(dialog, provider);
            return this;
        }

        public Builder setFirstButtonListener(FirstButtonListener listener) {
            CardChoiceDialog.setFirstButtonListener(dialog, listener);
            return this;
        }

        public Builder setSecondButtonText(String text) {
            CardChoiceDialog.getSecondButton(dialog).setText(text);
            return this;
        }

        public Builder setSecondButtonListener(SecondButtonListener listener) {
            CardChoiceDialog.setSecondButtonListener(dialog, listener);
            return this;
        }

        public Builder setCloseListener(OnCloseListener listener) {
            CardChoiceDialog.setCloseListener(dialog, listener);
            return this;
        }

        /**
         * Hides threeLayout and lineTwo with GONE, which also frees their layout space.
         */
        public Builder hideTopOption() {
            CardChoiceDialog.getThreeLayout(dialog).setVisibility(View.GONE);
            CardChoiceDialog.getLineTwo(dialog).setVisibility(View.GONE);
            return this;
        }

        /**
         * Hides twoLayout and lineThree; calling both hide methods gives the same result as
         * hideAllOptions.
         */
        public Builder hideMiddleOption() {
            CardChoiceDialog.getTwoLayout(dialog).setVisibility(View.GONE);
            CardChoiceDialog.getLineThree(dialog).setVisibility(View.GONE);
            return this;
        }

        public Builder hideAllOptions() {
            CardChoiceDialog.getThreeLayout(dialog).setVisibility(View.GONE);
            CardChoiceDialog.getTwoLayout(dialog).setVisibility(View.GONE);
            CardChoiceDialog.getLineThree(dialog).setVisibility(View.GONE);
            CardChoiceDialog.getLineTwo(dialog).setVisibility(View.GONE);
            return this;
        }

        public Builder setStyleResId(int resId) {
            styleResId = resId;
            return this;
        }

        /**
         * Returns the same dialog on every call without showing it, so the caller still calls
         * show().
         */
        public CardChoiceDialog build() {
            return dialog;
        }
    }
}
