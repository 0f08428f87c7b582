package com.beltezo.suicomponentlib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.ComponentItem;

/** One component of a card: the layout of its ComponentItem, inside the item's margins. */
public class ComponentViewGroup extends FrameLayout {

    public ComponentViewGroup(Context context, ComponentItem item) {
        super(context);
        if (item.getLayoutResId() != 0) {
            inflate(context, item.getLayoutResId(), this);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(item.margins[0], item.margins[1], item.margins[2], item.margins[3]);
        setLayoutParams(params);
    }
}
