package com.beltezo.sms.widget.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text of a home card row (its name, its amount...), sized by AbstractItemDataProvider's
 * handleAutoScaleText.
 */
public class ComponentTextView extends AppCompatTextView {

    public ComponentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
