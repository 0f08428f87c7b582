package com.beltezo.sms.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The asset lists' RecyclerView. Mode 1 is a list nested in a row of the outer list: it does not
 * scroll on its own, the outer list does.
 */
public class AssetsRecyclerView extends RecyclerView {
    public int mode;

    public AssetsRecyclerView(Context context) {
        super(context);
    }

    public AssetsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
        setNestedScrollingEnabled(mode != 1);
    }
}
