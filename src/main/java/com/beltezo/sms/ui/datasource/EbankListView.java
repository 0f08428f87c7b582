/*
 * Stands in for a list view inside the scroll view: a vertical LinearLayout that inflates one
 * child per adapter item, with no recycling, and forwards taps and long presses to listener
 * interfaces with the row position and adapter item id. setAdapter stores the adapter and rebuilds
 * all rows, and listeners are read only at tap time, so they can be set before or after the
 * adapter.
 */
package com.beltezo.sms.ui.datasource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import unnamed.EbankAccountAdapter;

public class EbankListView extends LinearLayout {
    public EbankAccountAdapter adapter;
    public EbankItemClickListener itemClickListener;
    public EbankItemLongClickListener itemLongClickListener;

    public EbankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A position of -1 is ignored, as is a tap when no listener is set. The row view is the child
     * at that position, which matches because rebuildItems adds children in adapter order.
     */
    public final void notifyItemClick(int pos) {
        if (itemClickListener != null && pos != -1) {
            View view = getChildAt(pos);
            itemClickListener.onEbankItemClick(this, view, pos, adapter.getItemId(pos));
        }
    }

    /**
     * Returns false when nothing handles the event, so the long press is not consumed; otherwise
     * the listener's answer is returned.
     */
    public final boolean notifyItemLongClick(int pos) {
        if (itemLongClickListener != null && pos != -1) {
            View view = getChildAt(pos);
            return itemLongClickListener.onEbankItemLongClick(this, view, pos, adapter.getItemId(pos));
        } else {
            return false;
        }
    }

    public static void dispatchClick(EbankListView view, int pos) {
        view.notifyItemClick(pos);
    }

    public static boolean dispatchLongClick(EbankListView view, int pos) {
        return view.notifyItemLongClick(pos);
    }

    /**
     * Requires a non-null adapter, which setAdapter provides. Every call drops all children and
     * asks the adapter for a fresh view per item, with no view to reuse. Each row's listeners
     * capture its index, so row 0 reports position 0.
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
                    dispatchClick(EbankListView.this, index);
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return dispatchLongClick(EbankListView.this, index);
                }
            });
            addView(view, index);
        }
        requestLayout();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(EbankAccountAdapter adapter) {
        this.adapter = adapter;
        rebuildItems();
    }

    public void setOnItemClickListener(EbankItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(EbankItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface EbankItemClickListener {
        void onEbankItemClick(EbankListView parent, View view, int position, long id);
    }

    public interface EbankItemLongClickListener {
        boolean onEbankItemLongClick(EbankListView parent, View view, int position, long id);
    }
}
