package com.fenritra.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button of the card screens (camera, refresh, setting, close); its look follows its enabled and
 * pressed state through the background and text colour lists the layouts give it.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
