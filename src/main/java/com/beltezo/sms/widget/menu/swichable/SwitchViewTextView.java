package com.beltezo.sms.widget.menu.swichable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * The floating ball's message line: a new message switches in over the old one. getText is null
 * until a message is set.
 */
public class SwitchViewTextView extends TextSwitcher {
    private CharSequence text;

    public SwitchViewTextView(Context context) {
        this(context, null);
    }

    public SwitchViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setSingleLine();
            return textView;
        });
    }

    public void setTexts(CharSequence[] texts) {
        text = texts == null || texts.length == 0 ? null : texts[0];
        setText(text);
    }

    public CharSequence getText() {
        return text;
    }
}
