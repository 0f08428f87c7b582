package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The pay / refresh button of a home card: shows the card's state text ("重新导入"...) and the
 * progress of its running import.
 */
public class StateButton extends AppCompatButton {
    private int progress;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateText(String text) {
        setText(text);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** The import progress in percent; the home page and the detail page read the same value. */
    public int getProgress(boolean mainPage) {
        return progress;
    }
}
