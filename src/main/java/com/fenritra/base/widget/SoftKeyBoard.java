package com.fenritra.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * The app's own number keyboard for amount and ID-card fields: digits, the point, the ID card's X,
 * delete and close, shown at the bottom of the screen and typing into the bound field.
 */
public class SoftKeyBoard {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "X", "⌫", "✓"};

    private final Activity activity;

    private final PopupWindow popup;

    private EditText target;

    public SoftKeyBoard(Activity activity) {
        this.activity = activity;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (final String key : KEYS) {
            Button button = new Button(activity);
            button.setText(key);
            button.setOnClickListener(v -> press(key));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(button, params);
        }
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keys now type into editText, which no longer opens the system keyboard, and the keyboard shows.
     */
    public void bindEditText(EditText editText) {
        target = editText;
        editText.setShowSoftInputOnFocus(false);
        if (!popup.isShowing() && !activity.isFinishing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void show(EditText editText) {
        bindEditText(editText);
    }

    public void hide() {
        popup.dismiss();
    }

    private void press(String key) {
        if ("✓".equals(key)) {
            hide();
            return;
        }
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        if ("⌫".equals(key)) {
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
