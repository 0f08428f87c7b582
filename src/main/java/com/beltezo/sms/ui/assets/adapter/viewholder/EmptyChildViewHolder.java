/*
 * Caches the views of an empty-group placeholder row: container, drag handle, delete icon, title,
 * subtitle and add icon. Its container view is the part that moves on a swipe.
 */
package com.beltezo.sms.ui.assets.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.beltezo.sms.pro.huawei.R;

public class EmptyChildViewHolder extends AbstractDraggableSwipeableItemViewHolder {
    public View container;
    public View dragHandle;
    public ImageView deleteImg;
    public TextView titleText;
    public TextView subTitleText;
    public ImageView addImg;

    public EmptyChildViewHolder(View itemView) {
        super(itemView);
        // The container is found by this row type's own id, not the shared container id used by
        // card rows.
        container = itemView.findViewById(R.id.assets_item_empty_container_rl);
        dragHandle = itemView.findViewById(R.id.drag_handle);
        deleteImg = (ImageView) itemView.findViewById(R.id.asset_item_delete_img);
        titleText = (TextView) itemView.findViewById(R.id.assets_item_empty_title_tv);
        subTitleText = (TextView) itemView.findViewById(R.id.assets_item_empty_sub_title_tv);
        addImg = (ImageView)itemView.findViewById(R.id.assets_item_add);
    }

    @Override
    public View getSwipeableContainerView() {
        return container;
    }
}
