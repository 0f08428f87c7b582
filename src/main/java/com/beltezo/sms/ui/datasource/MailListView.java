/*
 * Vertical LinearLayout that builds one child view per mailbox adapter item and forwards taps and
 * long presses with the row position and adapter item id. setAdapter stores the adapter and
 * rebuilds every row; the listeners are read only when an event happens.
 */
package com.beltezo.sms.ui.datasource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import unnamed.MailAccountAdapter;

public class MailListView extends LinearLayout {
    public MailAccountAdapter adapter;
    public MailItemClickListener itemClickListener;
    public MailItemLongClickListener itemLongClickListener;

    public MailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ignores position -1 and taps with no listener; the id comes from the adapter at that
     * position.
     */
    public final void notifyItemClick(int pos) {
        if (itemClickListener != null && pos != -1) {
            View view = getChildAt(pos);
            itemClickListener.onMailItemClick(this, view, pos, adapter.getItemId(pos));
        }
    }

    /**
     * The listener's boolean result is dropped here, unlike the ebank list.
     */
    public final void notifyItemLongClick(int pos) {
        if (itemLongClickListener != null && pos != -1) {
            View view = getChildAt(pos);
            itemLongClickListener.onMailItemLongClick(this, view, pos, adapter.getItemId(pos));
        }
    }

    public static void dispatchClick(MailListView view, int pos) {
        view.notifyItemClick(pos);
    }

    public static void dispatchLongClick(MailListView view, int pos) {
        view.notifyItemLongClick(pos);
    }

    /**
     * Needs the adapter set first and recreates every row on each call. Each row's long press
     * returns true whatever the listener decides, so it is always consumed and never becomes a
     * click.
     */
    public final void rebuildItems() {
        super.removeAllViewsInLayout();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            View view = adapter.getView(index, null, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchClick(MailListView.this, index);
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dispatchLongClick(MailListView.this, index);
                    return true;
                }
            });
            addView(view, index);
        }
        requestLayout();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MailAccountAdapter adapter) {
        this.adapter = adapter;
        rebuildItems();
    }

    public void setOnItemClickListener(MailItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(MailItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface MailItemClickListener {
        void onMailItemClick(MailListView parent, View view, int position, long id);
    }

    public interface MailItemLongClickListener {
        boolean onMailItemLongClick(MailListView parent, View view, int position, long id);
    }
}
