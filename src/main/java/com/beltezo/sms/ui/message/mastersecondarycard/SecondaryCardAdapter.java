/*
 * Binds CardAccount rows for a ListView and reuses each inflated row through a ViewHolder stored
 * in the view's tag. On each bind, the editMode flag and the account's primary-card state decide
 * the delete button, the background and the check mark. A delete tap goes through
 * dispatchDeleteClick to the registered OnDeleteListener.
 */
package com.beltezo.sms.ui.message.mastersecondarycard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltezo.sms.pro.huawei.R;

import unnamed.CardAccount;
import unnamed.GenericListAdapter;

public class SecondaryCardAdapter extends GenericListAdapter<CardAccount> {
    /**
     * Read on each bind. Rows already on screen keep their old look until the list calls getView
     * again, because setEditMode only stores the flag.
     */
    public boolean editMode = false;
    public int layoutResId;
    public OnDeleteListener deleteListener;

    public static interface OnDeleteListener {
        void onDelete(ListView listView, int position);
    }

    public SecondaryCardAdapter(Context context, int resId) {
        super(context, resId);
        layoutResId = resId;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return createView(position, convertView, container, layoutResId);
    }

    @Override
    public View createView(final int position, View convertView, final ViewGroup container, int resId) {
        // The parent is cast to ListView, so this adapter only works inside a ListView; that list
        // is passed on to the delete listener.
        final ListView listView = (ListView) container;
        final CardAccount item = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(resId, null, false);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.down_line_iv);
            viewHolder.checkedTextView = (CheckedTextView) convertView.findViewById(R.id.text1);
            viewHolder.deleteButton = convertView.findViewById(R.id.delete_second_card_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Primary cards never get a delete button. The click listener is set anew on every bind,
        // so a recycled row reports the position it now shows rather than the one it was built
        // for.
        if (editMode && !item.getCreditCardAccount().isPrimaryCard()) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchDeleteClick(listView, position);
                }
            });
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        // The divider icon shows under every row but the last. With 3 items, positions 0 and 1
        // show it and position 2 hides it.
        if (position != getCount() - 1) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        if (editMode) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.drawable.common_list_item_bg_sel);
        }

        boolean isMainCard = item.getCreditCardAccount().isPrimaryCard();
        viewHolder.checkedTextView.setChecked(isMainCard);
        if (isMainCard) {
            viewHolder.checkedTextView.setCheckMarkDrawable(R.drawable.mastercard_icon_pressed);
        } else {
            viewHolder.checkedTextView.setCheckMarkDrawable(R.drawable.secondarycard_icon_normal);
        }
        viewHolder.checkedTextView.setText(item.getCreditCardAccount().getCardName());
        return convertView;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public final void dispatchDeleteClick(ListView listView, int position) {
        if (deleteListener != null) {
            deleteListener.onDelete(listView, position);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public static class ViewHolder {
        public View deleteButton;
        public ImageView iconView;
        public CheckedTextView checkedTextView;
    }
}
