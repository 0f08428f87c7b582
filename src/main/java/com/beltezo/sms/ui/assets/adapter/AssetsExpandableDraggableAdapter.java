package com.beltezo.sms.ui.assets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.beltezo.core.vo.AssetsCardGroupDisplayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.adapter.viewholder.AssetsGroupViewHolder;
import com.beltezo.sms.ui.assets.adapter.viewholder.AssetsItemChildViewHolder;
import com.beltezo.sms.ui.assets.adapter.viewholder.EmptyChildViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetsCardBinder;
import unnamed.MoneyFormatUtil;

/**
 * The card-accounts list: each group (credit cards, savings cards) as a header row with its total,
 * followed, while the group is expanded, by its cards. A card with sub cards (child type 4) hosts
 * their nested list; a group's demo card shows as the demo row, or, for an empty group, as the
 * "add a card" row.
 */
public class AssetsExpandableDraggableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_DEMO = 2;
    public static final int TYPE_CARD = 3;
    public static final int TYPE_CARD_WITH_SUB_CARDS = 4;

    /** One row: its group, and its card (null for the group's header row). */
    public static class Row {
        public final AssetsCardGroupDisplayVo group;
        public final CardAccountDisplayVo card;

        Row(AssetsCardGroupDisplayVo group, CardAccountDisplayVo card) {
            this.group = group;
            this.card = card;
        }
    }

    public final List<Row> rows = new ArrayList<>();
    public boolean editMode;
    /** Rows show freshly computed update times (and keep them for the binds after). */
    public boolean fixedHeight = true;

    public void setGroups(List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>> groups) {
        rows.clear();
        for (Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>> group : groups) {
            rows.add(new Row(group.first, null));
            if (!group.first.isExpanded() || group.second == null) {
                continue;
            }
            for (CardAccountDisplayVo card : group.second) {
                rows.add(new Row(group.first, card));
            }
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean getFixedHeight() {
        return fixedHeight;
    }

    @Override
    public int getItemViewType(int position) {
        Row row = rows.get(position);
        if (row.card == null) {
            return TYPE_GROUP;
        }
        if (row.card.isDemo()) {
            return "EmptyState".equals(row.card.getBankName()) ? TYPE_EMPTY : TYPE_DEMO;
        }
        return AssetsCardBinder.hasSubCards(row.card) ? TYPE_CARD_WITH_SUB_CARDS : TYPE_CARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_GROUP:
                return new AssetsGroupViewHolder(inflater.inflate(R.layout.item_asset_group, parent, false));
            case TYPE_EMPTY:
                return new EmptyChildViewHolder(inflater.inflate(R.layout.item_asset_empty, parent, false));
            default:
                final AssetsItemChildViewHolder holder = new AssetsItemChildViewHolder(
                        inflater.inflate(R.layout.item_asset_child_draggable, parent, false),
                        viewType == TYPE_CARD_WITH_SUB_CARDS ? 4 : 3, this);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the list's adapter is the header wrapper: its position counts the header row
                        int position = WrapperAdapterUtils.unwrapPosition(holder.getBindingAdapter(),
                                AssetsExpandableDraggableAdapter.this, holder.getAdapterPosition());
                        if (position == RecyclerView.NO_POSITION || rows.get(position).card.isDemo()) {
                            return;
                        }
                        AssetsCardBinder.openCardDetail(v.getContext(), rows.get(position).card);
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        switch (getItemViewType(position)) {
            case TYPE_GROUP:
                AssetsGroupViewHolder groupHolder = (AssetsGroupViewHolder) holder;
                groupHolder.setLevel(position);
                groupHolder.cardTypeText.setText(row.group.getTitle());
                groupHolder.cardsBalanceText.setText(MoneyFormatUtil.formatAmount(
                        row.group.getType() == 3 ? row.group.getLiability() : row.group.getBalance()));
                break;
            case TYPE_EMPTY:
                AssetsCardBinder.bindEmptyView((EmptyChildViewHolder) holder, row.group, editMode);
                break;
            case TYPE_DEMO:
                AssetsCardBinder.bindDemoCardView((AssetsItemChildViewHolder) holder, editMode);
                break;
            case TYPE_CARD_WITH_SUB_CARDS:
                AssetsCardBinder.bindCardWithSubCards((AssetsItemChildViewHolder) holder, row.card, editMode, fixedHeight);
                break;
            default:
                AssetsCardBinder.bindCardFixedHeight((AssetsItemChildViewHolder) holder, row.card, editMode, fixedHeight);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
