package com.beltezo.suicomponentlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The body of a component card: its ComponentViewGroups one under another. */
public class ComponentLayout extends LinearLayout {

    public ComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
