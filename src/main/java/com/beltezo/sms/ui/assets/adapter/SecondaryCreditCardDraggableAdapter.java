/*
 * Shows the cards inside one account group as a draggable, deletable list backed by a
 * DataSourceImpl. Item ids come from each card's account id, so ids stay stable while rows move. A
 * drag can start only in edit mode and only from the drag handle, and each move is applied to the
 * data source before it is announced. Tapping a non-demo row opens the card detail. The delete
 * icon asks for confirmation; on confirm, the row leaves the data source, this adapter and the
 * parent adapter refresh, the bill page is told, and the card is deleted asynchronously.
 * setEditMode only stores the flag, so rows show the change only when they are next bound.
 */
package com.beltezo.sms.ui.assets.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.adapter.viewholder.AssetsItemChildViewHolder;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import unnamed.AssetsCardBinder;
import unnamed.BillPageDelegate;
import unnamed.DataSourceImpl;
import unnamed.TLogWrapper;
import unnamed.ViewUtils;

/**
 * 二级账户分组下可拖动的子卡片列表
 */

public class SecondaryCreditCardDraggableAdapter extends RecyclerView.Adapter<AssetsItemChildViewHolder> implements DraggableItemAdapter<AssetsItemChildViewHolder> {
    /**
     * The list's only backing store: count, ids, binding, moves and removals all go through it.
     */
    public DataSourceImpl dataSource;
    /**
     * This adapter supplies the fixed row height and is refreshed after a delete.
     */
    public AssetsExpandableDraggableAdapter parentAdapter;
    public boolean editMode = false;

    public SecondaryCreditCardDraggableAdapter(AssetsExpandableDraggableAdapter parentAdapter, DataSourceImpl dataSource) {
        this.dataSource = dataSource;
        this.parentAdapter = parentAdapter;
        setHasStableIds(true);
    }

    @Override
    public void onMoveItem(int fromChildPosition, int toChildPosition) {
        // A drop on the same position changes nothing, so it skips both the data move and the
        // notification.
        if (fromChildPosition == toChildPosition) {
            return;
        }

        // The data source is moved first, so that when notifyItemMoved runs, each position already
        // maps to the moved item.
        dataSource.moveItem(fromChildPosition, toChildPosition);
        notifyItemMoved(fromChildPosition, toChildPosition);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /**
     * Any drop position is accepted inside this list.
     */
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(AssetsItemChildViewHolder holder, int position) {
        return null;
    }

    @Override
    public AssetsItemChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_asset_child_draggable, parent, false);
        // Child type 3 with no parent adapter means the holder does not inflate a nested card
        // list; only type 4 does that.
        final AssetsItemChildViewHolder holder = new AssetsItemChildViewHolder(v, 3, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when tapped, so it follows moves made
                // without a rebind.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                TLogWrapper.log("Group child position: " + position);

                // Demo cards do not open a detail page; the tap is only logged.
                CardAccountDisplayVo cardAccountVo = dataSource.getItem(position);
                if (cardAccountVo.isDemo()) {
                    TLogWrapper.log("应该不会来到这");
                    return;
                }
                AssetsCardBinder.openCardDetail(holder.itemView.getContext(), cardAccountVo);
            }
        });

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is tapped and kept for the confirm callback.
                // The callback removes whatever row is at that index when the user confirms.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                TLogWrapper.log("Group child position: " + position);
                final CardAccountDisplayVo cardVo = dataSource.getItem(position);
                if (cardVo.isDemo()) {
                    return;
                }

                AssetsCardBinder.showDeleteConfirm(
                        cardVo,
                        holder,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed locally and the lists refresh before the
                                // delete runs, so the row disappears without waiting for
                                // deleteCardAsync.
                                dataSource.removeItem(position);
                                notifyDataSetChanged();
                                parentAdapter.notifyDataSetChanged();
                                if (BillPageDelegate.getInstance() != null) {
                                    BillPageDelegate.getInstance().updateItem(cardVo.getCardAccountId(), true);
                                }
                                //执行删除操作
                                AssetsCardBinder.deleteCardAsync(cardVo);
                            }
                        }
                );
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AssetsItemChildViewHolder holder, int position) {
        // The delete icon is tagged with the position it was last bound at.
        holder.deleteImg.setTag(position);
        // Both branches set the handle, the delete icon and the background, because a recycled
        // holder keeps the state of its previous binding.
        if (editMode) {
            ViewUtils.show(holder.dragHandle);
            ViewUtils.show(holder.deleteImg);
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        } else {
            ViewUtils.hide(holder.dragHandle);
            ViewUtils.hide(holder.deleteImg);
            holder.itemView.setBackgroundDrawable(null);
        }

        CardAccountDisplayVo cardAccountDisplayVo = dataSource.getItem(position);
        // The parent adapter supplies the height, so every child row is bound at the same fixed
        // height.
        AssetsCardBinder.bindCardFixedHeight(holder, cardAccountDisplayVo, editMode, parentAdapter.getFixedHeight());
    }

    @Override
    public boolean onCheckCanStartDrag(AssetsItemChildViewHolder holder, int position, int x, int y) {
        TLogWrapper.logTagged("SecondaryCreditCardDraggableAdapter", "onCheckCanStartDrag child");

        // Outside edit mode no drag can start, whatever point was touched.
        if (!editMode) {
            return false;
        }

        // x, y --- relative from the itemView's top-left
        final View containerView = holder.container;
        final View dragHandleView = holder.dragHandle;

        // The touch point is relative to itemView, but the handle sits inside container, so the
        // container's position plus its rounded translation is subtracted. For example, with left
        // 10 and translationX 2.6, offsetX is 13, so a touch at x 40 is tested at 27 inside the
        // handle.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return ViewUtils.isPointInView(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        CardAccountDisplayVo displayVo = dataSource.getItem(position);
        // This gives the stable id turned on in the constructor. Two cards with the same account
        // id would collide.
        return displayVo.getCardAccountId();
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    /**
     * Replacing the source refreshes the whole list at once.
     */
    public void setDataSource(DataSourceImpl dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
