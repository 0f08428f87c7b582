package com.beltezo.sms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Number keypad of the repay dialogs: writes amounts into the EditText given by setNumberEt
 * (the dialogs keep the system keyboard away from it). Keys 1-9, ".", 0 and delete; one
 * decimal point. With firstPressed set, the first key replaces the text instead of appending.
 */
public class NumberInputPanel extends LinearLayout {
    private static final String DELETE = "\u232B";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}};

    private EditText numberEt;
    private boolean firstPressed;

    public NumberInputPanel(Context context) {
        this(context, null);
    }

    public NumberInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (final String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(v -> press(key));
                rowLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNumberEt(EditText numberEt) {
        this.numberEt = numberEt;
    }

    public void setFirstPressed(boolean firstPressed) {
        this.firstPressed = firstPressed;
    }

    public void press(String key) {
        if (numberEt == null) {
            return;
        }
        String text = firstPressed ? "" : numberEt.getText().toString();
        firstPressed = false;
        if (DELETE.equals(key)) {
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else if (!".".equals(key) || !text.contains(".")) {
            text = text + key;
        }
        numberEt.setText(text);
        numberEt.setSelection(text.length());
    }
}
